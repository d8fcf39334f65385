/*
 * Gives typed access to the dialog_xxzl_pay layout: three MiSansTextView labels and three TextView
 * buttons under a LinearLayout root. Either inflate overload produces the tree and passes its root
 * to bind. bind resolves the six children in a fixed order and builds the binding only if all of
 * them exist. The fields are final, so one binding stays tied to the tree it was made from, and a
 * fresh inflation needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Holds the views of dialog_xxzl_pay, looked up once in bind.
 */
public final class PayDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiSansTextView tvContentName;

  @NonNull
  public final MiSansTextView tvPrice;

  @NonNull
  public final MiSansTextView tvAmount;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView btnConfirm;

  private PayDialogBinding(@NonNull LinearLayout rootView, @NonNull MiSansTextView tvContentName, @NonNull MiSansTextView tvPrice, @NonNull MiSansTextView tvAmount, @NonNull TextView btnCancel, @NonNull TextView btnPay, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.tvContentName = tvContentName;
    this.tvPrice = tvPrice;
    this.tvAmount = tvAmount;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment; the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which bind
    // casts to LinearLayout; an attached inflate would return the parent instead. parent must not
    // be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_xxzl_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayDialogBinding bind(@NonNull View rootView) {
    int id;
    // If btn_cancel, for example, is absent, the block is left with id equal to R.id.btn_cancel,
    // and btn_pay and btn_confirm are not searched.
    missingId: {
      id = R.id.tv_content_name;
      MiSansTextView tvContentName = rootView.findViewById(id);
      if (tvContentName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      MiSansTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      MiSansTextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new PayDialogBinding((LinearLayout) rootView, tvContentName, tvPrice, tvAmount, btnCancel, btnPay, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
