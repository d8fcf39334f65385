/*
 * Binds a small layout whose LinearLayout root holds one TextView with ID tv_label. inflate
 * creates it unattached, and bind looks up that single child, throwing a NullPointerException that
 * names the ID if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

public final class FeedBackItemBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView label;

    /**
     * root and rootLayout always receive the same LinearLayout object from bind.
     */
    private FeedBackItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootLayout,
                                @NonNull TextView label) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.label = label;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FeedBackItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feed_back_item_string, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedBackItemBinding bind(@NonNull View rootView) {
        // The cast runs before the lookup, so a root of another type throws ClassCastException
        // before the label is checked.
        LinearLayout rootLayout = (LinearLayout) rootView;

        TextView label = rootView.findViewById(R.id.tv_label);
        if (label == null) {
            // With only one child there is no shared id variable, so the constant is named
            // directly here.
            String missingId = rootView.getResources().getResourceName(R.id.tv_label);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FeedBackItemBinding((LinearLayout) rootView, rootLayout, label);
    }
}
