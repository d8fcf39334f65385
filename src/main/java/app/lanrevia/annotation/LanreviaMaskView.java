/*
 * Draws a dimmed layer over its whole area with transparent holes at the given rectangles,
 * optionally outlined by one white frame, and consumes every touch that reaches it.
 * setHighlightRects stores the holes and, when a border is requested, computes the frame as their
 * padded union clamped to the given width and height, then requests a redraw. onDraw builds a new
 * offscreen mask bitmap on each pass, clears the holes in it and copies the result onto the view
 * canvas.
 */
package app.lanrevia.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示高亮遮罩的标记层
 */
public class LanreviaMaskView extends FrameLayout {

    // Paint 对象
    private Paint maskPaint;         // 背景遮罩画笔
    /**
     * CLEAR sets the covered pixels to fully transparent, which is what turns each rectangle into
     * a hole in the mask bitmap.
     */
    private Paint clearPaint;        // 用于制造透明区域的画笔（PorterDuff.Mode.CLEAR）
    private Paint borderPaint;       // 用于绘制矩形边框

    private final Context context;

    // 需要镂空的矩形集合（屏幕像素坐标）
    private List<RectF> rectList;

    // 屏幕矩形对象
    private RectF highlightRect;

    // 是否绘制边框
    private boolean drawBorder;

    public LanreviaMaskView(Context context) {
        this(context, null);
    }

    public LanreviaMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LanreviaMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // 遮罩背景画笔：半透明黑色填充
        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#66000000"));
        maskPaint.setStyle(Paint.Style.FILL);

        // 清除区域画笔：用于镂空透明区域
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(clearMode);
        clearPaint.setAntiAlias(true);

        rectList = new ArrayList<>();

        // 初始化用于绘制矩形框的 Paint
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#ffffff")); // 边框颜色
        borderPaint.setStyle(Paint.Style.STROKE);        // 仅绘制边框
        borderPaint.setStrokeWidth(ScreenUtil.dpToPx(2.0F));    // 边框宽度
    }

    /**
     * 设置高亮显示的矩形们
     *
     * @param list 需要高亮显示的区域（屏幕坐标）
     */
    public void setHighlightRects(List<RectF> list, boolean drawBorder, int width, int height) {
        // Giving the view a background lets this FrameLayout run onDraw, which a ViewGroup
        // otherwise skips when it has nothing of its own to draw.
        setBackgroundResource(R.color.transparent);
        if (rectList != null) {
            // Clearing keeps the same list instance, so the new rectangles replace the previous
            // set instead of adding to it.
            rectList.clear();
        }
        rectList.addAll(list);
        this.drawBorder = drawBorder;
        if (drawBorder) {
            // The extremes start at opposite limits so the first rectangle replaces them; after
            // the loop they hold the union box of all rectangles.
            float right = 0f;
            float left = Integer.MAX_VALUE;
            float top = Integer.MAX_VALUE;
            float bottom = 0f;
            for (RectF rectF : list) {
                if(rectF.left < left) {
                    left = rectF.left;
                }
                if(rectF.top < top) {
                    top = rectF.top;
                }
                if(rectF.bottom > bottom) {
                    bottom = rectF.bottom;
                }
                if(rectF.right > right) {
                    right = rectF.right;
                }
            }
            // Each side is pushed out by dpToPx(6) and clamped to 0..width or 0..height. Example
            // with an 18px padding: a union of 40,100,300,160 in a 310-wide view becomes left 22,
            // top 82, right 310 (318 clamped), bottom 178.
            if (left - ScreenUtil.dpToPx(6.0F) < 0) {
                left = 0;
            } else {
                left = left - ScreenUtil.dpToPx(6.0F);
            }
            float topPadding = top - ScreenUtil.dpToPx(6.0F);
            if (topPadding < 0) {
                topPadding = 0;
            }
            top = topPadding;
            float bottomPadding = bottom + ScreenUtil.dpToPx(6.0F);
            if (bottomPadding > height) {
                bottomPadding = height;
            } else {
                bottomPadding = bottom + ScreenUtil.dpToPx(6.0F);
            }
            bottom = bottomPadding;
            float rightPadding = right + ScreenUtil.dpToPx(6.0F);
            if (rightPadding > width) {
                rightPadding = width;
            } else {
                rightPadding = right + ScreenUtil.dpToPx(6.0F);
            }
            right = rightPadding;
            // highlightRect is rebuilt only when drawBorder is true, and onDraw reads it only in
            // that case.
            highlightRect = new RectF(left, top, right, bottom);
        }
        invalidate(); // 请求重绘
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String s = "onDraw:" + canvas.getWidth() + ":" + canvas.getHeight();

        // Bitmap.createBitmap throws for a zero width or height, so a canvas with no area draws
        // nothing.
        if (canvas.getWidth() <= 0 || canvas.getHeight() <= 0) {
            return;
        }

        // 创建 ARGB_8888 Bitmap，支持透明区域
        Bitmap maskBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        // Clearing on a separate bitmap removes pixels only from the mask, not from what the view
        // canvas already holds beneath it.
        Canvas maskCanvas = new Canvas(maskBitmap);

        // 填充半透明遮罩背景
        Paint mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#a6000000"));
        maskCanvas.drawRect(0, 0, maskCanvas.getWidth(), maskCanvas.getHeight(), mPaint);
        if( rectList != null) {
            // 清除高亮区域，制造透明效果
            for (RectF rectF : rectList) {
                String s1 = "onDraw: " + rectF;
                maskCanvas.drawRect(rectF, clearPaint);
            }
        }

        // 将透明遮罩位图铺满整个视图
        canvas.drawBitmap(maskBitmap, 0, 0, mPaint);

        // 绘制矩形边框（覆盖在镂空区域之上）
        if (drawBorder) {
            // The frame is drawn straight on the view canvas after the mask, so it stays opaque on
            // top of both the dimming and the holes.
            canvas.drawRect(highlightRect, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches this view, so views underneath it
        // receive none.
        return true;
    }
}
