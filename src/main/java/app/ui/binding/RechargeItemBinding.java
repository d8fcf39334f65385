/*
 * Binds item_recharge to typed fields. The layout is a ConstraintLayout root with two
 * LinearLayouts, a ConstraintLayout, two MiSansTextViews and a TextView. inflate inflates the
 * layout unattached, adds it to parent on request and calls bind. bind fetches each child by id in
 * declaration order and constructs the object only when none is absent, throwing with the first
 * absent id otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class RechargeItemBinding {
    /**
     * Root of the item. bind casts the received view to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout linearLayout32;
    @NonNull
    public final LinearLayout linearLayout42;
    /**
     * Looked up by ll_item. Its ConstraintLayout type fixes the cast in bind, so a view of another
     * class under that id throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout llItem;
    @NonNull
    public final MiSansTextView tvDesc;
    /**
     * A plain TextView, unlike the MiSansTextView fields. Changing the view class in the layout
     * requires changing this declared type too, or bind's implicit cast fails.
     */
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final MiSansTextView tvSz;

    /**
     * Private so that only bind, after checking every view for null, can create an instance.
     */
    private RechargeItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout
            linearLayout32, @NonNull LinearLayout linearLayout42, @NonNull ConstraintLayout llItem,
            @NonNull MiSansTextView tvDesc, @NonNull TextView tvPrice, @NonNull MiSansTextView tvSz) {
        this.rootView = rootView;
        this.linearLayout32 = linearLayout32;
        this.linearLayout42 = linearLayout42;
        this.llItem = llItem;
        this.tvDesc = tvDesc;
        this.tvPrice = tvPrice;
        this.tvSz = tvSz;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static RechargeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item root, not parent; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.item_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order linearLayout32, linearLayout42, ll_item, tv_desc, tv_price, tv_sz;
     * the first absent one ends the search.
     */
    @NonNull
    public static RechargeItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        missingId:
        {
            // Checked first: if linearLayout32 is absent, the exception names it and no later id
            // is looked up.
            id = R.id.linearLayout32;
            LinearLayout linearLayout32 = rootView.findViewById(id);
            if (linearLayout32 == null) {
                break missingId;
            }

            id = R.id.linearLayout42;
            LinearLayout linearLayout42 = rootView.findViewById(id);
            if (linearLayout42 == null) {
                break missingId;
            }

            id = R.id.ll_item;
            ConstraintLayout llItem = rootView.findViewById(id);
            if (llItem == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            MiSansTextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_sz;
            MiSansTextView tvSz = rootView.findViewById(id);
            if (tvSz == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only after all six children were found; any
            // other root type throws ClassCastException here.
            return new RechargeItemBinding((ConstraintLayout) rootView, linearLayout32,
                    linearLayout42, llItem, tvDesc, tvPrice, tvSz);
        }
        // Example: if tv_desc is found but tv_price is not, id equals R.id.tv_price and the
        // message ends with its resource name, while tv_sz is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
