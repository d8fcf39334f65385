// PDF engine stand-in: a square annotation with its fill colour and alpha.
package com.bririzo.core.annotation;

public class CPDFSquareAnnotation extends CPDFAnnotation {
    private int fillColor;
    private int fillAlpha;

    public CPDFSquareAnnotation() {
        super(Type.SQUARE);
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return true;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public boolean setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
        return true;
    }
}
