/*
 * Binds activity_multiple_tx_line: a back image, a title, a check box with a hint, a count text
 * and a RecyclerView, all under a ConstraintLayout root. Either inflate overload ends in bind, and
 * the one-argument form inflates with no parent. bind resolves nine children by id in field order.
 * It either returns a fully populated instance or throws, naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class MultipleTxLineBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, not Button, because the btn_ok entry in this layout is a LinearLayout;
   * only that class's members are available through this field.
   */
  public final LinearLayout btnOk;

  public final CheckBox cbCheck;

  public final ImageView ivBack;

  public final RelativeLayout relativeLayout;

  public final RelativeLayout relativeLayout3;

  public final RecyclerView rvList;

  public final MiSansTextView tvCbHint;

  public final MiSansTextView tvCount;

  public final MiSansTextView tvTitle;

  private MultipleTxLineBinding(ConstraintLayout rootView, LinearLayout btnOk,
      CheckBox cbCheck, ImageView ivBack,
      RelativeLayout relativeLayout, RelativeLayout relativeLayout3,
      RecyclerView rvList, MiSansTextView tvCbHint,
      MiSansTextView tvCount, MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cbCheck = cbCheck;
    this.ivBack = ivBack;
    this.relativeLayout = relativeLayout;
    this.relativeLayout3 = relativeLayout3;
    this.rvList = rvList;
    this.tvCbHint = tvCbHint;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container from which to build the root's layout
   * params.
   */
  public static MultipleTxLineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MultipleTxLineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multiple_tx_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MultipleTxLineBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      // If btn_ok exists but is not a LinearLayout, this assignment throws ClassCastException
      // before the null check is reached.
      LinearLayout btnOk = rootView.findViewById(id);
      if (btnOk == null) {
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
      RelativeLayout relativeLayout3 = rootView.findViewById(id);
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

      // Reaching here means all nine lookups succeeded; the cast still requires a ConstraintLayout
      // root.
      return new MultipleTxLineBinding((ConstraintLayout) rootView, btnOk, cbCheck, ivBack,
          relativeLayout, relativeLayout3, rvList, tvCbHint, tvCount, tvTitle);
    }
    // getResourceName gives the package:id/name form of the failing id, which the exception
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
