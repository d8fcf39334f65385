/*
 * Binds the four required views of the activity_scb_list layout to final fields around a
 * ConstraintLayout root. Both inflate overloads funnel into bind, which looks each view up by id
 * and builds the object only when all four exist. A missing view ends in a NullPointerException
 * naming its id.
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

public final class ActivityScbListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llNetError;

  @NonNull
  public final WhitePullToLoadMoreLayout pullToLoadLayout;

  @NonNull
  public final PullableRecyclerView rvList;

  @NonNull
  public final TitleView tvTitle;

  private ActivityScbListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llNetError, @NonNull WhitePullToLoadMoreLayout pullToLoadLayout,
      @NonNull PullableRecyclerView rvList, @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.llNetError = llNetError;
    this.pullToLoadLayout = pullToLoadLayout;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScbListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScbListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    // Attaching, when asked, happens separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_scb_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScbListBinding bind(@NonNull View rootView) {
    int id;
    // id records the last id tried, so a break out of this block leaves it on the first view not
    // found.
    missingId: {
      id = R.id.ll_net_error;
      LinearLayout llNetError = rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      // The field pullToLoadLayout is found under the id ptrl; the field name and the layout id
      // differ.
      id = R.id.ptrl;
      WhitePullToLoadMoreLayout pullToLoadLayout = rootView.findViewById(id);
      if (pullToLoadLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      PullableRecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ActivityScbListBinding((ConstraintLayout) rootView, llNetError, pullToLoadLayout,
          rvList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
