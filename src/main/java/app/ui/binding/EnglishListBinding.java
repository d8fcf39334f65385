/*
 * Binds ten views of the English list fragment layout to typed fields. inflate creates the layout
 * and passes its root to bind. bind looks up each required view by id in a fixed order and
 * constructs the holder only when every lookup succeeds. A missing view stops the lookups and
 * raises a NullPointerException carrying that view's resource name, so a partly bound holder is
 * never returned.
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
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Only the three-argument inflate exists here, unlike the other bindings in this package, so
 * callers must always choose a parent and whether to attach.
 */
public final class EnglishListBinding {

    private final ConstraintLayout root;

    public final Button btnReload;

    public final LinearLayout llEmptyContent;

    public final LinearLayout llHasContent;

    public final LinearLayout llNetError;

    public final LinearLayout llSelectTextBook;

    public final LinearLayout llTopBar;

    public final RecyclerView rvCategoryList;

    public final RecyclerView rvList;

    public final MiSansTextView tvCount;

    public final MiSansTextView tvTextBookName;

    private EnglishListBinding(ConstraintLayout root

            , Button btnReload

            , LinearLayout llEmptyContent

            , LinearLayout llHasContent

            , LinearLayout llNetError

            , LinearLayout llSelectTextBook

            , LinearLayout llTopBar

            , RecyclerView rvCategoryList

            , RecyclerView rvList

            , MiSansTextView tvCount

            , MiSansTextView tvTextBookName

    ) {
        this.root = root;
        this.btnReload = btnReload;
        this.llEmptyContent = llEmptyContent;
        this.llHasContent = llHasContent;
        this.llNetError = llNetError;
        this.llSelectTextBook = llSelectTextBook;
        this.llTopBar = llTopBar;
        this.rvCategoryList = rvCategoryList;
        this.rvList = rvList;
        this.tvCount = tvCount;
        this.tvTextBookName = tvTextBookName;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static EnglishListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent with attach set to false lets the inflater build the root's layout
        // params from that parent without adding it. Adding happens only in the branch below.
        View root = inflater.inflate(R.layout.fragment_sys_english_list, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent fails here with a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, because the constructor call casts it. Each
     * findViewById searches the root and all its descendants and returns the first view with that
     * id.
     */
    public static EnglishListBinding bind(View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
        id = R.id.btn_reload;
        Button btnReload = (Button) rootView.findViewById(id);
        if (btnReload == null) {
          break missingId;
        }

        id = R.id.ll_empty_content;
        LinearLayout llEmptyContent = (LinearLayout) rootView.findViewById(id);
        if (llEmptyContent == null) {
          break missingId;
        }

        id = R.id.ll_has_content;
        LinearLayout llHasContent = (LinearLayout) rootView.findViewById(id);
        if (llHasContent == null) {
          break missingId;
        }

        id = R.id.ll_net_error;
        LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
        if (llNetError == null) {
          break missingId;
        }

        id = R.id.ll_select_text_book;
        LinearLayout llSelectTextBook = (LinearLayout) rootView.findViewById(id);
        if (llSelectTextBook == null) {
          break missingId;
        }

        id = R.id.ll_top_bar;
        LinearLayout llTopBar = (LinearLayout) rootView.findViewById(id);
        if (llTopBar == null) {
          break missingId;
        }

        id = R.id.rv_category_list;
        // Both list fields are RecyclerView instances. rv_category_list and rv_list must stay
        // distinct ids, or the lookups would not yield two separate lists.
        RecyclerView rvCategoryList = (RecyclerView) rootView.findViewById(id);
        if (rvCategoryList == null) {
          break missingId;
        }

        id = R.id.rv_list;
        RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
        if (rvList == null) {
          break missingId;
        }

        id = R.id.tv_count;
        MiSansTextView tvCount = (MiSansTextView) rootView.findViewById(id);
        if (tvCount == null) {
          break missingId;
        }

        id = R.id.tv_text_book_name;
        MiSansTextView tvTextBookName = (MiSansTextView) rootView.findViewById(id);
        if (tvTextBookName == null) {
          break missingId;
        }

        return new EnglishListBinding((ConstraintLayout) rootView, btnReload, llEmptyContent,
            llHasContent, llNetError, llSelectTextBook, llTopBar, rvCategoryList, rvList, tvCount,
            tvTextBookName);
        }
        // getResourceName turns the int id into its package:type/entry form, so a missing tv_count
        // yields a message ending in id/tv_count. An id unknown to the resources throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
