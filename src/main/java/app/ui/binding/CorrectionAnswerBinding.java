/*
 * Gives typed access to the activity_correction_answer screen: a title bar, a RecyclerView list,
 * an error hint text, and three LinearLayout panels for empty content, loaded content and network
 * error. inflate builds the tree, and bind resolves all six children at once, so a screen holding
 * the binding can reach any of them without further lookups. bind returns only when every child
 * exists; otherwise it throws NullPointerException naming the first absent id.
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
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

/**
 * Binding for activity_correction_answer.
 */
public final class CorrectionAnswerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmptyContent;

  @NonNull
  public final LinearLayout llHasContent;

  @NonNull
  public final LinearLayout llNetError;

  /**
   * Typed as the custom TitleView; the view under ll_title must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TitleView llTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MiSansTextView tvErrorHint;

  private CorrectionAnswerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmptyContent, @NonNull LinearLayout llHasContent, @NonNull LinearLayout llNetError, @NonNull TitleView llTitle, @NonNull RecyclerView rvList, @NonNull MiSansTextView tvErrorHint) {
    this.rootView = rootView;
    this.llEmptyContent = llEmptyContent;
    this.llHasContent = llHasContent;
    this.llNetError = llNetError;
    this.llTitle = llTitle;
    this.rvList = rvList;
    this.tvErrorHint = tvErrorHint;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CorrectionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorrectionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachToParent true requires a non-null parent for
    // the addView.
    View root = inflater.inflate(R.layout.activity_correction_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorrectionAnswerBinding bind(@NonNull View rootView) {
    // Lookup order is ll_empty_content, ll_has_content, ll_net_error, ll_title, rv_list,
    // tv_error_hint. id keeps the last one tried, so a layout missing both rv_list and
    // tv_error_hint reports rv_list.
    int id;
    missingId: {
      id = R.id.ll_empty_content;
      LinearLayout llEmptyContent = rootView.findViewById(id);
      if (llEmptyContent == null) {
        break missingId;
      }

      id = R.id.ll_has_content;
      LinearLayout llHasContent = rootView.findViewById(id);
      if (llHasContent == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_title;
      TitleView llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_error_hint;
      MiSansTextView tvErrorHint = rootView.findViewById(id);
      if (tvErrorHint == null) {
        break missingId;
      }

      // All six were found; the root must be a LinearLayout or the cast throws ClassCastException.
      return new CorrectionAnswerBinding((LinearLayout) rootView, llEmptyContent, llHasContent, llNetError, llTitle, rvList, tvErrorHint);
    }
    // Converts the numeric id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
