/*
 * Wraps dialog_select_up_month: a close image, a tip text, a minus image, the month text, a plus
 * image and a confirm text. bind resolves all six from the root in that order and returns a
 * binding only when every one is present. The first missing view ends bind with a
 * NullPointerException naming its id. Both inflate overloads create the layout and delegate to
 * bind, so the view contract is checked in a single place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

/**
 * Typed references to the views of dialog_select_up_month: close, tip, the month stepper and confirm.
 */
public final class DialogSelectUpMonthBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final ImageView minusButton;

  /**
   * Holds the month text between the minus and add images; this binding only stores the reference
   * and writes no text to it.
   */
  @NonNull
  public final TextView monthText;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView confirmButton;

  private DialogSelectUpMonthBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView tipText, @NonNull ImageView minusButton, @NonNull TextView monthText, @NonNull ImageView addButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tipText = tipText;
    this.minusButton = minusButton;
    this.monthText = monthText;
    this.addButton = addButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectUpMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectUpMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachToParent true adds the root afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_up_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectUpMonthBinding bind(@NonNull View rootView) {
    // Each lookup sets id first. For example, a layout with close_button and tip_text but no
    // minus_button breaks out with id set to R.id.minus_button, and month_text, add_button and
    // confirm_button are never looked up.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.minus_button;
      ImageView minusButton = (ImageView) rootView.findViewById(id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = (TextView) rootView.findViewById(id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.add_button;
      ImageView addButton = (ImageView) rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = (TextView) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new DialogSelectUpMonthBinding((LinearLayout) rootView, closeButton, tipText, minusButton, monthText, addButton, confirmButton);
    }
    // getResourceName yields the package:id/entry form, so the message names the missing view
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
