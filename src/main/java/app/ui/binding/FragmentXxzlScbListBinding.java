/*
 * Binds fragment_xxzl_scb_list, which carries two parallel list areas: a category list and a
 * content list, each with its own reload button and network error container. It also binds the
 * empty and has-content containers. Only the three-argument inflate exists, so a caller always
 * supplies a parent (or null) and the attach choice. bind resolves all eight children in field
 * order and builds the instance only when every one is found, stopping at the first missing id.
 * Unlike the labelled-block binders, each check throws inline, so id serves only to carry the
 * value into getResourceName.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;

/**
 * fragment_xxzl_scb_list 页面 ViewBinding
 * 
 * 包含分类 RecyclerView、网络异常视图、列表内容等
 */
public final class FragmentXxzlScbListBinding {
    /**
     * Private root view; getRoot is the only way to reach it.
     */
    private final ConstraintLayout rootView;

    /**
     * 分类列表重新加载按钮
     */
    public final Button btnCategoryReload;

    /**
     * 内容列表重新加载按钮
     */
    public final Button btnReload;

    /**
     * 分类列表网络异常容器
     */
    public final LinearLayout llCategoryNetError;

    /**
     * 空内容容器
     */
    public final LinearLayout llEmptyContent;

    /**
     * 有内容容器
     */
    public final LinearLayout llHasContent;

    /**
     * 内容列表网络异常容器
     */
    public final LinearLayout llNetError;

    /**
     * 分类 RecyclerView
     */
    public final RecyclerView rvCategoryList;

    /**
     * 内容 RecyclerView
     */
    public final RecyclerView rvList;

    /**
     * Private because bind is the only caller, and bind passes only non-null views.
     */
    private FragmentXxzlScbListBinding(ConstraintLayout rootView,
            Button btnCategoryReload,
            Button btnReload,
            LinearLayout llCategoryNetError,
            LinearLayout llEmptyContent,
            LinearLayout llHasContent,
            LinearLayout llNetError,
            RecyclerView rvCategoryList,
            RecyclerView rvList) {
        this.rootView = rootView;
        this.btnCategoryReload = btnCategoryReload;
        this.btnReload = btnReload;
        this.llCategoryNetError = llCategoryNetError;
        this.llEmptyContent = llEmptyContent;
        this.llHasContent = llHasContent;
        this.llNetError = llNetError;
        this.rvCategoryList = rvCategoryList;
        this.rvList = rvList;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false, the parent still shapes the root's layout params. With true,
     * parent must be non-null or addView throws NullPointerException. Adding the root after
     * inflating, instead of letting the inflater attach it, keeps the returned root the layout's
     * own top view rather than the parent.
     */
    public static FragmentXxzlScbListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_xxzl_scb_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentXxzlScbListBinding bind(View rootView) {
        int id;
        
        // Each lookup searches the root and all its descendants. If an id appears twice in the
        // tree, it resolves to the first match in traversal order.
        id = R.id.btn_category_reload;
        Button btnCategoryReload = rootView.findViewById(id);
        if (btnCategoryReload == null) {
            // getResourceName yields the full package:id/name string, so the message names the
            // layout entry that is absent.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.btn_reload;
        Button btnReload = rootView.findViewById(id);
        if (btnReload == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.ll_category_net_error;
        LinearLayout llCategoryNetError = rootView.findViewById(id);
        if (llCategoryNetError == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.ll_empty_content;
        LinearLayout llEmptyContent = rootView.findViewById(id);
        if (llEmptyContent == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.ll_has_content;
        LinearLayout llHasContent = rootView.findViewById(id);
        if (llHasContent == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.ll_net_error;
        LinearLayout llNetError = rootView.findViewById(id);
        if (llNetError == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The declared type is enforced by an implicit cast. A view with this id that is not a
        // RecyclerView throws ClassCastException instead of the missing-view error.
        id = R.id.rv_category_list;
        RecyclerView rvCategoryList = rootView.findViewById(id);
        if (rvCategoryList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.rv_list;
        RecyclerView rvList = rootView.findViewById(id);
        if (rvList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast requires the layout's top element to be a ConstraintLayout.
        return new FragmentXxzlScbListBinding((ConstraintLayout) rootView, btnCategoryReload, btnReload,
                llCategoryNetError, llEmptyContent, llHasContent, llNetError, rvCategoryList, rvList);
    }
}
