/*
 * Draws a word in practice-grid cells: each character gets a square box with a solid outline and
 * dashed centre lines, and the cells wrap into rows when the word is wider than the view. setWord
 * picks the text size and cell width from the word length. onMeasure computes columns and rows
 * into fields that onDraw reads, so the grid only matches the word after a measure pass. The
 * characters are drawn only while show is true, and setShow toggles them without changing the
 * size.
 */
package cn.dralabex.studyhelper.xsapp.util;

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
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.tzg.TzgInfo;
import cn.dralabex.studyhelper.xsapp.bean.tzg.TzgModel;

import java.util.ArrayList;
import java.util.List;

public class TzgDetailView extends View {

    private final Context context;
    String tag = "TzgDetailView";
    TzgInfo info;
    private Paint boxPaint;
    private Paint dashPaint;
    private Path path;
    private Paint textPaint;
    private boolean show;
    /**
     * Set by onMeasure and read by onDraw; rows starts at 1 for a draw that happens before any
     * measure.
     */
    private int rows = 1;
    private int availableWidth;
    private int columns;
    private TzgModel model;

    public TzgDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        applyAttributes(context, attrs);
        initPaints();

        loadSampleData();
    }

    private void loadSampleData() {
        model = new TzgModel();
        textPaint.setTextSize(76);
        model.setRectWidth(128);
        show = false;
        List<Polyphone> pinyin = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Polyphone polyphone = new Polyphone();
            polyphone.setPronunciationShow("còuing");
            polyphone.setIndex(i);
            pinyin.add(polyphone);
        }
        info = new TzgInfo("一二三四", pinyin);
    }

    private void initPaints() {
        boxPaint = new Paint();
        boxPaint.setColor(Color.parseColor("#d1d1d1"));
        boxPaint.setStrokeWidth(1);
        boxPaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#d1d1d1"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);

        DashPathEffect effects = new DashPathEffect(new float[]{10, 2}, 1);
        dashPaint.setPathEffect(effects);

        path = new Path();

        textPaint = new Paint();
        textPaint.setTypeface(MainApplication.getInstance().getDemiboldTypeface());
        textPaint.setColor(Color.parseColor("#1f1f1f"));
        textPaint.setTextSize(60);
        textPaint.setAntiAlias(true);
    }

    public void setWord(TXWord word, boolean show) {
        model = new TzgModel();
        // Shorter words get bigger cells and text: 100 dp for 1–2 characters, 79 dp for 3, and 60
        // dp for longer words. Because the cells are square, this also sets the row height.
        if (word.getWord().length() == 1 || word.getWord().length() == 2) {
            textPaint.setTextSize(ScreenUtil.spToPx(60));
            model.setRectWidth(ScreenUtil.dpToPx(100));
        } else if (word.getWord().length() == 3) {
            textPaint.setTextSize(ScreenUtil.spToPx(47));
            model.setRectWidth(ScreenUtil.dpToPx(79));
        } else if (word.getWord().length() > 3) {
            textPaint.setTextSize(ScreenUtil.spToPx(38));
            model.setRectWidth(ScreenUtil.dpToPx(60));
        }

        this.show = show;
        info = new TzgInfo(word.getWord(), word.getWordPolyphones());
        requestLayout();
        invalidate();
    }

    public boolean getShow() {
        return show;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (info == null || TextUtils.isEmpty(info.getWord())) return;

        char[] chars = info.getWord().toCharArray();
        int wordLength = info.getWord().length();
        for (int j = 0; j < rows; j++) {
            int _columns = columns;
            if (wordLength > columns) {
                // the last row holds only the remaining characters
                if (j == rows - 1) {
                    _columns = wordLength - columns * j;
                }
            } else {
                _columns = wordLength;
            }

            int rectWidth = model.getRectWidth();
            // Cells are square, so the row height reuses the cell width.
            int rectHeight = model.getRectWidth();

            // The row outline is inset 1 px on each side, which keeps the outlines of neighbouring
            // rows 2 px apart. Example: 3 columns of 100 px with no padding give left 1 and right
            // 299.
            int width = _columns * rectWidth - 1;
            int left = getPaddingLeft() + 1;
            int right = getPaddingLeft() + width;
            int top = getPaddingTop() + (j) * rectHeight + 1;
            int bottom = getPaddingTop() + (j + 1) * rectHeight - 1;

            // 方形
            canvas.drawRect(left, top, right, bottom, boxPaint);

            // 内框
            for (int i = 1; i < _columns; i++) {
                // The dividers sit on cell boundaries; in the 3-column example they fall at x 101
                // and 201.
                canvas.drawLine(left + i * rectWidth, top, left + i * rectWidth, bottom, boxPaint);
            }

            // 纵向虚线
            for (int i = 0; i < _columns; i++) {
                // The single Path is reset before each line; without the reset, every earlier
                // segment would be stroked again.
                path.reset();
                int startX = left + i * rectWidth + rectWidth / 2;
                path.moveTo(startX, top);
                path.lineTo(startX, bottom);
                canvas.drawPath(path, dashPaint);
            }

            // 横向虚线
            path.reset();
            path.moveTo(left, top + rectHeight / 2);
            path.lineTo(left + width, top + rectHeight / 2);
            // The horizontal dashed line runs across the row at half the cell height, with dashes
            // 10 px on and 2 px off.
            canvas.drawPath(path, dashPaint);
            int x = getPaddingLeft();
            int y = top + rectHeight / 2;

            for (int i = 0; show && i < _columns; i++) {
                // Characters are taken by UTF-16 unit, the same unit that length() counts, at
                // position columns * j + i across rows.
                String word = String.valueOf(chars[(columns) * j + i]);
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                float ascentDescentFromBaseline = (metrics.ascent + metrics.descent) / 2;
                // Each character is centred horizontally in its cell, measured from paddingLeft.
                // It is centred vertically by subtracting the baseline-to-centre offset (ascent +
                // descent) / 2 from the row's centre.
                canvas.drawText(word, i * rectWidth + x + rectWidth / 2 - textPaint.measureText(word) / 2, y - ascentDescentFromBaseline, textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0, width = 0;
        if (info != null && !TextUtils.isEmpty(info.getWord())) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            availableWidth = widthSize - paddingLeft - paddingRight;
            // At least one column, even when the view is narrower than a cell.
            columns = Math.max(1, (int) Math.floor(availableWidth / (double) model.getRectWidth()));

            rows = 1;
            int wordLength = info.getWord().length();
            width = wordLength * model.getRectWidth();
            // A word wider than the available space wraps. Example: 5 characters of 100 px with
            // 320 px available give 3 columns, 2 rows and a height of 200 px.
            if (width > availableWidth) {
                rows = (int) Math.ceil(wordLength / (double) columns);
                width = availableWidth;
            }

            height = rows * model.getRectWidth();
        }

        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * Only redraws, because size does not depend on show.
     */
    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }
}
