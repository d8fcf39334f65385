/*
 * Binds the dialog_mutiple_select_course_content layout to a holder with seven required child
 * views and a ConstraintLayout root. inflate creates the view tree, attaches it when asked, and
 * hands it to bind. bind resolves each id in the listed order and stops at the first absent one,
 * throwing a NullPointerException that names it, so a returned holder never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class MutipleSelectCourseContentBinding {
  private final ConstraintLayout rootView;

  public final Button btnOk;

  public final CheckBox cbCheck;

  public final ImageView ivClose;

  public final LinearLayout llCheck;

  /**
   * Typed as the plain RecyclerView class, so bind accepts any RecyclerView subclass under
   * rv_list.
   */
  public final RecyclerView rvList;

  public final MiSansTextView tvCbHint;

  public final MiSansTextView tvTitle;

  private MutipleSelectCourseContentBinding(ConstraintLayout rootView,
      Button btnOk, CheckBox cbCheck, ImageView ivClose,
      LinearLayout llCheck, RecyclerView rvList, MiSansTextView tvCbHint,
      MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cbCheck = cbCheck;
    this.ivClose = ivClose;
    this.llCheck = llCheck;
    this.rvList = rvList;
    this.tvCbHint = tvCbHint;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MutipleSelectCourseContentBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent; the caller must add the returned root to a container for it to be
    // shown.
    return inflate(inflater, null, false);
  }

  public static MutipleSelectCourseContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching is done separately below, so parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mutiple_select_course_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MutipleSelectCourseContentBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_check;
      // The cast accepts a CheckBox or any subclass; a different widget type under cb_check throws
      // ClassCastException before the null check runs.
      CheckBox cbCheck = (CheckBox) rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = (LinearLayout) rootView.findViewById(id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_cb_hint;
      MiSansTextView tvCbHint = (MiSansTextView) rootView.findViewById(id);
      if (tvCbHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local passed here has passed its null check, which is why callers can use each field
      // without checking it.
      return new MutipleSelectCourseContentBinding((ConstraintLayout) rootView, btnOk, cbCheck,
          ivClose, llCheck, rvList, tvCbHint, tvTitle);
    }
    // Turns the numeric id into its full resource name so the message is readable, for instance
    // ending in id/tv_cb_hint when that is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
