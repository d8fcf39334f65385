/*
 * Binds the item_chose_tx_list_detail_v2 row layout, whose root LinearLayout also serves as the
 * llContainer field, along with a check box, an image and two text views. inflate uses the parent
 * only for layout params and adds the row itself when asked. bind then resolves the children by id
 * and throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;

public final class ChoseTxListDetailItemBinding {
  private final LinearLayout rootView;

  public final CheckBox cbCheck;

  public final ImageView ivPosition;

  public final LinearLayout llContainer;

  public final TextView tvNum;

  public final TextView tvTitle;

  /**
   * bind passes the same object for rootView and llContainer, so either reference reaches the row
   * root.
   */
  private ChoseTxListDetailItemBinding(LinearLayout rootView, CheckBox cbCheck,
      ImageView ivPosition, LinearLayout llContainer, TextView tvNum,
      TextView tvTitle) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ivPosition = ivPosition;
    this.llContainer = llContainer;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChoseTxListDetailItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chose_tx_list_detail_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChoseTxListDetailItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.iv_postion;
      ImageView ivPosition = rootView.findViewById(id);
      if (ivPosition == null) {
        break missingId;
      }

      // There is no lookup here because the container is the root itself. If the row root is not a
      // LinearLayout, the cast throws ClassCastException rather than the missing-view error.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ChoseTxListDetailItemBinding(llContainer, cbCheck, ivPosition,
          llContainer, tvNum, tvTitle);
    }
    // id still holds the value assigned just before the failed lookup, because every step sets it
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
