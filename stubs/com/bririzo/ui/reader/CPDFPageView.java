// PDF engine stand-in: one page's view: a white page with its text, the annotation views drawn over it, and its text selections.
package com.bririzo.ui.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.core.page.CPDFTextSelection;
import com.bririzo.ui.contextmenu.ContextMenuType;
import com.bririzo.ui.contextmenu.IContextMenuShowListener;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;
import com.bririzo.ui.widget.selection.ISelectionHelper;

import java.util.ArrayList;
import java.util.List;

public class CPDFPageView extends PageView {
    private final CPDFPage page;
    private final List<CPDFBaseAnnotImpl> annotImpls = new ArrayList<>();
    private final List<CPDFTextSelection> selections = new ArrayList<>();
    private final ISelectionHelper selectionHelper = new ISelectionHelper() {
        @Override
        public List<CPDFTextSelection> getSelections() {
            return selections;
        }

        @Override
        public void setSelections(List<RectF> rects) {
            selections.clear();
            RectF size = readerView.getPageSize(pageNum);
            for (RectF rect : rects) {
                CPDFTextSelection[] lines = page.getTextPage().getSelectionsByLineForRect(
                        page.convertRectToPage(false, size.width(), size.height(), rect));
                if (lines != null) {
                    selections.addAll(java.util.Arrays.asList(lines));
                }
            }
            invalidate();
        }

        @Override
        public void cancelSelections() {
            selections.clear();
            invalidate();
        }
    };

    public CPDFPageView(Context context, CPDFReaderView readerView, int pageNum, CPDFPage page) {
        super(context, readerView, pageNum);
        this.page = page;
        for (CPDFAnnotation annotation : page.getAnnotations()) {
            addAnnotation(annotation, false);
        }
    }

    public ISelectionHelper getSelectionHelper() {
        return selectionHelper;
    }

    public void cancelSelections() {
        selectionHelper.cancelSelections();
    }

    /** Selects text as a user's drag would: the lines under rect (PDF space), shown by the reader's select-text menu. */
    public void selectText(RectF rect) {
        CPDFTextSelection[] lines = page.getTextPage().getSelectionsByLineForRect(rect);
        if (lines == null) {
            return;
        }
        for (CPDFTextSelection line : lines) {
            selections.add(line);
        }
        invalidate();
        IContextMenuShowListener listener = ((CPDFReaderView) readerView).getContextMenuShowListener();
        if (listener != null) {
            RectF size = readerView.getPageSize(pageNum);
            listener.showContextMenu(this, ContextMenuType.SelectText,
                    page.convertRectFromPage(false, size.width(), size.height(), lines[0].getRectF()));
        }
    }

    /** Makes the view of the annotation with the class the reader's registry names for it. */
    @SuppressWarnings("unchecked")
    public CPDFBaseAnnotImpl addAnnotation(CPDFAnnotation annotation, boolean focus) {
        CPDFBaseAnnotImpl impl = ((CPDFReaderView) readerView).getAnnotImplRegistry().create(annotation);
        if (impl != null) {
            impl.onInit(readerView, this, page, annotation);
            impl.onAnnotAttrChange();
            annotImpls.add(impl);
            impl.onStart();
            invalidate();
        }
        return impl;
    }

    public void deleteAnnotation(CPDFBaseAnnotImpl impl) {
        if (annotImpls.remove(impl)) {
            impl.onDestroy();
            page.removeAnnot(impl.onGetAnnotation());
            invalidate();
        }
    }

    public List<CPDFBaseAnnotImpl> getAnnotImpls() {
        return annotImpls;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        for (CPDFBaseAnnotImpl impl : annotImpls) {
            impl.onDraw(getContext(), canvas, getScaleValue());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = annotImpls.size() - 1; i >= 0; i--) {
            CPDFBaseAnnotImpl impl = annotImpls.get(i);
            if (event.getAction() == MotionEvent.ACTION_UP && impl.onSingleTapUp(event.getX(), event.getY())) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
