/*
 * Inflates the activity_recharge_history layout and binds its title, pull-to-load container, list,
 * empty-state row and network-error row to typed fields. inflate creates the tree and calls bind,
 * and bind can also be called on a tree inflated elsewhere. bind resolves the five ids in
 * declaration order and throws on the first one missing. The root ConstraintLayout stays private
 * and is reached only through getRoot.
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

public final class RechargeHistoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This row and llNetError are only located by bind, which never changes their visibility, so
   * they start out as the layout declares them.
   */
  @NonNull
  public final LinearLayout llEmptyContent;

  @NonNull
  public final LinearLayout llNetError;

  @NonNull
  public final WhitePullToLoadMoreLayout ptrl;

  @NonNull
  public final PullableRecyclerView rvList;

  @NonNull
  public final TitleView tvTitle;

  private RechargeHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmptyContent, @NonNull LinearLayout llNetError,
      @NonNull WhitePullToLoadMoreLayout ptrl, @NonNull PullableRecyclerView rvList,
      @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.llEmptyContent = llEmptyContent;
    this.llNetError = llNetError;
    this.ptrl = ptrl;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recharge_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_empty_content;
      LinearLayout llEmptyContent = rootView.findViewById(id);
      if (llEmptyContent == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ptrl;
      WhitePullToLoadMoreLayout ptrl = rootView.findViewById(id);
      if (ptrl == null) {
        break missingId;
      }

      id = R.id.rv_list;
      PullableRecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The assignment from findViewById casts to TitleView, so a tv_title view of another class
      // throws ClassCastException here rather than reaching the null check.
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RechargeHistoryBinding((ConstraintLayout) rootView, llEmptyContent, llNetError,
          ptrl, rvList, tvTitle);
    }
    // Runs only after a break, with id holding the first lookup that returned null; for example,
    // if ll_empty_content and ll_net_error were found but ptrl was not, the message names ptrl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
