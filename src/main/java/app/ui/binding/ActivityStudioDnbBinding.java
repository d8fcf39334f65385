/*
 * Binds activity_studio_dnb, whose ConstraintLayout root holds one required ImageView. inflate
 * passes the new root to bind, which looks up iv_picture once and throws a NullPointerException
 * naming it if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

/**
 * Binding for activity_studio_dnb: one picture, shown while its sound plays.
 */
public final class ActivityStudioDnbBinding {
  private final ConstraintLayout rootView;

  public final ImageView picture;

  private ActivityStudioDnbBinding(ConstraintLayout rootView, ImageView picture) {
    this.rootView = rootView;
    this.picture = picture;
  }

  /**
   * Unlike the sibling bindings, the accessor here is named getRootView rather than getRoot. It
   * returns the same ConstraintLayout the constructor received.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static ActivityStudioDnbBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStudioDnbBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_studio_dnb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStudioDnbBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_picture;
      ImageView picture = (ImageView) rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A different root class throws ClassCastException
      // here, after the picture was already found.
      return new ActivityStudioDnbBinding((ConstraintLayout) rootView, picture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
