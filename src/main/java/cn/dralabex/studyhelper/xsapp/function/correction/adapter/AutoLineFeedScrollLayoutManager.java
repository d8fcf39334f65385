package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 多行自动换行布局管理器
 */

public class AutoLineFeedScrollLayoutManager extends RecyclerView.LayoutManager {
    // 记录总高度
    private int totalHeight = 0;
    /**
     * Row rects by adapter position, in unscrolled coordinates. The Rect objects are reused across
     * layout passes.
     */
    private SparseArray<Rect> itemRects = new SparseArray<Rect>();
    // 记录当前滚动的位置
    private int scrollOffset = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State s) {
        // With no items, or when s.isPreLayout() is true, the current layout is kept.
        if (this.getItemCount() <= 0) {
            return;
        }
        if (s.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);

        // y方向
        int initY = this.getPaddingTop();
        int initX = this.getPaddingLeft();
        int lineHeight = 0;
        for (int i = 0; i < this.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            this.addView(child);
            this.measureChildWithMargins(child, 0, 0);
            int childWidth = this.getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int childHeight = this.getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;

            Rect frame = itemRects.get(i);
            if (frame == null) {
                frame = new Rect();
            }

            // Wrapping advances initY by the tallest child of the row above, and the tallest child
            // of the last row closes totalHeight.
            if(initX + childWidth > this.getWidth()-this.getPaddingRight()) { //超出一行
                initY += lineHeight;
                lineHeight = 0;
                initX = this.getPaddingLeft() + childWidth;
                // A wrapped child's rect leaves out leftMargin on both sides. A child that fits
                // keeps its margins inside its rect.
                frame.set(this.getPaddingLeft()+ lp.leftMargin, initY, initX - lp.leftMargin, initY + childHeight);
            }else {
                frame.set(initX, initY, initX + childWidth, initY + childHeight);
                initX += childWidth;
            }
            lineHeight = Math.max(lineHeight, childHeight);

            // 将当前的Item的Rect边界数据保存
            itemRects.put(i, frame);

        }
        // 这里之所以加上lineHeight，是为了知道一共要显示多少的长度
        totalHeight = initY+lineHeight;
        // 初次加载数据后，进行一次预布局
        layoutVisibleItems(recycler, s);
    }

    // 判断当前RecyclerView是否可以竖向滚动
    @Override
    public boolean canScrollVertically() {
        return true;
    }

    // 偏移计算，dy为y轴需要滚动的距离
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the scroll so scrollOffset stays between 0 and totalHeight - getHeight(), or at 0
        // when the content is shorter than the view. Example:
        // totalHeight 1000, getHeight() 400, scrollOffset 550, dy 100. 650 would pass 600, so travel is
        // 50.
        detachAndScrapAttachedViews(recycler);
        // 实际要滑动的距离
        int travel = dy;
        // 如果滑动到最顶部
        if (scrollOffset + dy < 0) {
            travel = -scrollOffset;
        } else if (scrollOffset + dy > Math.max(0, totalHeight - getHeight())) {
            // 如果滑动到最底部
            travel = Math.max(0, totalHeight - getHeight()) - scrollOffset;
        }
        // 将竖直方向的偏移量+travel
        scrollOffset += travel;
        // 平移容器内的item
        offsetChildrenVertical(travel);
        // Re-places the visible rows against the new scrollOffset. Returns travel, which may be
        // smaller than dy.
        layoutVisibleItems(recycler, state);
        return travel;
    }

    private void layoutVisibleItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The window runs from scrollOffset to scrollOffset + getHeight() in the unscrolled coordinates of
        // itemRects.
        detachAndScrapAttachedViews(recycler);
        // 计算可见区域的矩形
        Rect displayFrame = new Rect(0, scrollOffset, getWidth(), scrollOffset + getHeight());

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect viewFrame = itemRects.get(i);
            if (!Rect.intersects(displayFrame, viewFrame)) {
                // 把滑出屏幕外的进行回收
                removeAndRecycleView(child, recycler);
            }
        }

        // 将在显示区域的Item布局并显示出来
        for (int i = 0; i < getItemCount(); i++) {
            // 是否和显示区域进行交集
            if (Rect.intersects(displayFrame, itemRects.get(i))) {
                View child = recycler.getViewForPosition(i);
                measureChildWithMargins(child, 0, 0);
                addView(child);
                // 布局Item
                Rect frame = itemRects.get(i);
                // Rects are stored unscrolled, so scrollOffset is subtracted from top and bottom
                // here.
                layoutDecorated(child, frame.left, frame.top - scrollOffset, frame.right, frame.bottom - scrollOffset);
            }
        }
    }
}
