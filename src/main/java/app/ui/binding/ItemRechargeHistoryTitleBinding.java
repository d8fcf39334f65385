/*
 * Binds the item_recharge_history_title layout, a LinearLayout root containing another
 * LinearLayout, a RecyclerView and two text views, to final public fields. inflate inflates
 * without attaching, adds the root to parent when asked, and calls bind. bind resolves ll_item,
 * rv_list, tv_count and tv_date in that order and throws naming the first one not found. The root
 * is cast to LinearLayout only when the binding is constructed, after all four lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemRechargeHistoryTitleBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the ll_item ID through a search of the tree; it is a separate object from rootView
   * unless the root itself carries that ID.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final MiSansTextView tvDate;

  private ItemRechargeHistoryTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItem, @NonNull RecyclerView recyclerView, @NonNull TextView tvCount,
      @NonNull MiSansTextView tvDate) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeHistoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation, so parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.item_recharge_history_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeHistoryTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_item;
      LinearLayout llItem = (LinearLayout) rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      MiSansTextView tvDate = (MiSansTextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views.
      return new ItemRechargeHistoryTitleBinding((LinearLayout) rootView, llItem, recyclerView,
          tvCount, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
