/*
 * Binds a dialog layout made of a ConstraintLayout root and two MiSansTextView children, created
 * through inflate or bind and fixed after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class DialogSelectPhotoBinding {
  private final ConstraintLayout rootView;

  public final MiSansTextView tvPhoto;

  public final MiSansTextView tvSelectAlbum;

  private DialogSelectPhotoBinding(ConstraintLayout rootView,
      MiSansTextView tvPhoto, MiSansTextView tvSelectAlbum) {
    this.rootView = rootView;
    this.tvPhoto = tvPhoto;
    this.tvSelectAlbum = tvSelectAlbum;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogSelectPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSelectPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below with addView when
    // requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSelectPhotoBinding bind(View rootView) {
    int id;
    // Checks run tv_photo then tv_select_album, and id keeps whichever was last tried, so a break
    // names the first absent one in the exception.
    missingId: {
      id = R.id.tv_photo;
      MiSansTextView tvPhoto = (MiSansTextView) rootView.findViewById(id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_select_album;
      MiSansTextView tvSelectAlbum = (MiSansTextView) rootView.findViewById(id);
      if (tvSelectAlbum == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after both children were found.
      return new DialogSelectPhotoBinding((ConstraintLayout) rootView, tvPhoto, tvSelectAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
