/*
 * Binds dialog_select_grade: inflate builds the dialog's LinearLayout tree and bind finds four
 * required child views by ID, failing with the name of the first one absent. The holder keeps the
 * root for getRoot and the four children as final fields.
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
 * Typed references to the views of dialog_select_grade: close, the grade and semester lists and confirm.
 */
public final class SelectGradeDialogBinding {
  /**
   * Set only from bind's argument after the cast to LinearLayout, so it is never null for a
   * constructed binding.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvGrades;

  @NonNull
  public final RecyclerView rvSemesters;

  @NonNull
  public final TextView btnConfirm;

  private SelectGradeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvGrades, @NonNull RecyclerView rvSemesters, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvGrades = rvGrades;
    this.rvSemesters = rvSemesters;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectGradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectGradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout parameters; the tree is attached by
    // addView below or not at all.
    View root = inflater.inflate(R.layout.dialog_select_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectGradeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is iv_close, rv_grades, rv_semesters, btn_confirm; e.g. with rv_semesters
    // missing, id stays R.id.rv_semesters and btn_confirm is not searched.
    missingId: {
      id = R.id.iv_close;
      // If a view with this ID exists but is not an ImageView, this cast throws ClassCastException
      // instead of the missing-view error.
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_grades;
      RecyclerView rvGrades = (RecyclerView) rootView.findViewById(id);
      if (rvGrades == null) {
        break missingId;
      }

      id = R.id.rv_semesters;
      RecyclerView rvSemesters = (RecyclerView) rootView.findViewById(id);
      if (rvSemesters == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new SelectGradeDialogBinding((LinearLayout) rootView, ivClose, rvGrades, rvSemesters, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
