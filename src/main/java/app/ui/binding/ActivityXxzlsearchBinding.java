/*
 * Holds typed references to the views of the activity_xxzlsearch layout, including several custom
 * view types from the app's util.view packages. inflate creates the tree and passes its root to
 * bind, and bind can also be used alone on an existing tree. bind looks up twelve required IDs
 * under the root in order. It either returns an instance whose fields are all non-null or throws,
 * naming the first missing ID.
 */
package app.ui.binding;

import cn.dralabex.studyhelper.R;

public final class ActivityXxzlsearchBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final cn.dralabex.studyhelper.xsapp.util.view.ClearnEditText etSearch;

    public final android.widget.ImageView ivClearnHistory;

    public final cn.dralabex.studyhelper.xsapp.util.view.LabelsView labelsHistory;

    public final cn.dralabex.studyhelper.xsapp.util.view.LabelsView labelsHot;

    public final android.widget.LinearLayout llDefault;

    public final android.widget.LinearLayout llEmptyContent;

    public final android.widget.LinearLayout llHistory;

    public final android.widget.LinearLayout llHot;

    public final android.widget.LinearLayout llTitle;

    /**
     * Bound from the ID ptrl, not from an ID matching the field name, so a missing-view error
     * names ptrl.
     */
    public final cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout pullToLoadMore;

    public final androidx.recyclerview.widget.RecyclerView rvListCategory;

    public final cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView rvListScb;

    /**
     * Private: only bind calls it, after every view passed in has been checked for null. Arguments
     * are matched by position and several share a type, so their order must agree with the call in
     * bind.
     */
    private ActivityXxzlsearchBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            cn.dralabex.studyhelper.xsapp.util.view.ClearnEditText etSearch, android.widget.ImageView ivClearnHistory,
            cn.dralabex.studyhelper.xsapp.util.view.LabelsView labelsHistory,
            cn.dralabex.studyhelper.xsapp.util.view.LabelsView labelsHot, android.widget.LinearLayout llDefault,
            android.widget.LinearLayout llEmptyContent, android.widget.LinearLayout llHistory,
            android.widget.LinearLayout llHot, android.widget.LinearLayout llTitle,
            cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout pullToLoadMore,
            androidx.recyclerview.widget.RecyclerView rvListCategory,
            cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView rvListScb) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivClearnHistory = ivClearnHistory;
        this.labelsHistory = labelsHistory;
        this.labelsHot = labelsHot;
        this.llDefault = llDefault;
        this.llEmptyContent = llEmptyContent;
        this.llHistory = llHistory;
        this.llHot = llHot;
        this.llTitle = llTitle;
        this.pullToLoadMore = pullToLoadMore;
        this.rvListCategory = rvListCategory;
        this.rvListScb = rvListScb;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes from the layout file are not
     * turned into LayoutParams.
     */
    public static ActivityXxzlsearchBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it.
     */
    public static ActivityXxzlsearchBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater: with true it would return the parent, and bind
        // would then search and cast the parent instead of the inflated root.
        android.view.View root = inflater.inflate(R.layout.activity_xxzlsearch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants, so each required view must lie at or
     * under the given root.
     */
    public static ActivityXxzlsearchBinding bind(android.view.View rootView) {
        int id;
        // On the first null result the block is left with id still holding the ID being looked up,
        // and control falls to the error code below. A full pass returns from inside the block
        // instead.
        missingId: {
            id = R.id.et_search;
            cn.dralabex.studyhelper.xsapp.util.view.ClearnEditText etSearch = rootView.findViewById(id);
            if (etSearch == null) {
                break missingId;
            }

            // The ID checked here is iv_clearn_hisotry, so that is the name an error reports for
            // ivClearnHistory.
            id = R.id.iv_clearn_hisotry;
            android.widget.ImageView ivClearnHistory = rootView.findViewById(id);
            if (ivClearnHistory == null) {
                break missingId;
            }

            id = R.id.labels_history;
            cn.dralabex.studyhelper.xsapp.util.view.LabelsView labelsHistory = rootView.findViewById(id);
            if (labelsHistory == null) {
                break missingId;
            }

            id = R.id.labels_hot;
            cn.dralabex.studyhelper.xsapp.util.view.LabelsView labelsHot = rootView.findViewById(id);
            if (labelsHot == null) {
                break missingId;
            }

            id = R.id.ll_default;
            android.widget.LinearLayout llDefault = rootView.findViewById(id);
            if (llDefault == null) {
                break missingId;
            }

            id = R.id.ll_empty_content;
            android.widget.LinearLayout llEmptyContent = rootView.findViewById(id);
            if (llEmptyContent == null) {
                break missingId;
            }

            id = R.id.ll_history;
            android.widget.LinearLayout llHistory = rootView.findViewById(id);
            if (llHistory == null) {
                break missingId;
            }

            id = R.id.ll_hot;
            android.widget.LinearLayout llHot = rootView.findViewById(id);
            if (llHot == null) {
                break missingId;
            }

            id = R.id.ll_title;
            android.widget.LinearLayout llTitle = rootView.findViewById(id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.ptrl;
            cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout pullToLoadMore = rootView.findViewById(id);
            if (pullToLoadMore == null) {
                break missingId;
            }

            id = R.id.rv_list_category;
            androidx.recyclerview.widget.RecyclerView rvListCategory = rootView.findViewById(id);
            if (rvListCategory == null) {
                break missingId;
            }

            id = R.id.rv_list_scb;
            cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView rvListScb = rootView.findViewById(id);
            if (rvListScb == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; otherwise this cast throws
            // ClassCastException after all twelve lookups succeed.
            return new ActivityXxzlsearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, etSearch,
                    ivClearnHistory, labelsHistory, labelsHot, llDefault, llEmptyContent, llHistory, llHot, llTitle,
                    pullToLoadMore, rvListCategory, rvListScb);
        }
        // Converts the int ID into its package:type/entry name. For example, a layout lacking
        // ll_hot yields a message ending in id/ll_hot after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
