/*
 * Binds the activity_xxzl_pre_photo layout to a mark ImageView, a RelativeLayout title bar, a
 * MiSansTextView title and a ZoomImageView. Both inflate overloads lead to bind, which callers may
 * also call directly with an inflated tree. bind locates the four views in order and returns a
 * binding only when all are present; otherwise it throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.image.ZoomImageView;

public final class XxzlPrePhotoBinding {
    private final ConstraintLayout rootView;
    public final ImageView markImage;
    public final RelativeLayout titleLayout;
    public final MiSansTextView titleText;
    public final ZoomImageView zoomImage;

    private XxzlPrePhotoBinding(ConstraintLayout rootView, ImageView markImage, RelativeLayout titleLayout, MiSansTextView titleText, ZoomImageView zoomImage) {
        this.rootView = rootView;
        this.markImage = markImage;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.zoomImage = zoomImage;
    }
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static XxzlPrePhotoBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is not
        // attached.
        return inflate( inflater,  null , false);
    }

    public static XxzlPrePhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach. A given parent only shapes layout params, and the
        // explicit addView below attaches the view, so a null parent with attachToParent true
        // fails there.
        View view = inflater.inflate(R.layout.activity_xxzl_pre_photo, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    public static XxzlPrePhotoBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, and the first null result exits this block. The ID
        // left in id identifies the missing view, checked in the order iv_mark, rl_title,
        // tv_title, zv_view.
        missingId: {
            id = R.id.iv_mark;
            ImageView markImage = (ImageView) rootView.findViewById(id);
            if (markImage != null) {
                id = R.id.rl_title;
                RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(id);
                if (titleLayout != null) {
                    id = R.id.tv_title;
                    MiSansTextView titleText = (MiSansTextView) rootView.findViewById(id);
                    if (titleText != null) {
                        id = R.id.zv_view;
                        // The view with ID zv_view must be a ZoomImageView or this cast throws
                        // ClassCastException. It is also the last lookup, so reaching the null
                        // check means the other three views were found.
                        ZoomImageView zoomImage = (ZoomImageView) rootView.findViewById(id);
                        if (zoomImage != null) {
                            // The root is cast to ConstraintLayout only after all four children
                            // have been found.
                            return new XxzlPrePhotoBinding((ConstraintLayout) rootView, markImage, titleLayout, titleText, zoomImage);
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form of the stored ID. If only zv_view
        // is absent, the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
