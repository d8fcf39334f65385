/*
 * Binds dialog_select_xxzl_grade: inflate builds the tree and bind resolves five required child
 * views, two RecyclerViews, two TextViews and one ImageView, beneath a LinearLayout root. A
 * binding exists only once every lookup has succeeded, and its references never change afterwards.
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
 * Typed references to the views of dialog_select_xxzl_grade: close, the grade list, the semester title and list, and confirm.
 */
public final class SelectXXZLGradeDialogBinding {
  /**
   * Not checked for null itself; it is the view passed to bind, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RecyclerView gradeList;

  @NonNull
  public final TextView semesterTitle;

  @NonNull
  public final RecyclerView semesterList;

  @NonNull
  public final TextView confirmButton;

  private SelectXXZLGradeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage, @NonNull RecyclerView gradeList, @NonNull TextView semesterTitle, @NonNull RecyclerView semesterList, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.gradeList = gradeList;
    this.semesterTitle = semesterTitle;
    this.semesterList = semesterList;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectXXZLGradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog content detached, with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectXXZLGradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is always this layout's root view; a non-null
    // parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_xxzl_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectXXZLGradeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks run close_image, grade_list, semester_title, semester_list, confirm_button; e.g. if
    // semester_title is absent, the list and button after it are skipped and the error names
    // semester_title.
    missingId: {
      id = R.id.close_image;
      ImageView closeImage = (ImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.grade_list;
      RecyclerView gradeList = (RecyclerView) rootView.findViewById(id);
      if (gradeList == null) {
        break missingId;
      }

      id = R.id.semester_title;
      // A view with this ID that is not a TextView makes this cast throw ClassCastException rather
      // than reach the missing-view error.
      TextView semesterTitle = (TextView) rootView.findViewById(id);
      if (semesterTitle == null) {
        break missingId;
      }

      id = R.id.semester_list;
      RecyclerView semesterList = (RecyclerView) rootView.findViewById(id);
      if (semesterList == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = (TextView) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      return new SelectXXZLGradeDialogBinding((LinearLayout) rootView, closeImage, gradeList, semesterTitle, semesterList, confirmButton);
    }
    // Builds the message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
