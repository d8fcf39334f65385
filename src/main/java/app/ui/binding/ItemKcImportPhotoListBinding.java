/*
 * Binds the item_kc_import_photo_list layout, a ConstraintLayout root holding a ProgressBar and an
 * ImageView. inflate creates the layout and passes the root to bind. bind looks up both children
 * and builds the binding only if both are found, and it exposes the root both through getRoot and
 * as rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class ItemKcImportPhotoListBinding {

    private final ConstraintLayout rootView;

    public final ConstraintLayout rootLayout;

    public final ProgressBar ivLoad;

    public final ImageView ivPhoto;

    private ItemKcImportPhotoListBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
            ProgressBar ivLoad, ImageView ivPhoto) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.ivLoad = ivLoad;
        this.ivPhoto = ivPhoto;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemKcImportPhotoListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_kc_import_photo_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemKcImportPhotoListBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast comes first, so a root of another class throws ClassCastException before
            // either child is checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.iv_load;
            // Despite its iv_ prefix, the view under iv_load must be a ProgressBar, or the cast
            // fails.
            ProgressBar ivLoad = (ProgressBar) rootView.findViewById(id);
            if (ivLoad == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            ImageView ivPhoto = (ImageView) rootView.findViewById(id);
            if (ivPhoto == null) {
                break missingId;
            }

            // Reached only when both ProgressBar and ImageView were found. rootLayout and rootView
            // are the same object.
            return new ItemKcImportPhotoListBinding((ConstraintLayout) rootView, rootLayout, ivLoad, ivPhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
