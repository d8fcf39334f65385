/*
 * Turns an inflated dialog_select_wkjy_grade view tree into one object that holds its five
 * required children, so callers reach them through fields instead of repeated lookups. Use
 * inflate, which always ends in bind, or pass an already inflated root straight to bind. bind
 * resolves each child once, and the references do not change afterwards.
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
 * Typed references to the views of dialog_select_wkjy_grade: close, the grade list, the semester label and list, and OK.
 */
public final class DialogSelectWkjyGradeBinding {
  /**
   * The inflated layout root. bind casts the view it is given to LinearLayout, so any other root
   * type fails there with a ClassCastException.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvGrade;

  @NonNull
  public final TextView tvSemesterLabel;

  @NonNull
  public final RecyclerView rvSemester;

  @NonNull
  public final TextView btnOk;

  /**
   * Only bind calls this, and it has already checked every argument for null.
   */
  private DialogSelectWkjyGradeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvGrade, @NonNull TextView tvSemesterLabel, @NonNull RecyclerView rvSemester, @NonNull TextView btnOk) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvGrade = rvGrade;
    this.tvSemesterLabel = tvSemesterLabel;
    this.rvSemester = rvSemester;
    this.btnOk = btnOk;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectWkjyGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectWkjyGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself rather than parent.
    // Attaching is done separately by addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_select_wkjy_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectWkjyGradeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first view that
    // is missing, and no later views are checked.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_grade;
      RecyclerView rvGrade = (RecyclerView) rootView.findViewById(id);
      if (rvGrade == null) {
        break missingId;
      }

      id = R.id.tv_semester_label;
      TextView tvSemesterLabel = (TextView) rootView.findViewById(id);
      if (tvSemesterLabel == null) {
        break missingId;
      }

      id = R.id.rv_semester;
      RecyclerView rvSemester = (RecyclerView) rootView.findViewById(id);
      if (rvSemester == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = (TextView) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      return new DialogSelectWkjyGradeBinding((LinearLayout) rootView, ivClose, rvGrade, tvSemesterLabel, rvSemester, btnOk);
    }
    // getResourceName turns the int ID into its full resource name. For example, a missing
    // rv_semester gives a message ending in id/rv_semester.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
