/*
 * Binds a list-item layout whose LinearLayout root also serves as containerLayout, plus an
 * ImageView and a MiSansTextView found by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemContentListDetailBinding {
  private final LinearLayout rootView;

  public final ImageView cbCheck;

  public final LinearLayout containerLayout;

  public final MiSansTextView tvTitle;

  private ItemContentListDetailBinding(LinearLayout rootView, ImageView cbCheck,
      LinearLayout containerLayout, MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.containerLayout = containerLayout;
    this.tvTitle = tvTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemContentListDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemContentListDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cb_check;
      ImageView cbCheck = (ImageView) rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      // containerLayout is the root itself, obtained by a cast rather than a lookup. A root that
      // is not a LinearLayout throws ClassCastException here, after cb_check is found but before
      // tv_title is checked.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same reference is passed for both rootView and containerLayout, so getRoot and
      // containerLayout return one object.
      return new ItemContentListDetailBinding(containerLayout, cbCheck, containerLayout,
          tvTitle);
    }
    // Only lookups assign id, so after a break it holds the missing child's id; the root cast
    // above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
