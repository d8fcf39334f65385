/*
 * Gives typed access to the views of the item_zsd_list layout, whose root is a ConstraintLayout.
 * inflate builds the tree and passes its root to bind. bind finds iv_icon, iv_more, tv_count and
 * tv_title by ID and throws a NullPointerException naming the first one missing. The layout field
 * and getRoot are the same root object, cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemZsdListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView moreImage;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final MiSansTextView title;

    private ItemZsdListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
                               @NonNull ImageView moreImage, @NonNull ConstraintLayout layout,
                               @NonNull TextView countText, @NonNull MiSansTextView title) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.moreImage = moreImage;
        this.layout = layout;
        this.countText = countText;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemZsdListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_zsd_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemZsdListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView moreImage = rootView.findViewById(id);
            if (moreImage == null) {
                break missingId;
            }

            // The root is cast and reused as layout instead of being looked up, so it cannot be
            // missing. A root of another type throws ClassCastException here, after both image
            // views were found.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.tv_count;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MiSansTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new ItemZsdListBinding((ConstraintLayout) rootView, iconImage, moreImage,
                    layout, countText, title);
        }
        // The name has the package:id/entry form; for example, it ends in id/tv_count when that
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
