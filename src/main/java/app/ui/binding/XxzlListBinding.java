/*
 * Finds five required children of the activity_xxzl_list layout by ID and holds them, with the
 * ConstraintLayout root, in final fields. inflate or inflateAttached produce the tree and call
 * bind. bind returns a holder only when all five IDs resolve; otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class XxzlListBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout flContent;
    public final LinearLayout linearLayout21;
    public final LinearLayout linearLayout25;
    public final MiSansTextView tvDymb;
    public final MiSansTextView tvScb;

    private XxzlListBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, LinearLayout linearLayout, LinearLayout linearLayout2, MiSansTextView miSansTextView, MiSansTextView miSansTextView2) {
        this.rootView = constraintLayout;
        this.flContent = frameLayout;
        this.linearLayout21 = linearLayout;
        this.linearLayout25 = linearLayout2;
        this.tvDymb = miSansTextView;
        this.tvScb = miSansTextView2;
    }

    /**
     * The lookup order is fl_content, linearLayout21, linearLayout25, tv_dymb, tv_scb, and i
     * records the ID being searched. So if both tv_dymb and tv_scb are missing, the message names
     * tv_dymb.
     */
    public static XxzlListBinding bind(View view) {
        int i = R.id.fl_content;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        if (frameLayout != null) {
            i = R.id.linearLayout21;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout21);
            if (linearLayout != null) {
                i = R.id.linearLayout25;
                LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout25);
                if (linearLayout2 != null) {
                    i = R.id.tv_dymb;
                    MiSansTextView miSansTextView = (MiSansTextView) view.findViewById(R.id.tv_dymb);
                    if (miSansTextView != null) {
                        i = R.id.tv_scb;
                        MiSansTextView miSansTextView2 = (MiSansTextView) view.findViewById(R.id.tv_scb);
                        if (miSansTextView2 != null) {
                            // The root cast runs last, so a root that is not a ConstraintLayout
                            // throws ClassCastException only after all five children were found.
                            return new XxzlListBinding((ConstraintLayout) view, frameLayout, linearLayout, linearLayout2, miSansTextView, miSansTextView2);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static XxzlListBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static XxzlListBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflates unattached so bind gets the layout root itself; attaching, if requested,
        // happens on the next line and needs a non-null parent.
        View inflate = inflater.inflate(R.layout.activity_xxzl_list, parent, false);
        if (attachToRoot) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }
}
