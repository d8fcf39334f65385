// PDF engine stand-in: annotation view base with the reader, page view and page, focus and context-menu hooks (no magnifier).
package com.bririzo.ui.proxy;

import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.contextmenu.IContextMenuShowListener;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

public abstract class CPDFAnnotImpl<T extends CPDFAnnotation> extends CPDFBaseAnnotImpl<T> {
    protected ReaderView readerView;
    protected PageView pageView;
    protected CPDFPage pdfPage;
    protected boolean isDirty = true;
    private boolean focused;

    @Override
    public void onInit(ReaderView readerView, PageView pageView, CPDFPage pdfPage, T annotation) {
        super.onInit(readerView, pageView, pdfPage, annotation);
        this.readerView = readerView;
        this.pageView = pageView;
        this.pdfPage = pdfPage;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /** Only annotations of a reader in annotation mode take focus. */
    public boolean checkFocusable() {
        return readerView instanceof CPDFReaderView
                && ((CPDFReaderView) readerView).getViewMode() == CPDFReaderView.ViewMode.ANNOT;
    }

    public void showMagnifierWindow() {
    }

    public void updateMagnifier(float x, float y) {
    }

    public void dismissMagnifierWindow() {
    }

    public void showContextMenu(ReaderView readerView, PageView pageView, RectF area) {
        IContextMenuShowListener listener = readerView instanceof CPDFReaderView
                ? ((CPDFReaderView) readerView).getContextMenuShowListener() : null;
        if (listener != null && pageView instanceof CPDFPageView) {
            listener.showContextMenu((CPDFPageView) pageView, this, area, null);
        }
    }

    public void dismissContextMenu(ReaderView readerView) {
        IContextMenuShowListener listener = readerView instanceof CPDFReaderView
                ? ((CPDFReaderView) readerView).getContextMenuShowListener() : null;
        if (listener != null) {
            listener.dismissContextMenu();
        }
    }
}
