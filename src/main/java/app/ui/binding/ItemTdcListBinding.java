/*
 * Binds the item_tdc_list layout. Its ConstraintLayout root is exposed both as rootView and as
 * layout, along with an ImageView, an inner LinearLayout and two text views. inflate builds the
 * tree under a parent and passes the root to bind. bind casts the root first, then finds the four
 * children by ID in order. A missing child ends binding with a NullPointerException that names its
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemTdcListBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root cast, not from an ID lookup.
   */
  public final ConstraintLayout layout;

  public final ImageView ivPlay;

  public final LinearLayout llItem;

  /**
   * A plain TextView, whereas tvWord must be a MiSansTextView; each cast in bind enforces its
   * type.
   */
  public final TextView tvDesc;

  public final MiSansTextView tvWord;

  private ItemTdcListBinding(ConstraintLayout rootView,
      ConstraintLayout layout, ImageView ivPlay, LinearLayout llItem,
      TextView tvDesc, MiSansTextView tvWord) {
    this.rootView = rootView;
    this.layout = layout;
    this.ivPlay = ivPlay;
    this.llItem = llItem;
    this.tvDesc = tvDesc;
    this.tvWord = tvWord;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTdcListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item root is returned and parent only shapes layout params;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tdc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTdcListBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of the wrong class fails with
      // ClassCastException before any missing child could be reported.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Each failed lookup breaks to the throw with id set to that view's ID; if iv_play and
      // tv_word were both missing, iv_play is named.
      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = (LinearLayout) rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_word;
      MiSansTextView tvWord = (MiSansTextView) rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      // rootView is cast a second time here, so rootView and layout refer to the same view.
      return new ItemTdcListBinding((ConstraintLayout) rootView, layout, ivPlay, llItem, tvDesc,
          tvWord);
    }
    // Converts the ID to its package:id/entry name, e.g. a message ending in id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
