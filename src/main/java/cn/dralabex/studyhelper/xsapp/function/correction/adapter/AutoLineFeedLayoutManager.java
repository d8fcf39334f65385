package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Places children left to right and starts a new row when the next one would pass getWidth()-getPaddingRight(). Every
 * item is laid out on each pass.
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {
    public AutoLineFeedLayoutManager(){
        this.setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State s) {
        this.detachAndScrapAttachedViews(recycler);
        int initX = this.getPaddingLeft();
        int initY = this.getPaddingTop();
        int lineHeight=0;

        for(int i = 0; i < this.getItemCount(); ++i) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)child.getLayoutParams();
            this.addView(child);
            this.measureChildWithMargins(child, 0, 0);
            int childWidth = this.getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int childHeight = this.getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // initX becomes the child's right edge before the fit test. Example, taking getPaddingLeft() as 0,
            // with limit 100 and widths 40, 40, 40: the first two end at 40 and 80. The third
            // would end at 120, so it starts the next row and ends at 40.
            initX += childWidth;
            if (initX <= this.getWidth()-this.getPaddingRight()) { //超不过一行
                int left = initX - childWidth + lp.leftMargin;
                int top = initY + lp.topMargin;
                int right = initX - lp.rightMargin;
                int bottom = initY + childHeight - lp.bottomMargin;
                this.layoutDecorated(child, left, top, right, bottom);
                lineHeight = Math.max(lineHeight, childHeight);
            } else { //超出一行处理
                initX = childWidth + this.getPaddingLeft();
                // When no child has been placed yet, the child's own height is used as the row
                // step.
                if (lineHeight==0){
                    lineHeight=childHeight;
                }
                initY = initY + lineHeight; //改变高度
                int left = initX - childWidth + lp.leftMargin;
                int top = initY + lp.topMargin;
                int right = initX - lp.rightMargin;
                int bottom = initY + childHeight - lp.bottomMargin;
                this.layoutDecorated(child, left, top, right, bottom);
                lineHeight = childHeight;
            }
        }
    }
}
