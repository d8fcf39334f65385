/*
 * Binds the item_answer_tzg layout, whose LinearLayout root holds one required TzgAnswerView.
 * inflate creates the layout and passes its root to bind. bind exposes the root twice, as the
 * private rootView behind getRoot and as the public rootLayout, and both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.TzgAnswerView;

public final class ItemAnswerTzgBinding {

    private final LinearLayout rootView;

    public final LinearLayout rootLayout;

    public final TzgAnswerView tzgView;

    private ItemAnswerTzgBinding(LinearLayout rootView, LinearLayout rootLayout, TzgAnswerView tzgView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.tzgView = tzgView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAnswerTzgBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_answer_tzg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAnswerTzgBinding bind(View rootView) {
        int id;
        missingId: {
            // The root cast happens before any child lookup, so a root that is not a LinearLayout
            // fails here with ClassCastException before tzg_view is checked.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.tzg_view;
            TzgAnswerView tzgView = (TzgAnswerView) rootView.findViewById(id);
            if (tzgView == null) {
                break missingId;
            }

            // rootLayout and the first argument are the same view, so the two fields always refer
            // to one object.
            return new ItemAnswerTzgBinding((LinearLayout) rootView, rootLayout, tzgView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
