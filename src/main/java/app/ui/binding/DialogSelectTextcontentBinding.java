/*
 * Binds four views of the dialog_select_textcontent layout to typed final fields. inflate builds
 * the view tree and gives its root to bind. bind finds btn_ok, iv_close, rv_list and tv_title in
 * that order and wraps them with the root cast to ConstraintLayout. If any of them is absent, bind
 * throws a NullPointerException naming the first missing id, and no binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class DialogSelectTextcontentBinding {
  /**
   * Exposed only through getRoot. It is the same view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MiSansTextView tvTitle;

  private DialogSelectTextcontentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvList, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTextcontentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself, so it returns the layout root. addView then runs
   * only when attachToParent is true, and needs a non-null parent in that case.
   */
  @NonNull
  public static DialogSelectTextcontentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_textcontent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tv_title must be a MiSansTextView in this layout. A view of another class under any of the
   * four ids throws ClassCastException at its assignment.
   */
  @NonNull
  public static DialogSelectTextcontentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the block with id on the lookup that failed. For example, if btn_ok is found
    // but iv_close is not, the message names iv_close.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires rootView to be a
      // ConstraintLayout.
      return new DialogSelectTextcontentBinding((ConstraintLayout) rootView, btnOk, ivClose,
          rvList, tvTitle);
    }
    // Converts that id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
