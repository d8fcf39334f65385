/*
 * Pairs an on-page RectF with a CPDFTextRange, either given directly or built from four edge
 * coordinates plus a start and a count. isValid checks only the rectangle: it is invalid when null
 * or when its width or height is under one unit in absolute value, whatever the range holds.
 */
package com.bririzo.core.page;

import android.graphics.RectF;

public class CPDFTextSelection{
    private RectF rectF;
    private CPDFTextRange textRange;

    public CPDFTextSelection(RectF rectF, CPDFTextRange textRange) {
        this.rectF = rectF;
        this.textRange = textRange;
    }

    public CPDFTextSelection(float x1, float y1, float x2, float y2, int start, int count) {
        this.rectF = new RectF(x1, y1, x2, y2);
        this.textRange = new CPDFTextRange(start, count);
    }

    public RectF getRectF() {
        return rectF;
    }

    public CPDFTextRange getTextRange() {
        return textRange;
    }

    public boolean isValid() {
        if (rectF == null) {
            return false;
        }

        // The absolute value lets an inverted rectangle pass: left 10 and right 5 give width -5
        // and abs 5, so it counts as valid, while a width of 0.5 fails.
        if (Math.abs(rectF.width()) < 1) {
            return false;
        }

        if (Math.abs(rectF.height()) < 1) {
            return false;
        }
        return true;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public void setTextRange(CPDFTextRange textRange) {
        this.textRange = textRange;
    }
}
