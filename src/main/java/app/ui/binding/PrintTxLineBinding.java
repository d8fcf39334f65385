/*
 * Binds the print list layout to one object so a caller gets its ten child views as typed, final
 * fields. The path runs from an inflate overload, or from an existing root, into bind. bind finds
 * each child by ID in a fixed order and builds the binding only when all are present. One missing
 * child stops the whole bind with an exception, so no partly filled binding can exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class PrintTxLineBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed LinearLayout, not Button, so the view with ID btn_ok must be a
   * LinearLayout or a subclass of it. A Button here would fail the cast in bind.
   */
  @NonNull
  public final LinearLayout btnOk;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * This field is typed LinearLayout even though relativeLayout above is a RelativeLayout. Each
   * field's type must match the class used for its ID in the layout.
   */
  @NonNull
  public final LinearLayout relativeLayout3;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MiSansTextView tvCbHint;

  @NonNull
  public final MiSansTextView tvCount;

  @NonNull
  public final MiSansTextView tvTitle;

  private PrintTxLineBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnOk,
      @NonNull Button btnPrint, @NonNull CheckBox cbCheck, @NonNull ImageView ivBack,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout relativeLayout3,
      @NonNull RecyclerView rvList, @NonNull MiSansTextView tvCbHint,
      @NonNull MiSansTextView tvCount, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnPrint = btnPrint;
    this.cbCheck = cbCheck;
    this.ivBack = ivBack;
    this.relativeLayout = relativeLayout;
    this.relativeLayout3 = relativeLayout3;
    this.rvList = rvList;
    this.tvCbHint = tvCbHint;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintTxLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintTxLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens only through the addView below. The
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_print_tx_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintTxLineBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_ok;
      // The generic findViewById result is cast to LinearLayout at this assignment, so a view of a
      // different class with this ID throws ClassCastException.
      LinearLayout btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_print;
      Button btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.cb_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      LinearLayout relativeLayout3 = rootView.findViewById(id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_cb_hint;
      MiSansTextView tvCbHint = rootView.findViewById(id);
      if (tvCbHint == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MiSansTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only after all ten lookups succeed, so a
      // wrong root class shows up as ClassCastException.
      return new PrintTxLineBinding((ConstraintLayout) rootView, btnOk, btnPrint, cbCheck, ivBack,
          relativeLayout, relativeLayout3, rvList, tvCbHint, tvCount, tvTitle);
    }
    // id still holds the ID whose lookup failed when control arrives here by a break. For example,
    // if btn_ok, btn_print and cb_check are found but iv_back is not, the message names iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
