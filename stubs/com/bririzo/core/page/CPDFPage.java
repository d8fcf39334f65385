// PDF engine stand-in: one page: its size, text, annotations and the view/PDF coordinate mapping.
package com.bririzo.core.page;

import android.graphics.PointF;
import android.graphics.RectF;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.annotation.CPDFFreetextAnnotation;
import com.bririzo.core.annotation.CPDFLinkAnnotation;
import com.bririzo.core.annotation.CPDFSquareAnnotation;

import java.util.ArrayList;
import java.util.List;

public class CPDFPage {
    final float width;
    final float height;
    final CPDFTextPage textPage;
    final List<CPDFAnnotation> annotations = new ArrayList<>();

    public CPDFPage(float width, float height, CPDFTextPage textPage) {
        this.width = width;
        this.height = height;
        this.textPage = textPage;
    }

    public boolean isValid() {
        return true;
    }

    public int getRotation() {
        return 0;
    }

    /** Page size in PDF points. */
    public RectF getSize() {
        return new RectF(0, 0, width, height);
    }

    public CPDFTextPage getTextPage() {
        return textPage;
    }

    public List<CPDFAnnotation> getAnnotations() {
        return annotations;
    }

    public CPDFAnnotation addAnnot(CPDFAnnotation.Type type) {
        CPDFAnnotation annotation;
        switch (type) {
            case SQUARE:
                annotation = new CPDFSquareAnnotation();
                break;
            case FREETEXT:
                annotation = new CPDFFreetextAnnotation();
                break;
            case LINK:
                annotation = new CPDFLinkAnnotation();
                break;
            default:
                return null;
        }
        annotations.add(annotation);
        return annotation;
    }

    public boolean removeAnnot(CPDFAnnotation annotation) {
        annotation.removed();
        return annotations.remove(annotation);
    }

    /** PDF space (y up) to a view of viewWidth x viewHeight (y down). */
    public RectF convertRectFromPage(boolean cropMode, float viewWidth, float viewHeight, RectF pdfRect) {
        float sx = viewWidth / width, sy = viewHeight / height;
        return new RectF(Math.min(pdfRect.left, pdfRect.right) * sx,
                (height - Math.max(pdfRect.top, pdfRect.bottom)) * sy,
                Math.max(pdfRect.left, pdfRect.right) * sx,
                (height - Math.min(pdfRect.top, pdfRect.bottom)) * sy);
    }

    /** View rect to PDF space, top above bottom. */
    public RectF convertRectToPage(boolean cropMode, float viewWidth, float viewHeight, RectF viewRect) {
        float sx = width / viewWidth, sy = height / viewHeight;
        return new RectF(viewRect.left * sx, height - viewRect.top * sy, viewRect.right * sx,
                height - viewRect.bottom * sy);
    }

    public PointF convertPointToPage(boolean cropMode, float viewWidth, float viewHeight, PointF viewPoint) {
        return new PointF(viewPoint.x * width / viewWidth, height - viewPoint.y * height / viewHeight);
    }
}
