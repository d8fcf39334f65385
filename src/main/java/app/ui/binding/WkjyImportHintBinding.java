/*
 * Wraps the import hint layout in an object with nine final, typed child views and its
 * ConstraintLayout root. Either inflate overload inflates that layout and hands it to bind. A
 * caller with an inflated root can also call bind directly. bind checks the children in
 * declaration order and creates the binding only if all are found. A missing child aborts with an
 * exception naming its ID, so callers never see a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class WkjyImportHintBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvContentContent;

  @NonNull
  public final MiSansTextView tvContentTitle;

  @NonNull
  public final TextView tvFormatContent;

  @NonNull
  public final MiSansTextView tvFormatTitle;

  /**
   * This field is typed TitleView although its ID starts like the text views, so the view with
   * tv_title must be a TitleView or a subclass of it.
   */
  @NonNull
  public final TitleView tvTitle;

  private WkjyImportHintBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull LinearLayout llBottom, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvList, @NonNull TextView tvContentContent,
      @NonNull MiSansTextView tvContentTitle, @NonNull TextView tvFormatContent,
      @NonNull MiSansTextView tvFormatTitle, @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.llBottom = llBottom;
    this.nestedScrollView = nestedScrollView;
    this.rvList = rvList;
    this.tvContentContent = tvContentContent;
    this.tvContentTitle = tvContentTitle;
    this.tvFormatContent = tvFormatContent;
    this.tvFormatTitle = tvFormatTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WkjyImportHintBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root is left unattached and without container layout
    // params; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WkjyImportHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching is done by the addView below. The parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_wkjy_import_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WkjyImportHintBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The generic lookup is cast to NestedScrollView at this assignment, so a view of another
      // class with this ID throws ClassCastException instead of giving null.
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_content_content;
      TextView tvContentContent = rootView.findViewById(id);
      if (tvContentContent == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      MiSansTextView tvContentTitle = rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_format_content;
      TextView tvFormatContent = rootView.findViewById(id);
      if (tvFormatContent == null) {
        break missingId;
      }

      id = R.id.tv_format_title;
      MiSansTextView tvFormatTitle = rootView.findViewById(id);
      if (tvFormatTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups succeed, so a wrong root
      // class fails here.
      return new WkjyImportHintBinding((ConstraintLayout) rootView, btnSubmit, llBottom,
          nestedScrollView, rvList, tvContentContent, tvContentTitle, tvFormatContent,
          tvFormatTitle, tvTitle);
    }
    // id holds the failed ID on arrival. If btn_submit and ll_bottom are found but
    // nestedScrollView is not, the message names nestedScrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
