/*
 * Binds the item_xxzl_detail layout, a ConstraintLayout root with a photo image and a mark image,
 * into a holder. inflate builds the item detached from parent, adds it only when asked, then calls
 * bind, which finds iv_mark and iv_photo in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class ItemXxzlDetailBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivMark;

  public final ImageView ivPhoto;

  private ItemXxzlDetailBinding(ConstraintLayout rootView, ImageView ivMark,
      ImageView ivPhoto) {
    this.rootView = rootView;
    this.ivMark = ivMark;
    this.ivPhoto = ivPhoto;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemXxzlDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false means the returned view is the item root. With attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_xxzl_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemXxzlDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_mark;
      ImageView ivMark = (ImageView) rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = (ImageView) rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The root cast runs only after both images are found, and throws ClassCastException if the
      // top element is not a ConstraintLayout.
      return new ItemXxzlDetailBinding((ConstraintLayout) rootView, ivMark, ivPhoto);
    }
    // id names iv_mark if that lookup failed, otherwise iv_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
