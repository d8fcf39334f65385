/*
 * Wraps the three required views of the dialog_recharge_success layout in final fields under a
 * ConstraintLayout root. Both inflate overloads end in bind, which finds each view by id and
 * builds the object only when all three exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class DialogRechargeSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final MiSansTextView miSansTextView5;

  @NonNull
  public final TextView tvSz;

  private DialogRechargeSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull MiSansTextView miSansTextView5, @NonNull TextView tvSz) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.miSansTextView5 = miSansTextView5;
    this.tvSz = tvSz;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root itself, which bind searches and
    // casts. Attaching is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_recharge_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id just tried, so a break leaves it on the first absent view. If btn_ok exists
    // but miSansTextView5 does not, the message names miSansTextView5.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.miSansTextView5;
      MiSansTextView miSansTextView5 = rootView.findViewById(id);
      if (miSansTextView5 == null) {
        break missingId;
      }

      id = R.id.tv_sz;
      TextView tvSz = rootView.findViewById(id);
      if (tvSz == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new DialogRechargeSuccessBinding((ConstraintLayout) rootView, btnOk, miSansTextView5,
          tvSz);
    }
    // getResourceName gives the package:type/entry name of that id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
