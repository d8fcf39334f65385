// PDF engine stand-in: base of the reader's scroll helpers: scroll state, fling machinery and offsets.
package com.bririzo.ui.reader;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.OverScroller;

public abstract class ScrollHelper {

    public enum ScrollState {
        IDLE, DRAGGING, DRAGEND, FLINGING, JUMPING, JUMPEND
    }

    protected final ReaderView readerView;
    protected final OverScroller scroller;
    protected final VelocityTracker velocityTracker = VelocityTracker.obtain();
    protected ScrollState scrollState = ScrollState.IDLE;
    protected float offsetHorizontal;
    protected float offsetVertical;
    protected float currentVelocity;
    protected float velocityScale = 1f;
    protected float flingThreshold = 1000f;
    protected long downTime;
    protected int lastAction;
    protected float lastRawX;
    protected float lastRawY;

    public ScrollHelper(ReaderView readerView) {
        this.readerView = readerView;
        this.scroller = new OverScroller(readerView.getContext());
    }

    public void setScrollState(ScrollState scrollState) {
        this.scrollState = scrollState;
    }

    public abstract void computeScroll();

    public abstract void setOffset(float x, float y);

    public boolean canScrollVertically() {
        return readerView.getContentHeight() > readerView.getHeight();
    }

    public boolean canScrollHorizontally() {
        return readerView.getContentWidth() > readerView.getWidth();
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void scrollToPage(int page);

    public abstract void scrollToPage(int page, Point point);

    public abstract void scrollBy(float dx, float dy);
}
