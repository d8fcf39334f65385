/*
 * Binds fourteen views of a dialog layout to typed fields: four LinearLayouts, two image views and
 * eight MiSansTextView labels. Either inflate overload creates the layout and passes its root to
 * bind. bind looks up each id in a fixed order, stops at the first one that is not found and
 * throws naming it. When all fourteen are present, it builds the holder with the root cast to
 * ConstraintLayout. The fields are final and refer to views in that one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ToBuyDialogBinding {

    private final ConstraintLayout root;

    /**
     * The three btn fields are typed LinearLayout, not Button, and bind casts them so. The layout
     * must declare each as a LinearLayout or a subclass.
     */
    public final LinearLayout btnNormalBuy;

    public final LinearLayout btnVipBuy;

    /**
     * The second set of fields drops the underscore that its ids keep before the 2: btn_vip_buy_2,
     * tv_vip_buy_name_2 and tv_vip_price_2.
     */
    public final LinearLayout btnVipBuy2;

    public final ImageView ivClose;

    public final ImageView ivIcon;

    public final LinearLayout llContainer;

    public final MiSansTextView tvNormalPrice;

    public final MiSansTextView tvPrice;

    public final MiSansTextView tvTitle;

    public final MiSansTextView tvTitleType;

    public final MiSansTextView tvVipBuyName;

    public final MiSansTextView tvVipBuyName2;

    public final MiSansTextView tvVipPrice;

    public final MiSansTextView tvVipPrice2;

    private ToBuyDialogBinding(ConstraintLayout root

            , LinearLayout btnNormalBuy

            , LinearLayout btnVipBuy

            , LinearLayout btnVipBuy2

            , ImageView ivClose

            , ImageView ivIcon

            , LinearLayout llContainer

            , MiSansTextView tvNormalPrice

            , MiSansTextView tvPrice

            , MiSansTextView tvTitle

            , MiSansTextView tvTitleType

            , MiSansTextView tvVipBuyName

            , MiSansTextView tvVipBuyName2

            , MiSansTextView tvVipPrice

            , MiSansTextView tvVipPrice2

    ) {
        this.root = root;
        this.btnNormalBuy = btnNormalBuy;
        this.btnVipBuy = btnVipBuy;
        this.btnVipBuy2 = btnVipBuy2;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.llContainer = llContainer;
        this.tvNormalPrice = tvNormalPrice;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
        this.tvTitleType = tvTitleType;
        this.tvVipBuyName = tvVipBuyName;
        this.tvVipBuyName2 = tvVipBuyName2;
        this.tvVipPrice = tvVipPrice;
        this.tvVipPrice2 = tvVipPrice2;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ToBuyDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToBuyDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches by itself; the parent only supplies layout params for the
        // root.
        View root = inflater.inflate(R.layout.dialog_xxzl_to_buy, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding all fourteen ids with matching types.
     * findViewById searches the root and its descendants and returns the first match for each id.
     */
    public static ToBuyDialogBinding bind(View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
        id = R.id.btn_normal_buy;
        LinearLayout btnNormalBuy = (LinearLayout) rootView.findViewById(id);
        if (btnNormalBuy == null) {
          break missingId;
        }

        id = R.id.btn_vip_buy;
        LinearLayout btnVipBuy = (LinearLayout) rootView.findViewById(id);
        if (btnVipBuy == null) {
          break missingId;
        }

        id = R.id.btn_vip_buy_2;
        LinearLayout btnVipBuy2 = (LinearLayout) rootView.findViewById(id);
        if (btnVipBuy2 == null) {
          break missingId;
        }

        id = R.id.iv_close;
        ImageView ivClose = (ImageView) rootView.findViewById(id);
        if (ivClose == null) {
          break missingId;
        }

        id = R.id.iv_icon;
        ImageView ivIcon = (ImageView) rootView.findViewById(id);
        if (ivIcon == null) {
          break missingId;
        }

        // llContainer reads linearLayout35, an id unrelated to the field name, so the two must be
        // renamed together.
        id = R.id.linearLayout35;
        LinearLayout llContainer = (LinearLayout) rootView.findViewById(id);
        if (llContainer == null) {
          break missingId;
        }

        id = R.id.tv_normal_price;
        MiSansTextView tvNormalPrice = (MiSansTextView) rootView.findViewById(id);
        if (tvNormalPrice == null) {
          break missingId;
        }

        id = R.id.tv_price;
        MiSansTextView tvPrice = (MiSansTextView) rootView.findViewById(id);
        if (tvPrice == null) {
          break missingId;
        }

        id = R.id.tv_title;
        MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.tv_title_type;
        MiSansTextView tvTitleType = (MiSansTextView) rootView.findViewById(id);
        if (tvTitleType == null) {
          break missingId;
        }

        id = R.id.tv_vip_buy_name;
        MiSansTextView tvVipBuyName = (MiSansTextView) rootView.findViewById(id);
        if (tvVipBuyName == null) {
          break missingId;
        }

        id = R.id.tv_vip_buy_name_2;
        MiSansTextView tvVipBuyName2 = (MiSansTextView) rootView.findViewById(id);
        if (tvVipBuyName2 == null) {
          break missingId;
        }

        id = R.id.tv_vip_price;
        MiSansTextView tvVipPrice = (MiSansTextView) rootView.findViewById(id);
        if (tvVipPrice == null) {
          break missingId;
        }

        id = R.id.tv_vip_price_2;
        MiSansTextView tvVipPrice2 = (MiSansTextView) rootView.findViewById(id);
        if (tvVipPrice2 == null) {
          break missingId;
        }

        return new ToBuyDialogBinding((ConstraintLayout) rootView, btnNormalBuy, btnVipBuy,
            btnVipBuy2, ivClose, ivIcon, llContainer, tvNormalPrice, tvPrice, tvTitle, tvTitleType,
            tvVipBuyName, tvVipBuyName2, tvVipPrice, tvVipPrice2);
        }
        // id names the first failed lookup in order. If btn_vip_buy_2 and tv_price are both
        // missing, only btn_vip_buy_2 is reported, since it is checked earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
