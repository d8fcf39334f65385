/*
 * Binds the item_category_arrow layout to typed fields: the root ConstraintLayout plus an arrow
 * ImageView and a name TextView. inflate creates the tree and passes it to bind. bind checks the
 * two children in order and throws, naming the first missing one, when either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class ItemCategoryArrowBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ImageView arrowImage;
    public final TextView nameText;

    private ItemCategoryArrowBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView arrowImage, TextView nameText) {
        this.rootView = rootView;
        this.container = container;
        this.arrowImage = arrowImage;
        this.nameText = nameText;
    }
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemCategoryArrowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_category_arrow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    public static ItemCategoryArrowBinding bind(View rootView) {
        int id;
        missingId: {
            // container is the root itself cast to ConstraintLayout, not a looked-up child.
            // container and rootView therefore always refer to the same object, and a root of
            // another type fails here with ClassCastException before any lookup.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.iv_arrow;
            ImageView arrowImage = (ImageView) rootView.findViewById(id);
            if (arrowImage != null) {
                id = R.id.tv_name;
                TextView nameText = (TextView) rootView.findViewById(id);
                if (nameText != null) {
                    // The root is cast again for the private rootView field. It is the same object
                    // already stored as container.
                    return new ItemCategoryArrowBinding((ConstraintLayout) rootView, container, arrowImage, nameText);
                }
            }
        }
        // id still holds whichever of iv_arrow or tv_name was looked up last, so the message names
        // that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
