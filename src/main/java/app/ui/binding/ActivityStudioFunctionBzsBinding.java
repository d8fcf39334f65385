/*
 * Binds one inflated layout to typed references for its root ConstraintLayout and five child
 * views, so callers reach them through fields instead of repeated lookups. Either inflate overload
 * builds the view tree and hands it to bind, or a caller passes an existing tree straight to bind.
 * bind looks the children up in a fixed order and stops at the first one that is absent, throwing
 * with that ID's resource name. As a result, a returned instance has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

public final class ActivityStudioFunctionBzsBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout normalLayout;

  public final ContentDisplayView contentView;

  public final LinearLayout netErrorLayout;

  public final TitleView titleView;

  public final RecyclerView categoryList;

  /**
   * Private, so bind is the only way to create an instance, and bind reaches this call only after
   * all five lookups have succeeded.
   */
  private ActivityStudioFunctionBzsBinding(ConstraintLayout rootView,
      ConstraintLayout normalLayout, ContentDisplayView contentView,
      LinearLayout netErrorLayout, TitleView titleView,
      RecyclerView categoryList) {
    this.rootView = rootView;
    this.normalLayout = normalLayout;
    this.contentView = contentView;
    this.netErrorLayout = netErrorLayout;
    this.titleView = titleView;
    this.categoryList = categoryList;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With no parent, the root gets no layout params
   * generated from a parent.
   */
  public static ActivityStudioFunctionBzsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStudioFunctionBzsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so here the parent only supplies layout params and the
    // single addView below does the attaching. When attachToParent is true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_studio_function_bzs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStudioFunctionBzsBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the first missing view,
    // and the IDs after it are not checked.
    missingId: {
      id = R.id.cl_normal;
      ConstraintLayout normalLayout = (ConstraintLayout) rootView.findViewById(id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.cv_content;
      ContentDisplayView contentView = (ContentDisplayView) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout netErrorLayout = (LinearLayout) rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView categoryList = (RecyclerView) rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a ConstraintLayout. That
      // failure is separate from the missing-ID path.
      return new ActivityStudioFunctionBzsBinding((ConstraintLayout) rootView, normalLayout, contentView,
          netErrorLayout, titleView, categoryList);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
