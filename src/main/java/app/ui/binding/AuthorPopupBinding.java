/*
 * Gives typed access to the popup_author layout's root and its one message text view, built either
 * by inflating the layout or by binding an existing tree. The no-parent inflate delegates to the
 * three-argument form, which hands the new tree to bind for the lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;

public final class AuthorPopupBinding {
    private final LinearLayout root;

    public final TextView messageText;

    private AuthorPopupBinding(LinearLayout rootView, TextView messageText) {
        this.root = rootView;
        this.messageText = messageText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent with attachToParent false, so the root is created detached and addView
     * is never reached.
     */
    public static AuthorPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AuthorPopupBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_author, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AuthorPopupBinding bind(View rootView) {
        int id = R.id.tv_msg;
        TextView messageText = (TextView) rootView.findViewById(id);
        // A null lookup becomes a NullPointerException carrying the resource name of tv_msg
        // instead of a bare null surfacing later.
        if (messageText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new AuthorPopupBinding((LinearLayout) rootView, messageText);
    }
}
