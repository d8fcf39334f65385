// PDF engine stand-in: the reader's scrolling page container: pages stacked vertically, page geometry, background jobs.
package com.bririzo.ui.reader;

import android.content.Context;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.utils.CPDFWorker;

public abstract class ReaderView extends ViewGroup {
    public boolean isLocked;
    protected CPDFDocument document;
    protected boolean cropMode;
    protected int horizontalMargin;
    protected int bottomMargin;
    protected float offsetX;
    protected float offsetY;
    private final CPDFWorker worker = new CPDFWorker();

    public ReaderView(Context context) {
        super(context);
    }

    public boolean isCropMode() {
        return cropMode;
    }

    public boolean isVerticalMode() {
        return true;
    }

    public boolean isEditMode() {
        return false;
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    public boolean isPageValid(int page) {
        return page >= 0 && page < getPageCount();
    }

    public int getValidPage(int page) {
        return Math.max(0, Math.min(page, getPageCount() - 1));
    }

    /** Points to pixels: the page fills the width less both margins; before layout, 1. */
    public float getPDFScale(int page) {
        CPDFPage p = document == null ? null : document.pageAtIndex(page);
        if (p == null || getWidth() <= 2 * horizontalMargin) {
            return 1f;
        }
        return (getWidth() - 2f * horizontalMargin) / p.getSize().width();
    }

    /** The page's size in pixels at zoom 1. */
    public RectF getPageSize(int page) {
        CPDFPage p = document == null ? null : document.pageAtIndex(page);
        if (p == null) {
            return new RectF();
        }
        float scale = getPDFScale(page);
        return new RectF(0, 0, p.getSize().width() * scale, p.getSize().height() * scale);
    }

    public RectF getPageNoZoomSize(int page) {
        return getPageSize(page);
    }

    /** The page's place in the content, pages one under another with bottomMargin after each. */
    public RectF getPageRect(int page) {
        float top = 0;
        for (int i = 0; i < page; i++) {
            top += getPageSize(i).height() + bottomMargin;
        }
        RectF size = getPageSize(page);
        return new RectF(horizontalMargin, top, horizontalMargin + size.width(), top + size.height());
    }

    public int getContentWidth() {
        return getWidth();
    }

    public int getContentHeight() {
        return getPageCount() == 0 ? 0 : (int) getPageRect(getPageCount() - 1).bottom + bottomMargin;
    }

    /** The page whose rect holds the top of the visible area. */
    public int getCurrentPage() {
        for (int i = 0; i < getPageCount(); i++) {
            if (getPageRect(i).bottom + bottomMargin > offsetY) {
                return i;
            }
        }
        return getValidPage(getPageCount() - 1);
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
        requestLayout();
        invalidate();
    }

    public void equeueJob(CPDFWorker.Job<?> job) {
        if (job != null) {
            worker.enqueue(job);
        }
    }

    public void cancelJob(CPDFWorker.Job<?> job) {
        worker.cancel(job);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PageView) {
                PageView child = (PageView) getChildAt(i);
                RectF rect = getPageRect(child.getPageNum());
                child.layout((int) (rect.left - offsetX), (int) (rect.top - offsetY),
                        (int) (rect.right - offsetX), (int) (rect.bottom - offsetY));
            }
        }
    }
}
