/*
 * Custom view that draws a writing grid: one square cell per character, split by dashed center
 * lines, with pronunciation text in a strip above each row. onMeasure fits as many cells per row
 * as the available width allows and sets rowCount. onDraw places borders, guides, characters and
 * pronunciations from those values, so it relies on a measure pass having run. The view starts
 * with built-in sample data until setTXWord replaces it and asks for layout and redraw. Sizes come
 * from ScreenUtil and follow the density that class captured.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.View;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.Polyphone;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.tzg.TzgInfo;

import java.util.ArrayList;
import java.util.List;

public class TzgGridView extends View {
    String tag = "TzgView";
    TzgInfo tzgInfo;
    // 字格尺寸（像素）
    private int cellSize = ScreenUtil.dpToPx(50);
    /**
     * Each row takes cellSize + pinyinRowHeight vertically, the strip lying above the cells.
     */
    private int pinyinRowHeight = ScreenUtil.dpToPx(25);
    private final Context context;
    /**
     * rowCount and charsPerRow are written by onMeasure and read by onDraw.
     */
    private int rowCount = 1;
    private int availableWidth;
    private int charsPerRow;
    private Paint borderPaint, wordPaint, pinyinPaint, dashPaint;
    private Path linePath;

    public TzgGridView(Context context) {
        super(context);
        this.context = context;
        initPaints();
        // The sample word and its pronunciations show until setTXWord is called.
        loadSampleData();
    }

    private void loadSampleData() {
        List<Polyphone> pinyin = new ArrayList<>();
        // Entries with indices beyond the word's length are never drawn, because onDraw matches
        // them by character index.
        for (int i = 0; i < 10; i++) {
            Polyphone polyphone = new Polyphone();
            polyphone.setPronunciationShow("còuing");
            polyphone.setIndex(i);
            pinyin.add(polyphone);
        }

        tzgInfo = new TzgInfo("凑吃大大声发送", pinyin);
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#a8a8a8")); // 字格边框颜色
        borderPaint.setStrokeWidth(1f);
        borderPaint.setStyle(Paint.Style.STROKE);

        // 初始化辅助线画笔
        dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#a8a8a8")); // 灰色虚线
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);
        DashPathEffect dashEffect = new DashPathEffect(
                new float[]{10, 2}, 1); // 10px实线，2px空白
        dashPaint.setPathEffect(dashEffect);
        linePath = new Path(); // 初始化路径对象

        // 汉字文字画笔
        wordPaint = new Paint();
        wordPaint.setTypeface(MainApplication.getInstance().getNormalTypeface());
        wordPaint.setColor(Color.BLACK);
        wordPaint.setTextSize(ScreenUtil.spToPx(28));
        wordPaint.setAntiAlias(true);

        // 拼音文字画笔
        pinyinPaint = new Paint();
        pinyinPaint.setTypeface(MainApplication.getInstance().getNormalTypeface());
        pinyinPaint.setColor(Color.parseColor("#7a7a7a"));
        pinyinPaint.setTextSize(ScreenUtil.spToPx(14));
        pinyinPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tzgInfo == null || TextUtils.isEmpty(tzgInfo.getWord())) {
            return;
        }
        char[] chars = tzgInfo.getWord().toCharArray(); // 要显示的汉字
        int wordLength = tzgInfo.getWord().length();
        // Every row but the last is full, and the last holds the remainder, e.g. 7 characters at 3
        // per row give rows of 3, 3 and 7 - 3*2 = 1. A word that fits in one row uses its own
        // length.
        for (int row = 0; row < rowCount; row++) {
            int colCount = charsPerRow;
            if (wordLength > charsPerRow) {
                if (row == (rowCount - 1)) {
                    colCount = wordLength - charsPerRow * row;
                }
            } else {
                colCount = wordLength;
            }
            // The -1 keeps the right border on the last cell's final pixel column; the rectangle
            // runs from startX to paddingLeft + rowWidth.
            int rowWidth = colCount * cellSize - 1;
            int startX = getPaddingLeft() + 1;
            // tbKey is the top of this row's pronunciation strip and startY the top of its cells;
            // e.g. with no padding, 138 px cells and a 69 px strip, row 1 has tbKey 207 and startY
            // 276.
            int startY = getPaddingTop() + row * (cellSize + pinyinRowHeight) + pinyinRowHeight;
            int tbKey = getPaddingTop() + row * (cellSize + pinyinRowHeight);
            // 绘制字格边框
            canvas.drawRect(startX, startY, getPaddingLeft() + rowWidth, startY + cellSize - 1, borderPaint);
            // 绘制垂直分割线（轮廓线）
            for (int col = 1; col < colCount; col++) {
                int x = startX + col * cellSize;
                canvas.drawLine(x, startY, x, startY + cellSize - 1, borderPaint);
            }
            // 绘制内部辅助线（虚线）
            // 1. 绘制垂直虚线（每格中线）
            for (int col = 0; col < colCount; col++) {
                linePath.reset();
                int centerX = startX + col * cellSize + cellSize / 2;
                linePath.moveTo(centerX, startY);
                linePath.lineTo(centerX, startY + cellSize - 1);
                canvas.drawPath(linePath, dashPaint);
            }
            // 2. 绘制水平虚线（中线）
            linePath.reset();
            int centerY = startY + cellSize / 2;
            linePath.moveTo(startX, centerY);
            linePath.lineTo(startX + rowWidth, centerY);
            canvas.drawPath(linePath, dashPaint);

            // 在每个字格中绘制汉字和拼音
            for (int col = 0; col < colCount; col++) {
                // 计算当前字格位置
                int ix = row * charsPerRow + col;
                // ix is the character index and is matched against each Polyphone's index below.
                String word = "" + chars[ix];
                int cellCenterX = startX + col * cellSize + cellSize / 2;

                // 绘制汉字（居中）
                Paint.FontMetrics metrics = wordPaint.getFontMetrics();
                float textWidth = wordPaint.measureText(word);
                // Ascent is negative, so half of ascent + descent is the offset from baseline to
                // glyph middle; e.g. ascent -60 and descent 16 give -22, putting the baseline at
                // centerY + 22 so the glyph centers on centerY.
                float baseline = (metrics.ascent + metrics.descent) / 2;
                canvas.drawText(word,
                        cellCenterX - textWidth / 2,
                        centerY - baseline,
                        wordPaint);
                // Linear search for the first entry whose index equals ix; a character with no
                // match gets no pronunciation, and only the first match is drawn.
                for (int i = 0; i < tzgInfo.getPinyin().size(); i++) {
                    Polyphone polyphone = tzgInfo.getPinyin().get(i);
                    if (polyphone.getIndex() != ix) {
                        continue;
                    }
                    // 绘制拼音（在上方）
                    String pinyin = polyphone.getPronunciationShow();
                    metrics = pinyinPaint.getFontMetrics();
                    textWidth = pinyinPaint.measureText(pinyin);
                    baseline = (metrics.ascent + metrics.descent) / 2;
                    canvas.drawText(pinyin,
                            cellCenterX - textWidth / 2,
                            tbKey + ScreenUtil.dpToPx(10) - baseline,
                            pinyinPaint);
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = cellSize;
        // With no word the view asks for one empty cell plus its strip.
        int desiredHeight = cellSize + pinyinRowHeight;
        if (tzgInfo != null && !TextUtils.isEmpty(tzgInfo.getWord())) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            availableWidth = widthSize - getPaddingLeft() - getPaddingRight();
            // Cells per row are the floor of available width over cell size, at least 1; e.g. 400
            // px with 138 px cells gives 2.
            charsPerRow = Math.max(1, (int) Math.floor((double) availableWidth / cellSize));
            rowCount = 1;
            int wordLength = tzgInfo.getWord().length();
            desiredWidth = wordLength * cellSize;
            // The grid wraps only when the whole word doesn't fit; it then takes the full
            // available width and ceil(length / charsPerRow) rows, e.g. 5 characters at 2 per row
            // give 3 rows.
            if (desiredWidth > availableWidth) {
                rowCount = (int) Math.ceil(wordLength / (double) charsPerRow);
                desiredWidth = availableWidth;
            }
            desiredHeight = rowCount * (cellSize + pinyinRowHeight);
        }

        // 应用内边距并设置尺寸
        setMeasuredDimension(
                desiredWidth + getPaddingLeft() + getPaddingRight(), desiredHeight + getPaddingTop() + getPaddingBottom());
    }

    public void setTXWord(TXWord data) {
        tzgInfo = new TzgInfo(data.getWord(), data.getWordPolyphones());
        // requestLayout recomputes the rows for the new word, and invalidate redraws it.
        requestLayout();
        invalidate();
    }

}
