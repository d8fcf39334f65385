/*
 * Holds typed references to the root and the single image view of the item_adv layout. inflate
 * builds the view tree and hands it to bind, which looks the image view up once and either returns
 * a binding or throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;

public final class AdvItemBinding {
    private final LinearLayout root;

    public final ImageView imageView;

    private AdvItemBinding(LinearLayout rootView, ImageView imageView) {
        this.root = rootView;
        this.imageView = imageView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The inflater is never asked to attach; the root is added with addView afterwards and only
     * when attachToParent is true, so parent must be non-null in that case.
     */
    public static AdvItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_adv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdvItemBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.iv_image;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new AdvItemBinding((LinearLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
