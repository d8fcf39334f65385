/*
 * Draws a word as a horizontal strip of fixed-size cells, with each character centred in its cell
 * and its pinyin in a band above. When highlighted, it also draws a rounded box around the run of
 * cells flagged isBole. setWord wraps the TXWord in a TzgAnswerInfo and requests layout, and
 * onMeasure sizes the view to one cell per entry. onDraw paints the background, the highlight, the
 * characters and the pinyin in that order, so each layer sits on top of the one before.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.Polyphone;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.tzg.TzgAnswerInfo;
import cn.dralabex.studyhelper.xsapp.bean.tzg.WordInfo;

public class TzgAnswerView extends View {

    TzgAnswerInfo info;
    String tag = "TzgSelectView";
    private Paint wordPaint;
    private Paint boleTextPaint;
    private Paint pinyinPaint;
    /**
     * cellSize is both the width of a cell and the height of the character row; topOffset is the
     * height of the pinyin band above it.
     */
    private int cellSize = ScreenUtil.dpToPx(29);
    private int topOffset = ScreenUtil.dpToPx(15);
    private Paint borderPaint;
    private Paint highlightPaint;
    private Paint backgroundPaint;
    private boolean highlighted;//是否需要高亮

    public TzgAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        wordPaint = new Paint();
        wordPaint.setTypeface(MainApplication.getInstance().getNormalTypeface());
        wordPaint.setColor(Color.parseColor("#525252"));
        wordPaint.setTextSize(ScreenUtil.spToPx(16));
        wordPaint.setAntiAlias(true);

        boleTextPaint = new Paint();
        boleTextPaint.setTypeface(MainApplication.getInstance().getDemiboldTypeface());
        boleTextPaint.setColor(Color.parseColor("#1f1f1f"));
        boleTextPaint.setTextSize(ScreenUtil.spToPx(16));
        boleTextPaint.setAntiAlias(true);

        pinyinPaint = new Paint();
        pinyinPaint.setTypeface(MainApplication.getInstance().getNormalTypeface());
        pinyinPaint.setColor(Color.parseColor("#7a7a7a"));
        pinyinPaint.setTextSize(ScreenUtil.spToPx(8));
        pinyinPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#ff9d47"));
        borderPaint.setStrokeWidth(ScreenUtil.dpToPx(2));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.parseColor("#fff4eb"));
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#f5f5f5"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
    }

    public void setWord(TXWord word, boolean highlighted) {
        this.highlighted = highlighted;
        info = new TzgAnswerInfo(word);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (info == null || info.getWord() == null) return;

        int cellHalfHeight = cellSize / 2;
        // The vertical centre of the character row, half a cell below the pinyin band.
        int top = cellHalfHeight + topOffset;
        // The lower edge of the highlight box. It covers the character row and the bottom padding,
        // and stops 1 px short of the edge when there is no top padding.
        int bottom = cellSize + topOffset + getPaddingBottom() - 1;

        // 绘制背景
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(),
                ScreenUtil.dpToPx(4),
                ScreenUtil.dpToPx(4),
                backgroundPaint);

        // These hold x coordinates: the left edge of the first flagged cell and the right edge of
        // the last, each inset by 1 px. A value of -1 means no flagged cell has been found.
        float boleTop = -1;
        float boleBottom = -1;

        // Example: with cellSize 60 px and cells 1 and 2 flagged, boleTop is 61 and boleBottom is
        // 179.
        for (int i = 0; i < info.getWord().size(); i++) {
            if(info.getWord().get(i).isBole()){
                if (boleTop == -1) {
                    boleTop = i * cellSize + 1;
                }
                boleBottom = (i + 1) * cellSize - 1;
            }
        }

        // The fill is drawn first so that the stroked border stays visible over it. Both use the
        // same rectangle and corner radius.
        if (highlighted) {
            // 绘制钩字背景
            canvas.drawRoundRect(boleTop, 1, boleBottom, bottom,
                    ScreenUtil.dpToPx(4),
                    ScreenUtil.dpToPx(4),
                    highlightPaint);

            // 绘制实线边框
            canvas.drawRoundRect(boleTop, 1, boleBottom, bottom,
                    ScreenUtil.dpToPx(4),
                    ScreenUtil.dpToPx(4),
                    borderPaint);
        }

        for (int i = 0; i < info.getWord().size(); i++) {
            WordInfo wordInfo = info.getWord().get(i);
            String word = wordInfo.getWord();
            int x = i * cellSize + cellSize / 2;

            Paint.FontMetrics metrics = wordPaint.getFontMetrics();
            float ascentDescentFromBaseline = (metrics.ascent + metrics.descent) / 2;

            // Flagged characters use the demibold paint but are centred by wordPaint's width; both
            // paints are 16 sp.
            if (wordInfo.isBole()) {
                canvas.drawText(word,
                        x - wordPaint.measureText(word) / 2,
                        top - ascentDescentFromBaseline,
                        boleTextPaint);

                if (boleTop == -1) {
                    boleTop = i * cellSize;
                }
            } else {
                canvas.drawText(word,
                        x - wordPaint.measureText(word) / 2,
                        top - ascentDescentFromBaseline,
                        wordPaint);
            }

            // Only the first polyphone whose index equals this cell is drawn, centred 10 dp from
            // the top, inside the top band.
            for (int j = 0; j < info.getPinyin().size(); j++) {
                Polyphone polyphone = info.getPinyin().get(j);
                if (polyphone.getIndex() != i) continue;
                String pinyin = polyphone.getPronunciationShow();
                Paint.FontMetrics pinyinMetrics = pinyinPaint.getFontMetrics();
                float pinyinAscentDescentFromBaseline = (pinyinMetrics.ascent + pinyinMetrics.descent) / 2;
                canvas.drawText(pinyin,
                        x - pinyinPaint.measureText(pinyin) / 2,
                        0 + ScreenUtil.dpToPx(10) - pinyinAscentDescentFromBaseline,
                        pinyinPaint);
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no word, the view still reserves one empty cell. Example: 4 entries with cellSize
        // 29 dp measure 116 dp wide and 44 dp tall, plus padding.
        int width = cellSize;
        int height = cellSize + topOffset;
        if (info != null && info.getWord() != null) {
            width = info.getWord().size() * cellSize;
            height = cellSize + topOffset;
        }
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

    }
}
