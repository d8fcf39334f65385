/*
 * Inflates or wraps activity_studio_function_bskw and resolves its seven required children into
 * public final fields, so callers use them without further lookups. inflate only builds the view
 * tree and hands it to bind. bind checks each child in field order and either returns a full
 * binding or throws for the first one absent, so no field is ever left null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

/**
 * Binding for activity_studio_function_bskw: the recitation text screen, with its title, category tabs, scrolling content and network error layout.
 */
public final class ActivityStudioFunctionBskwBinding {
  private final ConstraintLayout rootView;

  public final TitleView llTitle;

  public final ConstraintLayout clNormal;

  public final RecyclerView rvCategoryList;

  public final MiSansTextView tvSelectName;

  public final NestedScrollView nsvList;

  public final ContentDisplayView cvContent;

  public final LinearLayout llNetError;

  private ActivityStudioFunctionBskwBinding(ConstraintLayout rootView, TitleView llTitle, ConstraintLayout clNormal, RecyclerView rvCategoryList, MiSansTextView tvSelectName, NestedScrollView nsvList, ContentDisplayView cvContent, LinearLayout llNetError) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.clNormal = clNormal;
    this.rvCategoryList = rvCategoryList;
    this.tvSelectName = tvSelectName;
    this.nsvList = nsvList;
    this.cvContent = cvContent;
    this.llNetError = llNetError;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityStudioFunctionBskwBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStudioFunctionBskwBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false, so the call returns the inflated root rather than parent, and a non-null
    // parent still supplies layout params. The manual addView below attaches the root once. It
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_studio_function_bskw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStudioFunctionBskwBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break id names the view that returned null.
    // If nsv_list and cv_content are both missing, only nsv_list is reported.
    missingId: {
      id = R.id.ll_title;
      // Despite the ll_ prefix, this view must be a TitleView in the layout. Any other class under
      // this id throws ClassCastException instead of the missing-view error.
      TitleView llTitle = (TitleView) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.cl_normal;
      ConstraintLayout clNormal = (ConstraintLayout) rootView.findViewById(id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView rvCategoryList = (RecyclerView) rootView.findViewById(id);
      if (rvCategoryList == null) {
        break missingId;
      }

      id = R.id.tv_select_name;
      MiSansTextView tvSelectName = (MiSansTextView) rootView.findViewById(id);
      if (tvSelectName == null) {
        break missingId;
      }

      id = R.id.nsv_list;
      NestedScrollView nsvList = (NestedScrollView) rootView.findViewById(id);
      if (nsvList == null) {
        break missingId;
      }

      id = R.id.cv_content;
      ContentDisplayView cvContent = (ContentDisplayView) rootView.findViewById(id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      // rootView itself is cast to ConstraintLayout, so a layout whose root is another class fails
      // here even though all seven children were found.
      return new ActivityStudioFunctionBskwBinding((ConstraintLayout) rootView, llTitle, clNormal, rvCategoryList, tvSelectName, nsvList, cvContent, llNetError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
