/*
 * Binds item_xxzlv160_category, a category row whose only looked-up child is the name text.
 * inflate adds the row to the parent only when asked, then bind performs the single id check. If
 * tv_name is absent, bind throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * 分类条目 ViewBinding
 * 
 * item_xxzlv160_category.xml
 */
public final class XxzlCategoryItemBinding {
    private final ConstraintLayout rootView;

    /**
     * 内容布局（即根布局）
     */
    public final ConstraintLayout contentLayout;

    /**
     * 分类名称
     */
    public final MiSansTextView tvName;

    private XxzlCategoryItemBinding(ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            MiSansTextView tvName) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.tvName = tvName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static XxzlCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_xxzlv160_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static XxzlCategoryItemBinding bind(View rootView) {
        int id;

        // There is no id lookup here; the cast alone decides, so a root of another type fails with
        // ClassCastException before tv_name is checked.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        id = R.id.tv_name;
        MiSansTextView tvName = rootView.findViewById(id);
        if (tvName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is passed for both rootView and contentLayout, so the two fields refer to one
        // view.
        return new XxzlCategoryItemBinding((ConstraintLayout) rootView, contentLayout, tvName);
    }
}
