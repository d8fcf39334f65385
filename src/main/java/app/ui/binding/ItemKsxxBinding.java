/*
 * Binds the item_ksxx layout, a LinearLayout root holding one MiSansTextView, to typed fields.
 * inflate creates the tree and passes it to bind. bind finds the text view and either returns the
 * binding or throws naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemKsxxBinding {
    private final LinearLayout rootView;
    public final LinearLayout itemLayout;
    public final MiSansTextView itemText;

    private ItemKsxxBinding(LinearLayout rootView, LinearLayout itemLayout, MiSansTextView itemText) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.itemText = itemText;
    }
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemKsxxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_ksxx, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    public static ItemKsxxBinding bind(View rootView) {
        // The root cast happens before the labelled block. A root that is not a LinearLayout
        // throws ClassCastException before the text view is looked up. itemLayout is the root
        // itself, so it and rootView are the same object.
        LinearLayout itemLayout = (LinearLayout) rootView;
        int id;
        missingId: {
            // With a single lookup, any failure here always names tv_item.
            id = R.id.tv_item;
            MiSansTextView itemText = (MiSansTextView) rootView.findViewById(id);
            if (itemText != null) {
                return new ItemKsxxBinding((LinearLayout) rootView, itemLayout, itemText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
