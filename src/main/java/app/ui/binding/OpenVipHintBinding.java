/*
 * Binds the close and ok image views and the hint text of a dialog layout whose root is a
 * LinearLayout. Either inflate overload creates the layout and passes its root to bind. bind looks
 * up three ids in order and returns the holder when all are found, otherwise it throws naming the
 * first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class OpenVipHintBinding {

    /**
     * Unlike the other bindings in this package, the root here is a LinearLayout. bind's cast
     * fails with ClassCastException if the dialog layout's root changes type.
     */
    private final LinearLayout root;

    public final ImageView ivClose;

    public final ImageView ivOk;

    public final MiSansTextView tvHint;

    private OpenVipHintBinding(LinearLayout root

            , ImageView ivClose

            , ImageView ivOk

            , MiSansTextView tvHint

    ) {
        this.root = root;
        this.ivClose = ivClose;
        this.ivOk = ivOk;
        this.tvHint = tvHint;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static OpenVipHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OpenVipHintBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches. If attachToParent is true, parent must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.dialog_open_vip_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OpenVipHintBinding bind(View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
        id = R.id.iv_close;
        ImageView ivClose = (ImageView) rootView.findViewById(id);
        if (ivClose == null) {
          break missingId;
        }

        id = R.id.iv_ok;
        ImageView ivOk = (ImageView) rootView.findViewById(id);
        if (ivOk == null) {
          break missingId;
        }

        id = R.id.tv_hint;
        MiSansTextView tvHint = (MiSansTextView) rootView.findViewById(id);
        if (tvHint == null) {
          break missingId;
        }

        return new OpenVipHintBinding((LinearLayout) rootView, ivClose, ivOk, tvHint);
        }
        // id is the first null lookup, for example iv_ok when only iv_close was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
