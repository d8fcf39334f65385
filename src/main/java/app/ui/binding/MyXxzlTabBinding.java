/*
 * Binds a tab screen's ConstraintLayout root to a content frame, two background views, a
 * LinearLayout, two text views and a title view. inflate creates the tree from the layout
 * resource, optionally adds it to a parent, and passes it to bind. bind can also wrap a tree that
 * was inflated elsewhere. bind resolves seven IDs in order and throws a NullPointerException
 * naming the first one that is absent, so every field of a result is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class MyXxzlTabBinding {
  private final ConstraintLayout rootView;

  /**
   * Found by fl_content. bind only looks it up and puts nothing inside it.
   */
  public final FrameLayout flContent;

  /**
   * Typed as plain View: bind does no cast for iv_bg_dymb or iv_bg_scb, so a view of any type
   * under those IDs is accepted.
   */
  public final View ivBgDymb;

  public final View ivBgScb;

  public final LinearLayout linearLayout24;

  public final MiSansTextView tvDymb;

  public final MiSansTextView tvScb;

  /**
   * tv_title must name a TitleView or the cast throws. tv_dymb and tv_scb are instead cast to the
   * custom text view type.
   */
  public final TitleView tvTitle;

  /**
   * Private, so bind is the only caller. The two MiSansTextView arguments share a type, so their
   * order is not checked by the compiler.
   */
  private MyXxzlTabBinding(ConstraintLayout rootView, FrameLayout flContent,
      View ivBgDymb, View ivBgScb, LinearLayout linearLayout24,
      MiSansTextView tvDymb, MiSansTextView tvScb, TitleView tvTitle) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivBgDymb = ivBgDymb;
    this.ivBgScb = ivBgScb;
    this.linearLayout24 = linearLayout24;
    this.tvDymb = tvDymb;
    this.tvScb = tvScb;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MyXxzlTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyXxzlTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only affects the root's layout params here; when attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_my_xxzltab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyXxzlTabBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      // No cast here, so only a missing view, never a wrong type, can stop the bind at this step.
      id = R.id.iv_bg_dymb;
      View ivBgDymb = rootView.findViewById(id);
      if (ivBgDymb == null) {
        break missingId;
      }

      id = R.id.iv_bg_scb;
      View ivBgScb = rootView.findViewById(id);
      if (ivBgScb == null) {
        break missingId;
      }

      id = R.id.linearLayout24;
      LinearLayout linearLayout24 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout24 == null) {
        break missingId;
      }

      id = R.id.tv_dymb;
      MiSansTextView tvDymb = (MiSansTextView) rootView.findViewById(id);
      if (tvDymb == null) {
        break missingId;
      }

      id = R.id.tv_scb;
      MiSansTextView tvScb = (MiSansTextView) rootView.findViewById(id);
      if (tvScb == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = (TitleView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null. The root cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new MyXxzlTabBinding((ConstraintLayout) rootView, flContent, ivBgDymb, ivBgScb,
          linearLayout24, tvDymb, tvScb, tvTitle);
    }
    // For example, a layout lacking tv_scb gets through five lookups, breaks with id =
    // R.id.tv_scb, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
