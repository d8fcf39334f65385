/*
 * Draws the pinyin part of a writing grid. For each row of characters it draws two dashed and two
 * solid horizontal guide lines and, when show is true, each character's pinyin centred in a column
 * rectWidth wide. setWord chooses the text size, column width and row height from the word's
 * length and requests a new layout. onMeasure then works out how many columns fit per row and how
 * many rows are needed, storing charsPerRow, rowCount and contentWidth for onDraw, so drawing
 * relies on a prior measure. The constructor's sample word is shown until setWord is called.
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

public class TzgPyDetailView extends View {
    String tag="TzgDetailView";

    private Paint gridPaint;
    private Paint textPaint;
    private int rowCount=1;//字的行数，默认1

    private Path linePath;
    private Paint dashPaint;

    private int contentWidth; //可用内容宽度
    TzgInfo tzgInfo;

    private boolean show;
    private TzgModel model;
    private final Context context;
    private int charsPerRow; //计算出当前一行能格式化的字数

    public TzgPyDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context=context;

        readAttributes(context, attrs);
        initPaints();

        loadSampleData();
    }

    /**
     * Must run after initPaints, since it resizes textPaint; these sample sizes are raw pixels,
     * unlike the dp and sp values in setWord.
     */
    private void loadSampleData() { //示例数据
        model=new TzgModel();
        textPaint.setTextSize(34);
        model.setPyHeight(71);
        model.setRectWidth(128);

        show=true;
        List<Polyphone> polyphones=new ArrayList<>();
        for(int i=0;i<10;i++) {
            Polyphone polyphone = new Polyphone();
            polyphone.setPronunciationShow("còuing");
            polyphone.setIndex(i);

            polyphones.add(polyphone);
        }
        tzgInfo=new TzgInfo("一二三四",polyphones);
    }

    private void initPaints() { //内容显示的画笔初始化
        gridPaint=new Paint();
        gridPaint.setColor(Color.parseColor("#4CD4B4"));
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);

        dashPaint=new Paint();
        dashPaint.setColor(Color.parseColor("#78E3DA"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);
        DashPathEffect pathEffect=new DashPathEffect(new float[]{10,2},1); //其中的参数length：实线长，length2：虚线长。具体参见api.
        dashPaint.setPathEffect(pathEffect);
        linePath=new Path();

        textPaint=new Paint();
        textPaint.setTypeface(MainApplication.getInstance().getDemiboldTypeface());
        textPaint.setColor(Color.parseColor("#1f1f1f"));
        textPaint.setTextSize(60);
        textPaint.setAntiAlias(true);

    }

    public void setWord(TXWord word,boolean show)
    {
        model=new TzgModel();
        // One or two characters get the largest grid, three a middle one and more than three the
        // smallest. An empty word matches no branch, keeping the previous text size and a fresh
        // TzgModel; word and its text must be non-null.
        if(word.getWord().length()==1||word.getWord().length()==2)
        {
            textPaint.setTextSize(ScreenUtil.spToPx(27));
            model.setRectWidth(ScreenUtil.dpToPx(100));
            model.setPyHeight(ScreenUtil.dpToPx(61));
        }
        else if(word.getWord().length()==3) {
            textPaint.setTextSize(ScreenUtil.spToPx(22));
            model.setRectWidth(ScreenUtil.dpToPx(79));
            model.setPyHeight(ScreenUtil.dpToPx(43));
        }
        else if(word.getWord().length()>3) {
            textPaint.setTextSize(ScreenUtil.spToPx(17));
            model.setRectWidth(ScreenUtil.dpToPx(60));
            model.setPyHeight(ScreenUtil.dpToPx(36));
        }
        this.show=show;
        tzgInfo=new TzgInfo(word.getWord(),word.getWordPolyphones());

        // The row count depends on the new column width, so a layout pass is needed, not just a
        // redraw.
        requestLayout();
        invalidate();
    }

    public boolean getShow() {return show;}

    @Override
    protected void onDraw(Canvas canvas) { //绘制拼音行，采用手动实现
        super.onDraw(canvas);

        if(tzgInfo ==null||TextUtils.isEmpty(tzgInfo.getWord()))
        {
            return;
        }

        int word_num_total = tzgInfo.getWord().length(); //总个数
        int word_num ;

        for (int i = 0; i < rowCount; i++)
        {
            int rows = rowCount;
            word_num = word_num_total;

            int end; //end为需要绘制的个数
            // Only the last row can be short: with 4 characters, 3 per row and rowCount 2, row 0
            // draws 3 pinyin slots and row 1 draws 4-3=1.
            if (word_num > charsPerRow) {
                rows -= 1;
                end = charsPerRow;
                if (i == rows) // 最后一行不满end个字
                    end = word_num_total - (charsPerRow * i);
            } else {
                end = word_num;
            }

            int colLength = model.getRectWidth(); //格的宽，拼音一行的
            int leftTop_w = getPaddingLeft() + 1;

            // Vertical centre of row i below the top padding. With pyHeight 61 and no top padding the
            // centres are at 30, 91 and 152.
            int leftTop_h = getPaddingTop() + model.getPyHeight() / 2 + model.getPyHeight() * i; //行中线
            int left_height = leftTop_h - model.getPyHeight();

            int paddingTop = leftTop_h + getPaddingTop();

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics(); // 返回画笔 Paint 的字体信息
            // ascent is negative and descent positive, so this is usually negative. Subtracting it
            // from the row centre gives a baseline that centres text on the centre line; with
            // ascent -30 and descent 8 it is -11, so the baseline sits 11 px below the centre.
            float mTextBaseY = (fontMetrics.ascent + fontMetrics.descent) / 2;

            //上虚线
            float hupDashLineY = leftTop_h - (fontMetrics.bottom / 2);
            //下虚线
            float hdownDashLineY = leftTop_h - mTextBaseY;

            //上下实线所占空间
            float h = fontMetrics.bottom / 2 - mTextBaseY;
            //上实线
            float hupLineY = hupDashLineY - h;
            if (hupLineY < 0) { //别越过上边界
                hupLineY = 0;
            }
            //下实线
            float hdownLineY = hdownDashLineY + h;

            linePath.reset();
            linePath.moveTo(leftTop_w, hupDashLineY);
            // Lines run from just inside the left padding to contentWidth, the available width
            // stored by onMeasure.
            linePath.lineTo(contentWidth, hupDashLineY);
            canvas.drawPath(linePath, dashPaint);

            linePath.reset();
            linePath.moveTo(leftTop_w, hdownDashLineY);
            linePath.lineTo(contentWidth, hdownDashLineY);
            canvas.drawPath(linePath, dashPaint);

            canvas.drawLine(leftTop_w, hupLineY, contentWidth, hupLineY, gridPaint);
            canvas.drawLine(leftTop_w, hdownLineY, contentWidth, hdownLineY, gridPaint);

            for (int j = 0; show && j < end; j++)
            {
                // num is the character's position in the whole word and is matched against each
                // Polyphone index. The first match is drawn, and a character with no match shows
                // nothing.
                int num = charsPerRow * i + j;
                int cen_x = getPaddingLeft() + j * colLength + colLength / 2; //列坐标不同 j所在的一行中，第几个

                for (int k=0;k<tzgInfo.getPinyin().size();k++) {
                    Polyphone polyphone=tzgInfo.getPinyin().get(k);
                    if (polyphone.getIndex() == num) {

                        String py = polyphone.getPronunciationShow();
                        // The pinyin baseline sits on the lower dashed line.
                        canvas.drawText(py, cen_x - textPaint.measureText(py) / 2, hdownDashLineY, textPaint);

                        break;
                    }//没有拼音即不显示
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { //onMeasure手动实现

        // A missing or empty word measures to padding only and leaves charsPerRow and rowCount
        // unchanged.
        if(tzgInfo ==null||TextUtils.isEmpty(tzgInfo.getWord()))
        {
            setMeasuredDimension(getPaddingLeft()+getPaddingRight(),getPaddingTop()+getPaddingBottom());
            return;
        }

        // This is the field (the available width); the local of the same name below holds the
        // width actually used.
        this.contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        // There is at least one column per row, even if rectWidth exceeds the space. Example: 700
        // px available and rectWidth 200 give 3 per row. A 4-character word needs 800 > 700, so
        // rowCount is ceil(4/3)=2, the height is 2 × pyHeight and the width is the full 700; a
        // 3-character word fits in one row 600 wide.
        charsPerRow = Math.max(1, (int) Math.floor(contentWidth / (double) model.getRectWidth())); //一行内能容纳的个数

        int charsTotal = tzgInfo.getWord().length();
        int contentHeight;
        int contentWidth;
        rowCount = 1;

        int colLength=model.getRectWidth();//每个格子的宽度
        if (charsTotal * colLength <= this.contentWidth) {
            contentHeight = model.getPyHeight()*rowCount;
            contentWidth = charsTotal * colLength;
        } else {
            rowCount = (int) Math.ceil(charsTotal / (double) charsPerRow);
            contentHeight = model.getPyHeight()*rowCount;
            contentWidth = this.contentWidth;
        }

        int w = contentWidth + getPaddingLeft() + getPaddingRight();
        int h = contentHeight + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(w, h);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * Only the pinyin text depends on show, so a redraw suffices without a new layout.
     */
    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }
}
