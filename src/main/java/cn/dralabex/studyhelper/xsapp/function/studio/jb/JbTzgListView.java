/*
 * A ViewGroup that wraps TzgWordView children into rows. setItems and setLabels rebuild the
 * children, one per item. onMeasure delegates to measureRows, which walks the children left to
 * right and starts a new row when the width, maxPerRow or maxRows limits call for it. onLayout
 * walks them again to place each child. Line and column gaps are 14dp. A value of 0 in maxRows or
 * maxPerRow turns that limit off. In the layout editor, the constructor fills the view with sample
 * words.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb;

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

public class JbTzgListView extends ViewGroup {
    private final Context context;

    // 子项绑定接口
    public interface ItemBinder<T> {
    }

    // 构造函数：初始化属性和示例数据
    public JbTzgListView(Context context, AttributeSet attrs) {
        // Field initializers run after super() but before this body, so items and the dp spacings
        // already exist when addSampleData runs.
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        addSampleData();
    }

    // 动态添加子View并绑定数据
    private <T> void addItemView(T item, int position, ItemBinder<T> binder) {
        // Each item must be a TXWord, or the cast below throws ClassCastException; the child is
        // added at itemWidth by itemHeight, both WRAP_CONTENT.
        TzgWordView tzgWordView = new TzgWordView(context);
        addView(tzgWordView,itemWidth,itemHeight);
        tzgWordView.setTXWord((TXWord) item);
    }

    // 辅助方法：dp转px
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private ArrayList<Object> items = new ArrayList<>();
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Converted once at construction with the display metrics at that time.
     */
    private int lineSpacing = dpToPx(14);
    private int columnSpacing = dpToPx(14);
    private int maxRows;
    private int maxPerRow;
    private int usedRows;

    /**
     * 核心测量逻辑：计算总高度（处理行数限制和每行个数限制）
     */
    private void measureRows(int widthMeasureSpec, int heightMeasureSpec) {
        // Returns the content size through setMeasuredDimension and records usedRows.
        int childCount = getChildCount();
        // The available width excludes padding; the content width found below gets padding added
        // back.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int currentRowWidth = 0;      // 当前行已用宽度
        int currentRow = 1;           // 当前行号
        int totalHeight = 0;          // 总高度
        int maxRowWidth = 0;          // 最大行宽（用于确定父布局宽度）
        int currentRowItems = 0;      // 当前行子View个数
        int currentRowMaxHeight = 0;  // 当前行最大高度

        // 逐个测量子View
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children after a break for maxRows are never re-measured and keep their previous
            // sizes.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // 当前行放不下或已满时换行
            if (currentRowWidth + child.getMeasuredWidth() > maxWidth || (maxPerRow > 0 && currentRowItems == maxPerRow)) {
                currentRow++; // 移动到下一行

                // 检查是否超过最大行数限制
                if (maxRows > 0 && currentRow > maxRows) {
                    currentRow--;
                    break; // 停止测量后续View
                }

                // Closing a row adds its tallest child plus one lineSpacing to the height.
                totalHeight += lineSpacing + currentRowMaxHeight;
                maxRowWidth = Math.max(maxRowWidth, currentRowWidth);
                currentRowWidth = 0;
                currentRowItems = 0;
                currentRowMaxHeight = 0;
            }
            currentRowWidth += child.getMeasuredWidth();
            currentRowItems++;
            currentRowMaxHeight = Math.max(currentRowMaxHeight, child.getMeasuredHeight());

            // 列间距（非最后一个View需添加）
            if (i < childCount - 1) {
                // A column gap is added only if it still fits; otherwise the row closes early.
                // Example: maxWidth 300, 80px children, 20px gaps: widths run 100, 200, 300, and
                // the fourth child starts a new row. The trailing gap also counts toward
                // maxRowWidth.
                if (currentRowWidth + columnSpacing <= maxWidth) {
                    currentRowWidth += columnSpacing;
                } else {
                    // 下一个View超宽，换行
                    currentRow++;
                    if (maxRows > 0 && currentRow > maxRows) {
                        currentRow--;
                        break;
                    }
                    totalHeight += lineSpacing + currentRowMaxHeight;
                    maxRowWidth = Math.max(maxRowWidth, currentRowWidth);
                    currentRowWidth = 0;
                    currentRowItems = 0;
                    currentRowMaxHeight = 0;
                }
            }
        }

        // 加上最后一行高度
        totalHeight += currentRowMaxHeight;
        maxRowWidth = Math.max(maxRowWidth, currentRowWidth);

        // 设置自身测量结果（考虑padding）
        int measuredWidth = resolveMeasuredSize(widthMeasureSpec, maxRowWidth + getPaddingLeft() + getPaddingRight());
        int measuredHeight = resolveMeasuredSize(heightMeasureSpec, totalHeight + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Counts only rows actually measured, so children cut off by maxRows add nothing.
        usedRows = childCount > 0 ? currentRow : 0; // 空容器不占用行数
    }

    /**
     * 辅助方法：处理MeasureSpec模式（如AT_MOST、EXACTLY）
     */
    private int resolveMeasuredSize(int measureSpec, int size) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = size;

        // UNSPECIFIED keeps the content size, AT_MOST caps it at the spec size, and EXACTLY takes
        // the spec size regardless of content.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(size, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return ViewGroup.resolveSizeAndState(Math.max(result, getSuggestedMinimumWidth()), measureSpec, 0);
    }

    /**
     * 核心布局逻辑：按行排列子View
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The full width is used here, and padding is checked in the overflow test below. Example:
        // no padding, width 300, 80px children, 20px gaps: lefts are 0, 100, 200, and at 300 the
        // next child wraps.
        int maxWidth = r - l;

        int currentRow = 1;
        int currentRowMaxHeight = 0;
        int currentRowItems = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (maxWidth < (left + child.getMeasuredWidth() + getPaddingRight())) {
                currentRow++;
                // Returning ends layout, so children beyond maxRows are not positioned in this
                // pass.
                if (maxRows > 0 && currentRow > maxRows) {
                    currentRow--;
                    return;
                }
                left = getPaddingLeft();
                top += lineSpacing + currentRowMaxHeight;
                currentRowItems = 0;
                currentRowMaxHeight = 0;
            }
            // A row already holding maxPerRow children starts a new row even if space remains.
            if (maxPerRow > 0 && currentRowItems == maxPerRow) {
                currentRow++;  // 移动到下一行
                if (maxRows > 0 && currentRow > maxRows) {
                    currentRow--;
                    return;
                }
                left = getPaddingLeft();
                top += lineSpacing + currentRowMaxHeight;
                currentRowItems = 0;
                currentRowMaxHeight = 0;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Advances past the child and one column gap, so the next child is placed after that
            // gap.
            left += child.getMeasuredWidth() + columnSpacing;
            currentRowMaxHeight = Math.max(currentRowMaxHeight, child.getMeasuredHeight());
            currentRowItems++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureRows(widthMeasureSpec, heightMeasureSpec);
    }

    // 设置子项数据和绑定方式
    public <T> void setItems(List<T> items, ItemBinder<T> binder) {
        // Children and the stored list are rebuilt from scratch on each call; a null list leaves
        // the view empty.
        removeAllViews();
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
            int itemCount = items.size();
            for (int i = 0; i < itemCount; i++) {
                addItemView(items.get(i), i, binder);
            }
        }
    }

    // 示例数据（供预览使用）
    private void addSampleData() {
        // Samples are added only when the layout editor renders the view, never at run time.
        if (isInEditMode()) {
            List<TzgInfo> sampleLabels = new ArrayList<>();
            List<Polyphone> polyphones = new ArrayList<>();
            Polyphone polyphone = new Polyphone();
            polyphone.setPronunciationShow("còu");
            polyphone.setIndex(0);
            polyphones.add(polyphone);
            TzgInfo tzgInfo = new TzgInfo("凑", polyphones);
            sampleLabels.add(tzgInfo);
            polyphones = new ArrayList<>();
            polyphone = new Polyphone();
            polyphone.setPronunciationShow("fú");
            polyphone.setIndex(0);
            polyphones.add(polyphone);
            tzgInfo = new TzgInfo("拂", polyphones);
            sampleLabels.add(tzgInfo);
            polyphones = new ArrayList<>();
            polyphone = new Polyphone();
            polyphone.setPronunciationShow("xíng");
            polyphone.setIndex(0);
            polyphones.add(polyphone);
            tzgInfo = new TzgInfo("形", polyphones);
            sampleLabels.add(tzgInfo);
            polyphones = new ArrayList<>();
            polyphone = new Polyphone();
            polyphone.setPronunciationShow("wū");
            polyphone.setIndex(0);
            polyphones.add(polyphone);
            polyphone = new Polyphone();
            polyphone.setPronunciationShow("hēi");
            polyphone.setIndex(1);
            polyphones.add(polyphone);
            tzgInfo = new TzgInfo("乌黑", polyphones);
            sampleLabels.add(tzgInfo);
            setLabels(sampleLabels);
        }
    }

    /**
     * Feeds the labels through setItems, so each TzgInfo reaches addItemView and its TXWord cast.
     */
    public void setLabels(List<TzgInfo> labels) {
        setItems(labels, new ItemBinder<TzgInfo>() {
        });
    }

    // 解析自定义属性
    private void initAttributes(Context context, AttributeSet attrs) {
    }
}
