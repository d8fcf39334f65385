/*
 * Draws its drawable scaled to cover the whole view and clipped to rounded corners, then strokes a
 * thin light-grey rounded border on top. onDraw draws the drawable into an offscreen bitmap and
 * then blends a black rounded-rectangle mask over it with DST_IN. The result is cached through a
 * weak reference and reused until invalidate() drops the cache and recycles the mask.
 * onSizeChanged recomputes the border rectangle and invalidates, so both bitmaps are rebuilt at
 * the new size.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import java.lang.ref.WeakReference;

/**
 * 圆角view
 */
public class RoundImageView extends ImageView {

    /**
     * DST_IN keeps the image only where the mask is opaque, which makes the area outside the
     * rounded rectangle transparent.
     */
    private Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap maskBitmap;
    /**
     * Being weak, the composited bitmap can be reclaimed at any time; onDraw rebuilds it whenever
     * get() returns null or the bitmap was recycled.
     */
    private WeakReference<Bitmap> cachedBitmap;
    private int borderColor = Color.parseColor("#eaeaea");
    private Paint paint = new Paint();
    private Path path;

    private RectF borderRect;
    /**
     * The value of radius.
     */
    private float cornerRadius;
    private float[] cornerRadii;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);  // 设置画笔为抗锯齿
        path = new Path();
        // Eight values hold an x and a y radius for each of the four corners, the layout
        // Path.addRoundRect takes.
        cornerRadii = new float[8];
        borderRect = new RectF();
        cornerRadius = ScreenUtil.dpToPx(16.46f);
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = cornerRadius;
        }
    }

    /**
     * Returns null if allocation fails, for example at zero width or height, where createBitmap
     * throws; onDraw then draws the image with square corners.
     */
    private Bitmap createRoundMask() {
        Bitmap mask = null;
        try {
            mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mask);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);

            // 绘制圆角矩形
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mask;
    }

    private void applyBorderStyle(int strokeWidth, int paintColor) {
        // The shared path is reset first so rounded rectangles from earlier frames don't pile up.
        path.reset();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void drawBorder(Canvas canvas, int strokeWidth, int paintColor, RectF rect, float[] radii) {
        applyBorderStyle(strokeWidth, paintColor);
        path.addRoundRect(rect, radii, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void invalidate() {
        // Any invalidate, including one after a size change, forces the composite and the mask to
        // be rebuilt at the current size and drawable.
        cachedBitmap = null;
        if (null != maskBitmap) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        super.invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        Bitmap bitmap = (null == cachedBitmap ? null : cachedBitmap.get());
        if (null == bitmap || bitmap.isRecycled()) {
            Drawable drawable = getDrawable();
            if (null != drawable) {

                //drawable转换bitmap，目的是缩放图片
                int dWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
                int dHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
                Bitmap source = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas sourceCanvas = new Canvas(source);
                // The larger ratio makes the image cover the view. For a 200x100 view and a
                // 100x100 drawable, the scale is max(2, 1) = 2, so the bounds are 200x200 from the
                // top-left and the lower half falls outside the bitmap.
                float scale = Math.max(1.0f * getWidth() / dWidth, 1.0f * getHeight() / dHeight);

                //长宽等比例缩放
                drawable.setBounds(0, 0, (int) (scale * dWidth), (int) (scale * dHeight));
                drawable.draw(sourceCanvas);

                if (null == maskBitmap || maskBitmap.isRecycled()) {
                    maskBitmap = createRoundMask();
                }

                paint.reset();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(false);
                paint.setXfermode(maskXfermode);

                if (null != maskBitmap) {
                    sourceCanvas.drawBitmap(maskBitmap, 0, 0, paint);
                }

                paint.setXfermode(null);
                canvas.drawBitmap(source, 0, 0, null);
                cachedBitmap = new WeakReference<>(source);
            }
        } else {
            paint.setXfermode(null);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        // The border is drawn on every frame and is not part of the cached bitmap.
        drawBorder(canvas, 1, borderColor, borderRect, cornerRadii);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by half a pixel keeps the 1-pixel stroke, which is centred on the rectangle,
        // fully inside the view.
        borderRect.set(0.5f, 0.5f, w - 0.5f, h - 0.5f);
        invalidate();
    }
}
