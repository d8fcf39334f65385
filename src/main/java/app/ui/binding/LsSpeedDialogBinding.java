/*
 * Binds dialog_ls_speed, a LinearLayout with a close icon, a RecyclerView of speed choices and a
 * confirm text button. inflate builds the tree, and bind resolves the three children in order
 * before creating the holder. The RecyclerView is only referenced, so the caller supplies its
 * layout manager, its adapter and the click handlers.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;

/**
 * Typed references to the views of dialog_ls_speed: close, the speed list and confirm.
 */
public final class LsSpeedDialogBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView speedRecycler;

  @NonNull
  public final TextView confirmButton;

  private LsSpeedDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull RecyclerView speedRecycler, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.speedRecycler = speedRecycler;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LsSpeedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so layout_ attributes on the root are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LsSpeedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ls_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LsSpeedDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.speed_recycler;
      RecyclerView speedRecycler = (RecyclerView) rootView.findViewById(id);
      if (speedRecycler == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      // confirmButton is typed as TextView, so the layout may use a TextView or any subclass such
      // as Button.
      TextView confirmButton = (TextView) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      return new LsSpeedDialogBinding((LinearLayout) rootView, closeButton, speedRecycler, confirmButton);
    }
    // Example: if speed_recycler is absent, close_button is found and the break leaves id at
    // speed_recycler. confirm_button is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
