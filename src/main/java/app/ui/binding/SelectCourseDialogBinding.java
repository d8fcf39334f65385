/*
 * Binds layout dialog_select_course, which has a LinearLayout root, a close ImageView, a
 * RecyclerView and a MiSansTextView title. Either inflate overload builds the tree and hands it to
 * bind. bind looks up the three ids in order and either returns a full binding or throws, naming
 * the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class SelectCourseDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MiSansTextView tvTitle;

  private SelectCourseDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvList, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SelectCourseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_width and layout_height are not turned into layout
    // params. The caller's container then decides the sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCourseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false ensures the return value is this layout's root, which is what bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_select_course, parent, false);
    if (attachToParent) {
      // This call is reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCourseDialogBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its resource id.
    int id;
    // A break carries the failed id to the throw below. iv_close is checked first, then rv_list,
    // then tv_title.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException even though every
      // child was found.
      return new SelectCourseDialogBinding((LinearLayout) rootView, ivClose, rvList, tvTitle);
    }
    // getResourceName turns the id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
