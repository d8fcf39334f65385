/*
 * Draws a word as a row-wrapped strip of writing cells. Each cell is a square cellWidth wide with
 * a pinyin band cellHeight tall above it, dashed centre guides, the character centred in the
 * square and its pinyin in the band. setWord stores the word and a highlight state that picks the
 * outer border. onMeasure computes charsPerRow and rowCount for onDraw, so a measure must come
 * before drawing. The constructor loads a seven-character sample, so the view has content before
 * setWord is called.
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

import java.util.ArrayList;
import java.util.List;

public class TzgSelectView extends View {

    /**
     * Sizes are fixed at construction. Each row is cellHeight + cellWidth tall, so if dpToPx gives
     * 100 and 50 px, a row is 150 px.
     */
    private int cellWidth = ScreenUtil.dpToPx(50);// 方格宽度
    private int cellHeight = ScreenUtil.dpToPx(25);// 方格高度
    String tag="TzgSelectView";

    private int rowCount=1;//字的行数，默认1

    private Paint gridPaint;
    private Paint highlightPaint;
    private Paint fillPaint;
    private Paint errorPaint;

    private Path linePath;
    private Paint dashPaint;
    private Paint textPaint;
    private Paint pinyinPaint;

    TzgInfo tzgInfo;
    private int contentWidth; //可用内容宽度

    private final Context context;
    private int charsPerRow; //计算出当前一行能格式化的字数
    /**
     * 0 draws a grey border, 1 a red border, and 2 a light fill with an orange border. Any other
     * value draws no outer border.
     */
    private int highlightState;

    public TzgSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;

        readAttributes(context, attrs);

        initPaints();

        loadSampleData();
    }

    private void loadSampleData() {
        List<Polyphone> polyphones=new ArrayList<>();
        for(int i=0;i<10;i++) {
            Polyphone polyphone = new Polyphone();
            polyphone.setPronunciationShow("còuing");
            polyphone.setIndex(i);

            polyphones.add(polyphone);
        }
        tzgInfo=new TzgInfo("凑吃大大声发送",polyphones);
    }

    private void initPaints() { //内容显示的画笔初始化
        gridPaint=new Paint();
        gridPaint.setColor(Color.parseColor("#a8a8a8"));
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);

        errorPaint=new Paint();
        errorPaint.setColor(Color.parseColor("#f53b41"));
        errorPaint.setStrokeWidth(2);
        errorPaint.setStyle(Paint.Style.STROKE);

        highlightPaint=new Paint();
        highlightPaint.setColor(Color.parseColor("#ff9d47"));
        highlightPaint.setStrokeWidth(2);
        highlightPaint.setStyle(Paint.Style.STROKE);

        fillPaint=new Paint();
        fillPaint.setColor(Color.parseColor("#fff4eb"));
        fillPaint.setStrokeWidth(1);
        fillPaint.setStyle(Paint.Style.FILL);

        dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#a8a8a8"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);
        DashPathEffect pathEffect=new DashPathEffect(new float[]{10,2},1); //其中的参数length：实线长，length2：虚线长。具体参见api.
        dashPaint.setPathEffect(pathEffect);
        linePath=new Path();

        textPaint=new Paint();
        textPaint.setTypeface(MainApplication.getInstance().getNormalTypeface());
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(ScreenUtil.spToPx(28));
        textPaint.setAntiAlias(true);

        pinyinPaint=new Paint();
        pinyinPaint.setTypeface(MainApplication.getInstance().getNormalTypeface());
        pinyinPaint.setColor(Color.parseColor("#7a7a7a"));
        pinyinPaint.setTextSize(ScreenUtil.spToPx(14));
        pinyinPaint.setAntiAlias(true);
    }

    /**
     * result becomes highlightState. A new layout is requested because the word's length decides
     * the row count.
     */
    public void setWord(TXWord word,int result)
    {
        this.tzgInfo =new TzgInfo(word.getWord(),word.getWordPolyphones());
        highlightState=result;

        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) { //绘制田字格、字与拼音，采用手动实现
        super.onDraw(canvas);

        if(tzgInfo ==null|| TextUtils.isEmpty(tzgInfo.getWord()))
        {
            return;
        }

        char[] words = tzgInfo.getWord().toCharArray();
        int word_num_total = tzgInfo.getWord().length(); //总个数
        int word_num ;

        for (int i = 0; i < rowCount; i++) { //for 每行
            int rows = rowCount;
            word_num = word_num_total;

            int end; //end为需要绘制的个数
            // With the 7-character sample and 3 per row, rowCount is 3, and rows 0, 1 and 2 draw
            // 3, 3 and 7-6=1 cells.
            if (word_num > charsPerRow) {//总个数超过一行的个数，于是需要多行
                rows -= 1;
                end = charsPerRow;
                if (i == rows) // 最后一行不满end个字
                    end = word_num_total - (charsPerRow * i);
            } else { //一行就行
                end = word_num;
            }

            // The border is inset 1 px on the left and right so the strokes stay inside the cells.
            int rightBottom_w = getPaddingLeft() + cellWidth * end - 1;
            int leftTop_w = getPaddingLeft() + 1;

            // Row i's square spans from cellHeight + rowHeight·i (left_height) to rowHeight·(i+1)
            // - 1 (leftTop_h), where rowHeight is cellHeight + cellWidth. With 50 and 100 px, row
            // 0 spans 50 to 149 and row 1 spans 200 to 299, and the pinyin band is the cellHeight
            // just above each square.
            int leftTop_h = (cellHeight+cellWidth) * (i + 1) - 1;
            int left_height = cellHeight + (cellHeight+cellWidth) * i;

            if(highlightState==0)
            {
                //使用边界色而不是填充色
                canvas.drawRect(leftTop_w, left_height, rightBottom_w, leftTop_h, gridPaint);
            }
            else if(1==highlightState)
            {
                //使用边界色而不是填充色
                canvas.drawRect(leftTop_w, left_height, rightBottom_w, leftTop_h, errorPaint);
            }
            else if (2==highlightState)
            {
                //先填充再描边
                canvas.drawRect(leftTop_w, left_height, rightBottom_w, leftTop_h, fillPaint);
                // The fill is drawn first so the stroke drawn next stays visible on top.
                canvas.drawRect(leftTop_w, left_height, rightBottom_w, leftTop_h, highlightPaint);
            }

            // Separators start at j = 1 because the outer border already draws both ends.
            for (int j = 1; j < end; j++) {
                canvas.drawLine(j * cellWidth + leftTop_w, left_height, cellWidth * j + leftTop_w, leftTop_h, gridPaint);
            }

            for (int t = 0; t < end; t++) {
                linePath.reset();

                // Draws one vertical dashed line through the middle of each cell; after the loop,
                // one horizontal dashed line crosses the whole row at the square's mid-height.
                linePath.moveTo(t * cellWidth + cellWidth / 2 + leftTop_w, left_height);
                linePath.lineTo(t * cellWidth + cellWidth / 2 + leftTop_w, leftTop_h);
                canvas.drawPath(linePath, dashPaint);

            }

            linePath.reset();
            linePath.moveTo(leftTop_w, cellWidth / 2 + left_height);
            linePath.lineTo(rightBottom_w, cellWidth / 2 + left_height);
            canvas.drawPath(linePath, dashPaint);

            for (int k = 0; k < end; k++)
            {
                int num=charsPerRow*i+k;
                // The character index runs across rows, and end keeps it below the word's length.
                String word=words[charsPerRow * i + k]+"";

                int cen_x = getPaddingLeft() + k * cellWidth + cellWidth / 2;

                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics(); // 返回画笔 Paint 的字体信息
                float x_pos = cen_x - textPaint.measureText(word) / 2; //中计算baseline起始位置，即左下角
                float tex_height = (fontMetrics.ascent + fontMetrics.descent) / 2;

                // Subtracting the mean of ascent and descent centres the glyph vertically on the
                // square's middle.
                canvas.drawText(word, x_pos, cellWidth / 2 + left_height - tex_height, textPaint);

                for (int z=0;z<tzgInfo.getPinyin().size();z++) {
                    Polyphone polyphone=tzgInfo.getPinyin().get(z);
                    if (polyphone.getIndex() == num) {

                        String py = polyphone.getPronunciationShow();

                        Paint.FontMetrics fontMetrics2 = pinyinPaint.getFontMetrics(); // 返回画笔 Paint 的字体信息
                        float x_pos2 = cen_x - pinyinPaint.measureText(py) / 2; //中计算baseline起始位置，即左下角
                        float tex_height2 = (fontMetrics2.ascent + fontMetrics2.descent) / 2;

                        canvas.drawText(py, x_pos2, (cellHeight + cellWidth) * i + ScreenUtil.dpToPx(10) - tex_height2, pinyinPaint);

                        break;
                    }//没有拼音即不显示
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { //onMeasure手动实现

        int contentWidth = cellWidth;
        int contentHeight = cellHeight+cellWidth;

        // With no word, the view still measures to one empty cell plus padding.
        if(tzgInfo ==null||TextUtils.isEmpty(tzgInfo.getWord()))
        {
            int w = contentWidth + getPaddingLeft() + getPaddingRight();
            int h = contentHeight + getPaddingTop() + getPaddingBottom();

            setMeasuredDimension(w, h);
            return;
        }

        int contentWidth1 = MeasureSpec.getSize(widthMeasureSpec);
        this.contentWidth = contentWidth1 - getPaddingLeft() - getPaddingRight();

        // There is at least one cell per row, even if the width is smaller than a cell. Example:
        // cellWidth 100 and 350 px available give 3 per row. The 7-character sample needs 700 >
        // 350, so rowCount = ceil(7/3) = 3, the width is the full 350 and the height is 3 × 150 =
        // 450.
        charsPerRow = Math.max(1, (int) Math.floor(this.contentWidth / (double) cellWidth)); //一行内能容纳的个数

        int charsTotal = tzgInfo.getWord().length();
        int rows;
        rowCount = 1;

        // A word that fits in one row is measured to exactly its cells' width, not the whole
        // available width.
        if (charsTotal * cellWidth <= this.contentWidth) {
            contentWidth = charsTotal * cellWidth;
            rows = rowCount;
            contentHeight = (cellHeight+cellWidth) * rows;
        } else { //超过一行
            rowCount = (int) Math.ceil(charsTotal / (double) charsPerRow);
            contentWidth = this.contentWidth;
            rows = rowCount;
            contentHeight = (cellHeight+cellWidth) * rows;
        }

        int w = contentWidth + getPaddingLeft() + getPaddingRight();
        int h = contentHeight + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(w, h);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
    }

}
