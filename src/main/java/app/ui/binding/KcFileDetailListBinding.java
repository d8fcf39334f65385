/*
 * Wraps the views of the activity_kc_file_detail_list layout in one object whose final fields give
 * typed access to nine required child views and the root. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an existing root to bind
 * directly. bind looks up each child by id in a fixed order. On the first one not found it throws
 * instead of returning a partly filled object, so every field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class KcFileDetailListBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as ConstraintLayout because bind
   * casts the root to that class.
   */
  private final ConstraintLayout rootView;

  public final ImageView ivBack;

  public final LinearLayout llEmptyContent;

  public final LinearLayout llImport;

  public final LinearLayout llImportReciteTwo;

  public final LinearLayout llNetError;

  public final RelativeLayout llTitle;

  public final WhitePullToLoadMoreLayout ptrl;

  public final PullableRecyclerView rvList;

  public final MiSansTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private KcFileDetailListBinding(ConstraintLayout rootView, ImageView ivBack,
      LinearLayout llEmptyContent, LinearLayout llImport,
      LinearLayout llImportReciteTwo, LinearLayout llNetError,
      RelativeLayout llTitle, WhitePullToLoadMoreLayout ptrl,
      PullableRecyclerView rvList, MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llEmptyContent = llEmptyContent;
    this.llImport = llImport;
    this.llImportReciteTwo = llImportReciteTwo;
    this.llNetError = llNetError;
    this.llTitle = llTitle;
    this.ptrl = ptrl;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static KcFileDetailListBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the new root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static KcFileDetailListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // adding the view, and adding happens below only on request. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_kc_file_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KcFileDetailListBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.iv_back;
      // findViewById searches rootView and its descendants; the cast throws ClassCastException if
      // a view with this id exists but is not an ImageView.
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_empty_content;
      LinearLayout llEmptyContent = (LinearLayout) rootView.findViewById(id);
      if (llEmptyContent == null) {
        break missingId;
      }

      id = R.id.ll_import;
      LinearLayout llImport = (LinearLayout) rootView.findViewById(id);
      if (llImport == null) {
        break missingId;
      }

      id = R.id.ll_import_recite_two;
      LinearLayout llImportReciteTwo = (LinearLayout) rootView.findViewById(id);
      if (llImportReciteTwo == null) {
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

      id = R.id.ptrl;
      WhitePullToLoadMoreLayout ptrl = (WhitePullToLoadMoreLayout) rootView.findViewById(id);
      if (ptrl == null) {
        break missingId;
      }

      id = R.id.rv_list;
      PullableRecyclerView rvList = (PullableRecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root cast fails with ClassCastException if
      // the bound root is not a ConstraintLayout.
      return new KcFileDetailListBinding((ConstraintLayout) rootView, ivBack, llEmptyContent,
          llImport, llImportReciteTwo, llNetError, llTitle, ptrl, rvList, tvTitle);
    }
    // id still holds the value set just before the failed lookup. For example, if iv_back is found
    // but ll_empty_content is not, the message names ll_empty_content, and any later missing views
    // go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
