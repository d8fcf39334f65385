/*
 * Binds a fragment layout with a ConstraintLayout root. The root carries three reload buttons, six
 * LinearLayout panels, a WhitePullToLoadMoreLayout, two plain RecyclerViews and a
 * PullableRecyclerView. inflate builds the tree without letting the inflater attach it and passes
 * it to bind. bind checks all thirteen child IDs one after another before constructing the holder.
 * The class itself only stores references and changes no view's visibility or content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class DymbListFragmentBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button btnCategoryReload;

    @NonNull
    public final Button btnReload;

    @NonNull
    public final Button btnTwoCategoryReload;

    @NonNull
    public final LinearLayout llCategoryNetError;

    @NonNull
    public final LinearLayout llEmptyContent;

    @NonNull
    public final LinearLayout llHasContent;

    @NonNull
    public final LinearLayout llNetError;

    @NonNull
    public final LinearLayout llTwoCategory;

    @NonNull
    public final LinearLayout llTwoCategoryNetError;

    /**
     * Filled from the view with ID ptrl, not from an ID matching the field name, so any search of
     * the layout for this view must use ptrl.
     */
    @NonNull
    public final WhitePullToLoadMoreLayout pullToLoadMore;

    @NonNull
    public final RecyclerView rvCategoryList;

    /**
     * Typed as PullableRecyclerView while rvCategoryList and rvTwoCategory are plain RecyclerView;
     * the rv_list lookup in bind throws ClassCastException if the layout holds another class under
     * that ID.
     */
    @NonNull
    public final PullableRecyclerView rvList;

    @NonNull
    public final RecyclerView rvTwoCategory;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Six parameters share the LinearLayout type, so swapping two of them in the call at the
     * end of bind would still compile and silently bind the wrong panels.
     */
    private DymbListFragmentBinding(@NonNull ConstraintLayout root, @NonNull Button btnCategoryReload,
                                    @NonNull Button btnReload, @NonNull Button btnTwoCategoryReload,
                                    @NonNull LinearLayout llCategoryNetError,
                                    @NonNull LinearLayout llEmptyContent,
                                    @NonNull LinearLayout llHasContent,
                                    @NonNull LinearLayout llNetError,
                                    @NonNull LinearLayout llTwoCategory,
                                    @NonNull LinearLayout llTwoCategoryNetError,
                                    @NonNull WhitePullToLoadMoreLayout pullToLoadMore,
                                    @NonNull RecyclerView rvCategoryList,
                                    @NonNull PullableRecyclerView rvList,
                                    @NonNull RecyclerView rvTwoCategory) {
        this.root = root;
        this.btnCategoryReload = btnCategoryReload;
        this.btnReload = btnReload;
        this.btnTwoCategoryReload = btnTwoCategoryReload;
        this.llCategoryNetError = llCategoryNetError;
        this.llEmptyContent = llEmptyContent;
        this.llHasContent = llHasContent;
        this.llNetError = llNetError;
        this.llTwoCategory = llTwoCategory;
        this.llTwoCategoryNetError = llTwoCategoryNetError;
        this.pullToLoadMore = pullToLoadMore;
        this.rvCategoryList = rvCategoryList;
        this.rvList = rvList;
        this.rvTwoCategory = rvTwoCategory;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DymbListFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps parent as a source of layout parameters only, and makes bind receive
        // this layout's root rather than the parent; addView below attaches when asked and needs a
        // non-null parent then.
        View root = inflater.inflate(R.layout.fragment_xxzl_dymb_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DymbListFragmentBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its ID still in "id" for the error below.
        int id;
        missingId: {
            // Lookups run in field order. If btn_reload is absent, the block exits with id equal
            // to R.id.btn_reload, and the remaining eleven IDs are never checked.
            id = R.id.btn_category_reload;
            Button btnCategoryReload = rootView.findViewById(id);
            if (btnCategoryReload == null) {
                break missingId;
            }

            id = R.id.btn_reload;
            Button btnReload = rootView.findViewById(id);
            if (btnReload == null) {
                break missingId;
            }

            id = R.id.btn_two_category_reload;
            Button btnTwoCategoryReload = rootView.findViewById(id);
            if (btnTwoCategoryReload == null) {
                break missingId;
            }

            id = R.id.ll_category_net_error;
            LinearLayout llCategoryNetError = rootView.findViewById(id);
            if (llCategoryNetError == null) {
                break missingId;
            }

            id = R.id.ll_empty_content;
            LinearLayout llEmptyContent = rootView.findViewById(id);
            if (llEmptyContent == null) {
                break missingId;
            }

            id = R.id.ll_has_content;
            LinearLayout llHasContent = rootView.findViewById(id);
            if (llHasContent == null) {
                break missingId;
            }

            id = R.id.ll_net_error;
            LinearLayout llNetError = rootView.findViewById(id);
            if (llNetError == null) {
                break missingId;
            }

            id = R.id.ll_two_category;
            LinearLayout llTwoCategory = rootView.findViewById(id);
            if (llTwoCategory == null) {
                break missingId;
            }

            id = R.id.ll_two_category_net_error;
            LinearLayout llTwoCategoryNetError = rootView.findViewById(id);
            if (llTwoCategoryNetError == null) {
                break missingId;
            }

            // The only lookup whose ID, ptrl, differs from its variable name, so the error text
            // for a missing pull layout names ptrl.
            id = R.id.ptrl;
            WhitePullToLoadMoreLayout pullToLoadMore = rootView.findViewById(id);
            if (pullToLoadMore == null) {
                break missingId;
            }

            id = R.id.rv_category_list;
            RecyclerView rvCategoryList = rootView.findViewById(id);
            if (rvCategoryList == null) {
                break missingId;
            }

            id = R.id.rv_list;
            PullableRecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.rv_two_category;
            RecyclerView rvTwoCategory = rootView.findViewById(id);
            if (rvTwoCategory == null) {
                break missingId;
            }

            // The root cast comes last, after every child is found; a root that is not a
            // ConstraintLayout throws ClassCastException here instead of the message below.
            return new DymbListFragmentBinding((ConstraintLayout) rootView, btnCategoryReload,
                    btnReload, btnTwoCategoryReload, llCategoryNetError, llEmptyContent,
                    llHasContent, llNetError, llTwoCategory, llTwoCategoryNetError, pullToLoadMore,
                    rvCategoryList, rvList, rvTwoCategory);
        }
        // getResourceName expands the saved integer ID into a name such as package:id/ptrl, which
        // is appended to the fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
