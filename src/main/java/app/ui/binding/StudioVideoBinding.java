/*
 * Binds the activity_studio_video layout to five child views: two ImageViews, one ConstraintLayout
 * and two LinearLayouts. Both inflate overloads end in bind, which callers can also invoke
 * directly on an existing tree. bind looks up each child in a set order and produces a binding
 * only when all five exist, so its public fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class StudioVideoBinding {
    private final ConstraintLayout rootView;
    public final ImageView albumImage;
    public final ImageView volumeHintImage;
    public final ConstraintLayout hasContentLayout;
    public final LinearLayout netErrorLayout;
    public final LinearLayout volumeHintLayout;

    private StudioVideoBinding(ConstraintLayout rootView, ImageView albumImage, ImageView volumeHintImage, ConstraintLayout hasContentLayout, LinearLayout netErrorLayout, LinearLayout volumeHintLayout) {
        this.rootView = rootView;
        this.albumImage = albumImage;
        this.volumeHintImage = volumeHintImage;
        this.hasContentLayout = hasContentLayout;
        this.netErrorLayout = netErrorLayout;
        this.volumeHintLayout = volumeHintLayout;
    }
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StudioVideoBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no parent-derived layout params and stays detached.
        return inflate( inflater,  null , false);
    }

    public static StudioVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. The parent only shapes layout params, and
        // attaching is done by addView below, which requires a non-null parent.
        View view = inflater.inflate(R.layout.activity_studio_video, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    public static StudioVideoBinding bind(View rootView) {
        int id;
        // Before each lookup, id is set to the ID about to be searched. The first null result
        // exits this block with that ID left in id, so the thrown message names it.
        missingId: {
            id = R.id.iv_album;
            ImageView albumImage = (ImageView) rootView.findViewById(id);
            if (albumImage != null) {
                id = R.id.iv_volume_hint;
                ImageView volumeHintImage = (ImageView) rootView.findViewById(id);
                if (volumeHintImage != null) {
                    id = R.id.ll_has_content;
                    // The view with ID ll_has_content must be a ConstraintLayout. This cast throws
                    // ClassCastException if the layout declares another type there.
                    ConstraintLayout hasContentLayout = (ConstraintLayout) rootView.findViewById(id);
                    if (hasContentLayout != null) {
                        id = R.id.ll_net_error;
                        LinearLayout netErrorLayout = (LinearLayout) rootView.findViewById(id);
                        if (netErrorLayout != null) {
                            id = R.id.ll_volume_hint;
                            LinearLayout volumeHintLayout = (LinearLayout) rootView.findViewById(id);
                            if (volumeHintLayout != null) {
                                // The root is cast to ConstraintLayout only once all five lookups
                                // have passed.
                                return new StudioVideoBinding((ConstraintLayout) rootView, albumImage, volumeHintImage, hasContentLayout, netErrorLayout, volumeHintLayout);
                            }
                        }
                    }
                }
            }
        }
        // For example, if the album and volume-hint images are found but ll_has_content is not,
        // the message carries that ID's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
