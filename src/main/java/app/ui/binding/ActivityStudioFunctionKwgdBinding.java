/*
 * Binds six views of the activity_studio_function_kwgd layout to typed final fields. inflate
 * builds the tree and hands its root to bind. bind looks up each id in a fixed order and stops at
 * the first one that is absent. Otherwise it builds the instance around the root cast to
 * ConstraintLayout. A missing view surfaces as a NullPointerException naming its resource id, so
 * no instance ever holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityStudioFunctionKwgdBinding {
  /**
   * Only reachable through getRoot. It is the view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ImageView ivVolumeHint;

  @NonNull
  public final LinearLayout llNetError;

  @NonNull
  public final LinearLayout llVolumeHint;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TitleView tvTitle;

  private ActivityStudioFunctionKwgdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReload, @NonNull ImageView ivVolumeHint, @NonNull LinearLayout llNetError,
      @NonNull LinearLayout llVolumeHint, @NonNull RecyclerView rvList,
      @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivVolumeHint = ivVolumeHint;
    this.llNetError = llNetError;
    this.llVolumeHint = llVolumeHint;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudioFunctionKwgdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached, so the returned view is the layout root and not parent. It is
   * attached by hand only when asked, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityStudioFunctionKwgdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_studio_function_kwgd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is assigned to a variable of the expected class. A view of another
   * class under the same id therefore throws ClassCastException instead of reaching the missing-id
   * error.
   */
  @NonNull
  public static ActivityStudioFunctionKwgdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the failed lookup. For example, if btn_reload and
    // iv_volume_hint are found but ll_net_error is not, the message names ll_net_error.
    missingId: {
      id = R.id.btn_reload;
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.iv_volume_hint;
      ImageView ivVolumeHint = rootView.findViewById(id);
      if (ivVolumeHint == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_volume_hint;
      LinearLayout llVolumeHint = rootView.findViewById(id);
      if (llVolumeHint == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new ActivityStudioFunctionKwgdBinding((ConstraintLayout) rootView, btnReload,
          ivVolumeHint, llNetError, llVolumeHint, rvList, tvTitle);
    }
    // getResourceName yields the package:type/entry form of the id that failed, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
