/*
 * Adds even horizontal gaps between the columns of a StaggeredGridLayoutManager list, plus a fixed
 * bottom margin, using the column the layout manager assigned to each item.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredGridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final String tag = "StaggeredGridSpaceItemDecoration";
    private int spanCount;
    private int spacing;
    private int bottomSpacing;

    public StaggeredGridSpaceItemDecoration(int spanCount, int bottomSpacing, int spacing) {
        this.spanCount = spanCount;
        this.bottomSpacing = bottomSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //从布局参数获取view 的位置。
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // In a staggered grid the column can't be derived from the adapter position, so the span
        // index from the layout params is used. The cast above fails under any other layout
        // manager. When spanCount matches the layout manager's, the modulo leaves the index
        // unchanged. Example: with spanCount 2 and spacing 20, column 0 gets 0/10 and column 1
        // gets 10/0.
        int itemPosition = params.getSpanIndex();

        //设置左边距
        outRect.left = itemPosition % spanCount * spacing / spanCount;
        //设置右边距
        outRect.right = spacing - (itemPosition % spanCount + 1) * spacing / spanCount;
        //设置底部边距
        outRect.bottom = bottomSpacing;
    }
}
