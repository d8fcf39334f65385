/*
 * Linear layout manager that smooth-scrolls the target item to the centre of the list, in either
 * orientation. Callers go through smoothScrollBetween, which records the start and end positions
 * in static fields; the scroller built in smoothScrollToPosition divides its base speed by that
 * distance.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    /**
     * Shared across all instances and across both scroller instances, so two lists scrolling at
     * once use the positions stored last.
     */
    static int fromPosition = 0;
    static int toPosition = 0;

    // 带方向的构造函数
    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterLinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * A null RecyclerView or equal positions return before anything is stored or scrolled.
     */
    public void smoothScrollBetween(RecyclerView recyclerView, RecyclerView.State state, final int fromPosition, final int toPosition) {
        if (recyclerView == null) {
            return;
        }
        // Equal positions return before touching the statics.
        if (fromPosition == toPosition) {
            return;
        }
        CenterLayoutManager.fromPosition = fromPosition;
        CenterLayoutManager.toPosition = toPosition;
        // The scroll runs only after both statics are updated, because the scroller reads them to
        // set its speed.
        smoothScrollToPosition(recyclerView, state, toPosition);
    }

    public static class CenterLinearSmoothScroller extends LinearSmoothScroller {
        private static float millisecondsPerInch = 400F;
        public CenterLinearSmoothScroller(Context context) {
            super(context);
        }
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // The result is positive when the view's centre lies before the box's centre. For
            // example, box 0–800 and view 600–700 give 400 − 650 = −250, which moves the content
            // back toward the start.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
        @Override
        protected int calculateTimeForScrolling(int dx) {
            return super.calculateTimeForScrolling(dx);
        }
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // With 400 ms per inch at 320 dpi, a 1-position jump gives 1.25 ms per pixel and a
            // 4-position jump 0.3125. A zero distance is treated as 1.
            return (millisecondsPerInch / Math.max(1, Math.abs(toPosition - fromPosition))) / displayMetrics.densityDpi;
        }
    }
}
