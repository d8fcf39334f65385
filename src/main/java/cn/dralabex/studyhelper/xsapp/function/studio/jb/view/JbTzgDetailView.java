/*
 * Draws a word as a grid of square writing cells, each with a solid border and dashed lines
 * through its center, wrapping onto more rows when the cells do not fit the width. setWordInfo
 * picks the cell and text size from the word length and requests a new layout. onMeasure then sets
 * charsPerRow and rowCount, which onDraw reads to split the characters into rows. Characters are
 * drawn centered in their cells only while show is true, and setShow toggles this without
 * re-measuring.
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

public class JbTzgDetailView extends View {

    String tag = "TzgDetailView";
    private final Context context;

    private Paint borderPaint;
    private Paint dashPaint;
    private Paint textPaint;
    private Path path;
    private TzgModel model;
    private TzgInfo tzgInfo;

    // 最大可显示的宽度
    private int availableWidth;
    /**
     * Set in onMeasure: how many cells fit in availableWidth, at least 1.
     */
    private int charsPerRow;
    /**
     * Set in onMeasure; onDraw draws this many rows.
     */
    private int rowCount = 1;

    private boolean show; // 控制文字显示与隐藏

    public JbTzgDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initPaints();
        initData();
    }

    private void initData() {
        model = new TzgModel();
        // Until setWordInfo is called, measuring and drawing use this four-character word with 128
        // px cells, text size 76 and the text hidden.
        textPaint.setTextSize(76);
        model.setRectWidth(128);
        this.show = false;
        List<Polyphone> pronunciations = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Polyphone p = new Polyphone();
            p.setPronunciationShow("còuing");
            p.setIndex(i);
            pronunciations.add(p);
        }
        tzgInfo = new TzgInfo("一二三四", pronunciations);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#d1d1d1"));
        borderPaint.setStrokeWidth(1f);
        borderPaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#d1d1d1"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1f);
        // Dashes are 10 px on and 2 px off, with phase 1.
        DashPathEffect effects = new DashPathEffect(new float[]{10, 2}, 1);
        dashPaint.setPathEffect(effects);
        path = new Path();

        textPaint = new Paint();
        textPaint.setTypeface(MainApplication.getInstance().getDemiboldTypeface());

        textPaint.setColor(Color.parseColor("#1f1f1f"));
        textPaint.setTextSize(60);
        textPaint.setAntiAlias(true);
    }


    public void setWordInfo(JbWordInfo wordInfo, boolean show) {
        model = new TzgModel();
        // Cell and text size shrink as the word grows: 1–2 characters get 100dp cells, 3 get 79dp,
        // and 4 or more get 60dp. An empty word matches no branch, and onMeasure and onDraw then
        // treat the view as empty.
        if (wordInfo.getWord().length() == 1 || wordInfo.getWord().length() == 2) {//1字或2字时，使用最大字符尺寸
            textPaint.setTextSize(ScreenUtil.spToPx(60));
            model.setRectWidth(ScreenUtil.dpToPx(100));
        } else if (wordInfo.getWord().length() == 3) {//3字时，缩小字符尺寸
            textPaint.setTextSize(ScreenUtil.spToPx(47));
            model.setRectWidth(ScreenUtil.dpToPx(79));
        } else if (wordInfo.getWord().length() > 3) {//4字或更多时，采用最小字符尺寸
            textPaint.setTextSize(ScreenUtil.spToPx(38));
            model.setRectWidth(ScreenUtil.dpToPx(60));
        }

        this.show = show;
        this.tzgInfo = new TzgInfo(wordInfo.getWord(), wordInfo.getWordPolyphones());
        // rowCount and width depend on word length and cell size, and invalidate alone would not
        // re-run onMeasure.
        requestLayout();//根据字数判断是否需要换行
        invalidate();
    }

    public boolean getShow() {
        return show;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tzgInfo == null || TextUtils.isEmpty(tzgInfo.getWord())) return;
        char[] words = tzgInfo.getWord().toCharArray();
        int totalCount = tzgInfo.getWord().length();//字数
        // rowCount and charsPerRow come from the last onMeasure.
        for (int i = 0; i < rowCount; i++) {
            int mCharsPerRow;
            // Every row but the last holds charsPerRow characters and the last holds the rest;
            // e.g. 5 characters with charsPerRow 2 give rows of 2, 2 and 1.
            if (totalCount > charsPerRow) {
                mCharsPerRow = (i == rowCount - 1) ? totalCount - charsPerRow * i : charsPerRow;
            } else {
                mCharsPerRow = totalCount;
            }
            int tzgSize = model.getRectWidth();
            // E.g. with 100 px cells and 3 characters, the border's right edge is at x 299.
            int gridTotalWidth = mCharsPerRow * tzgSize - 1;// 从1开始绘制
            int startX = 0 + getPaddingLeft() + 1;// 从1开始绘制
            int startY = (i) * tzgSize + getPaddingTop() + 1;// 从1开始绘制
            int endY = (i + 1) * tzgSize - 1;

            // 绘制外边框
            canvas.drawRect(startX, startY, gridTotalWidth, endY, borderPaint);

            // 绘制中间竖线
            for (int j = 1; j < mCharsPerRow; j++) {
                // Solid dividers between neighbouring cells; a one-cell row has none.
                canvas.drawLine(startX + tzgSize * j, startY, startX + tzgSize * j, endY, borderPaint);
            }

            // 绘制中间虚线
            for (int k = 0; k < mCharsPerRow; k++) {
                path.reset();
                // Vertical dashed line through the middle of cell k.
                int x = k * tzgSize + tzgSize / 2 + startX;
                path.moveTo(x, startY);
                path.lineTo(x, endY);
                canvas.drawPath(path, dashPaint);
            }
            // 绘制横虚线
            path.reset();
            int x = tzgSize / 2;
            int y = startY;
            // A single horizontal dashed line crosses the whole row at half the cell height.
            path.moveTo(startX, y + tzgSize / 2);
            path.lineTo(startX + gridTotalWidth, y + tzgSize / 2);
            canvas.drawPath(path, dashPaint);

            // 绘制文字
            for (int n = 0; show && n < mCharsPerRow; n++) {
                // Row i starts at character i * charsPerRow of the word.
                String drawn = words[i * charsPerRow + n] + "";
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // ascent is negative, so subtracting half of ascent+descent puts the glyph's
                // vertical center on the cell's middle line.
                float v = fontMetrics.ascent + fontMetrics.descent;
                float wordWidth = textPaint.measureText(drawn);
                // x is half a cell, so each character is centered horizontally on n * tzgSize +
                // tzgSize / 2.
                canvas.drawText(drawn, n * tzgSize + x - wordWidth / 2, y + tzgSize / 2 - v / 2, textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (tzgInfo != null && !TextUtils.isEmpty(tzgInfo.getWord())) {
            availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();// 最大可显示的宽度
            // E.g. 700 px available and 300 px cells give 2 per row; max keeps it at 1 even when
            // one cell is wider than the space.
            charsPerRow = Math.max(1, (int) Math.floor(availableWidth / (double) model.getRectWidth())); // 一行能写几个字
            rowCount = 1; // 默认最少一行
            int total = tzgInfo.getWord().length(); // 字的总数
            width = total * model.getRectWidth(); // 需要的总宽度
            // If all cells fit on one line, the width is exactly the grid width; otherwise the
            // view fills the available width and wraps. A 5-character word then needs ceil(5 / 2)
            // = 3 rows, 900 px high.
            if (width > availableWidth) {
                rowCount = (int) Math.ceil(total / (double) charsPerRow);
                width = availableWidth;
            }
            // 计算控件高度
            height = rowCount * model.getRectWidth();
        }
        // Padding is added around the grid size; an empty word measures to just the padding.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }

    public void setShow(boolean show) {
        this.show = show;
        // Redraw only, since show does not change the view's size.
        invalidate();
    }
}
