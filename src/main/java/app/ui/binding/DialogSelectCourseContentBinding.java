/*
 * Binds the close icon, recycler list and title text of a dialog content layout whose root is a
 * ConstraintLayout. Both inflate forms delegate to bind. Bind resolves the three children in order
 * through nested null checks and returns a binding only when every one is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class DialogSelectCourseContentBinding {
    private final ConstraintLayout rootView;
    public final ImageView closeImage;
    public final RecyclerView list;
    public final MiSansTextView titleText;

    private DialogSelectCourseContentBinding(ConstraintLayout rootView, ImageView closeImage, RecyclerView list, MiSansTextView titleText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.list = list;
        this.titleText = titleText;
    }

    /**
     * id is reassigned before each lookup, so when a nested check fails, the throw after the block
     * reports the first missing child. For instance, an absent rv_list leaves id at rv_list, and
     * tv_title is never searched.
     */
    public static DialogSelectCourseContentBinding bind(View view) {
        int id;
        id = R.id.iv_close;
        ImageView closeImage = view.findViewById(id);
        if (closeImage != null) {
            id = R.id.rv_list;
            RecyclerView list = view.findViewById(id);
            if (list != null) {
                id = R.id.tv_title;
                MiSansTextView titleText = view.findViewById(id);
                if (titleText != null) {
                    // The root cast comes last, so a root of the wrong type throws
                    // ClassCastException only after all children were found.
                    return new DialogSelectCourseContentBinding((ConstraintLayout) view, closeImage, list, titleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogSelectCourseContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so that the returned view is the layout root, then attaches
     * it by hand. parent must be non-null when attachToParent is true.
     */
    public static DialogSelectCourseContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_select_course_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
