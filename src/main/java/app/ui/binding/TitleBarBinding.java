/*
 * Binds title_bar. inflate builds the tree and passes it to bind, which finds back_button and then
 * title_text. bind then wraps them with the LinearLayout root, or throws with the resource name of
 * the first missing id.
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
 * Typed references to the back button and the title of title_bar, the bar TitleView shows.
 */
public final class TitleBarBinding {
  /**
   * Exposed through getRoot. It is cast to LinearLayout in bind only after both children are
   * found.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  private TitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach the view. When attachToParent is true, parent must be
    // non-null for the addView below, and a parent passed with false only shapes the layout
    // parameters.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it identifies the missing view. A
      // back_button of a type other than ImageView throws ClassCastException at the cast instead.
      id = R.id.back_button;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new TitleBarBinding((LinearLayout) rootView, backButton, titleText);
    }
    // Becomes a name ending in id/back_button or id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
