/*
 * Binds the item_xxzl_category layout to a background ImageView, a name MiSansTextView, and the
 * ConstraintLayout root, which is exposed as nameLayout. inflate builds the tree and forwards it
 * to bind. bind either returns a complete binding or throws, naming the first view it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemXxzlCategoryBinding {
    private final ConstraintLayout rootView;
    public final ImageView backgroundImage;
    public final ConstraintLayout nameLayout;
    public final MiSansTextView nameText;

    private ItemXxzlCategoryBinding(ConstraintLayout rootView, ImageView backgroundImage, ConstraintLayout nameLayout, MiSansTextView nameText) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.nameLayout = nameLayout;
        this.nameText = nameText;
    }
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemXxzlCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_xxzl_category, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    public static ItemXxzlCategoryBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_bg;
            ImageView backgroundImage = (ImageView) rootView.findViewById(id);
            if (backgroundImage != null) {
                // nameLayout is the root itself rather than a looked-up child, so it is the same
                // object as rootView. This cast runs only after iv_bg has been found, so a root of
                // the wrong type is detected after that first lookup.
                ConstraintLayout nameLayout = (ConstraintLayout) rootView;
                id = R.id.tv_name;
                MiSansTextView nameText = (MiSansTextView) rootView.findViewById(id);
                if (nameText != null) {
                    // The second cast of the root feeds the private rootView field. It yields the
                    // same object as nameLayout.
                    return new ItemXxzlCategoryBinding((ConstraintLayout) rootView, backgroundImage, nameLayout, nameText);
                }
            }
        }
        // id names whichever of iv_bg or tv_name returned null, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
