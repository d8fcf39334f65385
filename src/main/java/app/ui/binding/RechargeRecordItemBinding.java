/*
 * Holds the price text, time text and divider of the item_recharge_record layout under a
 * LinearLayout root. inflate creates a row and bind looks up each child once, so the code that
 * fills a row reuses the fields. A missing view makes bind throw a NullPointerException with its
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class RechargeRecordItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiSansTextView priceText;

  @NonNull
  public final TextView timeText;

  /**
   * Typed as plain View, so any view class under divider_view is accepted, and only members of
   * View are reachable through this field.
   */
  @NonNull
  public final View dividerView;

  private RechargeRecordItemBinding(@NonNull LinearLayout rootView, @NonNull MiSansTextView priceText, @NonNull TextView timeText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.priceText = priceText;
    this.timeText = timeText;
    this.dividerView = dividerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeRecordItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run price_text, time_text, divider_view. id holds the last one, so a break reports
    // it.
    missingId: {
      id = R.id.price_text;
      MiSansTextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      return new RechargeRecordItemBinding((LinearLayout) rootView, priceText, timeText, dividerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
