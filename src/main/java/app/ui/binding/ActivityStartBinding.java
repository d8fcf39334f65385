/*
 * Wraps the root of a layout that exposes no child views, so binding only checks for a non-null
 * root and casts it to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

import java.util.Objects;

public final class ActivityStartBinding {

    private final ConstraintLayout rootView;

    private ActivityStartBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static ActivityStartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityStartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityStartBinding bind(View view) {
        // A cast of null would pass silently, and getRoot would later return null; this check
        // fails at once with the message rootView.
        Objects.requireNonNull(view, "rootView");
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ActivityStartBinding((ConstraintLayout) view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
