/*
 * Gives typed access to the message text and the two button TextViews of the
 * dialog_no_update_recite layout under a LinearLayout root. inflate builds the tree and bind
 * resolves the three children by id, so the dialog code can set text and click listeners through
 * the fields. bind fails with a NullPointerException that names the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

/**
 * Typed references to the message and the two buttons of dialog_no_update_recite.
 */
public final class NoUpdateReciteDialogBinding {
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView secondaryButton;

  /**
   * Called only by bind after all three views were found, so every field is non-null.
   */
  private NoUpdateReciteDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull TextView primaryButton, @NonNull TextView secondaryButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoUpdateReciteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoUpdateReciteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so bind receives the
    // inflated root and not the parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_no_update_recite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoUpdateReciteDialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order message_text, primary_button, secondary_button. id keeps the last
    // one tried, so a break reports exactly the missing view.
    missingId: {
      id = R.id.message_text;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.primary_button;
      TextView primaryButton = (TextView) rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextView secondaryButton = (TextView) rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new NoUpdateReciteDialogBinding((LinearLayout) rootView, messageText, primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
