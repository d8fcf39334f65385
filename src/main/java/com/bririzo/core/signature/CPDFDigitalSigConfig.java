/*
 * Collects the settings for drawing a digital signature's appearance: content and name text with
 * their colors, an alignment flag, drawing flags, and two bitmaps. setLogo and setImage pass each
 * bitmap first through scaledBitmap, which shrinks it to fit within 1000 pixels on both sides,
 * then through convertToARGB. Because of that order, any format conversion works on the already
 * reduced bitmap. Every other setter stores its value unchanged.
 */
package com.bririzo.core.signature;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class CPDFDigitalSigConfig {
    /**
     * Upper bound that scaledBitmap applies to the width and the height alike.
     */
    private final int maxWidth = 1000;
    /**
     * Signature content in digital signature
     */
    private String content = "";
    /**
     * Only draw signature content
     */
    private boolean isDrawOnlyContent = false;
    /**
     * Whether to draw logo image
     */
    private boolean isDrawLogo = true;
    /**
     * Alignment of signature content, default left alignment
     */
    private boolean isContentAlginLeft = true;
    private String text = "";
    /**
     * Logo image
     */
    private Bitmap logo = null;
    private Bitmap image = null;
    /**
     * Draw color of signature content
     */
    private int contentColor = 0;
    /**
     * Display text color of signature name
     */
    private int textColor = 0;

    /**
     * Null in gives null out, and an ARGB_8888 bitmap is returned as the same object. Any other
     * config is redrawn at the same size onto a new ARGB_8888 bitmap, leaving the source
     * unchanged.
     */
    private Bitmap convertToARGB(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return newBitmap;
    }

    /**
     * Uses the smaller of the two ratios so that both sides fit. For example, a 2000x500 bitmap
     * gives ratios 0.5 and 2.0, so scale is 0.5 and the result is 1000x250. A bitmap within bounds
     * is returned as the same object.
     */
    private Bitmap scaledBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width > maxWidth || height > maxWidth) {
            float scaleWidth = (float) maxWidth / width;
            float scaleHeight = (float) maxWidth / height;
            float scale = Math.min(scaleWidth, scaleHeight);

            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            Bitmap scaledBitmap = null;
            // If createBitmap throws, the exception is dropped and null is returned, so
            // convertToARGB also returns null and setImage or setLogo stores null.
            try {
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            } catch (Exception e) {
            }
            return scaledBitmap;
        } else {
            return bitmap;
        }
    }

    public String getContent() {
        return content;
    }

    public int getContentColor() {
        return contentColor;
    }

    public Bitmap getImage() {
        return image;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isContentAlginLeft() {
        return isContentAlginLeft;
    }

    public boolean isDrawLogo() {
        return isDrawLogo;
    }

    public boolean isDrawOnlyContent() {
        return isDrawOnlyContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentAlginLeft(boolean contentAlginLeft) {
        isContentAlginLeft = contentAlginLeft;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setDrawLogo(boolean drawLogo) {
        isDrawLogo = drawLogo;
    }

    public void setDrawOnlyContent(boolean drawOnlyContent) {
        isDrawOnlyContent = drawOnlyContent;
    }

    public void setImage(Bitmap image) {
        this.image = convertToARGB(scaledBitmap(image));
    }

    public void setLogo(Bitmap logo) {
        this.logo = convertToARGB(scaledBitmap(logo));
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
