// PDF engine stand-in: an annotation on a page: its type, rectangle (PDF space), name and validity.
package com.bririzo.core.annotation;

import android.graphics.RectF;

public class CPDFAnnotation {

    public enum Type {
        UNKNOWN, TEXT, LINK, FREETEXT, LINE, SQUARE, CIRCLE, HIGHLIGHT, UNDERLINE, SQUIGGLY, STRIKEOUT,
        STAMP, INK, SOUND, WIDGET, REDACT
    }

    public enum AppearanceType {
        Normal, Rollover, Down
    }

    private final Type type;
    private RectF rect;
    private String name;
    private boolean valid = true;

    protected CPDFAnnotation(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public RectF getRect() {
        return rect;
    }

    public boolean setRect(RectF rect) {
        this.rect = rect;
        return valid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isValid() {
        return valid;
    }

    /** The stand-in draws no appearance stream; there is nothing to rebuild. */
    public boolean updateAp() {
        return valid;
    }

    public boolean hasAp() {
        return false;
    }

    public void removed() {
        valid = false;
    }
}
