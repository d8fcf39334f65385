/*
 * Wraps dialog_import_recite_select so callers reach the close icon and the two option layouts as
 * typed fields rather than by repeated ID lookups. Both inflate overloads build the view tree and
 * pass it to bind, which resolves each child once and fills the immutable holder; getRoot returns
 * the top LinearLayout to hand to the dialog.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

/**
 * Typed references to the close icon and the two import choices of dialog_import_recite_select.
 */
public final class ImportReciteSelectDialogBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout chineseCameraLayout;

  @NonNull
  public final LinearLayout chineseEditLayout;

  private ImportReciteSelectDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon, @NonNull LinearLayout chineseCameraLayout, @NonNull LinearLayout chineseEditLayout) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.chineseCameraLayout = chineseCameraLayout;
    this.chineseEditLayout = chineseEditLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportReciteSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportReciteSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so parent only supplies layout params and
    // the attaching happens below. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_import_recite_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportReciteSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break reports the first child not found and skips the
    // lookups after it.
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.chinese_camera_layout;
      LinearLayout chineseCameraLayout = (LinearLayout) rootView.findViewById(id);
      if (chineseCameraLayout == null) {
        break missingId;
      }

      id = R.id.chinese_edit_layout;
      LinearLayout chineseEditLayout = (LinearLayout) rootView.findViewById(id);
      if (chineseEditLayout == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every child was found.
      return new ImportReciteSelectDialogBinding((LinearLayout) rootView, closeIcon, chineseCameraLayout, chineseEditLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
