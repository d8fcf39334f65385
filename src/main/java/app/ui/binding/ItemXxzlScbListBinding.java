/*
 * Binds the item_xxzl_scb_list layout, a ConstraintLayout root with one image and two
 * MiSansTextView children. inflate builds the tree and passes the root to bind. bind finds iv_bg,
 * tv_count and tv_title in that order and builds the holder only when all three exist. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemXxzlScbListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final MiSansTextView tvCount;

    @NonNull
    public final MiSansTextView tvTitle;

    private ItemXxzlScbListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
            @NonNull MiSansTextView tvCount, @NonNull MiSansTextView tvTitle) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ItemXxzlScbListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is the layout root itself, and any attaching happens
        // below. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_xxzl_scb_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemXxzlScbListBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Lookup order decides what is reported: if both iv_bg and tv_title are absent, only iv_bg
        // is named.
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tv_count;
            MiSansTextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MiSansTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's top
            // view is another type, even when all three children were found.
            return new ItemXxzlScbListBinding((ConstraintLayout) rootView, ivBg, tvCount, tvTitle);
        }
        // Reached only through a break. getResourceName turns the saved numeric id into its full
        // resource name, or throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
