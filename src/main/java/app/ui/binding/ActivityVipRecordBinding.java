/*
 * Binds the activity_vip_record layout: the ConstraintLayout root plus five views located by ID,
 * including a WhitePullToLoadMoreLayout and a PullableRecyclerView. inflate produces the tree and
 * bind collects the views. Each field is final and non-null once construction succeeds. A layout
 * lacking any of the five IDs makes bind throw instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class ActivityVipRecordBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyContentLayout;

  @NonNull
  public final LinearLayout netErrorLayout;

  @NonNull
  public final WhitePullToLoadMoreLayout pullToLoadLayout;

  @NonNull
  public final PullableRecyclerView recordList;

  @NonNull
  public final TitleView titleView;

  private ActivityVipRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyContentLayout, @NonNull LinearLayout netErrorLayout,
      @NonNull WhitePullToLoadMoreLayout pullToLoadLayout,
      @NonNull PullableRecyclerView recordList, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.emptyContentLayout = emptyContentLayout;
    this.netErrorLayout = netErrorLayout;
    this.pullToLoadLayout = pullToLoadLayout;
    this.recordList = recordList;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityVipRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is unattached and has no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_record, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attaching is requested without a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go ll_empty_content, ll_net_error, ptrl, rv_list, tv_title; the first null ends the
    // block, and id then names that view. With an empty tree, for instance, the message names
    // ll_empty_content.
    missingId: {
      id = R.id.ll_empty_content;
      LinearLayout emptyContentLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyContentLayout == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout netErrorLayout = (LinearLayout) rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.ptrl;
      WhitePullToLoadMoreLayout pullToLoadLayout =
          (WhitePullToLoadMoreLayout) rootView.findViewById(id);
      if (pullToLoadLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // The cast to PullableRecyclerView throws ClassCastException if a view with ID rv_list
      // exists but has another type. Such a view is not treated as missing.
      PullableRecyclerView recordList = (PullableRecyclerView) rootView.findViewById(id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivityVipRecordBinding((ConstraintLayout) rootView, emptyContentLayout,
          netErrorLayout, pullToLoadLayout, recordList, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
