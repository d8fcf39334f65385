/*
 * Binds the item_function_select_tab layout, exposing its LinearLayout root twice, as root and as
 * container, plus one title text view. inflate hands the new tree to bind, which checks only the
 * title, because the container needs no lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class FunctionSelectTabBinding {
    private final LinearLayout root;

    public final LinearLayout container;

    public final MiSansTextView titleText;

    private FunctionSelectTabBinding(LinearLayout rootView, LinearLayout container,
            MiSansTextView titleText) {
        this.root = rootView;
        this.container = container;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached and attaches with addView only when asked; attachToParent true with a null
     * parent throws.
     */
    public static FunctionSelectTabBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_function_select_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FunctionSelectTabBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // container is the root itself, not a child found by id, so it can never be missing,
            // and getRoot() and container return the same view.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.tv_title;
            MiSansTextView titleText = (MiSansTextView) rootView.findViewById(id);
            // A missing tv_title ends the block, and the shared tail throws with that id's
            // resource name.
            if (titleText == null) {
                break missingId;
            }

            return new FunctionSelectTabBinding((LinearLayout) rootView, container, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
