/*
 * Collects the seventeen child views of the layout for this screen into final, typed fields,
 * reached from one root. Those views include a SeekBar, a NestedScrollView, a RecyclerView and
 * several custom views. The inflate overloads inflate that layout and hand the root to bind; bind
 * can also wrap a root inflated elsewhere. bind looks up the children in declaration order and
 * returns a binding only when every one is found. Otherwise it throws, naming the first ID it
 * could not find, so callers can use every field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

public final class StudioFunctionLdkwBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNormal;

  /**
   * This field's type is the custom ContentDisplayView, so the layout must declare that class, or
   * a subclass of it, for cv_content.
   */
  @NonNull
  public final ContentDisplayView cvContent;

  @NonNull
  public final ImageView ivLdMod;

  @NonNull
  public final ImageView ivLdPlayState;

  @NonNull
  public final ImageView ivLdSpeed;

  @NonNull
  public final ImageView ivVolumeHint;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final LinearLayout llNetError;

  /**
   * This field is typed TitleView, not LinearLayout, so the view with ID ll_title must be a
   * TitleView or a subclass of it.
   */
  @NonNull
  public final TitleView llTitle;

  @NonNull
  public final LinearLayout llVolumeHint;

  @NonNull
  public final RecyclerView rvCategoryList;

  @NonNull
  public final NestedScrollView scView;

  @NonNull
  public final SeekBar skProgress;

  @NonNull
  public final MiSansTextView tvEndTime;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final MiSansTextView tvStartTime;

  /**
   * The constructor is private, so the only way to get an instance is bind. Arguments must keep
   * the field order, because several adjacent parameters share a type, such as the ImageViews and
   * the MiSansTextView pair.
   */
  private StudioFunctionLdkwBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNormal, @NonNull ContentDisplayView cvContent,
      @NonNull ImageView ivLdMod, @NonNull ImageView ivLdPlayState, @NonNull ImageView ivLdSpeed,
      @NonNull ImageView ivVolumeHint, @NonNull ConstraintLayout llBottom,
      @NonNull LinearLayout llNetError, @NonNull TitleView llTitle,
      @NonNull LinearLayout llVolumeHint, @NonNull RecyclerView rvCategoryList,
      @NonNull NestedScrollView scView, @NonNull SeekBar skProgress,
      @NonNull MiSansTextView tvEndTime, @NonNull TextView tvRead, @NonNull TextView tvSpeed,
      @NonNull MiSansTextView tvStartTime) {
    this.rootView = rootView;
    this.clNormal = clNormal;
    this.cvContent = cvContent;
    this.ivLdMod = ivLdMod;
    this.ivLdPlayState = ivLdPlayState;
    this.ivLdSpeed = ivLdSpeed;
    this.ivVolumeHint = ivVolumeHint;
    this.llBottom = llBottom;
    this.llNetError = llNetError;
    this.llTitle = llTitle;
    this.llVolumeHint = llVolumeHint;
    this.rvCategoryList = rvCategoryList;
    this.scView = scView;
    this.skProgress = skProgress;
    this.tvEndTime = tvEndTime;
    this.tvRead = tvRead;
    this.tvSpeed = tvSpeed;
    this.tvStartTime = tvStartTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudioFunctionLdkwBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent, so the root is neither attached nor given container layout
    // params. The caller places getRoot() into its window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudioFunctionLdkwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent, when given, only supplies layout params for the
    // root. A true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_studio_function_ldkw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudioFunctionLdkwBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cl_normal;
      ConstraintLayout clNormal = rootView.findViewById(id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.cv_content;
      // findViewById searches rootView and its descendants depth first. The result is cast to
      // ContentDisplayView at this assignment, so a view of another class carrying cv_content
      // throws ClassCastException rather than returning null.
      ContentDisplayView cvContent = rootView.findViewById(id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.iv_ld_mod;
      ImageView ivLdMod = rootView.findViewById(id);
      if (ivLdMod == null) {
        break missingId;
      }

      id = R.id.iv_ld_play_state;
      ImageView ivLdPlayState = rootView.findViewById(id);
      if (ivLdPlayState == null) {
        break missingId;
      }

      id = R.id.iv_ld_speed;
      ImageView ivLdSpeed = rootView.findViewById(id);
      if (ivLdSpeed == null) {
        break missingId;
      }

      id = R.id.iv_volume_hint;
      ImageView ivVolumeHint = rootView.findViewById(id);
      if (ivVolumeHint == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      ConstraintLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_title;
      TitleView llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_volume_hint;
      LinearLayout llVolumeHint = rootView.findViewById(id);
      if (llVolumeHint == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView rvCategoryList = rootView.findViewById(id);
      if (rvCategoryList == null) {
        break missingId;
      }

      id = R.id.sc_view;
      NestedScrollView scView = rootView.findViewById(id);
      if (scView == null) {
        break missingId;
      }

      id = R.id.sk_progress;
      SeekBar skProgress = rootView.findViewById(id);
      if (skProgress == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      MiSansTextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = rootView.findViewById(id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      MiSansTextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast is checked only after all seventeen
      // children are found, so a wrong root class fails here, not in the missing-view path.
      return new StudioFunctionLdkwBinding((ConstraintLayout) rootView, clNormal, cvContent,
          ivLdMod, ivLdPlayState, ivLdSpeed, ivVolumeHint, llBottom, llNetError, llTitle,
          llVolumeHint, rvCategoryList, scView, skProgress, tvEndTime, tvRead, tvSpeed,
          tvStartTime);
    }
    // Control arrives here only by a break, with id left at the ID that just failed. If cl_normal
    // and cv_content are found but iv_ld_mod is not, the message names iv_ld_mod, whatever later
    // IDs are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
