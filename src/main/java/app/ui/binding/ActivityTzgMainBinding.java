/*
 * Binds an edit field and two custom detail views from one inflated layout whose root must be a
 * ConstraintLayout. Inflate hands the inflated root to bind, which looks up the three children one
 * after another and builds the binding only when all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.TzgDetailView;
import cn.dralabex.studyhelper.xsapp.util.TzgPyDetailView;

public final class ActivityTzgMainBinding {
    private final ConstraintLayout rootView;
    public final EditText wordEdit;
    public final TzgDetailView detailView;
    public final TzgPyDetailView pyDetailView;

    private ActivityTzgMainBinding(ConstraintLayout rootView, EditText wordEdit, TzgDetailView detailView, TzgPyDetailView pyDetailView) {
        this.rootView = rootView;
        this.wordEdit = wordEdit;
        this.detailView = detailView;
        this.pyDetailView = pyDetailView;
    }

    public static ActivityTzgMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTzgMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_tzg_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup runs only inside the success branch of the previous one, so control reaches the
     * throw only after some lookup returned null. At that point id still holds that lookup's ID.
     * For example, if et_word is present but tzg_detail_view is not, the message names
     * tzg_detail_view.
     */
    public static ActivityTzgMainBinding bind(View view) {
        int id;
        id = R.id.et_word;
        EditText wordEdit = view.findViewById(id);
        if (wordEdit != null) {
            id = R.id.tzg_detail_view;
            TzgDetailView detailView = view.findViewById(id);
            if (detailView != null) {
                id = R.id.tzg_py_detail_view;
                TzgPyDetailView pyDetailView = view.findViewById(id);
                if (pyDetailView != null) {
                    return new ActivityTzgMainBinding((ConstraintLayout) view, wordEdit, detailView, pyDetailView);
                }
            }
        }
        // Reached only when a view is missing; getResourceName turns the stored ID into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
