// PDF engine stand-in: the view of one page (a container, so views can sit over it): its number, zoom and visible area.
package com.bririzo.ui.reader;

import android.content.Context;
import android.graphics.RectF;
import android.view.ViewGroup;

public abstract class PageView extends ViewGroup {
    protected final ReaderView readerView;
    protected final int pageNum;

    public PageView(Context context, ReaderView readerView, int pageNum) {
        super(context);
        this.readerView = readerView;
        this.pageNum = pageNum;
        setWillNotDraw(false);
    }

    public int getPageNum() {
        return pageNum;
    }

    /** The stand-in does not zoom. */
    public float getScaleValue() {
        return 1f;
    }

    /** The part of this page inside the reader, in page coordinates. */
    public RectF getCurrentHqRect() {
        RectF visible = new RectF(0, 0, getWidth(), getHeight());
        if (!visible.intersect(-getLeft(), -getTop(), readerView.getWidth() - getLeft(), readerView.getHeight() - getTop())) {
            visible.setEmpty();
        }
        return visible;
    }

    public boolean containsInDisplay(RectF rect) {
        return RectF.intersects(getCurrentHqRect(), rect);
    }

    /** Views a caller adds over the page keep the place they set themselves. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight());
        }
    }
}
