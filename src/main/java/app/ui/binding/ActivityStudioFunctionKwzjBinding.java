/*
 * Binds the activity_studio_function_kwzj layout to typed fields: a reload button, a nested
 * ConstraintLayout, a back image, an error container, a title bar, four RecyclerViews and a title
 * text view. inflate builds the tree and hands the root to bind. bind finds each child by ID in a
 * fixed order and casts it. A null result ends binding with a NullPointerException that names the
 * first missing ID. Only when all ten lookups succeed does bind build the instance, so no public
 * field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ActivityStudioFunctionKwzjBinding {
  /**
   * Must be a ConstraintLayout, since bind casts the view it receives; another root class fails
   * with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final Button btnReload;

  /**
   * A second ConstraintLayout found by the cl_normal ID beneath the root, held apart from
   * rootView.
   */
  public final ConstraintLayout clNormal;

  public final ImageView ivBack;

  public final LinearLayout llNetError;

  /**
   * Declared as RelativeLayout despite the ll prefix; the cast in bind requires the ll_title view
   * to be one.
   */
  public final RelativeLayout llTitle;

  public final RecyclerView rvCategoryList;

  public final RecyclerView rvList;

  public final RecyclerView rvListButton;

  public final RecyclerView rvListButtonBottom;

  public final MiSansTextView tvTitle;

  /**
   * Argument order here must match the order bind passes; each value has already passed a null
   * check.
   */
  private ActivityStudioFunctionKwzjBinding(ConstraintLayout rootView,
      Button btnReload, ConstraintLayout clNormal, ImageView ivBack,
      LinearLayout llNetError, RelativeLayout llTitle,
      RecyclerView rvCategoryList, RecyclerView rvList,
      RecyclerView rvListButton, RecyclerView rvListButtonBottom,
      MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.clNormal = clNormal;
    this.ivBack = ivBack;
    this.llNetError = llNetError;
    this.llTitle = llTitle;
    this.rvCategoryList = rvCategoryList;
    this.rvList = rvList;
    this.rvListButton = rvListButton;
    this.rvListButtonBottom = rvListButtonBottom;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityStudioFunctionKwzjBinding inflate(LayoutInflater inflater) {
    // A null parent gives the root no generated layout params and attaches nothing.
    return inflate(inflater, null, false);
  }

  public static ActivityStudioFunctionKwzjBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself while parent still shapes
    // its layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_studio_function_kwzj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStudioFunctionKwzjBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id left at that view's ID; the block otherwise ends
    // in a return.
    missingId: {
      // The order of these lookups decides what is reported. If btn_reload and tv_title were both
      // missing, btn_reload is named.
      id = R.id.btn_reload;
      Button btnReload = (Button) rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      // findViewById checks rootView and its descendants; a match of the wrong class fails the
      // cast with ClassCastException, not the null check.
      id = R.id.cl_normal;
      ConstraintLayout clNormal = (ConstraintLayout) rootView.findViewById(id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView rvCategoryList = (RecyclerView) rootView.findViewById(id);
      if (rvCategoryList == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_list_button;
      RecyclerView rvListButton = (RecyclerView) rootView.findViewById(id);
      if (rvListButton == null) {
        break missingId;
      }

      id = R.id.rv_list_button_bottom;
      RecyclerView rvListButtonBottom = (RecyclerView) rootView.findViewById(id);
      if (rvListButtonBottom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All ten children are non-null by the checks above.
      return new ActivityStudioFunctionKwzjBinding((ConstraintLayout) rootView, btnReload, clNormal,
          ivBack, llNetError, llTitle, rvCategoryList, rvList, rvListButton, rvListButtonBottom,
          tvTitle);
    }
    // The numeric ID is converted to its package:id/entry name for the message, e.g. ending in
    // id/rv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
