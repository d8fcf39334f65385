/*
 * Wraps one item_content_course row: the item container, a CheckBox and the content name text.
 * bind performs the lookups in the order ll_item, cb_check, tv_content_name. It either returns all
 * three or throws naming the first missing one, and both inflate overloads go through it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for item_content_course: one selectable content row.
 */
public final class ContentCourseItemBinding {
  private final LinearLayout rootView;

  public final LinearLayout llItem;

  /**
   * Under cb_check there must be a CheckBox or a subclass; any other view class fails the cast in
   * bind.
   */
  public final CheckBox cbCheck;

  public final MiSansTextView tvContentName;

  private ContentCourseItemBinding(LinearLayout rootView, LinearLayout llItem, CheckBox cbCheck, MiSansTextView tvContentName) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.cbCheck = cbCheck;
    this.tvContentName = tvContentName;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentCourseItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentCourseItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the optional addView below is the only attach; a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_content_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentCourseItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ll_item;
      LinearLayout llItem = (LinearLayout) rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.cb_check;
      CheckBox cbCheck = (CheckBox) rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.tv_content_name;
      MiSansTextView tvContentName = (MiSansTextView) rootView.findViewById(id);
      if (tvContentName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ContentCourseItemBinding((LinearLayout) rootView, llItem, cbCheck, tvContentName);
    }
    // Only reached when one lookup returned null; id still holds that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
