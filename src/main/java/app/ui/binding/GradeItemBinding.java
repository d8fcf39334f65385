/*
 * Binds item_grade, a LinearLayout root with one required MiSansTextView label. With a single
 * child to check, bind needs no labeled block: it casts the root, looks up tv_label and throws at
 * once if it is absent.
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

public final class GradeItemBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Same object as rootView, taken from the cast in bind rather than from a lookup.
     */
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final MiSansTextView tvLabel;

    private GradeItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
            @NonNull MiSansTextView tvLabel) {
        this.rootView = rootView;
        this.layout = layout;
        this.tvLabel = tvLabel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GradeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_grade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GradeItemBinding bind(@NonNull View rootView) {
        // The cast precedes the lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when tv_label exists.
        LinearLayout layout = (LinearLayout) rootView;

        int id = R.id.tv_label;
        MiSansTextView tvLabel = rootView.findViewById(id);
        if (tvLabel == null) {
            // The message names tv_label through getResourceName, giving a name of the form
            // package:id/tv_label.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        return new GradeItemBinding((LinearLayout) rootView, layout, tvLabel);
    }
}
