/*
 * Binds a list-item layout with a LinearLayout root, also exposed as rootLayout, and four
 * children: a LinearLayout, a TextView and two MiSansTextViews. The root cast happens before any
 * child lookup, so a wrong root type fails before any child is checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemSysEnglishListNoCategoryV2Binding {
  private final LinearLayout rootView;

  public final LinearLayout rootLayout;

  public final LinearLayout llSubTitle;

  public final TextView tvCount;

  public final MiSansTextView tvSubTitle;

  public final MiSansTextView tvTitle;

  private ItemSysEnglishListNoCategoryV2Binding(LinearLayout rootView,
      LinearLayout rootLayout, LinearLayout llSubTitle, TextView tvCount,
      MiSansTextView tvSubTitle, MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.llSubTitle = llSubTitle;
    this.tvCount = tvCount;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSysEnglishListNoCategoryV2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sys_english_list_no_category_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSysEnglishListNoCategoryV2Binding bind(View rootView) {
    // This cast runs before the labeled block, while id is not yet assigned. A root that is not a
    // LinearLayout throws ClassCastException here and no child is checked.
    LinearLayout rootLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.ll_sub_title;
      LinearLayout llSubTitle = (LinearLayout) rootView.findViewById(id);
      if (llSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      MiSansTextView tvSubTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again to the same type, so the rootView and rootLayout fields hold one
      // object.
      return new ItemSysEnglishListNoCategoryV2Binding((LinearLayout) rootView, rootLayout,
          llSubTitle, tvCount, tvSubTitle, tvTitle);
    }
    // This line is reached only through a break, and each break follows an id assignment. That
    // satisfies Java's definite-assignment rule and means id names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
