/*
 * Binds an activity layout with a ConstraintLayout root holding a back ImageView, a RelativeLayout
 * title bar with a label, and a RecyclerView. It also holds five LinearLayouts:
 * llAddCorrectionBook, llEmptyContent, llHasContent, llImportReciteTwo and llNetError. Both
 * inflate overloads lead to bind, which resolves the nine children in a fixed order and constructs
 * the holder only if none is missing. The holder keeps the root private behind getRoot and changes
 * nothing about the views itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class SelectCorrectionBookBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llAddCorrectionBook;

    @NonNull
    public final LinearLayout llEmptyContent;

    @NonNull
    public final LinearLayout llHasContent;

    @NonNull
    public final LinearLayout llImportReciteTwo;

    @NonNull
    public final LinearLayout llNetError;

    /**
     * Despite the ll prefix this is a RelativeLayout; the ll_title lookup throws
     * ClassCastException if the layout holds a LinearLayout there.
     */
    @NonNull
    public final RelativeLayout llTitle;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final MiSansTextView tvTitle;

    /**
     * Five parameters share the LinearLayout type, so reordering arguments in the call from bind
     * would still compile and bind the wrong panels to the wrong fields.
     */
    private SelectCorrectionBookBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBack,
                                        @NonNull LinearLayout llAddCorrectionBook,
                                        @NonNull LinearLayout llEmptyContent,
                                        @NonNull LinearLayout llHasContent,
                                        @NonNull LinearLayout llImportReciteTwo,
                                        @NonNull LinearLayout llNetError,
                                        @NonNull RelativeLayout llTitle,
                                        @NonNull RecyclerView rvList,
                                        @NonNull MiSansTextView tvTitle) {
        this.root = root;
        this.ivBack = ivBack;
        this.llAddCorrectionBook = llAddCorrectionBook;
        this.llEmptyContent = llEmptyContent;
        this.llHasContent = llHasContent;
        this.llImportReciteTwo = llImportReciteTwo;
        this.llNetError = llNetError;
        this.llTitle = llTitle;
        this.rvList = rvList;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectCorrectionBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the root without parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectCorrectionBookBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so bind gets the layout's own root, since with true the inflater
        // returns the parent instead; addView then attaches when asked.
        View root = inflater.inflate(R.layout.activity_select_correction_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectCorrectionBookBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its ID still in "id" for the error below.
        int id;
        missingId: {
            // The order here sets which ID the error reports. If ll_empty_content is missing after
            // iv_back and ll_add_correction_book were found, id is R.id.ll_empty_content and the
            // six later lookups are skipped.
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_add_correction_book;
            LinearLayout llAddCorrectionBook = rootView.findViewById(id);
            if (llAddCorrectionBook == null) {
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

            id = R.id.ll_import_recite_two;
            LinearLayout llImportReciteTwo = rootView.findViewById(id);
            if (llImportReciteTwo == null) {
                break missingId;
            }

            id = R.id.ll_net_error;
            LinearLayout llNetError = rootView.findViewById(id);
            if (llNetError == null) {
                break missingId;
            }

            id = R.id.ll_title;
            RelativeLayout llTitle = rootView.findViewById(id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MiSansTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned views; the root cast throws
            // ClassCastException here if the root is not a ConstraintLayout.
            return new SelectCorrectionBookBinding((ConstraintLayout) rootView, ivBack,
                    llAddCorrectionBook, llEmptyContent, llHasContent, llImportReciteTwo, llNetError,
                    llTitle, rvList, tvTitle);
        }
        // getResourceName expands the integer ID into a readable name such as
        // package:id/ll_empty_content for the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
