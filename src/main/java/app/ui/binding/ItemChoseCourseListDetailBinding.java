/*
 * Binds the item_chose_course_list_detail layout, whose root is a LinearLayout, to a holder with a
 * check box, two images and three text views. The root is also exposed a second time as
 * containerLayout. inflate builds the view tree and hands its root to bind, which looks up the six
 * children by id in order and stops at the first missing one with a NullPointerException naming
 * it. Because containerLayout is taken from the root itself, it never fails a lookup and is never
 * named in that message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemChoseCourseListDetailBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the view with id cb_check, even though the field is named checkBox.
     */
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView ivFreeUse;

    @NonNull
    public final ImageView ivPostion;

    /**
     * Refers to the same object as rootView, not a separate child found by id.
     */
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView tvNoCourse;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final MiSansTextView tvTitle;

    private ItemChoseCourseListDetailBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox checkBox, @NonNull ImageView ivFreeUse, @NonNull ImageView ivPostion,
            @NonNull LinearLayout containerLayout, @NonNull TextView tvNoCourse,
            @NonNull TextView tvNum, @NonNull MiSansTextView tvTitle) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.ivFreeUse = ivFreeUse;
        this.ivPostion = ivPostion;
        this.containerLayout = containerLayout;
        this.tvNoCourse = tvNoCourse;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates without attaching so the call returns the item root itself, letting bind cast it.
     * parent must be non-null whenever attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static ItemChoseCourseListDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chose_course_list_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChoseCourseListDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // The order of lookups decides which id is reported when more than one view is absent: if
        // iv_free_use and tv_num are both missing, only iv_free_use is named.
        missingId: {
            id = R.id.cb_check;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.iv_free_use;
            ImageView ivFreeUse = rootView.findViewById(id);
            if (ivFreeUse == null) {
                break missingId;
            }

            id = R.id.iv_postion;
            ImageView ivPostion = rootView.findViewById(id);
            if (ivPostion == null) {
                break missingId;
            }

            // This cast needs no id and sets none, so id keeps iv_postion's value until the next
            // step. A root that is not a LinearLayout throws ClassCastException here, before
            // tv_no_course, tv_num and tv_title are checked.
            LinearLayout containerLayout = (LinearLayout) rootView;

            id = R.id.tv_no_course;
            TextView tvNoCourse = rootView.findViewById(id);
            if (tvNoCourse == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MiSansTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView and containerLayout are passed as the same object, so both fields of the
            // holder point at the root.
            return new ItemChoseCourseListDetailBinding((LinearLayout) rootView, checkBox,
                    ivFreeUse, ivPostion, containerLayout, tvNoCourse, tvNum, tvTitle);
        }
        // Runs only after a break. getResourceName converts the saved id into its full resource
        // name, and a missing tv_title, for example, yields a message ending with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
