/*
 * Holds typed references to the views of one inflated screen layout: a title bar, a web view, and
 * error and reload panels. Callers either inflate the layout through an inflate method or pass an
 * already inflated root to bind. Both paths end in bind, which looks up every required child by ID
 * and throws as soon as one is absent. The resulting object holds only final references, and the
 * public fields and the root all come from the one view tree that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class ActivityAndroidTitleWebBinding {
    /**
     * Root of the inflated tree. It is kept private and exposed through getRoot, and it is the
     * same object that was passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final Button reloadButton;
    public final LinearLayout errorLayout;
    public final LinearLayout networkErrorLayout;
    public final TextView networkErrorText;
    public final LinearLayout reloadLayout;
    public final RelativeLayout titleLayout;
    public final TextView titleText;
    public final WebView webView;

    private ActivityAndroidTitleWebBinding(ConstraintLayout rootView, Button reloadButton, LinearLayout errorLayout,
                                           LinearLayout networkErrorLayout, TextView networkErrorText,
                                           LinearLayout reloadLayout, RelativeLayout titleLayout,
                                           TextView titleText, WebView webView) {
        this.rootView = rootView;
        this.reloadButton = reloadButton;
        this.errorLayout = errorLayout;
        this.networkErrorLayout = networkErrorLayout;
        this.networkErrorText = networkErrorText;
        this.reloadLayout = reloadLayout;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.webView = webView;
    }

    /**
     * Inflates with no parent and no attachment, so the inflater generates no parent layout params
     * for the root.
     */
    public static ActivityAndroidTitleWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because it receives the
     * root via addView. A non-null parent with attachToParent false still lets the inflater build
     * layout params from that parent.
     */
    public static ActivityAndroidTitleWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attachment is done explicitly below. That
        // way inflate returns the layout's own root rather than the parent, and the root is what
        // bind must receive.
        View root = inflater.inflate(R.layout.activity_android_title_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child with findViewById, which searches the given view and its
     * descendants, in a fixed order. The first child not found raises a NullPointerException
     * naming its resource, so a layout without btn_reload fails here rather than at first use. The
     * given view must itself be a ConstraintLayout, or the final cast throws ClassCastException.
     */
    public static ActivityAndroidTitleWebBinding bind(View view) {
        // Holds the ID currently being looked up, so the failure message reports the one that was
        // missing.
        int id;

        id = R.id.btn_reload;
        Button reloadButton = view.findViewById(id);
        if (reloadButton == null) {
            throw missing(view, id);
        }

        id = R.id.ll_error_layout;
        LinearLayout errorLayout = view.findViewById(id);
        if (errorLayout == null) {
            throw missing(view, id);
        }

        id = R.id.ll_network_error_has_pass;
        LinearLayout networkErrorLayout = view.findViewById(id);
        if (networkErrorLayout == null) {
            throw missing(view, id);
        }

        id = R.id.ll_network_error_no_has_pass;
        // The view with this ID is read as a TextView, since findViewById's generic result is cast
        // on assignment; a view of another type here throws ClassCastException.
        TextView networkErrorText = view.findViewById(id);
        if (networkErrorText == null) {
            throw missing(view, id);
        }

        id = R.id.ll_reload_layout;
        LinearLayout reloadLayout = view.findViewById(id);
        if (reloadLayout == null) {
            throw missing(view, id);
        }

        id = R.id.rl_title;
        RelativeLayout titleLayout = view.findViewById(id);
        if (titleLayout == null) {
            throw missing(view, id);
        }

        id = R.id.tv_title;
        TextView titleText = view.findViewById(id);
        if (titleText == null) {
            throw missing(view, id);
        }

        id = R.id.wv;
        WebView webView = view.findViewById(id);
        if (webView == null) {
            throw missing(view, id);
        }

        return new ActivityAndroidTitleWebBinding(
                (ConstraintLayout) view,
                reloadButton,
                errorLayout,
                networkErrorLayout,
                networkErrorText,
                reloadLayout,
                titleLayout,
                titleText,
                webView
        );
    }

    /**
     * Builds the exception rather than throwing it, so each call site writes throw missing(...)
     * and the compiler sees that control stops there. getResourceName turns the numeric ID back
     * into its full resource name for the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the same ConstraintLayout that bind received; every public field was found within
     * it.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
