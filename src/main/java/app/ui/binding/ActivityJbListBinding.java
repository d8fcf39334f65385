/*
 * Turns the activity_jb_list layout into a binding that holds its ConstraintLayout root and four
 * required children, each found once by id in bind. Both inflate overloads end in bind, which
 * either fills every field or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

/**
 * Binding for activity_jb_list: the preview script screen, whose fragments go into fl_content.
 */
public final class ActivityJbListBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout headerView;

  public final ConstraintLayout contentLayout;

  public final LinearLayout errorLayout;

  public final LinearLayout volumeHintLayout;

  private ActivityJbListBinding(ConstraintLayout rootView, LinearLayout headerView, ConstraintLayout contentLayout, LinearLayout errorLayout, LinearLayout volumeHintLayout) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.volumeHintLayout = volumeHintLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityJbListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityJbListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach set to false the call returns the inflated root itself, not parent, which is
    // what bind needs. The manual addView then attaches it when asked.
    View root = inflater.inflate(R.layout.activity_jb_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJbListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ll_header;
      // The explicit casts depend on the class each view has in the layout. A view found under
      // this id but of another class throws ClassCastException.
      LinearLayout headerView = (LinearLayout) rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout errorLayout = (LinearLayout) rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.ll_volume_hint;
      LinearLayout volumeHintLayout = (LinearLayout) rootView.findViewById(id);
      if (volumeHintLayout == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. Any other root class throws ClassCastException here,
      // even after all four children were found.
      return new ActivityJbListBinding((ConstraintLayout) rootView, headerView, contentLayout, errorLayout, volumeHintLayout);
    }
    // This is reached only through a break, so id holds the view that was absent. For example, if
    // only ll_volume_hint is missing, its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
