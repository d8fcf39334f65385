/*
 * Binds four views of the dialog_catalogue layout to typed final fields. inflate builds the tree
 * and passes its root to bind. bind checks each id in turn and throws at the first one that is
 * absent. Otherwise it wraps the root, cast to ConstraintLayout, together with the found views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class DialogCatalogueBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MiSansTextView tvCatagueTitle;

  /**
   * Declared as plain View, so any view class under the id view3 is accepted. Only its absence
   * makes bind throw.
   */
  @NonNull
  public final View view3;

  private DialogCatalogueBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvList, @NonNull MiSansTextView tvCatagueTitle, @NonNull View view3) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.tvCatagueTitle = tvCatagueTitle;
    this.view3 = view3;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the result is the layout root. It is added to parent only when
   * attachToParent is true, which then requires parent to be non-null.
   */
  @NonNull
  public static DialogCatalogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_catalogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three typed lookups throw ClassCastException if a view of another class sits under their
   * id. The view3 lookup cannot fail that way.
   */
  @NonNull
  public static DialogCatalogueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id on the failed lookup. For example, if iv_close and
    // rv_list are found but tv_catague_title is not, the error names tv_catague_title.
    missingId: {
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

      id = R.id.tv_catague_title;
      MiSansTextView tvCatagueTitle = rootView.findViewById(id);
      if (tvCatagueTitle == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      return new DialogCatalogueBinding((ConstraintLayout) rootView, ivClose, rvList,
          tvCatagueTitle, view3);
    }
    // getResourceName gives the package:type/entry form of that id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
