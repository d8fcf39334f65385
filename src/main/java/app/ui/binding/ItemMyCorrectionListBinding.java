/*
 * Binds a list item layout with a ConstraintLayout root: icon and more images, a background panel,
 * a count text and a title. Inflate delegates to bind, which checks the children through nested
 * null checks and returns a binding only when all five are present. The container field holds the
 * root itself rather than a child, giving callers a second name for the view getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemMyCorrectionListBinding {
    private final ConstraintLayout rootView;
    public final ImageView iconImage;
    public final ImageView moreImage;
    public final LinearLayout backgroundLayout;
    /**
     * The same instance as rootView; it is the cast root, not a looked-up child.
     */
    public final ConstraintLayout container;
    public final TextView countText;
    public final MiSansTextView titleText;

    private ItemMyCorrectionListBinding(ConstraintLayout rootView, ImageView iconImage, ImageView moreImage, LinearLayout backgroundLayout, ConstraintLayout container, TextView countText, MiSansTextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.moreImage = moreImage;
        this.backgroundLayout = backgroundLayout;
        this.container = container;
        this.countText = countText;
        this.titleText = titleText;
    }

    /**
     * Checks iv_icon, iv_more, ll_bg, tv_count and tv_title in that order. id is overwritten
     * before each lookup, so a failure reports the first missing one, such as ll_bg when both
     * images exist but the background panel does not.
     */
    public static ItemMyCorrectionListBinding bind(View view) {
        int id;
        id = R.id.iv_icon;
        ImageView iconImage = view.findViewById(id);
        if (iconImage != null) {
            id = R.id.iv_more;
            ImageView moreImage = view.findViewById(id);
            if (moreImage != null) {
                id = R.id.ll_bg;
                LinearLayout backgroundLayout = view.findViewById(id);
                if (backgroundLayout != null) {
                    // The root is cast only after the first three children are found. A wrong root
                    // type therefore throws ClassCastException here, and tv_count and tv_title are
                    // not searched.
                    ConstraintLayout container = (ConstraintLayout) view;
                    id = R.id.tv_count;
                    TextView countText = view.findViewById(id);
                    if (countText != null) {
                        id = R.id.tv_title;
                        MiSansTextView titleText = view.findViewById(id);
                        if (titleText != null) {
                            return new ItemMyCorrectionListBinding((ConstraintLayout) view, iconImage, moreImage, backgroundLayout, container, countText, titleText);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName gives the readable name of the ID left
        // in id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * parent may be null only when attachToParent is false, because attachment calls addView on it
     * after inflating with attachToRoot false.
     */
    public static ItemMyCorrectionListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_my_correction_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
