/*
 * Binds the item_order_title layout to typed fields. Those are a LinearLayout root, an inner
 * LinearLayout, a RecyclerView and three text views, the last two plain TextView rather than
 * MiSansTextView. inflate builds the tree under a parent and gives the root to bind. bind finds
 * each child by ID, in a fixed order. If any is missing it throws a NullPointerException naming
 * the first missing ID, so the fields of a returned binding are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemOrderTitleBinding {
  /**
   * bind casts the view it receives to LinearLayout, so another root class fails with
   * ClassCastException.
   */
  private final LinearLayout rootView;

  /**
   * Found by the ll_item ID under the root, unlike the layout fields of other item bindings that
   * reuse the root.
   */
  public final LinearLayout llItem;

  public final RecyclerView rvList;

  public final MiSansTextView tvDate;

  /**
   * Plain TextView, like tvPayout; a view with this ID only needs to be a TextView, while tvDate
   * must be a MiSansTextView.
   */
  public final TextView tvIncome;

  public final TextView tvPayout;

  private ItemOrderTitleBinding(LinearLayout rootView, LinearLayout llItem,
      RecyclerView rvList, MiSansTextView tvDate, TextView tvIncome,
      TextView tvPayout) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.rvList = rvList;
    this.tvDate = tvDate;
    this.tvIncome = tvIncome;
    this.tvPayout = tvPayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemOrderTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the item root is returned while parent sets its layout params;
    // when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_order_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOrderTitleBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A null lookup breaks here to the throw with id holding that view's ID; the block's only
    // other exit is the return.
    missingId: {
      // Lookup order decides the report: with ll_item and tv_payout both missing, ll_item is
      // named.
      id = R.id.ll_item;
      LinearLayout llItem = (LinearLayout) rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_date;
      MiSansTextView tvDate = (MiSansTextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = (TextView) rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tv_payout;
      TextView tvPayout = (TextView) rootView.findViewById(id);
      if (tvPayout == null) {
        break missingId;
      }

      return new ItemOrderTitleBinding((LinearLayout) rootView, llItem, rvList, tvDate, tvIncome,
          tvPayout);
    }
    // The numeric ID becomes its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
