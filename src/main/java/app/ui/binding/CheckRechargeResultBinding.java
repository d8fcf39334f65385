/*
 * Binds the dialog_check_recharge_result layout: inflation produces the view tree, and bind finds
 * its one text view and pairs it with the ConstraintLayout root. Callers either inflate fresh,
 * with or without a parent, or call bind on a tree they already have; both paths end in the same
 * lookup and the same missing-view failure.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class CheckRechargeResultBinding {
    private final ConstraintLayout root;

    public final TextView secondText;

    private CheckRechargeResultBinding(ConstraintLayout rootView, TextView secondText) {
        this.root = rootView;
        this.secondText = secondText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CheckRechargeResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach; attaching happens afterwards through addView,
     * which needs a non-null parent.
     */
    public static CheckRechargeResultBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_check_recharge_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckRechargeResultBinding bind(View rootView) {
        int id = R.id.tv_second;
        TextView secondText = (TextView) rootView.findViewById(id);
        if (secondText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Only reached when tv_second was found; the root must be a ConstraintLayout or the cast
        // fails.
        return new CheckRechargeResultBinding((ConstraintLayout) rootView, secondText);
    }
}
