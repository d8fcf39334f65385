/*
 * Wraps an inflated activity_yytl_list tree in one object whose fields point at its grade and
 * textbook labels, the list header, the count text, the RecyclerView and the no-content and reload
 * panels. Both inflate overloads funnel into bind, which is also the entry point when a caller
 * already holds the view tree. bind either returns a complete object or throws, so callers never
 * see a partial binding. The root view is kept private and exposed through getRoot, for use with
 * setContentView or addView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Holds the views of activity_yytl_list, looked up once in bind.
 */
public final class ActivityYytlListBinding {
  /**
   * Same object that was passed to bind, narrowed to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiSansTextView tvGrade;

  @NonNull
  public final MiSansTextView tvTextBook;

  @NonNull
  public final LinearLayout layoutListHeader;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout layoutNoContent;

  @NonNull
  public final LinearLayout layoutReload;

  private ActivityYytlListBinding(@NonNull LinearLayout rootView, @NonNull MiSansTextView tvGrade, @NonNull MiSansTextView tvTextBook, @NonNull LinearLayout layoutListHeader, @NonNull TextView tvCount, @NonNull RecyclerView recyclerView, @NonNull LinearLayout layoutNoContent, @NonNull LinearLayout layoutReload) {
    this.rootView = rootView;
    this.tvGrade = tvGrade;
    this.tvTextBook = tvTextBook;
    this.layoutListHeader = layoutListHeader;
    this.tvCount = tvCount;
    this.recyclerView = recyclerView;
    this.layoutNoContent = layoutNoContent;
    this.layoutReload = layoutReload;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYytlListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYytlListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root's layout params are generated for it.
    // Attaching is left to the optional addView below, so attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_yytl_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYytlListBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup returns null and the block is left, id
    // still holds that view's id. For example, if tv_grade is found but tv_text_book is not, the
    // message names tv_text_book and the later ids are never checked.
    int id;
    missingId: {
      id = R.id.tv_grade;
      MiSansTextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_text_book;
      MiSansTextView tvTextBook = rootView.findViewById(id);
      if (tvTextBook == null) {
        break missingId;
      }

      id = R.id.layout_list_header;
      LinearLayout layoutListHeader = rootView.findViewById(id);
      if (layoutListHeader == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.layout_no_content;
      LinearLayout layoutNoContent = rootView.findViewById(id);
      if (layoutNoContent == null) {
        break missingId;
      }

      id = R.id.layout_reload;
      LinearLayout layoutReload = rootView.findViewById(id);
      if (layoutReload == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the layout's root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new ActivityYytlListBinding((LinearLayout) rootView, tvGrade, tvTextBook, layoutListHeader, tvCount, recyclerView, layoutNoContent, layoutReload);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
