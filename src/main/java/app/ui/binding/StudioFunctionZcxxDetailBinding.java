/*
 * Inflates the activity_studio_function_zcxx_detail layout and holds typed references to fourteen
 * of its child views, among them a pager, previous and next controls with their icons and labels,
 * a reload button and a network-error row. inflate creates the tree and calls bind. bind checks
 * the ids one by one in the order the fields are declared and throws naming the first absent one,
 * so a binding it returns has no null field. getRoot exposes the root ConstraintLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class StudioFunctionZcxxDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout rather than Button, as is btnPre, so only View and LinearLayout methods
   * are available on it.
   */
  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final LinearLayout btnPre;

  @NonNull
  public final Button btnReload;

  /**
   * A ConstraintLayout nested inside the root, found by cl_normal; it is a separate view from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clNormal;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivVolumeHint;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llNetError;

  @NonNull
  public final LinearLayout llVolumeHint;

  @NonNull
  public final MiSansTextView tvNext;

  @NonNull
  public final MiSansTextView tvPre;

  @NonNull
  public final TitleView tvTitle;

  @NonNull
  public final ViewPager2 vpView;

  /**
   * Stores the references only; it is called from bind, which has already checked each argument
   * for null.
   */
  private StudioFunctionZcxxDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnNext, @NonNull LinearLayout btnPre, @NonNull Button btnReload,
      @NonNull ConstraintLayout clNormal, @NonNull ImageView ivNext, @NonNull ImageView ivPre,
      @NonNull ImageView ivVolumeHint, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llNetError, @NonNull LinearLayout llVolumeHint,
      @NonNull MiSansTextView tvNext, @NonNull MiSansTextView tvPre, @NonNull TitleView tvTitle,
      @NonNull ViewPager2 vpView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPre = btnPre;
    this.btnReload = btnReload;
    this.clNormal = clNormal;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.ivVolumeHint = ivVolumeHint;
    this.llBottom = llBottom;
    this.llNetError = llNetError;
    this.llVolumeHint = llVolumeHint;
    this.tvNext = tvNext;
    this.tvPre = tvPre;
    this.tvTitle = tvTitle;
    this.vpView = vpView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudioFunctionZcxxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudioFunctionZcxxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching waits for the check on
    // attachToParent.
    View root = inflater.inflate(R.layout.activity_studio_function_zcxx_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudioFunctionZcxxDetailBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen checks run in field order, and the first break ends the search: if both tv_next
    // and tv_title were missing, the message would name tv_next.
    missingId: {
      id = R.id.btn_next;
      LinearLayout btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_pre;
      LinearLayout btnPre = rootView.findViewById(id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.cl_normal;
      ConstraintLayout clNormal = rootView.findViewById(id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = rootView.findViewById(id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_volume_hint;
      ImageView ivVolumeHint = rootView.findViewById(id);
      if (ivVolumeHint == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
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

      id = R.id.tv_next;
      MiSansTextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pre;
      MiSansTextView tvPre = rootView.findViewById(id);
      if (tvPre == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // tv_title must resolve to a TitleView, while tv_next and tv_pre must be MiSansTextView; a
      // view of another class throws ClassCastException at the assignment instead of the
      // missing-view exception.
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager2 vpView = rootView.findViewById(id);
      if (vpView == null) {
        break missingId;
      }

      return new StudioFunctionZcxxDetailBinding((ConstraintLayout) rootView, btnNext, btnPre,
          btnReload, clNormal, ivNext, ivPre, ivVolumeHint, llBottom, llNetError, llVolumeHint,
          tvNext, tvPre, tvTitle, vpView);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message;
    // this line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
