/*
 * Holds the views of an activity layout with a ConstraintLayout root: a PasteEditText content
 * field, a back ImageView, a RelativeLayout title bar and a title label. Either inflate overload
 * builds the tree and passes it to bind. bind resolves the four children by ID in a fixed order
 * and fails on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.PasteEditText;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class CorrectionAddBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final PasteEditText etContent;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout llTitle;

    @NonNull
    public final MiSansTextView tvTitle;

    private CorrectionAddBinding(@NonNull ConstraintLayout root, @NonNull PasteEditText etContent,
                                 @NonNull ImageView ivBack, @NonNull RelativeLayout llTitle,
                                 @NonNull MiSansTextView tvTitle) {
        this.root = root;
        this.etContent = etContent;
        this.ivBack = ivBack;
        this.llTitle = llTitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CorrectionAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a root with no parent, so nothing supplies layout parameters and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CorrectionAddBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so addView below is the only attach step; a true
        // attachToParent with a null parent fails there.
        View root = inflater.inflate(R.layout.activity_add_correction_cha, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CorrectionAddBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its ID still in "id" for the error below.
        int id;
        missingId: {
            id = R.id.et_content;
            // findViewById infers its target type from the variable, so a view with this ID of
            // another class throws ClassCastException at this assignment rather than reaching the
            // missing-view error.
            PasteEditText etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_title;
            RelativeLayout llTitle = rootView.findViewById(id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MiSansTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast runs only after all four lookups pass; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new CorrectionAddBinding((ConstraintLayout) rootView, etContent, ivBack, llTitle,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
