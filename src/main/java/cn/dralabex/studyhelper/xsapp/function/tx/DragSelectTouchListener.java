/*
 * Turns a finger drag over a RecyclerView into range selections and scrolls the list while the
 * finger is held near its top or bottom. A drag only counts after beginSelection sets a start
 * position. onInterceptTouchEvent then claims the gesture and records the edge limits. On each
 * move, onTouchEvent finds the row under the finger, and updateSelection reports only the rows
 * that changed to the RangeSelectListener. handleEdgeScroll starts or stops a scroller-driven
 * frame loop (settleTick) that scrolls by scrollSpeed and reselects at the last finger position.
 * Lifting the finger or cancelling calls reset, which also disables the listener, so
 * beginSelection is needed again for the next drag.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Height of the bottom auto-scroll zone, 56dp converted to pixels with the system density; at
     * density 3 this is 168 px.
     */
    private int edgeSize = (int) (56 * Resources.getSystem().getDisplayMetrics().density);

    /**
     * Cleared by reset and set by beginSelection; while false, both touch callbacks ignore events
     * and the RecyclerView handles them normally.
     */
    private boolean enabled;
    private boolean scrollingUp;
    private boolean scrollingDown;
    /**
     * The anchor row (startRow) and the row under the finger (endRow); -1 means no selection is
     * running.
     */
    private int startRow;
    private int endRow;
    /**
     * The ordered range last reported to the listener, used by updateSelection to send only the
     * difference.
     */
    private int previousStartRow;
    private int previousEndRow;
    private int topEdge;
    private int bottomEdge;
    private RecyclerView recyclerView;
    private Handler handler;
    private int scrollSpeed;
    private RangeSelectListener listener;
    /**
     * The finger position saved while it is in an edge zone, so auto-scroll can keep selecting
     * under a finger that isn't moving; Float.MIN_VALUE marks "no saved position".
     */
    private float lastX;
    private float lastY;

    private ScrollerCompat edgeScroller;

    public DragSelectTouchListener() {
        handler = new Handler(Looper.getMainLooper());
        reset();
    }

    public interface RangeSelectListener {
        void selectRange(int start, int end, boolean selected);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (!enabled)
            return false;

        //noinspection deprecation
        int container = MotionEventCompat.getActionMasked(event);
        // Assumes an adapter is attached; an empty list never takes the gesture.
        if (recyclerView.getAdapter().getItemCount() == 0)
            return false;

        // A new first or second finger clears all state, including enabled, so the rest of this
        // gesture is ignored unless beginSelection is called after the down.
        if (container == MotionEvent.ACTION_DOWN || container == MotionEvent.ACTION_POINTER_DOWN) {
            reset();
        }

        this.recyclerView = recyclerView;
        final int height = recyclerView.getHeight();
        // The top limit is negative, so upward scrolling starts only once the finger is more than
        // 20 px above the view, while the bottom zone lies inside the view.
        this.topEdge = -20;
        this.bottomEdge = height - edgeSize;
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (!enabled)
            return;

        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger lifting also ends the selection and stops any auto-scroll.
            case MotionEvent.ACTION_POINTER_UP: {
                reset();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // While auto-scrolling, selection comes from scrollBy using the saved position
                // rather than from this event; the edge check still runs so the scroll speed
                // follows the finger.
                if (scrollingUp || scrollingDown) {
                    handleEdgeScroll(event);
                } else {
                    selectItemAtEvent(recyclerView, event);
                    handleEdgeScroll(event);
                }
            }
            break;
        }
    }

    /**
     * Created lazily because a Context is only available once a RecyclerView has been seen.
     */
    private void ensureScroller(Context context) {
        if (edgeScroller == null) {
            edgeScroller = ScrollerCompat.create(context, new LinearInterpolator());
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(RangeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Orders the two rows, then reports the shrinking or growing edges against the previous range;
     * e.g. previous 3..5 and new 4..7 gives deselect 3..3 and then select 6..7.
     */
    private void updateSelection() {
        if (listener == null)
            return;

        if (startRow == -1 || endRow == -1)
            return;

        final int row1 = Math.min(startRow, endRow);
        final int row2 = Math.max(startRow, endRow);

        if (previousStartRow == -1 || previousEndRow == -1) {
            if (row2 - row1 == 1) {
                listener.selectRange(row1, row1, true);
            } else {
                listener.selectRange(row1, row2, true);
            }
            previousStartRow = row1;
            previousEndRow = row2;
            return;
        }

        if (row1 > previousStartRow) {
            listener.selectRange(previousStartRow, row1 - 1, false);
        } else if (row1 < previousStartRow) {
            listener.selectRange(row1, previousStartRow - 1, true);
        }

        if (row2 > previousEndRow) {
            listener.selectRange(previousEndRow + 1, row2, true);
        } else if (row2 < previousEndRow) {
            listener.selectRange(row2 + 1, previousEndRow, false);
        }

        previousStartRow = row1;
        previousEndRow = row2;
    }

    private void reset() {
        setEnabled(false);
        startRow = -1;
        endRow = -1;
        previousStartRow = -1;
        previousEndRow = -1;
        handler.removeCallbacks(scrollTick);
        scrollingUp = false;
        scrollingDown = false;
        lastX = Float.MIN_VALUE;
        lastY = Float.MIN_VALUE;
        stopAutoScroll();
    }

    /**
     * Limits each step to 16 px either way, then reselects under the saved finger position so rows
     * scrolled beneath a still finger join the range.
     */
    private void scrollBy(int speed) {
        if (speed > 0) {
            speed = Math.min(speed, 16);
        } else {
            speed = Math.max(speed, -16);
        }
        recyclerView.scrollBy(0, speed);
        if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
            selectItemAt(recyclerView, lastX, lastY);
        }
    }

    private void handleEdgeScroll(MotionEvent e) {
        int y = (int) e.getY();
        if (y < topEdge) {
            lastX = e.getX();
            lastY = e.getY();
            // Speed grows with the distance past the limit; with topEdge -20 and y -80 it is -60/6
            // = -10 px per step, and below the bottom limit 832 a y of 1000 gives 28, which
            // scrollBy cuts to 16.
            scrollSpeed = (-(topEdge - y) / 6);
            if (!scrollingUp) {
                scrollingUp = true;
                startAutoScroll();
            }
        } else if (y > bottomEdge) {
            lastX = e.getX();
            lastY = e.getY();
            scrollSpeed = ((y - bottomEdge) / 6);
            if (!scrollingDown) {
                scrollingDown = true;
                startAutoScroll();
            }
        } else {
            scrollingUp = false;
            scrollingDown = false;
            lastX = Float.MIN_VALUE;
            lastY = Float.MIN_VALUE;
            stopAutoScroll();
        }
    }

    /**
     * All four rows start at the same position, so the first move reports only the rows between it
     * and the finger.
     */
    public void beginSelection(int start) {
        setEnabled(true);
        startRow = start;
        endRow = start;
        previousStartRow = start;
        previousEndRow = start;
    }

    private void selectItemAtEvent(RecyclerView recyclerView, MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        selectItemAt(recyclerView, x, y);
    }

    private void selectItemAt(RecyclerView recyclerView, float x, float y) {
        View view = recyclerView.findChildViewUnder(x, y);
        if (view != null) {
            int position = recyclerView.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION) {
                // Moving within the same row sends no update.
                if (endRow != position) {
                    endRow = position;
                    updateSelection();
                }
            }
        }
    }

    private Runnable scrollTick = new Runnable() {
        @Override
        public void run() {
            if (scrollingUp || scrollingDown) {
                scrollBy(scrollSpeed);
                handler.postDelayed(this, 25);
            }
        }
    };

    public void startAutoScroll() {
        if (recyclerView == null) return;

        ensureScroller(recyclerView.getContext());

        if (edgeScroller.isFinished()) {
            recyclerView.removeCallbacks(settleTick);

            // The scroller works only as a long-lived timer; its 5000 px over 100000 ms keeps
            // computeScrollOffset true, and the real distance comes from scrollSpeed. Because it
            // starts only when finished, repeated calls don't restart it.
            edgeScroller.startScroll(0, edgeScroller.getCurrY(), 0, 5000, 100000);

            ViewCompat.postOnAnimation(recyclerView, settleTick);
        }
    }

    public void stopAutoScroll() {
        if (edgeScroller != null && !edgeScroller.isFinished()) {
            // recyclerView is set here, because the scroller can only be running after
            // startAutoScroll found a RecyclerView.
            recyclerView.removeCallbacks(settleTick);
            edgeScroller.abortAnimation();
        }
    }

    private Runnable settleTick = new Runnable() {
        @Override
        public void run() {
            // Runs once per animation frame until stopAutoScroll aborts the scroller or the
            // scroller runs out.
            if (edgeScroller != null && edgeScroller.computeScrollOffset()) {
                scrollBy(scrollSpeed);
                ViewCompat.postOnAnimation(recyclerView, settleTick);
            }
        }
    };
}
