/*
 * Wraps the views of the dialog_label_hint layout so callers reach its close and hint images
 * through typed fields instead of repeated lookups. Both inflate methods end in bind, and callers
 * holding an already inflated root can call bind directly. bind resolves each child once, and the
 * resulting object only holds those references.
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

public final class DialogLabelHintBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHint;

  private DialogLabelHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivHint) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHint = ivHint;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLabelHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLabelHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the root take layout params from the
    // parent, while attaching stays under the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_label_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLabelHintBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor, and id still holds the ID just
    // tried, so the message names the first absent view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = (ImageView) rootView.findViewById(id);
      if (ivHint == null) {
        break missingId;
      }

      return new DialogLabelHintBinding((LinearLayout) rootView, ivClose, ivHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
