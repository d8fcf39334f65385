/*
 * Inflates or wraps activity_user_info and gives typed access to its root LinearLayout, a
 * TitleView, an ImageView and a MiSansTextView. Both inflate overloads go through bind. bind looks
 * up title_bar, iv_head and tv_name in that order and throws on the first missing one. Unlike the
 * sibling bindings' inflate, parent carries no @Nullable mark, yet the one-argument overload still
 * passes null for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityUserInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleView titleBar;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final MiSansTextView tvName;

  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TitleView titleBar, @NonNull ImageView ivHead, @NonNull MiSansTextView tvName) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivHead = ivHead;
    this.tvName = tvName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup; if iv_head is absent, the message names iv_head even
    // when tv_name is also missing.
    missingId: {
      id = R.id.title_bar;
      TitleView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MiSansTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // A root of a class other than LinearLayout throws ClassCastException at this cast.
      return new ActivityUserInfoBinding((LinearLayout) rootView, titleBar, ivHead, tvName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
