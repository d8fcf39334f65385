// PDF engine stand-in: builds a StaticLayout for free text.
package com.bririzo.ui.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class CPDFTextUtils {
    public static StaticLayout getStaticLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment align,
                                               float spacingMult, float spacingAdd, boolean includePad) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 0)).setAlignment(align)
                .setLineSpacing(spacingAdd, spacingMult).setIncludePad(includePad).build();
    }
}
