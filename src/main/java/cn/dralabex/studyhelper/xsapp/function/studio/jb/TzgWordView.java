/*
 * Draws a word as rows of square writing cells, each with a dashed centre guide, the character
 * centred in it and its pinyin in a band above. Every line is cellWidth + cellHeight tall: a
 * cellHeight pinyin band, then a row of cellWidth squares. onMeasure works out charsPerLine and
 * lineCount from the available width and stores them in fields that onDraw reads, so drawing
 * depends on a measure pass. The constructor loads a sample word; setTXWord replaces it and asks
 * for a new layout and a redraw.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb;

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
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class TzgWordView extends View {
    String tag = "TzgView";
    TzgInfo tzgInfo;
    private Paint gridPaint;
    private Paint dashPaint;
    private Path linePath;
    private Paint textPaint;
    private Paint pinyinPaint;
    /**
     * This is the side length of one square character cell.
     */
    private int cellWidth = ScreenUtil.dpToPx(50.0F);
    /**
     * This is the height of the pinyin band drawn above each row of cells.
     */
    private int cellHeight = ScreenUtil.dpToPx(25.0F);
    private int measuredWidth;
    /**
     * charsPerLine and lineCount are set in onMeasure. lineCount stays 1 until a word wider than
     * the available space is measured.
     */
    private int charsPerLine;
    private int lineCount = 1;
    private final Context context;

    public TzgWordView(Context context) {
        super(context);
        this.context = context;
        initPaints();
        loadSample();
    }

    /**
     * The sample has ten pinyin entries with indexes 0 to 9 but only seven characters. Entries
     * whose index matches no character are never drawn, because onDraw looks pinyin up by
     * character index.
     */
    private void loadSample() {
        List<Polyphone> pinyins = new ArrayList<>();
        for(int i = 0; i < 10; i++) {
            Polyphone polyphone = new Polyphone();
            polyphone.setPronunciationShow("còuing");
            polyphone.setIndex(i);
            pinyins.add(polyphone);
        }
        tzgInfo = new TzgInfo("凑吃大大声发送", pinyins);
    }

    private void initPaints() {
        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#a8a8a8"));
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#a8a8a8"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);

        // The dash pattern is 10 px drawn, then 2 px skipped, with a phase of 1.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{10, 2}, 1);
        dashPaint.setPathEffect(pathEffect);
        linePath = new Path();

        textPaint = new Paint();
        textPaint.setTypeface(MainApplication.getInstance().getNormalTypeface());
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(ScreenUtil.spToPx(28.0F));
        textPaint.setAntiAlias(true);

        pinyinPaint = new Paint();
        pinyinPaint.setTypeface(MainApplication.getInstance().getNormalTypeface());
        pinyinPaint.setColor(Color.parseColor("#7a7a7a"));
        pinyinPaint.setTextSize(ScreenUtil.spToPx(14.0F));
        pinyinPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A missing or empty word draws nothing, although onMeasure still reserves one empty cell.
        if (tzgInfo == null || TextUtils.isEmpty(tzgInfo.getWord())) {
            return;
        }

        char[] words = tzgInfo.getWord().toCharArray();
        int wordCount = tzgInfo.getWord().length();

        for (int line = 0; line < lineCount; line++) {
            int charCount = wordCount;
            if (wordCount > charsPerLine) {
                charCount = line == lineCount - 1 ? wordCount - charsPerLine * (lineCount - 1) : charsPerLine;
            }

            //画边框
            int left = getPaddingLeft() + 1;
            // Line n starts below n full lines plus its own pinyin band. bottom works out to top +
            // cellWidth, so each cell is square.
            int top = cellHeight + (cellWidth + cellHeight) * line;
            int bottom = (cellHeight + cellWidth) * line + cellWidth + cellHeight;
            int right = cellWidth * charCount - 1;
            canvas.drawRect(left, top, right, bottom - 1, gridPaint);

            //画输入竖线
            for (int i = 1; i < charCount; i++) {
                canvas.drawLine(cellWidth * i + left, top, cellWidth * i + left, bottom - 1, gridPaint);
            }

            //画虚线
            for (int i = 0; i < charCount; i++) {
                linePath.reset();
                linePath.moveTo(cellWidth * i + cellWidth / 2 + left, top);
                linePath.lineTo(cellWidth * i + cellWidth / 2 + left, bottom - 1);
                canvas.drawPath(linePath, dashPaint);
            }

            // A single horizontal dashed line crosses the whole row at the cells' mid-height.
            linePath.reset();
            linePath.moveTo(left, top + cellWidth / 2);
            linePath.lineTo(left + right, top + cellWidth / 2);
            canvas.drawPath(linePath, dashPaint);

            for (int i = 0; i < charCount; i++) {
                // itemIndex is the position in the whole word, not within the line. Pinyin is
                // matched against this position.
                int itemIndex = charsPerLine * line + i;
                String item = "" + words[itemIndex];

                Paint.FontMetrics fv = textPaint.getFontMetrics();
                // text is centered in the cell without the left padding offset
                int baseX = cellWidth * i + cellWidth / 2;
                int baseY = top + cellWidth / 2;
                float textX = baseX - textPaint.measureText(item) / 2;
                // ascent is negative and descent positive, so subtracting their average puts the
                // glyph's visual centre on baseY.
                float baseline = baseY - (fv.ascent + fv.descent) / 2;
                canvas.drawText(item, textX, baseline, textPaint);

                // This is a linear search for the first pinyin entry whose index equals this
                // character's position. At most one entry is drawn per character.
                for (int m = 0; m < tzgInfo.getPinyin().size(); m++) {
                    Polyphone polyphone = tzgInfo.getPinyin().get(m);
                    if (polyphone.getIndex() != itemIndex) {
                        continue;
                    }
                    item = polyphone.getPronunciationShow();
                    fv = pinyinPaint.getFontMetrics();
                    float lf = (float) baseX - pinyinPaint.measureText(item) / 2;
                    // The pinyin is centred vertically on a point 10 dp below the line's top,
                    // inside the cellHeight band above the cells.
                    float bt = ((cellHeight + cellWidth) * line + ScreenUtil.dpToPx(10.0F)) - (fv.ascent + fv.descent) / 2;
                    canvas.drawText(item, lf, bt, pinyinPaint);
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a word, the view measures as one empty cell plus its pinyin band.
        int width = cellWidth;
        int height = cellWidth + cellHeight;
        if (tzgInfo != null && !TextUtils.isEmpty(tzgInfo.getWord())) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            // The number of whole cells that fit, never less than one. For example, 320 px of
            // usable width with 100 px cells gives 3.
            charsPerLine = Math.max(1, (int) Math.floor((double) measuredWidth / cellWidth));
            lineCount = 1;
            int wordLength = tzgInfo.getWord().length();
            width = cellWidth * wordLength;

            // Wrapping happens only when the whole word does not fit on one line. For example, 7
            // characters at 100 px is 700 > 320, so lineCount = ceil(7/3) = 3, the width is capped
            // at 320, and the height is 3 * (100 + 50).
            if (width > measuredWidth) {
                lineCount = (int) Math.ceil((double) wordLength / charsPerLine);
                width = measuredWidth;
            }
            height = (cellWidth + cellHeight) * lineCount;
        }

        // Padding is added after the content size, so the cell arithmetic above stays
        // padding-free.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }

    /**
     * The line count depends on word length, so a layout pass must run before the redraw uses
     * charsPerLine and lineCount.
     */
    public void setTXWord(TXWord txWord) {
        tzgInfo = new TzgInfo(txWord.getWord(), txWord.getWordPolyphones());
        requestLayout();
        invalidate();
    }
}
