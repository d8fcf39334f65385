/*
 * Moves its Pullable child with vertical drags and turns a long enough pull into one refresh or
 * load-more request. Drags are handled in dispatchTouchEvent before any child sees them, and a
 * consumed move never reaches the child. The pull shows as the child's translation, and on release
 * the child snaps back. state leaves INIT only for a request and returns to it only through
 * refreshFinish, so no pull moves the child in between.
 */
package cn.dralabex.studyhelper.xsapp.util.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds one Pullable content view. Pulling it down past the threshold asks the listener to
 * refresh, pulling it up past the threshold asks it to load more; the content springs back and the
 * layout waits until refreshFinish is called before it starts another request.
 */
public class PullToLoadMoreLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToLoadMoreLayout layout);

        void onLoadMore(PullToLoadMoreLayout layout);
    }

    public static final int INIT = 0;
    public static final int REFRESHING = 1;
    public static final int LOADING = 2;

    private int state = INIT;
    private int lastResult;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private float lastY;
    private float offset;
    private final float threshold;

    public PullToLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, e.g. 180 at density 3.
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public int getState() {
        return state;
    }

    public int getLastResult() {
        return lastResult;
    }

    /** Ends the running refresh or load with its result code; the layout may be pulled again. */
    public void refreshFinish(int result) {
        // The code is only stored for getLastResult; this layout does not act on it.
        lastResult = result;
        state = INIT;
        setOffset(0);
    }

    View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return getChildAt(i);
            }
        }
        // Falls back to the first child, or null when there are no children.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        Pullable pullable = content instanceof Pullable ? (Pullable) content : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Halved, so the child moves half as far as the finger: at density 3, 360 px of
                // finger travel reaches the 180 px threshold.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (state == INIT && pullable != null) {
                    // An open pull follows the finger either way but stops at 0, so pushing it
                    // back cannot start the opposite pull in the same move; a new downward pull
                    // needs the child at its top.
                    if ((offset > 0 || (dy > 0 && refreshEnabled && pullable.canPullDown()))) {
                        setOffset(Math.max(0, offset + dy));
                        return true;
                    }
                    if ((offset < 0 || (dy < 0 && loadMoreEnabled && pullable.canPullUp()))) {
                        setOffset(Math.min(0, offset + dy));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == INIT && offset >= threshold) {
                    state = REFRESHING;
                    setOffset(0);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                    return true;
                } else if (state == INIT && offset <= -threshold) {
                    state = LOADING;
                    setOffset(0);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                    return true;
                } else if (offset != 0) {
                    setOffset(0);
                    return true;
                }
                break;
        }
        // Events not consumed above, including every touch-down, reach the children as usual.
        return super.dispatchTouchEvent(ev);
    }
}
