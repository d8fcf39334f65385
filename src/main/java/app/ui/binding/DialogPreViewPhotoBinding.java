/*
 * Binds the dialog_pre_view_photo layout, whose ConstraintLayout root holds one required ImageView
 * found under iv_photo. inflate builds the tree and hands the root to bind. bind returns the
 * binding if that view exists and otherwise throws a NullPointerException naming the id.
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

public final class DialogPreViewPhotoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView photoView;

  private DialogPreViewPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogPreViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for LayoutParams but attaches only if the flag asks; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pre_view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreViewPhotoBinding bind(@NonNull View rootView) {
    // The single required child must exist; otherwise its id is reported.
    int id;
    missingId: {
      id = R.id.iv_photo;
      ImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a root of another type fails here with
      // ClassCastException.
      return new DialogPreViewPhotoBinding((ConstraintLayout) rootView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
