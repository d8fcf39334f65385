/*
 * Draws a word's pinyin readings in a grid with one cell per character. setWord picks the text
 * size, cell width and row height from the word length, and stores the word with its polyphones.
 * onMeasure works out how many cells fit in a row and how many rows are needed, and stores columns
 * and rows in fields that onDraw reads, so drawing depends on a measure pass after each setWord.
 * Before setWord, the constructor installs a four-character sample word with ten readings, shown.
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

public class PyDetailView extends View {

    private final Context context;
    String tag = "TzgDetailView";
    TzgInfo info;
    private Paint boxPaint;
    private Paint dashPaint;
    private Path path;
    private Paint textPaint;
    private boolean show;
    /**
     * onMeasure writes rows and columns, and onDraw reads them.
     */
    private int rows = 1;
    private int availableWidth;
    private int columns;
    private TzgModel model;

    public PyDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        applyAttributes(context, attrs);
        initPaints();

        loadSampleData();
    }

    private void loadSampleData() {
        model = new TzgModel();
        textPaint.setTextSize(34);
        model.setPyHeight(71);
        model.setRectWidth(128);
        show = true;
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
        boxPaint.setColor(Color.parseColor("#4CD4B4"));
        boxPaint.setStrokeWidth(1);
        boxPaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#78E3DA"));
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

        // Shorter words get larger text and cells, in three bands: 1–2 characters, 3 characters,
        // or more than 3. An empty word matches no branch, but onMeasure and onDraw skip empty
        // words.
        if (word.getWord().length() == 1 || word.getWord().length() == 2) {
            textPaint.setTextSize(ScreenUtil.spToPx(27));
            model.setRectWidth(ScreenUtil.dpToPx(100));
            model.setPyHeight(ScreenUtil.dpToPx(61));
        } else if (word.getWord().length() == 3) {
            textPaint.setTextSize(ScreenUtil.spToPx(22));
            model.setRectWidth(ScreenUtil.dpToPx(79));
            model.setPyHeight(ScreenUtil.dpToPx(43));
        } else if (word.getWord().length() > 3) {
            textPaint.setTextSize(ScreenUtil.spToPx(17));
            model.setRectWidth(ScreenUtil.dpToPx(60));
            model.setPyHeight(ScreenUtil.dpToPx(36));
        }

        this.show = show;
        info = new TzgInfo(word.getWord(), word.getWordPolyphones());
        // requestLayout is needed because the cell size and row height change the measured size;
        // invalidate alone would draw with stale rows and columns.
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

        int wordLength = info.getWord().length();
        for (int j = 0; j < rows; j++) {
            int _columns = columns;
            // If the whole word fits in one row, only as many cells as there are characters are
            // used. Otherwise every row is full except the last. Example: 5 characters in 3
            // columns give rows of 3 and 5 - 3 = 2.
            if (wordLength > columns) {
                // the last row holds only the remaining characters
                if (j == rows - 1) {
                    _columns = wordLength - columns * j;
                }
            } else {
                _columns = wordLength;
            }

            int rectWidth = model.getRectWidth();

            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // ascent is negative and descent is positive, so this value is the offset from the
            // baseline to the glyph centre. Subtracting it from a centre y gives a baseline that
            // centres the text there. Example: ascent -30 and descent 8 give -11, so the baseline
            // sits 11 px below the centre.
            float ascentDescentFromBaseline = (metrics.ascent + metrics.descent) / 2;

            float py_top = (j) * model.getPyHeight() + model.getPyHeight() / 2;
            for (int i = 0; show && i < _columns; i++) {
                // The character's position in the whole word, matched against each Polyphone's
                // index. Only the first match is drawn, and a cell with no match stays empty.
                int index = (columns) * j + i;
                int x = i * rectWidth + rectWidth / 2;

                for (int m = 0; m < info.getPinyin().size(); m++) {
                    Polyphone polyphone = info.getPinyin().get(m);
                    if (polyphone.getIndex() == index) {
                        String pinyin = polyphone.getPronunciationShow();
                        canvas.drawText(pinyin, x - textPaint.measureText(pinyin) / 2, py_top - ascentDescentFromBaseline, textPaint);
                        break;
                    }
                }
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
            // Floored at 1 so that a view narrower than one cell still gets a column. Example: 320
            // px available and 100 px cells give 3 columns.
            columns = Math.max(1, (int) Math.floor(availableWidth / (double) model.getRectWidth()));

            rows = 1;
            int wordLength = info.getWord().length();
            width = wordLength * model.getRectWidth();
            // A word too wide for one row wraps and takes the full available width. Example: 5
            // characters of 100 px give 500 > 320, so rows = ceil(5 / 3) = 2 and the height is 2 *
            // pyHeight.
            if (width > availableWidth) {
                rows = (int) Math.ceil(wordLength / (double) columns);
                width = availableWidth;
            }

            height = rows * model.getPyHeight();
        }

        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * Only redraws, because size does not depend on show; onDraw simply skips the text when show
     * is false.
     */
    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }
}
