/*
 * Gives typed access to the two image views of the dialog_adv layout. The inflate methods build
 * the tree and pass its root to bind, which finds iv_adv and then iv_close. It throws a
 * NullPointerException naming whichever is missing first, and getRoot returns the ConstraintLayout
 * both views live under.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class DialogAdvBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView advImage;

    @NonNull
    public final ImageView closeImage;

    private DialogAdvBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView advImage,
                             @NonNull ImageView closeImage) {
        this.rootView = rootView;
        this.advImage = advImage;
        this.closeImage = closeImage;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdvBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Parent is used only for layout params here; attaching is left to the addView below so
        // that bind receives the layout's own root.
        View root = inflater.inflate(R.layout.dialog_adv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAdvBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.iv_adv;
            ImageView advImage = rootView.findViewById(id);
            if (advImage == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            return new DialogAdvBinding((ConstraintLayout) rootView, advImage, closeImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
