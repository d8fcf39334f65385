/*
 * Binds the sixteen child views of the activity_wkjy_recomm layout to typed final fields: two
 * buttons, eight LinearLayouts, a pull-to-load container, two RecyclerViews (one a pullable
 * subclass) and three text views. The single inflate method inflates the root, optionally attaches
 * it, then hands it to bind. bind checks every ID in field order and builds the binding only when
 * all are present. Any absent ID raises a NullPointerException naming it, so a constructed binding
 * has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class WkjyRecommBinding {
  private final ConstraintLayout rootView;

  public final Button btnCategoryReload;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final LinearLayout llCategoryEmptyContent;

  @NonNull
  public final LinearLayout llCategoryNetError;

  @NonNull
  public final LinearLayout llContent;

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
  public final WhitePullToLoadMoreLayout ptrl;

  @NonNull
  public final RecyclerView rvCategoryList;

  /**
   * Held as PullableRecyclerView while rvCategoryList is a plain RecyclerView; the casts in bind
   * require the layout to declare these classes or subclasses of them.
   */
  @NonNull
  public final PullableRecyclerView rvList;

  @NonNull
  public final MiSansTextView tvCount;

  @NonNull
  public final MiSansTextView tvEmptyHint;

  @NonNull
  public final MiSansTextView tvTextBookName;

  /**
   * Private: bind is the only caller, and it passes the sixteen views in the same order as the
   * fields.
   */
  private WkjyRecommBinding(@NonNull ConstraintLayout rootView, Button btnCategoryReload,
      @NonNull Button btnReload, @NonNull LinearLayout llCategoryEmptyContent,
      @NonNull LinearLayout llCategoryNetError, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llEmptyContent, @NonNull LinearLayout llHasContent,
      @NonNull LinearLayout llNetError, @NonNull LinearLayout llSelectTextBook,
      @NonNull LinearLayout llTopBar, @NonNull WhitePullToLoadMoreLayout ptrl,
      @NonNull RecyclerView rvCategoryList, @NonNull PullableRecyclerView rvList,
      @NonNull MiSansTextView tvCount, @NonNull MiSansTextView tvEmptyHint,
      @NonNull MiSansTextView tvTextBookName) {
    this.rootView = rootView;
    this.btnCategoryReload = btnCategoryReload;
    this.btnReload = btnReload;
    this.llCategoryEmptyContent = llCategoryEmptyContent;
    this.llCategoryNetError = llCategoryNetError;
    this.llContent = llContent;
    this.llEmptyContent = llEmptyContent;
    this.llHasContent = llHasContent;
    this.llNetError = llNetError;
    this.llSelectTextBook = llSelectTextBook;
    this.llTopBar = llTopBar;
    this.ptrl = ptrl;
    this.rvCategoryList = rvCategoryList;
    this.rvList = rvList;
    this.tvCount = tvCount;
    this.tvEmptyHint = tvEmptyHint;
    this.tvTextBookName = tvTextBookName;
  }

  /**
   * Returns the root that bind received, already cast; this is the view to attach elsewhere when
   * inflate was called with attachToParent false.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here; to get an unattached root, pass null and false, since
   * a true attachToParent calls addView on parent.
   */
  @NonNull
  public static WkjyRecommBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps attaching separate from inflation, while a non-null parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_wkjy_recomm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WkjyRecommBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups run in the order the fields are declared, and the first null breaks out
    // of this block. Because id was assigned just before that lookup, the message names it; for
    // example, ll_content is reported when both buttons and both category panels resolve but
    // ll_content does not.
    missingId: {
      id = R.id.btn_category_reload;
      Button btnCategoryReload = (Button) rootView.findViewById(id);
      if (btnCategoryReload == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      Button btnReload = (Button) rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.ll_category_empty_content;
      LinearLayout llCategoryEmptyContent = (LinearLayout) rootView.findViewById(id);
      if (llCategoryEmptyContent == null) {
        break missingId;
      }

      id = R.id.ll_category_net_error;
      LinearLayout llCategoryNetError = (LinearLayout) rootView.findViewById(id);
      if (llCategoryNetError == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_empty_content;
      LinearLayout llEmptyContent = (LinearLayout) rootView.findViewById(id);
      if (llEmptyContent == null) {
        break missingId;
      }

      id = R.id.ll_has_content;
      LinearLayout llHasContent = (LinearLayout) rootView.findViewById(id);
      if (llHasContent == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_select_text_book;
      LinearLayout llSelectTextBook = (LinearLayout) rootView.findViewById(id);
      if (llSelectTextBook == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout llTopBar = (LinearLayout) rootView.findViewById(id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.ptrl;
      WhitePullToLoadMoreLayout ptrl = (WhitePullToLoadMoreLayout) rootView.findViewById(id);
      if (ptrl == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView rvCategoryList = (RecyclerView) rootView.findViewById(id);
      if (rvCategoryList == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // Cast to the pullable subclass; a plain RecyclerView under rv_list would throw
      // ClassCastException here rather than reach the null check.
      PullableRecyclerView rvList = (PullableRecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MiSansTextView tvCount = (MiSansTextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      MiSansTextView tvEmptyHint = (MiSansTextView) rootView.findViewById(id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tv_text_book_name;
      MiSansTextView tvTextBookName = (MiSansTextView) rootView.findViewById(id);
      if (tvTextBookName == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast to ConstraintLayout
      // without a check.
      return new WkjyRecommBinding((ConstraintLayout) rootView, btnCategoryReload, btnReload,
          llCategoryEmptyContent, llCategoryNetError, llContent, llEmptyContent, llHasContent,
          llNetError, llSelectTextBook, llTopBar, ptrl, rvCategoryList, rvList, tvCount,
          tvEmptyHint, tvTextBookName);
    }
    // getResourceName gives the package:id/name form, so the message carries the full resource
    // name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
