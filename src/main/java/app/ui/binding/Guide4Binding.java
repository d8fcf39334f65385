/*
 * Binds guide_4 to its ConstraintLayout root, an ImageView under imageView11 and a Button under
 * btn_close, with inflate always finishing in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class Guide4Binding {
    private final ConstraintLayout rootView;
    public final ImageView image;
    public final Button btnClose;

    private Guide4Binding(ConstraintLayout rootView, ImageView image, Button btnClose) {
        this.rootView = rootView;
        this.image = image;
        this.btnClose = btnClose;
    }

    /**
     * id is reassigned only after image is found, so it names the view that failed. It is
     * imageView11 when the image is missing, in which case btn_close is not checked, and btn_close
     * when only the button is missing. Only the case with both views present returns a binding;
     * every other path reaches the throw.
     */
    public static Guide4Binding bind(View view) {
        int id = R.id.imageView11;
        ImageView image = view.findViewById(id);
        if (image != null) {
            id = R.id.btn_close;
            Button btnClose = view.findViewById(id);
            if (btnClose != null) {
                return new Guide4Binding((ConstraintLayout) view, image, btnClose);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static Guide4Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guide_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
