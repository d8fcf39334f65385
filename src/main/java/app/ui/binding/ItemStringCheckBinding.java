/*
 * Binds a check box and a label text from a list item whose root is a LinearLayout. Inflate
 * delegates to bind, which throws on the first missing child, and the container field is the root
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemStringCheckBinding {
    private final LinearLayout rootView;
    public final CheckBox checkBox;
    /**
     * Refers to the same LinearLayout as rootView.
     */
    public final LinearLayout container;
    public final MiSansTextView labelText;

    private ItemStringCheckBinding(LinearLayout rootView, CheckBox checkBox, LinearLayout container, MiSansTextView labelText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.container = container;
        this.labelText = labelText;
    }

    /**
     * cb_check is looked up before tv_label; if the check box is absent, the message names
     * cb_check and the label is never searched.
     */
    public static ItemStringCheckBinding bind(View view) {
        int id;
        id = R.id.cb_check;
        CheckBox checkBox = view.findViewById(id);
        if (checkBox != null) {
            // The root cast sits between the two lookups, so a root that is not a LinearLayout
            // throws ClassCastException before tv_label is checked.
            LinearLayout container = (LinearLayout) view;
            id = R.id.tv_label;
            MiSansTextView labelText = view.findViewById(id);
            if (labelText != null) {
                return new ItemStringCheckBinding((LinearLayout) view, checkBox, container, labelText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemStringCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_string_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
