/*
 * Binds the 25 views of the activity_wkjy_detail layout to typed final fields. inflate builds the
 * tree and passes the root to bind. bind searches that root for each id in field order and stops
 * at the first one that is absent. When all are present, it casts the root to ConstraintLayout and
 * hands all views to the private constructor in one call. Every field is final and non-null, so
 * the binding is fixed once built. If any view is missing or has another class, bind throws
 * instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ActivityWkjyDetailBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, so it is the layout's top-level view only
   * when bind is called on an inflated root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackCustom;

  @NonNull
  public final ImageView ivBackLabel;

  @NonNull
  public final ImageView ivCustomHint;

  @NonNull
  public final ImageView ivLook;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llBottomCustom;

  @NonNull
  public final LinearLayout llBottomLabel;

  @NonNull
  public final LinearLayout llCustom;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llLoad;

  @NonNull
  public final LinearLayout llLook;

  @NonNull
  public final LinearLayout llNetFail;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Typed RelativeLayout, unlike the LinearLayout fields above. The view with id ll_title_custom
   * must be a RelativeLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llTitleCustom;

  /**
   * Same rule as llTitleCustom: ll_title_label must resolve to a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llTitleLabel;

  @NonNull
  public final ProgressBar pbView;

  /**
   * Declared as FrameLayout, so the view with id rl_hint must be a FrameLayout and not a
   * RelativeLayout.
   */
  @NonNull
  public final FrameLayout rlHint;

  @NonNull
  public final FrameLayout rlPdf;

  @NonNull
  public final MiSansTextView tvClearnLanrevia;

  @NonNull
  public final MiSansTextView tvErrorHint;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLook;

  @NonNull
  public final MiSansTextView tvProgress;

  /**
   * Here tv_title must resolve to a MiSansTextView. Other bindings in this package give the same
   * id name a different class, so each layout decides what tv_title is.
   */
  @NonNull
  public final MiSansTextView tvTitle;

  /**
   * Parameter order must match the call in bind. Many neighbouring parameters share a class, so
   * swapping two of them would compile and silently bind the wrong views.
   */
  private ActivityWkjyDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackCustom, @NonNull ImageView ivBackLabel,
      @NonNull ImageView ivCustomHint, @NonNull ImageView ivLook, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llBottomCustom, @NonNull LinearLayout llBottomLabel,
      @NonNull LinearLayout llCustom, @NonNull LinearLayout llLabel, @NonNull LinearLayout llLoad,
      @NonNull LinearLayout llLook, @NonNull LinearLayout llNetFail, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout llTitleCustom, @NonNull RelativeLayout llTitleLabel,
      @NonNull ProgressBar pbView, @NonNull FrameLayout rlHint, @NonNull FrameLayout rlPdf,
      @NonNull MiSansTextView tvClearnLanrevia, @NonNull MiSansTextView tvErrorHint,
      @NonNull TextView tvLabel, @NonNull TextView tvLook, @NonNull MiSansTextView tvProgress,
      @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBackCustom = ivBackCustom;
    this.ivBackLabel = ivBackLabel;
    this.ivCustomHint = ivCustomHint;
    this.ivLook = ivLook;
    this.llBottom = llBottom;
    this.llBottomCustom = llBottomCustom;
    this.llBottomLabel = llBottomLabel;
    this.llCustom = llCustom;
    this.llLabel = llLabel;
    this.llLoad = llLoad;
    this.llLook = llLook;
    this.llNetFail = llNetFail;
    this.llTitle = llTitle;
    this.llTitleCustom = llTitleCustom;
    this.llTitleLabel = llTitleLabel;
    this.pbView = pbView;
    this.rlHint = rlHint;
    this.rlPdf = rlPdf;
    this.tvClearnLanrevia = tvClearnLanrevia;
    this.tvErrorHint = tvErrorHint;
    this.tvLabel = tvLabel;
    this.tvLook = tvLook;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root is returned unattached, and the inflater has no parent from
   * which to build layout params.
   */
  @NonNull
  public static ActivityWkjyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The caller decides attachment. A non-null parent is needed whenever attachToParent is true.
   */
  @NonNull
  public static ActivityWkjyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent. Passing
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_wkjy_detail, parent, false);
    if (attachToParent) {
      // Adds the root last, after inflation, so bind always receives the layout root whether or
      // not it was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs up to 25 lookups, each searching the subtree under rootView. If an id occurs twice,
   * findViewById returns the first match it meets in the tree.
   */
  @NonNull
  public static ActivityWkjyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this block skips the return. id then holds the failed lookup: for example, if
    // the first 22 lookups succeed and tv_look is absent, the error names tv_look.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_custom;
      ImageView ivBackCustom = rootView.findViewById(id);
      if (ivBackCustom == null) {
        break missingId;
      }

      id = R.id.iv_back_label;
      ImageView ivBackLabel = rootView.findViewById(id);
      if (ivBackLabel == null) {
        break missingId;
      }

      id = R.id.iv_custom_hint;
      ImageView ivCustomHint = rootView.findViewById(id);
      if (ivCustomHint == null) {
        break missingId;
      }

      id = R.id.iv_look;
      ImageView ivLook = rootView.findViewById(id);
      if (ivLook == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_bottom_custom;
      LinearLayout llBottomCustom = rootView.findViewById(id);
      if (llBottomCustom == null) {
        break missingId;
      }

      id = R.id.ll_bottom_label;
      LinearLayout llBottomLabel = rootView.findViewById(id);
      if (llBottomLabel == null) {
        break missingId;
      }

      id = R.id.ll_custom;
      LinearLayout llCustom = rootView.findViewById(id);
      if (llCustom == null) {
        break missingId;
      }

      id = R.id.ll_label;
      LinearLayout llLabel = rootView.findViewById(id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_load;
      LinearLayout llLoad = rootView.findViewById(id);
      if (llLoad == null) {
        break missingId;
      }

      id = R.id.ll_look;
      LinearLayout llLook = rootView.findViewById(id);
      if (llLook == null) {
        break missingId;
      }

      id = R.id.ll_net_fail;
      LinearLayout llNetFail = rootView.findViewById(id);
      if (llNetFail == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_title_custom;
      RelativeLayout llTitleCustom = rootView.findViewById(id);
      if (llTitleCustom == null) {
        break missingId;
      }

      id = R.id.ll_title_label;
      RelativeLayout llTitleLabel = rootView.findViewById(id);
      if (llTitleLabel == null) {
        break missingId;
      }

      id = R.id.pb_view;
      ProgressBar pbView = rootView.findViewById(id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.rl_hint;
      FrameLayout rlHint = rootView.findViewById(id);
      if (rlHint == null) {
        break missingId;
      }

      id = R.id.rl_pdf;
      FrameLayout rlPdf = rootView.findViewById(id);
      if (rlPdf == null) {
        break missingId;
      }

      id = R.id.tv_clearn_lanrevia;
      MiSansTextView tvClearnLanrevia = rootView.findViewById(id);
      if (tvClearnLanrevia == null) {
        break missingId;
      }

      id = R.id.tv_error_hint;
      MiSansTextView tvErrorHint = rootView.findViewById(id);
      if (tvErrorHint == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_look;
      TextView tvLook = rootView.findViewById(id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      MiSansTextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new ActivityWkjyDetailBinding((ConstraintLayout) rootView, ivBack, ivBackCustom,
          ivBackLabel, ivCustomHint, ivLook, llBottom, llBottomCustom, llBottomLabel, llCustom,
          llLabel, llLoad, llLook, llNetFail, llTitle, llTitleCustom, llTitleLabel, pbView, rlHint,
          rlPdf, tvClearnLanrevia, tvErrorHint, tvLabel, tvLook, tvProgress, tvTitle);
    }
    // Converts the last attempted id into package:type/entry form for the message. Later lookups
    // never run, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
