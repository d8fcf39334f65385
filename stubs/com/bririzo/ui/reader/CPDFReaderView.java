// PDF engine stand-in: the PDF reader view: shows a document's pages, pages through them, keeps view settings and the annotation view registry.
package com.bririzo.ui.reader;

import android.content.Context;
import android.graphics.Point;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.core.document.CPDFDocument;
import com.bririzo.core.edit.CPDFEditManager;
import com.bririzo.ui.contextmenu.IContextMenuShowListener;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;
import com.bririzo.ui.proxy.CPDFLinkAnnotImpl;
import com.bririzo.ui.proxy.CPDFSquareAnnotImpl;

import java.util.HashMap;
import java.util.Map;

public class CPDFReaderView extends ReaderView {

    public enum ViewMode {
        VIEW, ANNOT, FORM, PDFEDIT
    }

    /** Which annotation view class each annotation class gets. */
    public static class AnnotImplRegistry {
        private final Map<Class<?>, Class<?>> impls = new HashMap<>();

        AnnotImplRegistry() {
            impls.put(CPDFSquareAnnotation.class, CPDFSquareAnnotImpl.class);
            impls.put(CPDFLinkAnnotation.class, CPDFLinkAnnotImpl.class);
        }

        public void registImpl(Class<? extends CPDFAnnotation> annotClass, Class<? extends CPDFBaseAnnotImpl> implClass) {
            impls.put(annotClass, implClass);
        }

        CPDFBaseAnnotImpl create(CPDFAnnotation annotation) {
            Class<?> implClass = impls.get(annotation.getClass());
            if (implClass == null) {
                return null;
            }
            try {
                return (CPDFBaseAnnotImpl) implClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final AnnotImplRegistry annotImplRegistry = new AnnotImplRegistry();
    private final CPDFEditManager editManager = new CPDFEditManager();
    private IReaderViewCallback readerViewCallback;
    private IDocumentStatusCallback documentStatusCallback;
    private IContextMenuShowListener contextMenuShowListener;
    private ViewMode viewMode = ViewMode.VIEW;
    private boolean doublePageMode;
    private boolean fixHorizontalMargin;
    private boolean linkHighlight = true;
    private boolean canSelectTextInViewMode;
    private int pageNum;

    public CPDFReaderView(Context context) {
        super(context);
    }

    public void setPDFDocument(CPDFDocument document) {
        if (documentStatusCallback != null) {
            documentStatusCallback.onLoading();
        }
        this.document = document;
        removeAllViews();
        for (int i = 0; i < document.getPageCount(); i++) {
            addView(new CPDFPageView(getContext(), this, i, document.pageAtIndex(i)));
        }
        pageNum = 0;
        requestLayout();
        if (documentStatusCallback != null) {
            documentStatusCallback.onLoadComplete();
        }
    }

    public CPDFDocument getPDFDocument() {
        return document;
    }

    public int getPageNum() {
        return pageNum;
    }

    /** Jumps so the page's top is at the top of the view; the callback hears the scroll and the new page. */
    public void setDisplayPageIndex(int pageIndex) {
        if (!isPageValid(pageIndex)) {
            return;
        }
        if (readerViewCallback != null) {
            readerViewCallback.onScrolling();
        }
        setOffset(0, getPageRect(pageIndex).top);
        pageNum = pageIndex;
        if (readerViewCallback != null) {
            readerViewCallback.onRecordLastJumpPageNum(pageIndex);
            readerViewCallback.onMoveToChild(pageIndex);
            readerViewCallback.onEndScroll();
        }
    }

    public void setDisplayPageIndex(int pageIndex, Point point) {
        setDisplayPageIndex(pageIndex);
    }

    public AnnotImplRegistry getAnnotImplRegistry() {
        return annotImplRegistry;
    }

    public CPDFEditManager getEditManager() {
        return editManager;
    }

    public void setReaderViewCallback(IReaderViewCallback callback) {
        this.readerViewCallback = callback;
    }

    public void setDocumentStatusCallback(IDocumentStatusCallback callback) {
        this.documentStatusCallback = callback;
    }

    public void setContextMenuShowListener(IContextMenuShowListener listener) {
        this.contextMenuShowListener = listener;
    }

    public IContextMenuShowListener getContextMenuShowListener() {
        return contextMenuShowListener;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public void setCanSelectTextInViewMode(boolean canSelect) {
        this.canSelectTextInViewMode = canSelect;
    }

    public void setDoublePageMode(boolean doublePageMode) {
        this.doublePageMode = doublePageMode;
    }

    public void setCropMode(boolean cropMode) {
        this.cropMode = cropMode;
    }

    public void setFixReaderViewHorizontalMargin(boolean fix) {
        this.fixHorizontalMargin = fix;
    }

    public void setLinkHighlight(boolean linkHighlight) {
        this.linkHighlight = linkHighlight;
    }

    public void setReaderViewHorizontalMargin(int margin) {
        this.horizontalMargin = margin;
        requestLayout();
    }

    public void setReaderViewBottomMargin(int margin) {
        this.bottomMargin = margin;
        requestLayout();
    }
}
