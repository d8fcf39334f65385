/*
 * Binds the item_recharge_vip layout: a ConstraintLayout root with two linear layouts and seven
 * text views, four of them MiSansTextView and three plain TextView. inflate creates the tree and
 * hands it to bind, which resolves the nine children in order. bind returns a binding only when
 * all nine are present and otherwise throws with the first absent id. Item code then sets text and
 * state through the public final fields.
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

public final class RechargeVipItemBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final LinearLayout itemLayout;

   @NonNull
   public final LinearLayout selectLayout;

   @NonNull
   public final MiSansTextView dateText;

   @NonNull
   public final MiSansTextView discountDescText;

   /**
    * Declared as TextView rather than MiSansTextView, so a plain TextView under tv_hint satisfies
    * the lookup.
    */
   @NonNull
   public final TextView hintText;

   @NonNull
   public final MiSansTextView moneyText;

   @NonNull
   public final MiSansTextView moneyHintText;

   @NonNull
   public final TextView monthText;

   @NonNull
   public final TextView originalPriceText;

   private RechargeVipItemBinding(@NonNull ConstraintLayout rootView,
       @NonNull LinearLayout itemLayout, @NonNull LinearLayout selectLayout,
       @NonNull MiSansTextView dateText, @NonNull MiSansTextView discountDescText,
       @NonNull TextView hintText, @NonNull MiSansTextView moneyText,
       @NonNull MiSansTextView moneyHintText, @NonNull TextView monthText,
       @NonNull TextView originalPriceText) {
      this.rootView = rootView;
      this.itemLayout = itemLayout;
      this.selectLayout = selectLayout;
      this.dateText = dateText;
      this.discountDescText = discountDescText;
      this.hintText = hintText;
      this.moneyText = moneyText;
      this.moneyHintText = moneyHintText;
      this.monthText = monthText;
      this.originalPriceText = originalPriceText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static RechargeVipItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach false gives the root layout params from the parent while the
      // call returns the row itself. addView below does the attaching, so attachToParent true
      // needs a non-null parent.
      View root = inflater.inflate(R.layout.item_recharge_vip, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static RechargeVipItemBinding bind(@NonNull View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // A null lookup breaks out of the block with id left on the failing id. For example, if
      // tv_monery is absent, the five earlier lookups succeed and id ends as R.id.tv_monery, so
      // the message names that id. The ids after it go unchecked.
      missingId: {
        id = R.id.ll_item;
        LinearLayout itemLayout = rootView.findViewById(id);
        if (itemLayout == null) {
          break missingId;
        }

        id = R.id.ll_select;
        LinearLayout selectLayout = rootView.findViewById(id);
        if (selectLayout == null) {
          break missingId;
        }

        id = R.id.tv_date;
        MiSansTextView dateText = rootView.findViewById(id);
        if (dateText == null) {
          break missingId;
        }

        id = R.id.tv_discount_desc;
        MiSansTextView discountDescText = rootView.findViewById(id);
        if (discountDescText == null) {
          break missingId;
        }

        id = R.id.tv_hint;
        TextView hintText = rootView.findViewById(id);
        if (hintText == null) {
          break missingId;
        }

        id = R.id.tv_monery;
        MiSansTextView moneyText = rootView.findViewById(id);
        if (moneyText == null) {
          break missingId;
        }

        id = R.id.tv_monery_hint;
        MiSansTextView moneyHintText = rootView.findViewById(id);
        if (moneyHintText == null) {
          break missingId;
        }

        id = R.id.tv_month;
        TextView monthText = rootView.findViewById(id);
        if (monthText == null) {
          break missingId;
        }

        id = R.id.tv_original_price;
        TextView originalPriceText = rootView.findViewById(id);
        if (originalPriceText == null) {
          break missingId;
        }

        // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
        // is thrown even though all lookups succeeded.
        return new RechargeVipItemBinding((ConstraintLayout) rootView, itemLayout, selectLayout,
            dateText, discountDescText, hintText, moneyText, moneyHintText, monthText,
            originalPriceText);
      }
      // getResourceName converts the numeric id to its package:type/entry name so the exception
      // says which view is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
