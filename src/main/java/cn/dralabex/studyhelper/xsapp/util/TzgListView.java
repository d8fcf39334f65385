/*
 * Lays out one TzgGridView per list item in rows that wrap like text. setItems rebuilds the
 * children and wires each click to a callback with the item's index, data and tag. onMeasure,
 * through measureFlow, totals the wrapped size, and onLayout places the children using the same
 * fit test. maxPerLine and maxLines cap the items per row and the number of rows only when
 * positive, so zero means no cap. Items and rows are spaced 14 dp apart, and in the layout editor
 * the view fills itself with four sample words.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.xsapp.bean.Polyphone;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.tzg.TzgInfo;

import java.util.ArrayList;
import java.util.List;

public class TzgListView extends ViewGroup {

    private int verticalSpacing;
    private int horizontalSpacing;
    private int maxPerLine;
    private int maxLines;
    private int itemWidth;
    private int itemHeight;
    private final Context context;
    private int lineCount;
    /**
     * Holds the current data in the same order as the children; setItems clears and refills it.
     */
    private ArrayList<Object> items=new ArrayList<>();

    /**
     * Receives the clicked child, its position in the list passed to setItems, the matching item
     * and the tag given to setItems.
     */
    public interface ItemClickCallback<T> { //点击回调接口
        void onItemClick(TzgGridView labelView, int index, T data, String tag);
    }

    public TzgListView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.itemWidth=LayoutParams.WRAP_CONTENT;
        this.itemHeight=LayoutParams.WRAP_CONTENT;
        // At a density of 2.0 these 14 dp become 28 px; dpToPx truncates any fraction.
        verticalSpacing = dpToPx(14);
        horizontalSpacing = dpToPx(14);
        this.context=context;
        // readAttributes does nothing, so the defaults set above stand.
        readAttributes(context, attrs);
        addEditModeSamples();
    }

    /**
     * Each child gets the itemWidth/itemHeight layout size (WRAP_CONTENT by default) and a
     * listener that captures its own index, data and tag. The data is cast to TXWord for display,
     * so items must be TXWord instances or a ClassCastException is thrown. The callback must be
     * non-null, because the listener calls it without a check.
     */
    private <T> void addLabelView(T data, int index, ItemClickCallback<T> callback,String tag)
    {
        final TzgGridView labelView=new TzgGridView(this.context);

        addView(labelView,itemWidth,itemHeight);
        labelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(labelView,index,data,tag);
            }
        });

        labelView.setTXWord((TXWord)data);
    }

    private int dpToPx(float dp) { //将dp值转化为手机屏幕对应的像素值
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,this.getResources().getDisplayMetrics());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) { //onLayout必须手动实现

        // width includes padding, so the fit test adds paddingRight while childLeft starts at
        // paddingLeft. Example: width 300, padding 10, children 80 wide and spacing 14 place items
        // at x 10, 104 and 198; a fourth would end at 292+80+10=382 > 300, so it wraps.
        final int width=right-left;
        int lineNum=1;

        int childLeft=getPaddingLeft();
        int childTop=getPaddingTop();

        int itemNum=0;

        int lineHeight=0;

        int childCount=getChildCount();

        for(int i=0;i<childCount;i++)
        {
            final View child=getChildAt(i);

            // Wrap before placing a child that would cross the right padding, or when the row
            // already holds maxPerLine items.
            if(width<childLeft+child.getMeasuredWidth()+getPaddingRight()||(maxPerLine>0&&itemNum==maxPerLine))
            {
                lineNum++;

                // Past maxLines the method returns, so the remaining children are given no new
                // position.
                if(maxLines>0&&lineNum>maxLines)
                {
                    return;
                }

                childLeft=getPaddingLeft();
                // The next row starts below the tallest child of the row just closed.
                childTop+=lineHeight+verticalSpacing;
                lineHeight=0;
                itemNum=0;
            }
            if(maxPerLine>0&&itemNum==maxPerLine)
                break;

            child.layout(childLeft,childTop,childLeft+child.getMeasuredWidth(),childTop+child.getMeasuredHeight());

            childLeft+=child.getMeasuredWidth()+horizontalSpacing;
            lineHeight=Math.max(lineHeight,child.getMeasuredHeight());

            itemNum++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureFlow(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Works in content coordinates, with childLeft starting at 0 and width excluding padding, and
     * wraps where onLayout does. After each child except the last it adds the spacing if that
     * still fits, otherwise it closes the row at once. With content width 280, children 80 wide
     * and spacing 14, childLeft runs 94, 188, 268, then 268+14=282 > 280 ends the row: three per
     * row and a width of 268 plus padding.
     */
    private void measureFlow(int widthMeasureSpec, int heightMeasureSpec) {

        final int width=MeasureSpec.getSize(widthMeasureSpec)-getPaddingLeft()-getPaddingRight(); //可用宽度
        int childLeft=0;
        int childTop=0;

        int childHeight=0;
        int maxChildWidth=0;
        int lineNum=1;

        int itemNum=0;

        int childCount=getChildCount();
        for(int i=0;i<childCount;i++)
        {
            final View child=getChildAt(i);

            // Children are measured against this view's own specs, so a child may be as wide as
            // the view.
            measureChild(child,widthMeasureSpec,heightMeasureSpec);

            if(childLeft+child.getMeasuredWidth()>width||(maxPerLine>0&&itemNum==maxPerLine))
            {
                lineNum++;

                // When a new row would exceed maxLines, undo the count and stop; later children
                // add nothing to the size.
                if(maxLines>0&&lineNum>maxLines)
                {
                    lineNum--;
                    break;
                }

                childTop+=childHeight+verticalSpacing;
                maxChildWidth=Math.max(maxChildWidth,childLeft);
                childLeft=0;

                itemNum=0;
                childHeight=0;
            }

            childLeft+=child.getMeasuredWidth();
            itemNum++;

            childHeight=Math.max(childHeight,child.getMeasuredHeight());

            if(i==childCount-1) //最后一个
            {
                continue;
            }

            if(childLeft+horizontalSpacing<=width)
            {
                childLeft+=horizontalSpacing;
                continue;
            }

            lineNum++;

            if(maxLines>0&&lineNum>maxLines)
            {
                lineNum--;
                break;
            }

            childTop+=childHeight+verticalSpacing;
            maxChildWidth=Math.max(maxChildWidth,childLeft);
            childLeft=0;

            itemNum=0;
            childHeight=0;
        }

        // Add the last row's height and width, which the loop never closes.
        childTop+=childHeight;
        maxChildWidth=Math.max(maxChildWidth,childLeft);

        childLeft=maxChildWidth+getPaddingLeft()+getPaddingRight();
        childTop+=getPaddingTop()+getPaddingBottom();

        childLeft=measureDimension(widthMeasureSpec,childLeft); //按测量模式确定最终尺寸
        childTop=measureDimension(heightMeasureSpec,childTop);

        setMeasuredDimension(childLeft,childTop);

        // lineCount holds the rows actually measured, or 0 with no children.
        lineCount=childCount>0?lineNum:0;
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the content size at it, and UNSPECIFIED keeps
     * the content size. The result is then raised to the suggested minimum width and resolved once
     * more against the spec by resolveSizeAndState.
     */
    private int measureDimension(int measureSpec,int primary) //测量尺寸
    {
        int result;

        final int mode=MeasureSpec.getMode(measureSpec);
        final int size=MeasureSpec.getSize(measureSpec);

        if(mode==MeasureSpec.EXACTLY)
        {
            result=size;
        }
        else {
            result=primary;
            if(mode==MeasureSpec.AT_MOST)
            {
                result=Math.min(result,size);
            }
        }

        result=Math.max(result,getSuggestedMinimumWidth()); //获取view的最小宽度
        result=ViewGroup.resolveSizeAndState(result,measureSpec,0);

        return result;
    }

    /**
     * Runs only inside the layout editor, where isInEditMode is true. Each Polyphone index names
     * the character position it annotates, so the two-character word gets indexes 0 and 1.
     */
    private void addEditModeSamples() //android studio 的窗口中调用
    {
        if(this.isInEditMode())
        {
            ArrayList<TzgInfo> words=new ArrayList<>();
            List<Polyphone> polyphones=new ArrayList<>();

            Polyphone polyphone=new Polyphone();
            polyphone.setPronunciationShow("còu");
            polyphone.setIndex(0);
            polyphones.add(polyphone);

            words.add(new TzgInfo("凑",polyphones));

            polyphones=new ArrayList<>();
            polyphone=new Polyphone();
            polyphone.setPronunciationShow("fú");
            polyphone.setIndex(0);
            polyphones.add(polyphone);
            words.add(new TzgInfo("拂",polyphones));

            polyphones=new ArrayList<>();
            polyphone=new Polyphone();
            polyphone.setPronunciationShow("xíng");
            polyphone.setIndex(0);
            polyphones.add(polyphone);
            words.add(new TzgInfo("形",polyphones));

            polyphones=new ArrayList<>();
            polyphone=new Polyphone();
            polyphone.setPronunciationShow("wū");
            polyphone.setIndex(0);
            polyphones.add(polyphone);
            polyphone=new Polyphone();
            polyphone.setPronunciationShow("hēi");
            polyphone.setIndex(1);
            polyphones.add(polyphone);
            words.add(new TzgInfo("乌黑",polyphones));

            setLabels(words);
        }
    }

    /**
     * Replaces all content: old children and items are removed first, and a null list leaves the
     * view empty. Each new child is added in list order, with its list position as its index, and
     * adding views makes the layout run again.
     */
    public <T> void setItems(List<T> data, String tag, ItemClickCallback<T> callback)
    {
        removeAllViews();

        items.clear();

        if(data!=null)
        {
            items.addAll(data);

            int num=data.size();
            for(int i=0;i<num;i++)
            {
                addLabelView(data.get(i),i,callback,tag);
            }
        }
    }

    /**
     * Shows the words with tag 1 and a callback that ignores clicks.
     */
    public void setLabels(List<TzgInfo> words) //设置标签
    {
        setItems(words, "1", new ItemClickCallback<TzgInfo>() {
            @Override
            public void onItemClick(TzgGridView labelView, int index, TzgInfo data, String tag) {
            }
        });
    }

    private void readAttributes(Context context,AttributeSet attrs)
    {
    }
}
