/*
 * Binds the item_sys_english_recite_list row, a LinearLayout root with three MiSansTextView
 * children. The root doubles as containerLayout. The children are looked up in the order bc_count,
 * content, title, and the first one absent ends the lookup with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * View binding for the item_sys_english_recite_list layout.
 */
public final class SysEnglishReciteItemBinding {
  private final LinearLayout rootView;

  public final LinearLayout containerLayout;

  /**
   * Bound from R.id.tv_bc_count.
   */
  public final MiSansTextView bcCountText;

  public final MiSansTextView contentText;

  public final MiSansTextView titleText;

  private SysEnglishReciteItemBinding(LinearLayout rootView,
      LinearLayout containerLayout, MiSansTextView bcCountText,
      MiSansTextView contentText, MiSansTextView titleText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.bcCountText = bcCountText;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static SysEnglishReciteItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root is returned. A non-null parent is needed only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_sys_english_recite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SysEnglishReciteItemBinding bind(View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.tv_bc_count;
      MiSansTextView bcCountText = rootView.findViewById(id);
      if (bcCountText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MiSansTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Every field is non-null here, since each lookup above breaks out on null.
      return new SysEnglishReciteItemBinding((LinearLayout) rootView, containerLayout, bcCountText,
          contentText, titleText);
    }
    // If none of the three ids exist, only tv_bc_count is named, because the first failed lookup
    // stops the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
