/*
 * Binds the item_recite_detail layout, a LinearLayout root with one required ContentDisplayView.
 * inflate creates the layout and hands its root to bind. bind finds cv_content, then exposes the
 * root both as rootLayout and through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

public final class ItemReciteDetailBinding {

    private final LinearLayout rootView;

    public final ContentDisplayView cvContent;

    public final LinearLayout rootLayout;

    private ItemReciteDetailBinding(LinearLayout rootView, ContentDisplayView cvContent,
            LinearLayout rootLayout) {
        this.rootView = rootView;
        this.cvContent = cvContent;
        this.rootLayout = rootLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemReciteDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recite_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemReciteDetailBinding bind(View rootView) {
        int id;
        missingId: {
            // Unlike the other item bindings, this one checks the child before casting the root. A
            // missing cv_content is therefore reported even when the root is of the wrong class.
            id = R.id.cv_content;
            ContentDisplayView cvContent = (ContentDisplayView) rootView.findViewById(id);
            if (cvContent == null) {
                break missingId;
            }

            // Runs only after cv_content has been found; it throws ClassCastException if the root
            // is not a LinearLayout.
            LinearLayout rootLayout = (LinearLayout) rootView;

            return new ItemReciteDetailBinding((LinearLayout) rootView, cvContent, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
