/*
 * Binds the views of a list item whose root is a LinearLayout: a check box, a subtitle panel with
 * its text, and a title text. Inflate delegates to bind, which looks up the children in order and
 * throws on the first one missing. The container field is the root itself, so callers reach the
 * whole item through it as well as through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemChsoeSysEnglishListNoCategoryV2Binding {
    private final LinearLayout rootView;
    public final CheckBox checkBox;
    /**
     * The same object as rootView, not a child; bind assigns the cast root to both.
     */
    public final LinearLayout container;
    public final LinearLayout subTitleLayout;
    public final MiSansTextView subTitleText;
    public final MiSansTextView titleText;

    private ItemChsoeSysEnglishListNoCategoryV2Binding(LinearLayout rootView, CheckBox checkBox, LinearLayout container, LinearLayout subTitleLayout, MiSansTextView subTitleText, MiSansTextView titleText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.container = container;
        this.subTitleLayout = subTitleLayout;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    /**
     * Lookup order is cb_check, ll_sub_title, tv_sub_title, tv_title. id holds the latest ID, so
     * the thrown message names the first absent child, for example tv_sub_title when cb_check and
     * ll_sub_title are found but the subtitle text is not.
     */
    public static ItemChsoeSysEnglishListNoCategoryV2Binding bind(View view) {
        int id;
        id = R.id.cb_check;
        CheckBox checkBox = view.findViewById(id);
        if (checkBox != null) {
            // The root is cast right after the first lookup, so a root that is not a LinearLayout
            // throws ClassCastException before the remaining children are checked.
            LinearLayout container = (LinearLayout) view;
            id = R.id.ll_sub_title;
            LinearLayout subTitleLayout = view.findViewById(id);
            if (subTitleLayout != null) {
                id = R.id.tv_sub_title;
                MiSansTextView subTitleText = view.findViewById(id);
                if (subTitleText != null) {
                    id = R.id.tv_title;
                    MiSansTextView titleText = view.findViewById(id);
                    if (titleText != null) {
                        // This second cast of view repeats the earlier one, so rootView and
                        // container refer to the same LinearLayout.
                        return new ItemChsoeSysEnglishListNoCategoryV2Binding((LinearLayout) view, checkBox, container, subTitleLayout, subTitleText, titleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemChsoeSysEnglishListNoCategoryV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chsoe_sys_english_list_no_category_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
