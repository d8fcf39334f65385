// PDF engine stand-in: draws a square annotation as its filled rectangle.
package com.bririzo.ui.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFSquareAnnotation;

public class CPDFSquareAnnotImpl extends CPDFAnnotImpl<CPDFSquareAnnotation> {
    private final Paint paint = new Paint();

    @Override
    public void onDraw(Context context, Canvas canvas, float scaleValue) {
        CPDFSquareAnnotation square = onGetAnnotation();
        if (square == null || square.getRect() == null || pdfPage == null) {
            return;
        }
        RectF size = readerView.getPageSize(pageView.getPageNum());
        paint.setColor(square.getFillColor());
        paint.setAlpha(square.getFillAlpha());
        canvas.drawRect(pdfPage.convertRectFromPage(readerView.isCropMode(), size.width(), size.height(), square.getRect()), paint);
    }
}
