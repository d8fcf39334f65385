/*
 * Wraps a single-image layout, finding its one ImageView under the id imageView9, storing it in
 * the field image and keeping the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class Guide5Binding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  private Guide5Binding(ConstraintLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static Guide5Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the returned view is always the layout's root, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.guide_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Guide5Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageView9;
      ImageView image = (ImageView) rootView.findViewById(id);
      // This is the only check, so the exception message can only ever name imageView9.
      if (image == null) {
        break missingId;
      }

      return new Guide5Binding((ConstraintLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
