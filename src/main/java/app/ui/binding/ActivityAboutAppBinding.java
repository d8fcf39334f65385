/*
 * Wraps the views of the activity_about_app layout in typed, final fields. Either inflate overload
 * builds the view tree and hands it to bind, which can also take a tree inflated elsewhere. bind
 * finds seven required children by id and only then constructs the object around the
 * ConstraintLayout root, so a returned instance never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityAboutAppBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final MiSansTextView tvAppNew;

  @NonNull
  public final MiSansTextView tvAppNoNew;

  @NonNull
  public final MiSansTextView tvAppVersion;

  @NonNull
  public final TitleView tvTitle;

  private ActivityAboutAppBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout4,
      @NonNull MiSansTextView tvAppNew, @NonNull MiSansTextView tvAppNoNew,
      @NonNull MiSansTextView tvAppVersion, @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.linearLayout = linearLayout;
    this.linearLayout4 = linearLayout4;
    this.tvAppNew = tvAppNew;
    this.tvAppNoNew = tvAppNoNew;
    this.tvAppVersion = tvAppVersion;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return parent rather
    // than the layout's root, and bind would then search and cast the wrong view. A non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before calling findViewById, and a null result breaks out of this
    // block, so id ends up holding the first missing view. For example, if iv_logo is found and
    // linearLayout is not, the message names linearLayout.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.tv_app_new;
      MiSansTextView tvAppNew = rootView.findViewById(id);
      if (tvAppNew == null) {
        break missingId;
      }

      id = R.id.tv_app_no_new;
      MiSansTextView tvAppNoNew = rootView.findViewById(id);
      if (tvAppNoNew == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      MiSansTextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityAboutAppBinding((ConstraintLayout) rootView, ivLogo, linearLayout,
          linearLayout4, tvAppNew, tvAppNoNew, tvAppVersion, tvTitle);
    }
    // This is reached only through a break. getResourceName turns the int id into a readable
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
