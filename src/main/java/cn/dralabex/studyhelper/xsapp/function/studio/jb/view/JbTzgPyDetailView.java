/*
 * Draws a word's pinyin on a ruled band of dashed and solid lines that wraps into rows of
 * fixed-width cells. onMeasure derives the usable width, the column count and the row count from
 * the cell size held in model, and onDraw reuses those fields, so drawing depends on an earlier
 * measure pass. setWordInfo swaps in the word, its polyphones and a size tier, then requests
 * layout and a redraw. setShow only toggles whether pinyin text is painted; the lines are always
 * ruled.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.Polyphone;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbWordInfo;
import cn.dralabex.studyhelper.xsapp.bean.tzg.TzgInfo;
import cn.dralabex.studyhelper.xsapp.bean.tzg.TzgModel;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class JbTzgPyDetailView extends View {

    private final Context context;
    /**
     * Word and its pinyin entries, replaced whole by initData and setWordInfo; onMeasure and
     * onDraw both skip a null tzgInfo or an empty word.
     */
    TzgInfo tzgInfo;

    /**
     * 画笔
     */
    private Paint linePaint, dashPaint, textPaint;

    private Path path;
    /**
     * 内容宽度
     */
    private int contentWidth;

    /**
     * rectWidth is the cell width, which sets the column count and the horizontal step; pyHeight
     * is the height of one row of lines.
     */
    private TzgModel model;
    /**
     * Set only in onMeasure and never below 1.
     */
    private int columnCount;
    String tag = "TzgDetailView";
    /**
     * Rows needed to wrap the word; onMeasure resets it to 1 before recomputing it.
     */
    private int lineCount = 1;
    /**
     * When false, onDraw still rules the lines but paints no pinyin.
     */
    private boolean show;


    public JbTzgPyDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initPaints must run before initData, because initData sets a text size on textPaint.
        initAttrs(context, attrs);
        initPaints();
        initData();
    }

    /**
     * Gives the view a four-character word and ten polyphones, so it can measure and draw before
     * setWordInfo is called; the sizes here are raw pixels, not converted from dp or sp.
     */
    private void initData() {
        model = new TzgModel();
        textPaint.setTextSize(34);
        model.setPyHeight(71);
        model.setRectWidth(128);
        show = true;
        List<Polyphone> pinyin = new ArrayList<>();
        // The entries carry indices 0 to 9, but onDraw only looks up indices below the word
        // length, so only the first four are painted.
        for (int i = 0; i < 10; i++) {
            Polyphone pY = new Polyphone();
            pY.setPronunciationShow("còuing");
            pY.setIndex(i);
            pinyin.add(pY);
        }
        tzgInfo = new TzgInfo("一二三四", pinyin);
    }


    private void initAttrs(Context context, AttributeSet attrs) {


    }

    private void initPaints() {
        // 实线
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#4CD4B4"));
        // 宽度1个像素
        linePaint.setStrokeWidth(1);
        // 空心效果
        linePaint.setStyle(Paint.Style.STROKE);

        //虚线
        dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#78E3DA"));
        // 空心效果
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);
        //虚线
        DashPathEffect pathEffect = new DashPathEffect(new float[]{10, 2}, 1);
        // Dashes are 10 px long with 2 px gaps, starting 1 px into the pattern.
        dashPaint.setPathEffect(pathEffect);
        path = new Path();

        //绘制文字画笔
        textPaint = new Paint();
        textPaint.setTypeface(MainApplication.getInstance().getNormalTypeface());
        textPaint.setColor(Color.parseColor("#1f1f1f"));
        // initData replaces this size with 34, and setWordInfo replaces it again.
        textPaint.setTextSize(60);
        textPaint.setAntiAlias(true);
    }

    public void setWordInfo(JbWordInfo wordInfo, boolean show) {
        model = new TzgModel();
        // Longer words get smaller text, narrower cells and shorter rows. A word of length 0
        // matches no branch and keeps the fresh model untouched, but onMeasure and onDraw skip it
        // anyway.
        if (wordInfo.getWord().length() == 1 || wordInfo.getWord().length() == 2) {
            textPaint.setTextSize(ScreenUtil.spToPx(27));
            model.setRectWidth(ScreenUtil.dpToPx(100));
            model.setPyHeight(ScreenUtil.dpToPx(61));
        } else if (wordInfo.getWord().length() == 3) {
            textPaint.setTextSize(ScreenUtil.spToPx(22));
            model.setRectWidth(ScreenUtil.dpToPx(79));
            model.setPyHeight(ScreenUtil.dpToPx(43));
        } else if (wordInfo.getWord().length() > 3) {
            textPaint.setTextSize(ScreenUtil.spToPx(17));
            model.setRectWidth(ScreenUtil.dpToPx(60));
            model.setPyHeight(ScreenUtil.dpToPx(36));
        }
        this.show = show;
        tzgInfo = new TzgInfo(wordInfo.getWord(), wordInfo.getWordPolyphones());
        // Layout is needed because a new cell width or word length changes columnCount and
        // lineCount, which only onMeasure recomputes.
        requestLayout();
        invalidate();
    }

    public boolean getShow() {
        return show;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tzgInfo == null || TextUtils.isEmpty(tzgInfo.getWord())) {
            return;
        }


        int currentRectWidth;
        float pyTextLeft, nextRow, wordTextLeft, top, lineGap;
        int rectLeft, rectTop, x;
        float textWidth;
        //一个四格需要绘制的次数
        int wordLength = tzgInfo.getWord().length();
        // With a single row the whole word fits, so every character goes in that row.
        int times = wordLength;

        for (int i = 0; i < lineCount; i++) {

            // Wrapped rows hold columnCount cells and the last row takes the remainder: 7
            // characters in 3 columns give rows of 3, 3 and 1.
            if (wordLength > columnCount) {
                if (i == lineCount - 1) {
                    times = wordLength - (columnCount * i);
                } else {
                    times = columnCount;
                }
            }

            //默认矩形宽高
            currentRectWidth = model.getRectWidth();

            rectLeft = getPaddingLeft() + 1;
            // Rows stack downward from y = 0, each pyHeight tall.
            rectTop = i * model.getPyHeight();

            //绘制文字基线位置在矩形的垂直中心点
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // ascent is negative and descent positive, so half their sum is the offset from the
            // baseline to the glyph centre; subtracting it below puts the text centre on the row's
            // middle.
            float baseLineOffsetY = (fontMetrics.ascent + fontMetrics.descent) / 2;


            // pyTextLeft and wordTextLeft hold y positions: the upper dashed line, and the lower
            // dashed line, which is also the pinyin baseline.
            pyTextLeft = rectTop + model.getPyHeight() / 2 - fontMetrics.bottom / 2;
            wordTextLeft = rectTop + model.getPyHeight() / 2 - baseLineOffsetY;
            // 实线与相邻虚线之间的间距
            lineGap = fontMetrics.bottom / 2 - baseLineOffsetY;
            top = pyTextLeft - lineGap;
            if (top < 0) top = 0;
            nextRow = wordTextLeft + lineGap;

            // One Path is reset and reused for each dashed line.
            path.reset();
            path.moveTo(rectLeft, pyTextLeft);
            path.lineTo(contentWidth, pyTextLeft);
            canvas.drawPath(path, dashPaint);

            path.reset();
            path.moveTo(rectLeft, wordTextLeft);
            path.lineTo(contentWidth, wordTextLeft);
            canvas.drawPath(path, dashPaint);
            //绘制四线
            canvas.drawLine(rectLeft, top, contentWidth, top, linePaint);
            canvas.drawLine(rectLeft, nextRow, contentWidth, nextRow, linePaint);

            //绘制文本
            for (int j = 0; show && j < times; j++) {
                // Absolute character index across all rows, matched against each polyphone's
                // index.
                int currentIndex = i * columnCount + j;
                // x is the cell's horizontal centre, e.g. cell 2 with width 128 centres at 320;
                // the text is then shifted left by half its measured width.
                x = currentRectWidth * j + currentRectWidth / 2;

                //绘制拼音
                for (int k = 0; k < tzgInfo.getPinyin().size(); k++) {

                    Polyphone py = tzgInfo.getPinyin().get(k);
                    if (py.getIndex() == currentIndex) {
                        String temp = py.getPronunciationShow();
                        textWidth = textPaint.measureText(temp);

                        canvas.drawText(temp, x - textWidth / 2.0f, wordTextLeft, textPaint);

                        break;
                    }
                }


            }


        }
    }


    /**
     * 绘制父布局设置默认宽/高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Without a word the view takes up only its padding.
        if (tzgInfo == null || TextUtils.isEmpty(tzgInfo.getWord())) {
            setMeasuredDimension(getPaddingLeft() + getPaddingRight(),
                    getPaddingTop() + getPaddingBottom());
            return;
        }

        //父布局提供的空间大小
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        contentWidth = widthSpecSize - getPaddingLeft() - getPaddingRight();

        //计算列数
        columnCount = Math.max(1, (int) Math.floor((double) contentWidth / model.getRectWidth()));

        lineCount = 1;
        int wordLength = tzgInfo.getWord().length();
        int width = model.getRectWidth() * wordLength;
        int height;

        if (width > contentWidth) {
            // Overflowing text wraps: 7 characters at 128 px need 896 > 700, so lineCount =
            // ceil(7/5) = 2 and the width is capped at contentWidth.
            lineCount = (int) Math.ceil(((double) wordLength / columnCount));
            width = contentWidth;
        }

        // Height comes from the row count alone; heightMeasureSpec is not consulted.
        height = model.getPyHeight() * lineCount;


        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Only a redraw is needed, since show does not affect the measured size.
     */
    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }
}
