/*
 * Inflates the activity_import_photo layout and gives typed access to its CameraPreview, flash
 * icon and album-selection row. inflate creates the tree, adds it to a parent if asked, and
 * delegates to bind. bind checks the three ids in order and throws a NullPointerException naming
 * the first one absent, so a binding it returns has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.importContent.CameraPreview;

public final class ImportPhotoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraPreview cpCamera;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final LinearLayout llSelectAlbum;

  private ImportPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull CameraPreview cpCamera,
      @NonNull ImageView ivFlash, @NonNull LinearLayout llSelectAlbum) {
    this.rootView = rootView;
    this.cpCamera = cpCamera;
    this.ivFlash = ivFlash;
    this.llSelectAlbum = llSelectAlbum;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true; the parent only supplies layout
    // params and addView does the attaching, so a true flag with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_import_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cp_camera;
      CameraPreview cpCamera = rootView.findViewById(id);
      if (cpCamera == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = rootView.findViewById(id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.ll_select_album;
      LinearLayout llSelectAlbum = rootView.findViewById(id);
      if (llSelectAlbum == null) {
        break missingId;
      }

      // bind accepts any View, so this cast throws ClassCastException if the supplied root is not
      // a ConstraintLayout.
      return new ImportPhotoBinding((ConstraintLayout) rootView, cpCamera, ivFlash, llSelectAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
