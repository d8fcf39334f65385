/*
 * Inflates or wraps activity_tx_import_file_detail_list and holds typed references to its root
 * LinearLayout and six required children. Both inflate overloads end in bind, which looks up each
 * child by ID in a fixed order. bind either builds the object or throws on the first absent child.
 * The one-argument inflate passes a null parent and no attach, so the three-argument form is the
 * only path that inflates. Every public field is final and set once in the private constructor, so
 * a binding never changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for activity_tx_import_file_detail_list.
 */
public final class ActivityTxImportFileDetailListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MiSansTextView tvTitle;

  private ActivityTxImportFileDetailListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutAction, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutError, @NonNull RecyclerView recyclerView, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.layoutAction = layoutAction;
    this.layoutContent = layoutContent;
    this.layoutEmpty = layoutEmpty;
    this.layoutError = layoutError;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTxImportFileDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTxImportFileDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; a non-null parent here only decides which layout
    // params the root receives.
    View root = inflater.inflate(R.layout.activity_tx_import_file_detail_list, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTxImportFileDetailListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the return to the throw with id holding
    // the ID that was not found; e.g. if layout_empty is absent, layout_action and layout_content
    // are found first and the message names layout_empty.
    missingId: {
      id = R.id.layout_action;
      LinearLayout layoutAction = rootView.findViewById(id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // A view under this ID that is not a MiSansTextView throws ClassCastException at this
      // assignment, not the missing-view error.
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast throws ClassCastException, and
      // only after all six children were found.
      return new ActivityTxImportFileDetailListBinding((LinearLayout) rootView, layoutAction, layoutContent, layoutEmpty, layoutError, recyclerView, tvTitle);
    }
    // The local shares its name with the block label; Java keeps labels apart from variables, so
    // the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
