// PDF engine stand-in: the view side of one annotation: init, draw, touch and life-cycle hooks.
package com.bririzo.ui.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.page.CPDFPage;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

public abstract class CPDFBaseAnnotImpl<T extends CPDFAnnotation> {
    protected T annotation;

    public void onInit(ReaderView readerView, PageView pageView, CPDFPage pdfPage, T annotation) {
        this.annotation = annotation;
    }

    public T onGetAnnotation() {
        return annotation;
    }

    public void onDraw(Context context, Canvas canvas, float scaleValue) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean onSingleTapUp(float x, float y) {
        return false;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onAnnotAttrChange() {
    }
}
