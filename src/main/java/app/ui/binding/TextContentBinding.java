/*
 * Gives access to the item_text_content layout: a head image and a label text on a
 * ConstraintLayout root, with container as a second reference to that same root. bind looks up
 * iv_head, takes container from the root without a lookup, then looks up tv_label, and throws on
 * the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class TextContentBinding {
    private final ConstraintLayout root;

    public final ImageView headImage;

    public final ConstraintLayout container;

    public final MiSansTextView labelText;

    private TextContentBinding(ConstraintLayout rootView, ImageView headImage,
            ConstraintLayout container, MiSansTextView labelText) {
        this.root = rootView;
        this.headImage = headImage;
        this.container = container;
        this.labelText = labelText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached and adds the root to parent only when attachToParent is true, which
     * requires a non-null parent.
     */
    public static TextContentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_text_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextContentBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.iv_head;
            ImageView headImage = (ImageView) rootView.findViewById(id);
            if (headImage == null) {
                break missingId;
            }

            // Taken from the root rather than by id, so no null check follows; this cast and the
            // one in the return both need a ConstraintLayout root.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.tv_label;
            MiSansTextView labelText = (MiSansTextView) rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            return new TextContentBinding((ConstraintLayout) rootView, headImage, container,
                    labelText);
        }
        // If both iv_head and tv_label are missing, the message names iv_head, since it is checked
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
