/*
 * Binds the item_scb_list layout, a ConstraintLayout root, to three ImageViews and a
 * MiSansTextView title. inflate builds the tree and passes it to bind. bind looks the four views
 * up in order and returns a binding only when all are present; otherwise it throws naming the
 * first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemScbListBinding {
    private final ConstraintLayout rootView;
    public final ImageView backgroundImage;
    public final ImageView defaultImage;
    public final ImageView downloadImage;
    public final MiSansTextView titleText;

    private ItemScbListBinding(ConstraintLayout rootView, ImageView backgroundImage, ImageView defaultImage, ImageView downloadImage, MiSansTextView titleText) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.defaultImage = defaultImage;
        this.downloadImage = downloadImage;
        this.titleText = titleText;
    }
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemScbListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached. The parent, when given, only determines layout params, and the
        // separate addView attaches the view when asked. A null parent with attachToParent true
        // makes addView fail.
        View view = inflater.inflate(R.layout.item_scb_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    public static ItemScbListBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup, and a null result exits this block. The ID left in
        // id is then the first missing view, checked in the order iv_bg, iv_defalut, iv_download,
        // tv_title.
        missingId: {
            id = R.id.iv_bg;
            ImageView backgroundImage = (ImageView) rootView.findViewById(id);
            if (backgroundImage != null) {
                id = R.id.iv_defalut;
                ImageView defaultImage = (ImageView) rootView.findViewById(id);
                if (defaultImage != null) {
                    id = R.id.iv_download;
                    ImageView downloadImage = (ImageView) rootView.findViewById(id);
                    if (downloadImage != null) {
                        id = R.id.tv_title;
                        MiSansTextView titleText = (MiSansTextView) rootView.findViewById(id);
                        if (titleText != null) {
                            // The root is cast to ConstraintLayout only after all four children
                            // are found.
                            return new ItemScbListBinding((ConstraintLayout) rootView, backgroundImage, defaultImage, downloadImage, titleText);
                        }
                    }
                }
            }
        }
        // For example, if iv_bg is present but iv_defalut is not, the message ends with that
        // resource's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
