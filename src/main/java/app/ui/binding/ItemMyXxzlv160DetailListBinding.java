/*
 * Binds a list-item layout: a ConstraintLayout root that doubles as the container field, two
 * ImageViews, a LinearLayout, a plain TextView and a MiSansTextView. bind finds the children by id
 * in a fixed order, casting the root between the ll_bg and tv_count lookups. It builds the holder
 * only when every child is present.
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

public final class ItemMyXxzlv160DetailListBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivIcon;

  public final ImageView ivNew;

  public final LinearLayout llBg;

  public final ConstraintLayout container;

  /**
   * Typed as plain TextView, unlike tvTitle, so any TextView subclass under tv_count satisfies the
   * cast.
   */
  public final TextView tvCount;

  public final MiSansTextView tvTitle;

  private ItemMyXxzlv160DetailListBinding(ConstraintLayout rootView,
      ImageView ivIcon, ImageView ivNew, LinearLayout llBg,
      ConstraintLayout container, TextView tvCount,
      MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivNew = ivNew;
    this.llBg = llBg;
    this.container = container;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMyXxzlv160DetailListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_xxzlv160_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMyXxzlv160DetailListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = (ImageView) rootView.findViewById(id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = (LinearLayout) rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, after three children have been found and before tv_count is
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // container is passed for both rootView and container, so getRoot() and the container field
      // are the same object.
      return new ItemMyXxzlv160DetailListBinding(container, ivIcon, ivNew, llBg,
          container, tvCount, tvTitle);
    }
    // Only lookups assign id, so after a break it names the child that was missing, never the
    // root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
