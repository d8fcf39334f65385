/*
 * Gives typed access to the views of the item_sys_english_recite_file_list layout, whose root is a
 * LinearLayout. inflate builds the tree and hands its root to bind. bind finds iv_more,
 * tv_bs_count and tv_title in that order and throws a NullPointerException naming the first
 * missing one. The layout field and getRoot return the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemSysEnglishReciteFileListBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView moreImage;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView bsCountText;

    @NonNull
    public final MiSansTextView title;

    private ItemSysEnglishReciteFileListBinding(@NonNull LinearLayout rootView, @NonNull ImageView moreImage,
                                                @NonNull LinearLayout layout, @NonNull TextView bsCountText,
                                                @NonNull MiSansTextView title) {
        this.rootView = rootView;
        this.moreImage = moreImage;
        this.layout = layout;
        this.bsCountText = bsCountText;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSysEnglishReciteFileListBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so this returns the item's own root. Attaching is done by
        // addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_sys_english_recite_file_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSysEnglishReciteFileListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.iv_more;
            ImageView moreImage = rootView.findViewById(id);
            if (moreImage == null) {
                break missingId;
            }

            // Not a lookup: the root itself is cast, so a root that is not a LinearLayout throws
            // ClassCastException here, after iv_more was found.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.tv_bs_count;
            TextView bsCountText = rootView.findViewById(id);
            if (bsCountText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MiSansTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new ItemSysEnglishReciteFileListBinding((LinearLayout) rootView, moreImage,
                    layout, bsCountText, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
