/*
 * Binds a one-label list item whose LinearLayout root holds a MiSansTextView with ID tv_label.
 * inflate makes the tree without letting the inflater attach it, and bind looks up that single
 * child, throwing if it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class SelectStringItemBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Same object as root, passed twice by bind.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MiSansTextView tvLabel;

    private SelectStringItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootLayout,
                                    @NonNull MiSansTextView tvLabel) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.tvLabel = tvLabel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectStringItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return this layout's root for bind; addView attaches it
        // afterwards when asked.
        View root = inflater.inflate(R.layout.item_select_string, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectStringItemBinding bind(@NonNull View rootView) {
        // The cast comes before the lookup, so a non-LinearLayout root throws ClassCastException
        // before tv_label is checked.
        LinearLayout rootLayout = (LinearLayout) rootView;

        // A view under tv_label that is not a MiSansTextView throws ClassCastException at this
        // assignment instead of reaching the missing-view error.
        MiSansTextView tvLabel = rootView.findViewById(R.id.tv_label);
        if (tvLabel == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tv_label);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new SelectStringItemBinding((LinearLayout) rootView, rootLayout, tvLabel);
    }
}
