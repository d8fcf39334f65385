/*
 * Adds even horizontal gaps between the columns of a grid RecyclerView and a fixed bottom margin
 * under every item.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final String tag = "GridSpaceItemDecoration";
    private int spanCount;
    private int spacing;
    private int bottomSpacing;

    public GridSpaceItemDecoration(int spanCount, int bottomSpacing, int spacing) {
        this.spanCount = spanCount;
        this.bottomSpacing = bottomSpacing;
        this.spacing = spacing;
    }

    /**
     * The column is the adapter position modulo spanCount, so each item must take one span.
     * Example: with spanCount 3 and spacing 30, the columns get left/right insets of 0/20, 10/10
     * and 20/0, so every gap between neighbours is 30 and the outer edges get none.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,
                  RecyclerView parent, RecyclerView.State state) {

        //获取view 的位置。
        int itemPosition = parent.getChildAdapterPosition(view);

        //设置左边距
        outRect.left = itemPosition % spanCount * spacing / spanCount;
        //设置右边距
        outRect.right = spacing - (itemPosition % spanCount + 1) * spacing / spanCount;
        //设置底部边距
        outRect.bottom = bottomSpacing;
    }
}
