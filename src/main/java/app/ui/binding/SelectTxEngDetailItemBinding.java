/*
 * Binds the item_select_tx_eng_detail row: a check box, a label text, a description text, a plain
 * View found under ll_dliver, and the root LinearLayout, which is also exposed as llContainer.
 * inflate optionally adds the row to the parent and then calls bind. bind resolves four
 * descendants by id and throws on the first missing one; the container needs no lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class SelectTxEngDetailItemBinding {
  private final LinearLayout rootView;

  public final CheckBox cbCheck;

  /**
   * Held as a plain View, so any widget type may sit under this id without a cast failure.
   */
  public final View deliverView;

  public final LinearLayout llContainer;

  public final MiSansTextView tvDesc;

  public final MiSansTextView tvLabel;

  private SelectTxEngDetailItemBinding(LinearLayout rootView, CheckBox cbCheck,
      View deliverView, LinearLayout llContainer,
      MiSansTextView tvDesc, MiSansTextView tvLabel) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.deliverView = deliverView;
    this.llContainer = llContainer;
    this.tvDesc = tvDesc;
    this.tvLabel = tvLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectTxEngDetailItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_tx_eng_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectTxEngDetailItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.ll_dliver;
      View deliverView = rootView.findViewById(id);
      if (deliverView == null) {
        break missingId;
      }

      // The root is reused as the container; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_desc;
      MiSansTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_label;
      MiSansTextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // llContainer is passed twice, so rootView and llContainer hold the same view.
      return new SelectTxEngDetailItemBinding(llContainer, cbCheck, deliverView,
          llContainer, tvDesc, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
