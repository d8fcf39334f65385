/*
 * Binds item_tx_eng_detail_v2, a LinearLayout root with one generic View and two MiSansTextViews,
 * to typed fields. inflate inflates the layout unattached, optionally adds it to parent and calls
 * bind. bind finds each child by id and throws naming the first one that is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class TxEngDetailItemBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as plain View and bound from R.id.ll_dliver, so any view class under that id is
     * accepted without a cast failure.
     */
    @NonNull
    public final View llDeliver;
    /**
     * Same object as rootView, taken from the cast in bind rather than from a lookup.
     */
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final MiSansTextView tvDesc;
    @NonNull
    public final MiSansTextView tvLabel;

    private TxEngDetailItemBinding(@NonNull LinearLayout rootView, @NonNull View llDeliver,
            @NonNull LinearLayout linearLayout, @NonNull MiSansTextView tvDesc,
            @NonNull MiSansTextView tvLabel) {
        this.rootView = rootView;
        this.llDeliver = llDeliver;
        this.linearLayout = linearLayout;
        this.tvDesc = tvDesc;
        this.tvLabel = tvLabel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent for the addView call.
     */
    @NonNull
    public static TxEngDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item root rather than parent, which is
        // what bind expects.
        View root = inflater.inflate(R.layout.item_tx_eng_detail_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ll_dliver, casts the root, then checks tv_desc and tv_label; the first failure stops
     * the rest.
     */
    @NonNull
    public static TxEngDetailItemBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still identifies the view that was not
        // found.
        int id;
        missingId:
        {
            id = R.id.ll_dliver;
            View llDeliver = rootView.findViewById(id);
            if (llDeliver == null) {
                break missingId;
            }

            // The cast sits after the ll_dliver lookup. An absent ll_dliver throws
            // NullPointerException before the root's type is checked, while a present ll_dliver
            // with a non-LinearLayout root throws ClassCastException here.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.tv_desc;
            MiSansTextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_label;
            MiSansTextView tvLabel = rootView.findViewById(id);
            if (tvLabel == null) {
                break missingId;
            }

            // By this point every child is non-null and the root is known to be a LinearLayout, so
            // the constructor receives no null.
            return new TxEngDetailItemBinding((LinearLayout) rootView, llDeliver, linearLayout,
                    tvDesc, tvLabel);
        }
        // Example: if ll_dliver and tv_desc are found but tv_label is not, id is R.id.tv_label and
        // getResourceName supplies its full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
