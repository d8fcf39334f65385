// PDF engine stand-in: a free-text annotation: content, text attribute, alignment, alpha.
package com.bririzo.core.annotation;

import android.graphics.Color;

public class CPDFFreetextAnnotation extends CPDFAnnotation {

    public enum Alignment {
        ALIGNMENT_LEFT, ALIGNMENT_CENTER, ALIGNMENT_RIGHT
    }

    private String content = "";
    private CPDFTextAttribute textAttribute = new CPDFTextAttribute("Helvetica", 12, Color.BLACK);
    private Alignment alignment = Alignment.ALIGNMENT_LEFT;
    private int alpha = 255;

    public CPDFFreetextAnnotation() {
        super(Type.FREETEXT);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CPDFTextAttribute getFreetextDa() {
        return textAttribute;
    }

    public void setFreetextDa(CPDFTextAttribute textAttribute) {
        this.textAttribute = textAttribute;
    }

    public Alignment getFreetextAlignment() {
        return alignment;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Fixed at 0 here: the stub keeps no appearance stream (hasAp is false) to read a rotation
     * from.
     */
    public int getApRotation() {
        return 0;
    }
}
