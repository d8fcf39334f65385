/*
 * Binds a list-item layout with a ConstraintLayout root, a LinearLayout item container and a
 * MiSansTextView name label. inflate builds it unattached, and bind resolves the two children by
 * ID, in order, before building the holder.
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

public final class XxzlTwoCategoryItemBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final MiSansTextView tvName;

    private XxzlTwoCategoryItemBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout llItem,
                                       @NonNull MiSansTextView tvName) {
        this.root = root;
        this.llItem = llItem;
        this.tvName = tvName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static XxzlTwoCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is this layout's root; a true attachToParent then
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_xxzl_two_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XxzlTwoCategoryItemBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its ID still in "id" for the error below.
        int id;
        missingId: {
            // If ll_item is missing, the block exits with id at R.id.ll_item and tv_name is not
            // looked up; if only tv_name is missing, id holds R.id.tv_name.
            id = R.id.ll_item;
            LinearLayout llItem = rootView.findViewById(id);
            if (llItem == null) {
                break missingId;
            }

            id = R.id.tv_name;
            MiSansTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The root cast happens only after both children are found and throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new XxzlTwoCategoryItemBinding((ConstraintLayout) rootView, llItem, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
