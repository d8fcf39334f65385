/*
 * View binding for the guide_3 layout. inflate builds the layout and passes its root to bind,
 * which looks up the imageView10 ImageView and keeps it with the ConstraintLayout root, so callers
 * reach both without their own lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class Guide3Binding {
    private final ConstraintLayout rootView;
    public final ImageView image;

    private Guide3Binding(ConstraintLayout rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    /**
     * Only one child is required. A missing imageView10 throws NullPointerException naming that
     * resource, and a non-ConstraintLayout root throws ClassCastException.
     */
    public static Guide3Binding bind(View view) {
        ImageView image = view.findViewById(R.id.imageView10);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.imageView10)));
        }
        return new Guide3Binding((ConstraintLayout) view, image);
    }

    public static Guide3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than parent,
        // which bind needs, so attaching is done by hand below. When attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.guide_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
