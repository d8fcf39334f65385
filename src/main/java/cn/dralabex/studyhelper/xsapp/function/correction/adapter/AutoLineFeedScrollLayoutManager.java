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
        // With no items, or when s.e() is true, the current layout is kept.
        if (this.Z() <= 0) {
            return;
        }
        if (s.e()) {
            return;
        }
        x(recycler);

        // y方向
        int initY = this.h0();
        int initX = this.f0();
        int lineHeight = 0;
        for (int i = 0; i < this.Z(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            this.e(child);
            this.C0(child, 0, 0);
            int childWidth = this.T(child) + lp.leftMargin + lp.rightMargin;
            int childHeight = this.S(child) + lp.topMargin + lp.bottomMargin;

            Rect frame = itemRects.get(i);
            if (frame == null) {
                frame = new Rect();
            }

            // Wrapping advances initY by the height of the child that wraps, and the last child's
            // height closes totalHeight. Rows are therefore taken to share one height.
            if(initX + childWidth > this.p0()-this.g0()) { //超出一行
                initY += childHeight;
                initX = this.f0() + childWidth;
                // A wrapped child's rect leaves out leftMargin on both sides. A child that fits
                // keeps its margins inside its rect.
                frame.set(this.f0()+ lp.leftMargin, initY, initX - lp.leftMargin, initY + childHeight);
            }else {
                frame.set(initX, initY, initX + childWidth, initY + childHeight);
                initX += childWidth;
            }
            lineHeight = childHeight;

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
    public boolean m() {
        return true;
    }

    // 偏移计算，dy为y轴需要滚动的距离
    @Override
    public int A1(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the scroll so scrollOffset stays between 0 and totalHeight - X(). Example:
        // totalHeight 1000, X() 400, scrollOffset 550, dy 100. 650 would pass 600, so travel is
        // 50.
        x(recycler);
        // 实际要滑动的距离
        int travel = dy;
        // 如果滑动到最顶部
        if (scrollOffset + dy < 0) {
            travel = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - X()) {
            // 如果滑动到最底部
            travel = totalHeight - X() - scrollOffset;
        }
        // 将竖直方向的偏移量+travel
        scrollOffset += travel;
        // 平移容器内的item
        F0(travel);
        // Re-places the visible rows against the new scrollOffset. Returns travel, which may be
        // smaller than dy.
        layoutVisibleItems(recycler, state);
        return travel;
    }

    private void layoutVisibleItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The window runs from scrollOffset to scrollOffset + X() in the unscrolled coordinates of
        // itemRects.
        x(recycler);
        // 计算可见区域的矩形
        Rect displayFrame = new Rect(0, scrollOffset, p0(), scrollOffset + X());

        for (int i = 0; i < K(); i++) {
            View child = J(i);
            Rect viewFrame = itemRects.get(i);
            if (!Rect.intersects(displayFrame, viewFrame)) {
                // 把滑出屏幕外的进行回收
                o1(child, recycler);
            }
        }

        // 将在显示区域的Item布局并显示出来
        for (int i = 0; i < Z(); i++) {
            // 是否和显示区域进行交集
            if (Rect.intersects(displayFrame, itemRects.get(i))) {
                View child = recycler.getViewForPosition(i);
                C0(child, 0, 0);
                e(child);
                // 布局Item
                Rect frame = itemRects.get(i);
                // Rects are stored unscrolled, so scrollOffset is subtracted from top and bottom
                // here.
                A0(child, frame.left, frame.top - scrollOffset, frame.right, frame.bottom - scrollOffset);
            }
        }
    }
}
