/*
 * Binds the popup_more layout, a LinearLayout root holding four LinearLayouts, to typed fields.
 * The one-argument inflate builds the tree with no parent. The three-argument form can add it to
 * one. Both hand the root to bind, which finds every child by id and throws naming the first one
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

public final class PopupMoreBinding {
    /**
     * Root of the layout. bind casts the received view to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llDel;
    @NonNull
    public final LinearLayout llEdit;
    @NonNull
    public final LinearLayout llRemove;
    @NonNull
    public final LinearLayout llRename;

    /**
     * Private so that every instance passes through bind's null checks first.
     */
    private PopupMoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDel,
            @NonNull LinearLayout llEdit, @NonNull LinearLayout llRemove,
            @NonNull LinearLayout llRename) {
        this.rootView = rootView;
        this.llDel = llDel;
        this.llEdit = llEdit;
        this.llRemove = llRemove;
        this.llRename = llRename;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the inflater builds no layout params for the root from one.
     */
    @NonNull
    public static PopupMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is needed when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static PopupMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the popup's own root, not parent, so bind
        // receives the right tree.
        View root = inflater.inflate(R.layout.popup_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order del, edit, remove, rename, and the first absent id is the one
     * reported.
     */
    @NonNull
    public static PopupMoreBinding bind(@NonNull View rootView) {
        // Always holds the id of the current lookup, so the throw can name the absent view.
        int id;
        missingId:
        {
            id = R.id.ll_del;
            LinearLayout llDel = rootView.findViewById(id);
            if (llDel == null) {
                break missingId;
            }

            id = R.id.ll_edit;
            LinearLayout llEdit = rootView.findViewById(id);
            if (llEdit == null) {
                break missingId;
            }

            id = R.id.ll_remove;
            LinearLayout llRemove = rootView.findViewById(id);
            if (llRemove == null) {
                break missingId;
            }

            id = R.id.ll_rename;
            LinearLayout llRename = rootView.findViewById(id);
            if (llRename == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four rows were found; a different
            // root type throws ClassCastException here.
            return new PopupMoreBinding((LinearLayout) rootView, llDel, llEdit, llRemove, llRename);
        }
        // Example: if ll_del and ll_edit exist but ll_remove does not, the message ends with the
        // ll_remove resource name, and ll_rename is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
