/*
 * Binds the fragment_my_xxzl_scb layout, rooted in a ConstraintLayout, to its reload button, three
 * LinearLayout panels, a WhitePullToLoadMoreLayout and a PullableRecyclerView. There is only the
 * three-argument inflate, so callers must always state a parent choice. It inflates without
 * attaching, adds the root to parent on request, and passes the root to bind. bind resolves the
 * six IDs in a fixed order and throws a NullPointerException naming the first one missing, so a
 * returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class FragmentMyXxzlScbBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final LinearLayout llEmptyContent;

  @NonNull
  public final LinearLayout llHasContent;

  @NonNull
  public final LinearLayout llNetError;

  /**
   * Resolved from the ptrl ID, not one named after the field, and cast to
   * WhitePullToLoadMoreLayout.
   */
  @NonNull
  public final WhitePullToLoadMoreLayout pullToLoadMoreLayout;

  /**
   * Resolved from rv_list and typed as PullableRecyclerView, so the layout element must be that
   * class or a subclass.
   */
  @NonNull
  public final PullableRecyclerView recyclerView;

  private FragmentMyXxzlScbBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReload,
      @NonNull LinearLayout llEmptyContent, @NonNull LinearLayout llHasContent,
      @NonNull LinearLayout llNetError, @NonNull WhitePullToLoadMoreLayout pullToLoadMoreLayout,
      @NonNull PullableRecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.llEmptyContent = llEmptyContent;
    this.llHasContent = llHasContent;
    this.llNetError = llNetError;
    this.pullToLoadMoreLayout = pullToLoadMoreLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentMyXxzlScbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still provides
    // layout parameters; the manual attach below needs parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_my_xxzl_scb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyXxzlScbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_reload;
      Button btnReload = (Button) rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.ll_empty_content;
      LinearLayout llEmptyContent = (LinearLayout) rootView.findViewById(id);
      if (llEmptyContent == null) {
        break missingId;
      }

      id = R.id.ll_has_content;
      LinearLayout llHasContent = (LinearLayout) rootView.findViewById(id);
      if (llHasContent == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      // If ptrl is the first ID not found, the exception message ends in id/ptrl, not in the field
      // name.
      id = R.id.ptrl;
      WhitePullToLoadMoreLayout pullToLoadMoreLayout =
          (WhitePullToLoadMoreLayout) rootView.findViewById(id);
      if (pullToLoadMoreLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      PullableRecyclerView recyclerView = (PullableRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMyXxzlScbBinding((ConstraintLayout) rootView, btnReload, llEmptyContent,
          llHasContent, llNetError, pullToLoadMoreLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
