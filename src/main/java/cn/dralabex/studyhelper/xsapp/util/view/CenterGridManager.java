/*
 * Grid layout manager whose smooth scroll stops with the target item centred, at a speed scaled by
 * how far the scroll jumps. smoothScrollBetween stores the start and end positions in static
 * fields, then smoothScrollToPosition builds a scroller that reads those fields when it computes
 * its speed.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterGridManager extends GridLayoutManager {

    /**
     * Static fields, so they are shared by every instance; the scroller reads whatever the most
     * recent smoothScrollBetween call stored.
     */
    static int fromPosition = 0;
    static int toPosition = 0;

    public CenterGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterGridSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Sets the static positions before scrolling. A direct smoothScrollToPosition call reuses the
     * values left by an earlier call.
     */
    public void smoothScrollBetween(RecyclerView recyclerView, RecyclerView.State state, final int fromPosition, final int toPosition) {
        // Equal positions return early, leaving the statics unchanged.
        if (recyclerView == null || fromPosition == toPosition) {
            return;
        }
        CenterGridManager.fromPosition = fromPosition;
        CenterGridManager.toPosition = toPosition;
        smoothScrollToPosition(recyclerView, state, toPosition);
    }

    public static class CenterGridSmoothScroller extends LinearSmoothScroller {
        private static float millisecondsPerInch = 400F;
        public CenterGridSmoothScroller(Context context) {
            super(context);
        }
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the offset that lines up the centre of the view with the centre of the box.
            // For example, box 0–1000 and view 100–300 give 500 − 200 = 300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
        @Override
        protected int calculateTimeForScrolling(int dx) {
            return super.calculateTimeForScrolling(dx);
        }
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The base speed is divided by the number of positions jumped, so longer jumps scroll
            // faster. At 480 dpi, a 5-position jump gives 400 / 5 / 480 ≈ 0.167 ms per pixel;
            // Math.max keeps a zero distance from dividing by zero.
            return (millisecondsPerInch / Math.max(1, Math.abs(toPosition - fromPosition))) / displayMetrics.densityDpi;
        }
    }
}
