/*
 * Holds typed references to the category list layout's views so callers need not look them up
 * again. Either inflate overload creates the layout and hands its root to bind. bind checks six
 * ids in a fixed order and builds the holder only when each lookup returns a view. Otherwise it
 * throws, naming the first id that was missing. The references are fixed at construction and
 * belong to that one inflated view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class CategoryListBinding {

    /**
     * Kept private and reached through getRoot. bind casts the inflated root to ConstraintLayout,
     * so a layout with another root type fails there with ClassCastException.
     */
    private final ConstraintLayout root;

    public final LinearLayout llNetError;

    public final LinearLayout llTopBar;

    public final WhitePullToLoadMoreLayout refreshLayout;

    public final PullableRecyclerView rvList;

    public final MiSansTextView tvCount;

    public final TitleView titleView;

    private CategoryListBinding(ConstraintLayout root

            , LinearLayout llNetError

            , LinearLayout llTopBar

            , WhitePullToLoadMoreLayout refreshLayout

            , PullableRecyclerView rvList

            , MiSansTextView tvCount

            , TitleView titleView

    ) {
        this.root = root;
        this.llNetError = llNetError;
        this.llTopBar = llTopBar;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
        this.tvCount = tvCount;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CategoryListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. The parent is passed only so it can supply
        // layout params for the root, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_xxzlhas_category_list, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    public static CategoryListBinding bind(View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
        id = R.id.ll_net_error;
        LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
        if (llNetError == null) {
          break missingId;
        }

        id = R.id.ll_top_bar;
        LinearLayout llTopBar = (LinearLayout) rootView.findViewById(id);
        if (llTopBar == null) {
          break missingId;
        }

        // The refresh layout is read from the id ptrl, not from an id matching the field name, so
        // renaming either side alone makes bind throw.
        id = R.id.ptrl;
        WhitePullToLoadMoreLayout refreshLayout = (WhitePullToLoadMoreLayout) rootView.findViewById(id);
        if (refreshLayout == null) {
          break missingId;
        }

        id = R.id.rv_list;
        PullableRecyclerView rvList = (PullableRecyclerView) rootView.findViewById(id);
        if (rvList == null) {
          break missingId;
        }

        id = R.id.tv_count;
        MiSansTextView tvCount = (MiSansTextView) rootView.findViewById(id);
        if (tvCount == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TitleView titleView = (TitleView) rootView.findViewById(id);
        if (titleView == null) {
          break missingId;
        }

        return new CategoryListBinding((ConstraintLayout) rootView, llNetError, llTopBar,
            refreshLayout, rvList, tvCount, titleView);
        }
        // Reached only through a break, so id holds the first lookup in order that returned null.
        // For example, if ll_net_error is present but ll_top_bar is not, the message names
        // ll_top_bar even when later views are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
