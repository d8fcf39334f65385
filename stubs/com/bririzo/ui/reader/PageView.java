// PDF engine stand-in: the view of one page: its number, zoom and visible area.
package com.bririzo.ui.reader;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

public abstract class PageView extends View {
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
}
