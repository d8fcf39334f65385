// PDF engine stand-in: a free-text annotation's font name, size and colour.
package com.bririzo.core.annotation;

import android.content.Context;
import android.graphics.Typeface;

public class CPDFTextAttribute {
    private final String fontName;
    private final float fontSize;
    private final int color;

    public CPDFTextAttribute(String fontName, float fontSize, int color) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.color = color;
    }

    public String getFontName() {
        return fontName;
    }

    public float getFontSize() {
        return fontSize;
    }

    public int getColor() {
        return color;
    }

    public static class FontNameHelper {
        /** The stand-in has no embedded fonts: the platform's family of that name. */
        public static Typeface getInnerTypeface(Context context, String fontName) {
            return Typeface.create(fontName, Typeface.NORMAL);
        }
    }
}
