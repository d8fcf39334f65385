/*
 * Exposes the eight named views of the activity_studio_function_zcxx layout, rooted in a
 * ConstraintLayout, as final public fields, including two buttons, a RecyclerView and a TitleView.
 * Callers obtain an instance only through inflate or bind. inflate creates the tree and passes the
 * root to bind, which resolves the IDs one by one and throws on the first absence, so every field
 * of a returned binding is non-null. Because the root is cast in the constructor call, the
 * layout's root element must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityStudioFunctionZcxxBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ConstraintLayout clNormal;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llNetError;

  /**
   * The same rv_list ID is also used by other layouts in this package, so a search by ID alone
   * does not tell which screen a list belongs to.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvHint;

  /**
   * Typed as TitleView, so the element carrying tv_title in this layout must be that class or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final TitleView tvTitle;

  private ActivityStudioFunctionZcxxBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull Button btnReload, @NonNull ConstraintLayout clNormal,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llNetError,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvHint, @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnReload = btnReload;
    this.clNormal = clNormal;
    this.llBottom = llBottom;
    this.llNetError = llNetError;
    this.recyclerView = recyclerView;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityStudioFunctionZcxxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root has no parent and no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudioFunctionZcxxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added afterwards,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_studio_function_zcxx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudioFunctionZcxxBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so on failure the message names the first missing view, e.g.
    // "cn.dralabex.studyhelper:id/btn_ok".
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      Button btnReload = (Button) rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.cl_normal;
      ConstraintLayout clNormal = (ConstraintLayout) rootView.findViewById(id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = (TitleView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups have succeeded; the root itself is not searched for,
      // only cast.
      return new ActivityStudioFunctionZcxxBinding((ConstraintLayout) rootView, btnOk, btnReload,
          clNormal, llBottom, llNetError, recyclerView, tvHint, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
