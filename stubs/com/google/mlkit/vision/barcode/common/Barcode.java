// Stand-in for ML Kit's Barcode: a code zxing decoded, its value and where it lies in the upright image.
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

public class Barcode {

    private final Rect boundingBox;
    private final String rawValue;

    public Barcode(Rect boundingBox, String rawValue) {
        this.boundingBox = boundingBox;
        this.rawValue = rawValue;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }
}
