/*
 * Binds the item_tzg layout, a ConstraintLayout root holding a check ImageView and a
 * TzgSelectView. inflate creates the layout and passes the root to bind. bind casts the root, then
 * checks iv_check before tzg_view, and reports the first one it cannot find by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.TzgSelectView;

public final class ItemTzgBinding {

    private final ConstraintLayout rootView;

    public final ConstraintLayout rootLayout;

    public final ImageView ivCheck;

    public final TzgSelectView tzgView;

    private ItemTzgBinding(ConstraintLayout rootView, ConstraintLayout rootLayout, ImageView ivCheck,
            TzgSelectView tzgView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.ivCheck = ivCheck;
        this.tzgView = tzgView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemTzgBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tzg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTzgBinding bind(View rootView) {
        int id;
        missingId: {
            // The root cast comes first, so a root of the wrong class fails before any child
            // lookup.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // Checked first, so when both children are missing, the error names iv_check.
            id = R.id.iv_check;
            ImageView ivCheck = (ImageView) rootView.findViewById(id);
            if (ivCheck == null) {
                break missingId;
            }

            // The tzg_view ID is also used in item_answer_tzg, but in this layout the view must be
            // a TzgSelectView or the cast fails.
            id = R.id.tzg_view;
            TzgSelectView tzgView = (TzgSelectView) rootView.findViewById(id);
            if (tzgView == null) {
                break missingId;
            }

            // rootLayout and rootView are the same object, so getRoot and the public field return
            // one view.
            return new ItemTzgBinding((ConstraintLayout) rootView, rootLayout, ivCheck, tzgView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
