/*
 * Gives typed access to a fragment layout: a ConstraintLayout root holding complete and start
 * buttons, a content display view, two hint layouts and a ScrollView. The tree is inflated without
 * attaching, added to the parent only when asked, then handed to bind. bind resolves six IDs in
 * order and throws on the first one that is absent, so a returned binding has no null field. Only
 * the three-argument inflate exists, so every caller chooses a parent and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.view.JbContentDisplayView;

public final class JbLdBinding {
  private final ConstraintLayout rootView;

  public final Button completeButton;

  public final Button startButton;

  public final JbContentDisplayView contentView;

  public final LinearLayout hintLayout;

  public final LinearLayout hintSmallLayout;

  /**
   * Found by sc_view. bind casts the result, so that ID must name a ScrollView or a subclass of
   * it.
   */
  public final ScrollView scrollView;

  /**
   * Private and called only from bind. The argument order must match this parameter list.
   */
  private JbLdBinding(ConstraintLayout rootView, Button completeButton,
      Button startButton, JbContentDisplayView contentView,
      LinearLayout hintLayout, LinearLayout hintSmallLayout,
      ScrollView scrollView) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.startButton = startButton;
    this.contentView = contentView;
    this.hintLayout = hintLayout;
    this.hintSmallLayout = hintSmallLayout;
    this.scrollView = scrollView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload; pass a null parent with false to inflate detached. Passing
   * true requires a non-null parent, since addView is called on it.
   */
  public static JbLdBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_jb_ld, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JbLdBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_complete;
      Button completeButton = (Button) rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button startButton = (Button) rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      // cv_content must be the JbContentDisplayView type named here, not merely any view with that
      // ID, or the cast throws.
      id = R.id.cv_content;
      JbContentDisplayView contentView = (JbContentDisplayView) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout hintLayout = (LinearLayout) rootView.findViewById(id);
      if (hintLayout == null) {
        break missingId;
      }

      // ll_hint and ll_hint_small are both LinearLayouts, and each ID is checked separately, so
      // either one missing stops the bind.
      id = R.id.ll_hint_small;
      LinearLayout hintSmallLayout = (LinearLayout) rootView.findViewById(id);
      if (hintSmallLayout == null) {
        break missingId;
      }

      id = R.id.sc_view;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The two Buttons share a type and so do the two LinearLayouts, so swapping those arguments
      // would compile and silently mix up the fields.
      return new JbLdBinding((ConstraintLayout) rootView, completeButton, startButton, contentView,
          hintLayout, hintSmallLayout, scrollView);
    }
    // For example, a layout lacking sc_view passes five lookups, breaks with id = R.id.sc_view,
    // and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
