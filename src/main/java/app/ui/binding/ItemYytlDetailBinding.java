/*
 * Binds a list item whose root is a LinearLayout: a position image, a number text and a title
 * text. Inflate delegates to bind, which looks up the children in order and returns a binding only
 * when all three exist, with container set to the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemYytlDetailBinding {
    private final LinearLayout rootView;
    public final ImageView positionImage;
    /**
     * The same object as rootView, assigned from the cast root in bind.
     */
    public final LinearLayout container;
    public final MiSansTextView numText;
    public final TextView titleText;

    private ItemYytlDetailBinding(LinearLayout rootView, ImageView positionImage, LinearLayout container, MiSansTextView numText, TextView titleText) {
        this.rootView = rootView;
        this.positionImage = positionImage;
        this.container = container;
        this.numText = numText;
        this.titleText = titleText;
    }

    /**
     * Order is iv_postion, tv_num, tv_title. id tracks the current lookup, so the exception names
     * the first child not found, for example tv_num when the image exists but the number text does
     * not.
     */
    public static ItemYytlDetailBinding bind(View view) {
        int id;
        id = R.id.iv_postion;
        ImageView positionImage = view.findViewById(id);
        if (positionImage != null) {
            // The root is cast before the later lookups, so a root of another type throws
            // ClassCastException ahead of the tv_num and tv_title checks.
            LinearLayout container = (LinearLayout) view;
            id = R.id.tv_num;
            MiSansTextView numText = view.findViewById(id);
            if (numText != null) {
                id = R.id.tv_title;
                // Typed as the platform TextView, unlike tv_num, so any TextView subclass
                // satisfies this lookup.
                TextView titleText = view.findViewById(id);
                if (titleText != null) {
                    return new ItemYytlDetailBinding((LinearLayout) view, positionImage, container, numText, titleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemYytlDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_yytl_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
