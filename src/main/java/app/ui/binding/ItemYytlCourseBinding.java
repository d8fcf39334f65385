/*
 * Binds item_yytl_course, one course entry with a title and a sub-title row, exposing the four
 * named children as typed fields. inflate builds the tree, and bind resolves ll_root, tv_title,
 * ll_sub_title and tv_sub_title in that order, failing on the first one absent. The holder is
 * immutable, and getRoot returns the top LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Holds the views of item_yytl_course, looked up once in bind.
 */
public final class ItemYytlCourseBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final MiSansTextView tvTitle;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final MiSansTextView tvSubTitle;

  private ItemYytlCourseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot, @NonNull MiSansTextView tvTitle, @NonNull LinearLayout llSubTitle, @NonNull MiSansTextView tvSubTitle) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvTitle = tvTitle;
    this.llSubTitle = llSubTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYytlCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYytlCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_yytl_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYytlCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_root;
      // llRoot is found by ID, not taken from rootView. If the layout's root carries ll_root, both
      // fields hold one object; otherwise llRoot is a descendant.
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // llSubTitle and tvSubTitle are separate lookups, so the text view need not sit inside the
      // sub-title row for binding to succeed.
      id = R.id.ll_sub_title;
      LinearLayout llSubTitle = rootView.findViewById(id);
      if (llSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      MiSansTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new ItemYytlCourseBinding((LinearLayout) rootView, llRoot, tvTitle, llSubTitle, tvSubTitle);
    }
    // Example: a tree lacking ll_sub_title passes the first two checks and reports ll_sub_title,
    // and tv_sub_title is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
