/*
 * Drives two custom views by hand in a bare Application. Labels are laid out in a narrow width and
 * tapped to check wrapping, click reporting and selection. The pull layout, which wraps a pullable
 * list, is fed synthetic touch drags to check that a downward pull refreshes once and an upward
 * pull loads more.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

/** The labels view lays out and selects its labels; the pull layout asks to refresh when pulled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomViewsTest {

    @Test
    public void labelsWrapAndToggleSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LabelsView labels = new LabelsView(activity, null);
        final List<String> clicked = new ArrayList<>();
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                clicked.add((String) data);
            }
        });
        // Seven labels cannot fit on one line in 60 px, so some must wrap.
        labels.setLabels(Arrays.asList("apple", "pear", "plum", "grape", "melon", "cherry", "lemon"));
        // An exact 60 px width and an unspecified height let the view choose its own height for
        // the wrapped lines.
        labels.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        labels.layout(0, 0, 60, labels.getMeasuredHeight());
        View last = labels.getChildAt(6);
        assertTrue(last.getTop() > labels.getChildAt(0).getTop()); // wrapped to a later line
        assertTrue(last.getRight() <= 60);

        // Taps on 1, 3 and 1 again: the listener fires on every tap, unselecting ones included, so
        // clicked holds three entries while only grape stays selected.
        labels.getChildAt(1).performClick();
        labels.getChildAt(3).performClick();
        labels.getChildAt(1).performClick(); // second tap unselects
        assertEquals(Arrays.asList("pear", "grape", "pear"), clicked);
        assertEquals(Arrays.asList("grape"), labels.<String>getSelectLabelDatas());
        // Position 0 is passed here.
        labels.setSelects(Arrays.asList(0));
        assertEquals(Arrays.asList(0), labels.getSelectLabels()); // the given positions replace the selection
    }

    @Test
    public void pullDownPastThresholdRefreshesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WhitePullToLoadMoreLayout layout = new WhitePullToLoadMoreLayout(activity, null);
        PullableRecyclerView list = new PullableRecyclerView(activity, null);
        layout.addView(list);
        // Slot 0 counts refresh requests and slot 1 counts load-more requests.
        final int[] calls = new int[2];
        layout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout l) {
                calls[0]++;
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout l) {
                calls[1]++;
            }
        });
        // A 600 px downward drag from the top is enough to trigger a refresh.
        drag(layout, 0, 600);
        assertEquals(1, calls[0]);
        drag(layout, 0, 600); // still refreshing: no second request
        assertEquals(1, calls[0]);
        // This ends the refresh state, so only the disabled pull-down keeps the next drag from
        // refreshing.
        layout.finishLoad(0);
        list.setCanPullDown(false);
        drag(layout, 0, 600);
        assertEquals(1, calls[0]);
        // A drag upward from 600 to 0 asks for more once.
        drag(layout, 600, 0);
        assertEquals(1, calls[1]);
    }

    /**
     * Sends a full gesture at x = 10: a down, a move to the midpoint, a move to the end, then an
     * up, 10 ms apart. The midpoint move makes the drag arrive in steps rather than as a single
     * jump.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
