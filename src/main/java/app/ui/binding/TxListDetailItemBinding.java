/*
 * Inflates the item_tx_list_detail_v2 layout, a row whose root is a LinearLayout, and binds its
 * position icon, number, count and title views. inflate requires a non-null parent, inflates
 * against it for layout params, and attaches the row only on request before calling bind. bind
 * looks up four ids and takes the fifth field from the root itself, throwing on the first id it
 * cannot find.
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
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class TxListDetailItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPostion;

  /**
   * Holds the same object as rootView, so getRoot() and llItem are interchangeable.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final MiSansTextView tvNum;

  @NonNull
  public final TextView tvTitle;

  private TxListDetailItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPostion,
      @NonNull LinearLayout llItem, @NonNull TextView tvCount, @NonNull MiSansTextView tvNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPostion = ivPostion;
    this.llItem = llItem;
    this.tvCount = tvCount;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TxListDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tx_list_detail_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TxListDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_postion is looked up first, so a missing icon is reported before any other id is
      // checked.
      id = R.id.iv_postion;
      ImageView ivPostion = rootView.findViewById(id);
      if (ivPostion == null) {
        break missingId;
      }

      // The root view itself is the item layout.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_num;
      MiSansTextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both the rootView and llItem arguments come from the same root, cast to LinearLayout
      // twice; a root of any other class throws ClassCastException at the llItem cast, before this
      // line is reached.
      return new TxListDetailItemBinding((LinearLayout) rootView, ivPostion, llItem, tvCount,
          tvNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
