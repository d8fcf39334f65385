/*
 * Binds the item_order_list row: a LinearLayout root, also exposed as containerLayout, and four
 * children found by id. inflate always takes a parent argument and calls bind after the optional
 * addView. bind throws naming the first child id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * View binding for the item_order_list layout.
 */
public final class OrderListItemBinding {
  private final LinearLayout rootView;

  public final LinearLayout containerLayout;

  /**
   * A LinearLayout bound from R.id.ll_to_detail.
   */
  public final LinearLayout detailLayout;

  /**
   * Bound from R.id.tv_datetime. This class only holds the reference and sets no text.
   */
  public final TextView datetimeText;

  public final TextView nameText;

  public final MiSansTextView priceText;

  private OrderListItemBinding(LinearLayout rootView,
      LinearLayout containerLayout, LinearLayout detailLayout,
      TextView datetimeText, TextView nameText,
      MiSansTextView priceText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.detailLayout = detailLayout;
    this.datetimeText = datetimeText;
    this.nameText = nameText;
    this.priceText = priceText;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static OrderListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row root. If attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Casting first gives containerLayout without an id check. A root that is not a LinearLayout
      // throws ClassCastException before any lookup runs.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.ll_to_detail;
      LinearLayout detailLayout = rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      TextView datetimeText = rootView.findViewById(id);
      if (datetimeText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      MiSansTextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      // rootView and containerLayout receive the same object.
      return new OrderListItemBinding((LinearLayout) rootView, containerLayout, detailLayout,
          datetimeText, nameText, priceText);
    }
    // For example, if ll_to_detail and tv_datetime exist but tv_name does not, the labeled block
    // is left with id equal to R.id.tv_name, and the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
