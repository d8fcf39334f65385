/*
 * Wraps an inflated fragment_jb_cdkw tree. bind looks up the scroll view, the JbContentDisplayView
 * and the button in that order, and keeps them together with the ConstraintLayout root. inflate
 * creates the tree and hands it to bind, and the resulting references are final and set only once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.view.JbContentDisplayView;

/**
 * Binding for fragment_jb_cdkw: the read-along text in a scroll view and its action button.
 */
public final class FragmentJbCdkwBinding {
  private final ConstraintLayout rootView;

  public final ScrollView scrollView;

  public final JbContentDisplayView contentView;

  public final Button actionButton;

  private FragmentJbCdkwBinding(ConstraintLayout rootView, ScrollView scrollView, JbContentDisplayView contentView, Button actionButton) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.contentView = contentView;
    this.actionButton = actionButton;
  }

  /**
   * Returns the ConstraintLayout root that bind cast from the view it was given. This binding
   * exposes the root only under this name and has no getRoot.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static FragmentJbCdkwBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentJbCdkwBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. Attaching, when requested, goes through parent.addView,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_jb_cdkw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentJbCdkwBinding bind(View rootView) {
    int id;
    missingId: {
      // A missing sc_view stops the lookup at the first check, so the error names sc_view even if
      // cv_content or btn_action are also absent.
      id = R.id.sc_view;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.cv_content;
      JbContentDisplayView contentView = (JbContentDisplayView) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button actionButton = (Button) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      return new FragmentJbCdkwBinding((ConstraintLayout) rootView, scrollView, contentView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
