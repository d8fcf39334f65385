/*
 * Fits a CropBitmap into the view with a base matrix and layers a user zoom and pan matrix on top;
 * the image is drawn through both together. setBitmap waits for the first layout when the view has
 * no width yet, and every layout refits the base matrix to the new size. When a recycler is set,
 * it receives a replaced bitmap whose Bitmap differs from the new one. getUnrotatedMatrix gives
 * the same fit without the bitmap's rotation.
 */
package cn.dralabex.studyhelper.xsapp.util.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a CropBitmap fitted into the view (base matrix, rotation included) with an extra user
 * zoom/pan (supp matrix). Bitmaps it lets go of are handed to the recycler.
 */
public class CropViewBase extends AppCompatImageView {

    /**
     * Receives the bitmaps this view stops showing.
     */
    public interface CropRecycler {
        void recycle(Bitmap b);
    }

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    /**
     * getImageViewMatrix reuses this object, so a matrix it returned changes on the next call.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected final CropBitmap bitmapDisplayed = new CropBitmap(null, 0);
    private CropBitmap current;
    private CropRecycler recycler;
    private Runnable onLayoutRunnable;

    public CropViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setRecycler(CropRecycler recycler) {
        this.recycler = recycler;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable r = onLayoutRunnable;
        if (r != null) {
            // Cleared before running, so a deferred setBitmap that still finds no width can queue
            // itself again; only the latest deferred call is kept.
            onLayoutRunnable = null;
            r.run();
        }
        if (current != null && current.getBitmap() != null) {
            // Refits to the new view size while the user's matrix stays as it was.
            getProperBaseMatrix(current, baseMatrix, true);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /** Shows bitmap fitted into the view; resetSupp drops the user's zoom. */
    public void setBitmap(final CropBitmap bitmap, final boolean resetSupp) {
        if (getWidth() <= 0) {
            // Before the first layout there is no size to fit to, so the call waits for onLayout.
            onLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    setBitmap(bitmap, resetSupp);
                }
            };
            return;
        }
        CropBitmap old = current;
        current = bitmap;
        if (bitmap != null && bitmap.getBitmap() != null) {
            getProperBaseMatrix(bitmap, baseMatrix, true);
            super.setImageBitmap(bitmap.getBitmap());
        } else {
            baseMatrix.reset();
            super.setImageBitmap(null);
        }
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        // A different CropBitmap that wraps the same Bitmap is not recycled, since that Bitmap is
        // still shown; with no recycler the old one is simply let go.
        if (old != null && old != bitmap && old.getBitmap() != null && recycler != null
                && (bitmap == null || old.getBitmap() != bitmap.getBitmap())) {
            recycler.recycle(old.getBitmap());
        }
    }

    /** Shows nothing, handing the shown bitmap to the recycler. */
    public void clear() {
        setBitmap(null, true);
    }

    protected CropBitmap getCropBitmap() {
        return current;
    }

    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Reads only the user's zoom: 1 means the image is shown at its fitted size.
        return matrixValues[Matrix.MSCALE_X];
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // Base first, then the user's matrix, so zoom and pan act in view pixels.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The view matrix without the bitmap's rotation: maps rotated-image coordinates to the view. */
    public Matrix getUnrotatedMatrix() {
        Matrix unrotated = new Matrix();
        if (current != null) {
            getProperBaseMatrix(current, unrotated, false);
        }
        unrotated.postConcat(suppMatrix);
        return unrotated;
    }

    /** Centres the image in the view where it is smaller than the view, else pins its edges. */
    public void center() {
        if (current == null || current.getBitmap() == null) {
            return;
        }
        RectF rect = new RectF(0, 0, current.getBitmap().getWidth(), current.getBitmap().getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (rect.height() < viewHeight) {
            // Example: view height 1000 and image height 600 at top 100 give 100, moving the top
            // to 200. An image taller than the view is only moved to close a gap at its top or
            // bottom.
            deltaY = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        if (rect.width() < viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    private void getProperBaseMatrix(CropBitmap bitmap, Matrix matrix, boolean includeRotation) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.reset();
        if (w <= 0 || h <= 0) {
            return;
        }
        // The fit is capped at 3x, so small images are not blown up. Example: for a 1080 by 1920
        // view and a 200 by 100 bitmap, both ratios exceed 3, so the scale is 3, and shifts of 240
        // and 810 centre the 600 by 300 result.
        float scale = Math.min(Math.min(viewWidth / w, 3f), Math.min(viewHeight / h, 3f));
        if (includeRotation) {
            matrix.postConcat(bitmap.getRotateMatrix());
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }
}
