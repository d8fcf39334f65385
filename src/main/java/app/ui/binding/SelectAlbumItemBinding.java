/*
 * Holds the views of the item_select_album layout: inflate builds the tree and bind requires the
 * iv_album and iv_close views, stopping at the first absent one with a NullPointerException naming
 * its ID. The root doubles as the container field, so rootView and container always refer to the
 * same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class SelectAlbumItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout container;

  private SelectAlbumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAlbum, @NonNull ImageView ivClose, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivClose = ivClose;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAlbumItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_album;
      ImageView ivAlbum = rootView.findViewById(id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a non-ConstraintLayout root fails with
      // ClassCastException only when both images were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new SelectAlbumItemBinding(container, ivAlbum, ivClose, container);
    }
    // id still holds the failed ID, R.id.iv_close if only the close icon is missing, and
    // getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
