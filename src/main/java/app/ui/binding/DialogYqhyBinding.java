/*
 * Holds the five required views of the dialog_yqhy layout, one LinearLayout and four
 * RelativeLayout, under a ConstraintLayout root. The inflate overloads build the tree and pass it
 * to bind, which resolves each view by id and returns a binding only when every one is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class DialogYqhyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout26;

  @NonNull
  public final RelativeLayout rlPyq;

  @NonNull
  public final RelativeLayout rlQq;

  @NonNull
  public final RelativeLayout rlQqZero;

  @NonNull
  public final RelativeLayout rlWeichat;

  /**
   * The four RelativeLayout parameters are positional and share a type, so mixing up their order
   * would compile but bind views to the wrong fields.
   */
  private DialogYqhyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout26, @NonNull RelativeLayout rlPyq,
      @NonNull RelativeLayout rlQq, @NonNull RelativeLayout rlQqZero,
      @NonNull RelativeLayout rlWeichat) {
    this.rootView = rootView;
    this.linearLayout26 = linearLayout26;
    this.rlPyq = rlPyq;
    this.rlQq = rlQq;
    this.rlQqZero = rlQqZero;
    this.rlWeichat = rlWeichat;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYqhyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYqhyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_yqhy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYqhyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, so id names the first missing view. With
    // rl_pyq present and rl_qq absent, the message names rl_qq.
    missingId: {
      id = R.id.linearLayout26;
      LinearLayout linearLayout26 = rootView.findViewById(id);
      if (linearLayout26 == null) {
        break missingId;
      }

      id = R.id.rl_pyq;
      RelativeLayout rlPyq = rootView.findViewById(id);
      if (rlPyq == null) {
        break missingId;
      }

      id = R.id.rl_qq;
      RelativeLayout rlQq = rootView.findViewById(id);
      if (rlQq == null) {
        break missingId;
      }

      id = R.id.rl_qqZero;
      RelativeLayout rlQqZero = rootView.findViewById(id);
      if (rlQqZero == null) {
        break missingId;
      }

      id = R.id.rl_weichat;
      RelativeLayout rlWeichat = rootView.findViewById(id);
      if (rlWeichat == null) {
        break missingId;
      }

      return new DialogYqhyBinding((ConstraintLayout) rootView, linearLayout26, rlPyq, rlQq,
          rlQqZero, rlWeichat);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
