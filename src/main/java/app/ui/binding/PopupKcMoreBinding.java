/*
 * Gives typed access to the four LinearLayout action rows of the popup_kc_more layout, named for
 * edit, add before, add after and delete. inflate builds the tree and bind resolves each row by
 * id, so the popup code can attach click listeners through the fields. bind throws if any row is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

/**
 * Typed references to the four actions of popup_kc_more.
 */
public final class PopupKcMoreBinding {
  /**
   * The root returned by getRoot, cast from the view passed to bind.
   */
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llAddBefore;

  @NonNull
  public final LinearLayout llAddAfter;

  @NonNull
  public final LinearLayout llDelete;

  /**
   * Private; bind is the only place that makes instances, and only after every row was found.
   */
  private PopupKcMoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEdit, @NonNull LinearLayout llAddBefore, @NonNull LinearLayout llAddAfter, @NonNull LinearLayout llDelete) {
    this.rootView = rootView;
    this.llEdit = llEdit;
    this.llAddBefore = llAddBefore;
    this.llAddAfter = llAddAfter;
    this.llDelete = llDelete;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupKcMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupKcMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView rather than the inflater, so root stays the layout root
    // and not the parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.popup_kc_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupKcMoreBinding bind(@NonNull View rootView) {
    int id;
    // Rows are checked in the order edit, add before, add after, delete, and id tracks the current
    // one. A missing ll_add_after, for example, ends the block with that id and leaves ll_delete
    // unchecked.
    missingId: {
      id = R.id.ll_edit;
      LinearLayout llEdit = (LinearLayout) rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_add_before;
      LinearLayout llAddBefore = (LinearLayout) rootView.findViewById(id);
      if (llAddBefore == null) {
        break missingId;
      }

      id = R.id.ll_add_after;
      LinearLayout llAddAfter = (LinearLayout) rootView.findViewById(id);
      if (llAddAfter == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = (LinearLayout) rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      return new PopupKcMoreBinding((LinearLayout) rootView, llEdit, llAddBefore, llAddAfter, llDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
