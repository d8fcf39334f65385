/*
 * Binds the fragment_sys_list_v2 layout: a ConstraintLayout root plus seventeen child views. These
 * are a button, six LinearLayouts, a nested ConstraintLayout, a RecyclerView and eight text views.
 * inflate builds the tree and passes the root to bind, which resolves each id through findViewById
 * in a fixed order and stops at the first null. The private constructor runs only when all
 * seventeen resolve, so every public field of a built holder refers to a real view. A failed
 * lookup becomes a NullPointerException naming the missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class FragmentSysListV2Binding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnReload;

    @NonNull
    public final LinearLayout llEmptyContent;

    @NonNull
    public final LinearLayout llMultiple;

    @NonNull
    public final LinearLayout llNetError;

    @NonNull
    public final LinearLayout llNoEmptyContent;

    @NonNull
    public final LinearLayout llPrint;

    @NonNull
    public final LinearLayout llSelectTextBook;

    /**
     * Typed as ConstraintLayout, so the view with id ll_top_bar must be one. Otherwise the
     * assignment in bind throws ClassCastException instead of reporting a missing view.
     */
    @NonNull
    public final ConstraintLayout llTopBar;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final MiSansTextView tvEmptyHint;

    @NonNull
    public final TextView tvJcCount;

    @NonNull
    public final TextView tvOutCount;

    @NonNull
    public final MiSansTextView tvTextBookName;

    @NonNull
    public final MiSansTextView tvTypeJc;

    @NonNull
    public final MiSansTextView tvTypeOut;

    @NonNull
    public final MiSansTextView tvTypeZgk;

    @NonNull
    public final TextView tvZgkCount;

    /**
     * Only stores references; all checking happens in bind, the only code that can call this
     * private constructor.
     */
    private FragmentSysListV2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnReload,
            @NonNull LinearLayout llEmptyContent, @NonNull LinearLayout llMultiple,
            @NonNull LinearLayout llNetError, @NonNull LinearLayout llNoEmptyContent,
            @NonNull LinearLayout llPrint, @NonNull LinearLayout llSelectTextBook,
            @NonNull ConstraintLayout llTopBar, @NonNull RecyclerView rvList,
            @NonNull MiSansTextView tvEmptyHint, @NonNull TextView tvJcCount,
            @NonNull TextView tvOutCount, @NonNull MiSansTextView tvTextBookName,
            @NonNull MiSansTextView tvTypeJc, @NonNull MiSansTextView tvTypeOut,
            @NonNull MiSansTextView tvTypeZgk, @NonNull TextView tvZgkCount) {
        this.rootView = rootView;
        this.btnReload = btnReload;
        this.llEmptyContent = llEmptyContent;
        this.llMultiple = llMultiple;
        this.llNetError = llNetError;
        this.llNoEmptyContent = llNoEmptyContent;
        this.llPrint = llPrint;
        this.llSelectTextBook = llSelectTextBook;
        this.llTopBar = llTopBar;
        this.rvList = rvList;
        this.tvEmptyHint = tvEmptyHint;
        this.tvJcCount = tvJcCount;
        this.tvOutCount = tvOutCount;
        this.tvTextBookName = tvTextBookName;
        this.tvTypeJc = tvTypeJc;
        this.tvTypeOut = tvTypeOut;
        this.tvTypeZgk = tvTypeZgk;
        this.tvZgkCount = tvZgkCount;
    }

    /**
     * Returns the same view bind received, already cast to its layout type.
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentSysListV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the call returns the layout root itself, not parent,
        // which bind needs. parent, if present, still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_sys_list_v2, parent, false);
        // When this flag is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSysListV2Binding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Each step sets id before its lookup, so a break carries the id that failed. When several
        // views are missing, only the first in this order is reported: with both ll_print and
        // rv_list absent, the message names ll_print.
        missingId: {
            id = R.id.btn_reload;
            // findViewById returns whatever view type the assignment expects. A view with this id
            // of a different class therefore throws ClassCastException here rather than leading to
            // a break.
            Button btnReload = rootView.findViewById(id);
            if (btnReload == null) {
                break missingId;
            }

            id = R.id.ll_empty_content;
            LinearLayout llEmptyContent = rootView.findViewById(id);
            if (llEmptyContent == null) {
                break missingId;
            }

            id = R.id.ll_multiple;
            LinearLayout llMultiple = rootView.findViewById(id);
            if (llMultiple == null) {
                break missingId;
            }

            id = R.id.ll_net_error;
            LinearLayout llNetError = rootView.findViewById(id);
            if (llNetError == null) {
                break missingId;
            }

            id = R.id.ll_no_empty_content;
            LinearLayout llNoEmptyContent = rootView.findViewById(id);
            if (llNoEmptyContent == null) {
                break missingId;
            }

            id = R.id.ll_print;
            LinearLayout llPrint = rootView.findViewById(id);
            if (llPrint == null) {
                break missingId;
            }

            id = R.id.ll_select_text_book;
            LinearLayout llSelectTextBook = rootView.findViewById(id);
            if (llSelectTextBook == null) {
                break missingId;
            }

            id = R.id.ll_top_bar;
            ConstraintLayout llTopBar = rootView.findViewById(id);
            if (llTopBar == null) {
                break missingId;
            }

            id = R.id.rv_list;
            // The RecyclerView is only located here; no adapter or layout manager is set in this
            // class.
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_empty_hint;
            MiSansTextView tvEmptyHint = rootView.findViewById(id);
            if (tvEmptyHint == null) {
                break missingId;
            }

            id = R.id.tv_jc_count;
            TextView tvJcCount = rootView.findViewById(id);
            if (tvJcCount == null) {
                break missingId;
            }

            id = R.id.tv_out_count;
            TextView tvOutCount = rootView.findViewById(id);
            if (tvOutCount == null) {
                break missingId;
            }

            id = R.id.tv_text_book_name;
            MiSansTextView tvTextBookName = rootView.findViewById(id);
            if (tvTextBookName == null) {
                break missingId;
            }

            id = R.id.tv_type_jc;
            MiSansTextView tvTypeJc = rootView.findViewById(id);
            if (tvTypeJc == null) {
                break missingId;
            }

            id = R.id.tv_type_out;
            MiSansTextView tvTypeOut = rootView.findViewById(id);
            if (tvTypeOut == null) {
                break missingId;
            }

            id = R.id.tv_type_zgk;
            MiSansTextView tvTypeZgk = rootView.findViewById(id);
            if (tvTypeZgk == null) {
                break missingId;
            }

            id = R.id.tv_zgk_count;
            TextView tvZgkCount = rootView.findViewById(id);
            if (tvZgkCount == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's top
            // view is of another type, even after every child was found.
            return new FragmentSysListV2Binding((ConstraintLayout) rootView, btnReload,
                    llEmptyContent, llMultiple, llNetError, llNoEmptyContent, llPrint,
                    llSelectTextBook, llTopBar, rvList, tvEmptyHint, tvJcCount, tvOutCount,
                    tvTextBookName, tvTypeJc, tvTypeOut, tvTypeZgk, tvZgkCount);
        }
        // getResourceName turns the stored numeric id into its full resource name for the message.
        // It throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
