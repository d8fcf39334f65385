/*
 * Binds the item_tx_list layout, whose root is a LinearLayout, to an image, a LabelsView, the root
 * again as container, and two MiSansTextView fields. inflate creates the tree and passes its root
 * to bind. bind looks up iv_more, labels, tv_count and tv_title in order and throws with the first
 * missing ID's resource name, so a returned binding never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.LabelsView;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemTxListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMore;

  /**
   * Resolved from the labels ID and cast to LabelsView.
   */
  @NonNull
  public final LabelsView labelsView;

  /**
   * Not looked up by ID: it is the root view, the same object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MiSansTextView tvCount;

  @NonNull
  public final MiSansTextView tvTitle;

  private ItemTxListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
      @NonNull LabelsView labelsView, @NonNull LinearLayout container,
      @NonNull MiSansTextView tvCount, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.labelsView = labelsView;
    this.container = container;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemTxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tx_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTxListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.labels;
      LabelsView labelsView = (LabelsView) rootView.findViewById(id);
      if (labelsView == null) {
        break missingId;
      }

      // The root is cast here, after iv_more and labels are found, so a missing one of those is
      // reported as a missing ID even when the root has the wrong type; from this point on, a
      // wrong root type throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_count;
      MiSansTextView tvCount = (MiSansTextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTxListBinding((LinearLayout) rootView, ivMore, labelsView, container, tvCount,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
