/*
 * Inflates the activity_wkjy_no_category_list layout and binds eleven of its child views to typed
 * fields. These cover a top bar with a textbook selector, a pull-to-load list, and separate rows
 * for content, empty state and network error. inflate creates the tree and calls bind, which
 * checks each id in declaration order and throws naming the first one missing, so a binding it
 * returns has no null field. getRoot exposes the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class WkjyNoCategoryListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * llEmptyContent, llHasContent and llNetError are only located by bind, which sets no visibility
   * on them, so each starts out as the layout declares it.
   */
  @NonNull
  public final LinearLayout llEmptyContent;

  @NonNull
  public final LinearLayout llHasContent;

  @NonNull
  public final LinearLayout llNetError;

  @NonNull
  public final LinearLayout llSelectTextBook;

  @NonNull
  public final LinearLayout llTopBar;

  /**
   * ptrl and rvList are found separately by id; bind does not check that the list sits inside the
   * pull-to-load container.
   */
  @NonNull
  public final WhitePullToLoadMoreLayout ptrl;

  @NonNull
  public final PullableRecyclerView rvList;

  @NonNull
  public final MiSansTextView tvCount;

  @NonNull
  public final MiSansTextView tvEmptyHint;

  @NonNull
  public final MiSansTextView tvTextBookName;

  @NonNull
  public final TitleView tvTitle;

  private WkjyNoCategoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmptyContent, @NonNull LinearLayout llHasContent,
      @NonNull LinearLayout llNetError, @NonNull LinearLayout llSelectTextBook,
      @NonNull LinearLayout llTopBar, @NonNull WhitePullToLoadMoreLayout ptrl,
      @NonNull PullableRecyclerView rvList, @NonNull MiSansTextView tvCount,
      @NonNull MiSansTextView tvEmptyHint, @NonNull MiSansTextView tvTextBookName,
      @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.llEmptyContent = llEmptyContent;
    this.llHasContent = llHasContent;
    this.llNetError = llNetError;
    this.llSelectTextBook = llSelectTextBook;
    this.llTopBar = llTopBar;
    this.ptrl = ptrl;
    this.rvList = rvList;
    this.tvCount = tvCount;
    this.tvEmptyHint = tvEmptyHint;
    this.tvTextBookName = tvTextBookName;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WkjyNoCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the parent is null and attachToParent is false, so addView is never
    // reached with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WkjyNoCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wkjy_no_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WkjyNoCategoryListBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups run in field order; for example, with ll_top_bar and rv_list both absent,
    // the chain stops at ll_top_bar and the exception names it.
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

      id = R.id.ll_select_text_book;
      LinearLayout llSelectTextBook = rootView.findViewById(id);
      if (llSelectTextBook == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout llTopBar = rootView.findViewById(id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.ptrl;
      WhitePullToLoadMoreLayout ptrl = rootView.findViewById(id);
      if (ptrl == null) {
        break missingId;
      }

      id = R.id.rv_list;
      PullableRecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MiSansTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      MiSansTextView tvEmptyHint = rootView.findViewById(id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tv_text_book_name;
      MiSansTextView tvTextBookName = rootView.findViewById(id);
      if (tvTextBookName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The title must resolve as a TitleView while the other text fields resolve as
      // MiSansTextView; a class mismatch throws ClassCastException here rather than the
      // missing-view exception.
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments are positional, and five of them share the LinearLayout type, so swapping
      // two of those would still compile but bind the wrong views to the fields.
      return new WkjyNoCategoryListBinding((ConstraintLayout) rootView, llEmptyContent,
          llHasContent, llNetError, llSelectTextBook, llTopBar, ptrl, rvList, tvCount, tvEmptyHint,
          tvTextBookName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
