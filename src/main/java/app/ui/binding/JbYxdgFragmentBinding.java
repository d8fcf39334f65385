/*
 * Binds the fragment_jb_yxdg layout, a ConstraintLayout root with a LinearLayout and two
 * MiSansTextViews, to typed fields. inflate inflates the layout unattached, optionally adds it to
 * parent, then calls bind. bind resolves each child by id and builds the instance only when all
 * three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class JbYxdgFragmentBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout linearLayout44;
    @NonNull
    public final MiSansTextView tvNum;
    @NonNull
    public final MiSansTextView tvTitle;

    private JbYxdgFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout
            linearLayout44, @NonNull MiSansTextView tvNum, @NonNull MiSansTextView tvTitle) {
        this.rootView = rootView;
        this.linearLayout44 = linearLayout44;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static JbYxdgFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, which bind expects;
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_jb_yxdg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JbYxdgFragmentBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it identifies the child that was not found.
        int id;
        missingId:
        {
            id = R.id.linearLayout44;
            LinearLayout linearLayout44 = rootView.findViewById(id);
            if (linearLayout44 == null) {
                break missingId;
            }

            id = R.id.tv_num;
            MiSansTextView tvNum = rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MiSansTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only after all lookups succeed; any other root
            // type throws ClassCastException here.
            return new JbYxdgFragmentBinding((ConstraintLayout) rootView, linearLayout44, tvNum,
                    tvTitle);
        }
        // Example: linearLayout44 is found but tv_num is not, so id is R.id.tv_num, tv_title is
        // never looked up, and the message ends with the tv_num resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
