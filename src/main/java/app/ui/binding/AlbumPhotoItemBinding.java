/*
 * Inflates the album photo item layout and keeps typed references to its check box, two images and
 * root, so callers reach those views without their own id lookups. inflate builds the view tree
 * and hands it to bind, which finds each required view by id and stops at the first one absent by
 * throwing a NullPointerException that names it, so a binding only exists when every view was
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class AlbumPhotoItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPhoto;

  private AlbumPhotoItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView ivBg, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.itemLayout = itemLayout;
    this.ivBg = ivBg;
    this.ivPhoto = ivPhoto;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below lets the inflater use parent only to build the
    // root's LayoutParams; when attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_album_photo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumPhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      // itemLayout is the root itself, cast rather than looked up, so it and getRoot() are one
      // object; a root that is not a ConstraintLayout throws ClassCastException here instead of
      // the missing-view exception.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      return new AlbumPhotoItemBinding((ConstraintLayout) rootView, cbCheck, itemLayout, ivBg,
          ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
