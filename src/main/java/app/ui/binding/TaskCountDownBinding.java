/*
 * Binds dialog_task_count_down. inflate builds the tree, and bind finds count_text and then
 * hint_text. It wraps both with the LinearLayout root, or throws with the name of the first id it
 * could not find.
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
 * Typed references to the count and hint texts of dialog_task_count_down.
 */
public final class TaskCountDownBinding {
  /**
   * Reached only through getRoot. bind casts it to LinearLayout, so a different top element throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  private TaskCountDownBinding(@NonNull LinearLayout rootView, @NonNull TextView countText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.countText = countText;
    this.hintText = hintText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards. A non-null parent only
    // supplies layout parameters, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_task_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCountDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before each lookup, so when a lookup returns null, id names that view. If count_text
      // is absent, hint_text is never searched for.
      id = R.id.count_text;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      return new TaskCountDownBinding((LinearLayout) rootView, countText, hintText);
    }
    // Becomes a name ending in id/count_text or id/hint_text, depending on which lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
