/*
 * Collects eleven required views of the activity_xxzlno_category_list layout into final fields
 * around a ConstraintLayout root. The two inflate overloads create the tree and delegate to bind,
 * which may also receive a tree inflated elsewhere. bind looks views up by id in a fixed order and
 * constructs the binding only when none is missing, so every field of a returned instance is
 * non-null. A missing view ends in a NullPointerException carrying its resource name.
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

public final class ActivityXxzlnoCategoryListBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final WhitePullToLoadMoreLayout pullToLoadLayout;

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

  /**
   * All parameters are positional, and five are LinearLayout and three MiSansTextView. A
   * mis-ordered argument would therefore compile and silently bind a view to the wrong field.
   */
  private ActivityXxzlnoCategoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmptyContent, @NonNull LinearLayout llHasContent,
      @NonNull LinearLayout llNetError, @NonNull LinearLayout llSelectTextBook,
      @NonNull LinearLayout llTopBar, @NonNull WhitePullToLoadMoreLayout pullToLoadLayout,
      @NonNull PullableRecyclerView rvList, @NonNull MiSansTextView tvCount,
      @NonNull MiSansTextView tvEmptyHint, @NonNull MiSansTextView tvTextBookName,
      @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.llEmptyContent = llEmptyContent;
    this.llHasContent = llHasContent;
    this.llNetError = llNetError;
    this.llSelectTextBook = llSelectTextBook;
    this.llTopBar = llTopBar;
    this.pullToLoadLayout = pullToLoadLayout;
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
  public static ActivityXxzlnoCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXxzlnoCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind rather than parent. A
    // non-null parent still yields its layout params.
    View root = inflater.inflate(R.layout.activity_xxzlno_category_list, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXxzlnoCategoryListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each findViewById and not touched on the null path, so breaking out
    // leaves it on the first missing view. If ll_empty_content and ll_has_content exist but
    // ll_net_error does not, the message names ll_net_error.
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

      // The pullToLoadLayout field is resolved from the id ptrl, not from an id matching the field
      // name.
      id = R.id.ptrl;
      WhitePullToLoadMoreLayout pullToLoadLayout = rootView.findViewById(id);
      if (pullToLoadLayout == null) {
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
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityXxzlnoCategoryListBinding((ConstraintLayout) rootView, llEmptyContent,
          llHasContent, llNetError, llSelectTextBook, llTopBar, pullToLoadLayout, rvList, tvCount,
          tvEmptyHint, tvTextBookName, tvTitle);
    }
    // getResourceName maps the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
