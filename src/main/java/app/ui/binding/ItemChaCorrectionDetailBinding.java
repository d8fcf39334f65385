/*
 * Binds the item_cha_correction_detail layout, a LinearLayout root holding a list view and a
 * nested linear layout, to final fields. inflate takes the parent and attach flag and passes the
 * detached root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.TzgListView;

public final class ItemChaCorrectionDetailBinding {
  private final LinearLayout rootView;

  public final TzgListView labelsReadWrite;

  /**
   * The root view itself, the same object getRoot() returns.
   */
  public final LinearLayout rootLayout;

  public final LinearLayout llReadWrite;

  private ItemChaCorrectionDetailBinding(LinearLayout rootView,
      TzgListView labelsReadWrite, LinearLayout rootLayout,
      LinearLayout llReadWrite) {
    this.rootView = rootView;
    this.labelsReadWrite = labelsReadWrite;
    this.rootLayout = rootLayout;
    this.llReadWrite = llReadWrite;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChaCorrectionDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cha_correction_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChaCorrectionDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.labels_read_wirte;
      TzgListView labelsReadWrite = (TzgListView) rootView.findViewById(id);
      if (labelsReadWrite == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it cannot be missing. The cast fails with
      // ClassCastException if the root is not a LinearLayout, after labels_read_wirte has already
      // been found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ll_read_wirte;
      LinearLayout llReadWrite = (LinearLayout) rootView.findViewById(id);
      if (llReadWrite == null) {
        break missingId;
      }

      // rootLayout fills both the private root and the public field.
      return new ItemChaCorrectionDetailBinding(rootLayout, labelsReadWrite,
          rootLayout, llReadWrite);
    }
    // id holds whichever of the two looked-up IDs came back null, with labels_read_wirte checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
