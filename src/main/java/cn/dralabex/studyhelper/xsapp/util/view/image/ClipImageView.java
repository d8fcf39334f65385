/*
 * A cropping view that draws a checkerboard, then the user's bitmap scaled and panned under it,
 * then a translucent mask with a clear oval or rounded-rectangle window, and can export that
 * window at mClipWidth by mClipHeight pixels. onSizeChanged builds the checkerboard and mask
 * bitmaps and sets mClipRect, which onDraw and getClipImage then read. Pinches change mScale and
 * one-finger drags move mCenter. onDraw clamps both so the image covers the window, and
 * getClipImage maps the same region into the output bitmap.
 */
package cn.dralabex.studyhelper.xsapp.util.view.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.res.ResourceIds;

@SuppressLint("AppCompatCustomView")
public class ClipImageView extends ImageView {
    /**
     * 0 cuts an oval window and 1 a rounded rectangle; any other value leaves the mask with no
     * window or border.
     */
    private int type = 0;

    private int mBorderColor = Color.WHITE;
    private float mBorderWidth = 4f;
    private int mRectRoundRadius = 8;
    //parse XML define clipWidth clipHeight boxWidth

    private int mClipWidth;
    private int mClipHeight;
    private int mBoxWidth = dpToPx(10);
    private int mBoxColor1 = Color.WHITE;
    private int mBoxColor2 = 0xFFA0A0A0;

    private Bitmap mCheckerboardBitmap = null;
    private Bitmap mMaskBitmap = null;


    private Paint mPaint = new Paint();

    private Matrix mMatrix = new Matrix();
    /**
     * Display scale from bitmap pixels to view pixels; starting at 0 means the first onDraw raises
     * it to the smallest scale that covers the window.
     */
    float mScale = 0;

    /**
     * View coordinates of the image's center; reset to the view center on resize, shifted by drags
     * and pulled back in onDraw.
     */
    private PointF mCenter = new PointF();

    private boolean mScaling = false;

    /**
     * The window in view pixels, written only by drawClipMask.
     */
    RectF mClipRect = new RectF();
    private int mMaskColor = 0x99000000;
    ScaleGestureDetector mScaleDetector =
            new ScaleGestureDetector(getContext(),
                    new ScaleGestureDetector.OnScaleGestureListener() {
                        float mLastFactor = 1;

                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            // onScale returns false, so the detector keeps measuring from the
                            // gesture start and its factor is cumulative; subtracting the last
                            // factor adds only the new change, e.g. factors 1.2 then 1.5 add 0.2
                            // then 0.3.
                            mScale += detector.getScaleFactor() - mLastFactor;
                            mScale = Math.max(0.1f, Math.min(mScale, 3.0f));
                            mLastFactor = detector.getScaleFactor();
                            invalidate();
                            return false;
                        }

                        @Override
                        public boolean onScaleBegin(ScaleGestureDetector detector) {
                            mLastFactor = detector.getScaleFactor();
                            // While set, onTouchEvent ignores drags so a pinch does not also pan
                            // the image.
                            mScaling = true;
                            return true;
                        }

                        @Override
                        public void onScaleEnd(ScaleGestureDetector detector) {
                            mScaling = false;
                        }
                    });

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values from XML replace the field defaults, e.g. the border width becomes 2dp and the
        // mask color 0xE0000000 when unset; indices follow the order of
        // ResourceIds.clipImageViewAttrs.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.clipImageViewAttrs);
        type = a.getInt(6, 0);
        mBorderColor = a.getColor(3, Color.WHITE);
        mBorderWidth = a.getDimensionPixelSize(4, dpToPx(2));
        mRectRoundRadius = a.getDimensionPixelSize(9, dpToPx(8));
        mClipWidth = a.getDimensionPixelSize(7, dpToPx(100));
        mClipHeight = a.getDimensionPixelSize(5, dpToPx(100));
        mBoxWidth = a.getDimensionPixelSize(2, dpToPx(10));
        mBoxColor1 = a.getColor(0, Color.WHITE);
        mBoxColor2 = a.getColor(1, 0xFFA0A0A0);
        mMaskColor = a.getColor(8,0xE0000000);
        a.recycle();

        mPaint.setFlags(Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * Fills with the first color, then paints every other mBoxWidth square in the second; each row
     * flips its starting parity, and the loops run one box past the edges so partial squares at
     * the right and bottom are filled.
     */
    private void drawCheckerboard() {
        mCheckerboardBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mCheckerboardBitmap);

        int maxReanderHeight = getHeight() + mBoxWidth;
        int maxRenderWeight = getWidth() + mBoxWidth;
        Paint pEven = new Paint(); //偶数画笔
        pEven.setStyle(Paint.Style.FILL);
        pEven.setColor(mBoxColor2);

        canvas.drawColor(mBoxColor1);

        boolean isEvenRow = true; // "偶数"行
        for (int y = 0; y < maxReanderHeight; y += mBoxWidth, isEvenRow = !isEvenRow) {
            boolean isEvenBox = isEvenRow;
            for (int x = 0; x < maxRenderWeight; x += mBoxWidth, isEvenBox = !isEvenBox) {
                if (isEvenBox) {
                    canvas.drawRect(x, y, x + mBoxWidth, y + mBoxWidth, pEven);
                }
            }
        }
    }

    /**
     * The window starts as the padded area, inset by half the border width because a stroke is
     * centered on its path, so the border stays inside the padding.
     */
    private void drawClipMask() {
        mMaskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mMaskBitmap);
        float strokeHalf = mBorderWidth / 2;
        //去除线宽和padding

        mClipRect.bottom = getHeight() - getPaddingBottom() - strokeHalf;
        mClipRect.left = getPaddingLeft() + strokeHalf;
        mClipRect.right = getWidth() - getPaddingRight() - strokeHalf;
        mClipRect.top = getPaddingTop() + strokeHalf;

        float scale = 0;
        // Uses the smaller of the two ratios so the clip aspect fits inside, then centers it; e.g.
        // a 400x300 area with a 100x100 clip gives ratios 3 and 4, scale 3, a 50px horizontal
        // inset and a 300x300 window.
        if (mClipRect.height() / mClipHeight > mClipRect.width() / mClipWidth) {
            //取宽度的缩放比例
            scale = mClipRect.width() / mClipWidth;
        } else {
            scale = mClipRect.height() / mClipHeight;
        }
        float scaledVoffset = (mClipRect.height() - mClipHeight * scale) / 2;
        float scaledHoffset = (mClipRect.width() - mClipWidth * scale) / 2;
        scaledVoffset = Math.max(0, scaledVoffset);
        scaledHoffset = Math.max(0, scaledHoffset);
        mClipRect.left += scaledHoffset;
        mClipRect.right -= scaledHoffset;
        mClipRect.top += scaledVoffset;
        mClipRect.bottom -= scaledVoffset;


        Paint pLine = new Paint();
        pLine.setAntiAlias(true);
        pLine.setStyle(Paint.Style.STROKE);
        pLine.setColor(mBorderColor);
        pLine.setStrokeWidth(mBorderWidth);

        Paint pMask = new Paint();
        pMask.setAntiAlias(true);
        pMask.setStyle(Paint.Style.FILL);
        pMask.setColor(Color.WHITE);
        // DST_OUT with an opaque paint erases mask pixels where it draws, opening the window; the
        // border is stroked afterwards with the normal mode.
        pMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        canvas.drawColor(mMaskColor);
        if(type==0){
            canvas.drawOval(mClipRect,pMask);
            canvas.drawOval(mClipRect,pLine);
        }else if(type==1){
            // The window's corner radius is reduced by half the stroke and the border's by the
            // full stroke, neither below zero.
            float pRoundRectRadius = mRectRoundRadius-strokeHalf >0?mRectRoundRadius-strokeHalf :0;
            float pLineRoundRectRadius = mRectRoundRadius-mBorderWidth >0?mRectRoundRadius-mBorderWidth :0;
            canvas.drawRoundRect(mClipRect,pRoundRectRadius,pRoundRectRadius,pMask);
            canvas.drawRoundRect(mClipRect,pLineRoundRectRadius,pLineRoundRectRadius,pLine);
        }
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to nearest, e.g. 10dp at density 2.75 gives 27.5 +
        // 0.5, so 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Only a BitmapDrawable yields pixels; any other drawable gives null, so onDraw shows no image
     * and getClipImage returns null.
     */
    private Bitmap extractBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            return null;
        }
    }

    //Getter Setter///////////////////////


    public int getBorderColor() {
        return mBorderColor;
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public int getBoxColor1() {
        return mBoxColor1;
    }

    public int getBoxColor2() {
        return mBoxColor2;
    }

    public int getBoxWidth() {
        return mBoxWidth;
    }

    public int getClipHeight() {
        return mClipHeight;
    }

    public Bitmap getClipImage() {
        Bitmap contentBitmap = extractBitmap(getDrawable());
        if (mClipWidth <= 0 || mClipHeight <= 0 || contentBitmap == null) {
            return null;
        }
        float contentBitmapWidth = contentBitmap.getWidth();
        float contentBitmapHeight = contentBitmap.getHeight();
        // Because mClipRect has the clip's aspect ratio, one factor maps both axes, e.g. a 300px
        // window and a 100px clip give 1/3. The translation puts the image's top-left corner
        // (mCenter minus half its scaled size) relative to the window origin, then scales it,
        // reusing the mScale and mCenter last clamped by onDraw.
        float outputScale = mClipWidth / mClipRect.width();
        Bitmap bitmap = Bitmap.createBitmap(mClipWidth, mClipHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.setScale(mScale * outputScale, mScale * outputScale);
        matrix.postTranslate((mCenter.x - contentBitmapWidth / 2 * mScale - mClipRect.left) * outputScale,(mCenter.y - contentBitmapHeight / 2 * mScale - mClipRect.top) * outputScale);
        canvas.drawBitmap(contentBitmap, matrix, null);
        return bitmap;
    }

    public int getClipWidth() {
        return mClipWidth;
    }

    public int getRectRoundRadius() {
        return mRectRoundRadius;
    }

    public int getType() {
        return type;
    }

    public int getmMaskColor(){
        return mMaskColor;
    }

    /**
     * Setters only store values; the mask, checkerboard and mClipRect are rebuilt only in
     * onSizeChanged, and no setter calls invalidate.
     */
    public void setmBorderColor(int mBorderColor) {
        this.mBorderColor = mBorderColor;
    }

    public void setmBorderWidth(float mBorderWidth) {
        this.mBorderWidth = mBorderWidth;
    }

    public void setmBoxColor1(int mBoxColor1) {
        this.mBoxColor1 = mBoxColor1;
    }

    public void setmBoxColor2(int mBoxColor2) {
        this.mBoxColor2 = mBoxColor2;
    }

    public void setmBoxWidth(int mBoxWidth) {
        this.mBoxWidth = mBoxWidth;
    }

    public void setmClipHeight(int mClipHeight) {
        this.mClipHeight = mClipHeight;
    }

    public void setmClipWidth(int mClipWidth) {
        this.mClipWidth = mClipWidth;
    }

    public void setmRectRoundRadius(int mRectRoundRadius) {
        this.mRectRoundRadius = mRectRoundRadius;
    }

    public void setmType(int type) {
        this.type = type;
    }

    public void setmMaskColor(int maskColor){
        mMaskColor = maskColor;
    }

    //Setter Getter END//////////////////////

    //ImageView method

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap contentBitmap = extractBitmap(drawable);
        canvas.drawBitmap(mCheckerboardBitmap, 0, 0, null);
        if (contentBitmap != null) {
            float contentBitmapWidth = contentBitmap.getWidth();
            float contentBitmapHeight = contentBitmap.getHeight();

            float minScale;
            // Takes the larger ratio so the scaled image covers the window on both axes, e.g. a
            // 300x300 window and a 600x400 image give 0.5 and 0.75, so 0.75 and a 450x300 image.
            if (mClipRect.width() / contentBitmapWidth < mClipRect.height() / contentBitmapHeight) {
                minScale = mClipRect.height() / contentBitmapHeight;
            } else {
                minScale = mClipRect.width() / contentBitmapWidth;
            }//算出裁剪框能容纳的最小缩放比例，如果当前drawable比这个小，那么就用这个比例

            mScale = mScale < minScale ? minScale : mScale;

            Matrix mMatrix = this.mMatrix;
            float xImgCrt = contentBitmapWidth / 2;
            float yImgCrt = contentBitmapHeight / 2;
            // Scales about the image's own center, then postTranslate moves that center onto
            // mCenter.
            mMatrix.setScale(mScale, mScale, xImgCrt, yImgCrt);
            PointF mCenter = this.mCenter;
            // Each check pulls mCenter back when an image edge would fall inside the window; with
            // mScale at least minScale the image is never smaller than the window, so opposite
            // checks do not conflict.
            if (mCenter.x - xImgCrt * mScale > mClipRect.left) {
                mCenter.x = mClipRect.left + xImgCrt * mScale;
            }
            if (mCenter.x + xImgCrt * mScale < mClipRect.right) {
                mCenter.x = mClipRect.right - xImgCrt * mScale;
            }
            if (mCenter.y - yImgCrt * mScale > mClipRect.top) {
                mCenter.y = mClipRect.top + yImgCrt * mScale;
            }
            if (mCenter.y + yImgCrt * mScale < mClipRect.bottom) {
                mCenter.y = mClipRect.bottom - yImgCrt * mScale;
            }
            mMatrix.postTranslate(mCenter.x - xImgCrt, mCenter.y - yImgCrt);
            canvas.drawBitmap(contentBitmap, mMatrix, null);
        }

        canvas.translate(0, 0);
        // The mask is drawn last so it darkens both checkerboard and image outside the window.
        canvas.drawBitmap(mMaskBitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawCheckerboard();
        drawClipMask();
        // Every resize recenters the image in the view; onDraw then clamps it to the new window.
        mCenter.x = getWidth() / 2;
        mCenter.y = getHeight() / 2;
    }

    private float mLastTouchX;
    private float mLastTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first so it can set mScaling before the drag
        // handling is skipped.
        mScaleDetector.onTouchEvent(event);
        if (!mScaling) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastTouchX = event.getRawX();
                    mLastTouchY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used for drag deltas, so the offset is measured
                    // against the screen.
                    mCenter.x += event.getRawX() - mLastTouchX;
                    mCenter.y += event.getRawY() - mLastTouchY;
                    mLastTouchX = event.getRawX();
                    mLastTouchY = event.getRawY();
                    invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When a finger lifts, the remaining finger's local position is converted to
                    // screen coordinates using the primary pointer's raw-minus-local offset, so
                    // the next move does not jump by the gap between fingers.
                    int keep = event.getActionIndex() == 0 ? 1 : 0;
                    mLastTouchX = event.getX(keep) + event.getRawX() - event.getX();
                    mLastTouchY = event.getY(keep) + event.getRawY() - event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }

        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    private static final int MAX_BITMAP_SIZE = 2048;

    @Override
    public void setImageBitmap(Bitmap bm) {
        int bmWidth = bm.getWidth();
        int bmHeight = bm.getHeight();
        if (MAX_BITMAP_SIZE >= bmWidth && MAX_BITMAP_SIZE >= bmHeight) {
            super.setImageBitmap(bm);
            return;
        }
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        // fit the longer side to MAX_BITMAP_SIZE
        float scale = MAX_BITMAP_SIZE / (float) (bmWidth > bmHeight ? bmWidth : bmHeight);
        Bitmap originBitmap = Bitmap.createBitmap((int) (scale * bmWidth), (int) (scale * bmHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(originBitmap);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bm, 0 , 0,paint);
        super.setImageBitmap(originBitmap);
    }
}
