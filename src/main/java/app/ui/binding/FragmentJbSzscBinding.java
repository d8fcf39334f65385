/*
 * Binds nine views of the fragment_jb_szsc layout to typed final fields. Unlike the other bindings
 * here, only the three-argument inflate is offered, so callers must state the parent and the
 * attachment choice. inflate builds the tree and passes its root to bind. bind looks up each id in
 * order and throws at the first one that is absent; otherwise it builds the instance around the
 * root cast to ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.R;

public final class FragmentJbSzscBinding {
  /**
   * Exposed through getRoot. It is the top-level view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed LinearLayout, not Button, so the view with id btn_complete must be a LinearLayout. The
   * same holds for btnConnection and btnPre.
   */
  @NonNull
  public final LinearLayout btnComplete;

  @NonNull
  public final LinearLayout btnConnection;

  @NonNull
  public final LinearLayout btnPre;

  @NonNull
  public final Button btnStart;

  /**
   * A second ConstraintLayout under the root, found by the id cl_detail. It is distinct from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LinearLayout scView;

  @NonNull
  public final ViewPager2 vpView;

  private FragmentJbSzscBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnComplete, @NonNull LinearLayout btnConnection,
      @NonNull LinearLayout btnPre, @NonNull Button btnStart,
      @NonNull ConstraintLayout clDetail, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView rvList, @NonNull LinearLayout scView, @NonNull ViewPager2 vpView) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnConnection = btnConnection;
    this.btnPre = btnPre;
    this.btnStart = btnStart;
    this.clDetail = clDetail;
    this.llBottom = llBottom;
    this.rvList = rvList;
    this.scView = scView;
    this.vpView = vpView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent lets the inflater derive layout params from it even when attachToParent is
   * false. A null parent is accepted only if attachToParent is false.
   */
  @NonNull
  public static FragmentJbSzscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.fragment_jb_szsc, parent, false);
    if (attachToParent) {
      // Manual attachment after inflation. It throws NullPointerException if parent is null here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is assigned to a variable of the expected class. A view of another class
   * under the same id throws ClassCastException instead of taking the missing-id path.
   */
  @NonNull
  public static FragmentJbSzscBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return with id left on the failed lookup. For example, if the first four
    // ids resolve and cl_detail does not, the error names cl_detail.
    missingId: {
      id = R.id.btn_complete;
      LinearLayout btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_connection;
      LinearLayout btnConnection = rootView.findViewById(id);
      if (btnConnection == null) {
        break missingId;
      }

      id = R.id.btn_pre;
      LinearLayout btnPre = rootView.findViewById(id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cl_detail;
      ConstraintLayout clDetail = rootView.findViewById(id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sc_view;
      LinearLayout scView = rootView.findViewById(id);
      if (scView == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager2 vpView = rootView.findViewById(id);
      if (vpView == null) {
        break missingId;
      }

      return new FragmentJbSzscBinding((ConstraintLayout) rootView, btnComplete, btnConnection,
          btnPre, btnStart, clDetail, llBottom, rvList, scView, vpView);
    }
    // Only the first missing id is named, in package:type/entry form, because the lookups after it
    // never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
