/*
 * Gives typed access to the dialog_recharge_no_result dialog: a tip text, confirm and retry
 * TextViews, and a close ImageView. bind looks the four up in that order and returns only if all
 * of them exist; otherwise it throws NullPointerException naming the first absent id. Both inflate
 * overloads create the layout and end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;

public final class DialogRechargeNoResultBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTip;

  /**
   * A TextView; the view under btn_confirm must be a TextView or a subclass for the lookup in bind
   * to succeed.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnRetry;

  /**
   * An ImageView, and the last of the four lookups, so it is reported only when the three text
   * views were found.
   */
  @NonNull
  public final ImageView btnClose;

  private DialogRechargeNoResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTip, @NonNull TextView btnConfirm, @NonNull TextView btnRetry, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.tvTip = tvTip;
    this.btnConfirm = btnConfirm;
    this.btnRetry = btnRetry;
    this.btnClose = btnClose;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeNoResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload passes null for parent with attachToParent false, so addView is
   * skipped; passing true with a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogRechargeNoResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recharge_no_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeNoResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      TextView btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // Requires a LinearLayout root; other root classes throw ClassCastException.
      return new DialogRechargeNoResultBinding((LinearLayout) rootView, tvTip, btnConfirm, btnRetry, btnClose);
    }
    // Builds the message inline, with id still holding the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
