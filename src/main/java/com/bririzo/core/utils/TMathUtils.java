package com.bririzo.core.utils;

import android.graphics.RectF;

/**
 * Rectangle arithmetic for annotation drawing.
 */
public class TMathUtils {

    /**
     * Writes src with every edge multiplied by scale into dst; src and dst may be the same rect.
     */
    public static void scaleRectF(RectF src, RectF dst, float scale) {
        dst.set(src.left * scale, src.top * scale, src.right * scale, src.bottom * scale);
    }
}
