/*
 * Binds the activity_xxzllog_new layout to four children: a LinearLayout, a
 * WhitePullToLoadMoreLayout, a PullableRecyclerView and a TitleView. inflate creates the view tree
 * and passes the root to bind, which finds the children one by one and constructs the instance
 * once all are found. A child that cannot be found stops bind with a NullPointerException naming
 * its id.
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

public final class ActivityXxzllogNewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout netErrorLayout;

  /**
   * Found under the short id ptrl; bind names that id directly, so the layout and bind must agree
   * on it.
   */
  @NonNull
  public final WhitePullToLoadMoreLayout pullToLoadLayout;

  /**
   * Typed PullableRecyclerView and found under rv_list; the view at that id has to be of that
   * type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PullableRecyclerView list;

  @NonNull
  public final TitleView titleView;

  private ActivityXxzllogNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout netErrorLayout, @NonNull WhitePullToLoadMoreLayout pullToLoadLayout,
      @NonNull PullableRecyclerView list, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.netErrorLayout = netErrorLayout;
    this.pullToLoadLayout = pullToLoadLayout;
    this.list = list;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityXxzllogNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXxzllogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_xxzllog_new, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXxzllogNewBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // Example: if ll_net_error and ptrl exist but rv_list is missing, the break leaves id at
    // R.id.rv_list, so the message names rv_list and tv_title is never searched.
    missingId: {
      id = R.id.ll_net_error;
      LinearLayout netErrorLayout = rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.ptrl;
      WhitePullToLoadMoreLayout pullToLoadLayout = rootView.findViewById(id);
      if (pullToLoadLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      PullableRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivityXxzllogNewBinding((ConstraintLayout) rootView, netErrorLayout,
          pullToLoadLayout, list, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
