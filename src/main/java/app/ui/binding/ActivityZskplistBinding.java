/*
 * Holds typed references to a screen layout's ConstraintLayout root and twenty-one child views:
 * two Buttons, an ImageView, ten LinearLayouts, a WhitePullToLoadMoreLayout, a RecyclerView, a
 * PullableRecyclerView and five MiSansTextViews. Callers get an instance from an inflate overload,
 * which inflates the layout and then delegates, or from bind on an existing tree. bind looks up
 * every child by id and constructs the holder only when all of them are present. Fields are final
 * and set once, so the views held never change for the life of the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class ActivityZskplistBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Button btnCategoryReload;

  public final Button btnReload;

  public final ImageView ivBack;

  public final LinearLayout llCategoryEmptyContent;

  public final LinearLayout llCategoryNetError;

  public final LinearLayout llContent;

  public final LinearLayout llEmptyContent;

  public final LinearLayout llHasContent;

  public final LinearLayout llNetError;

  public final LinearLayout llSelectGrade;

  public final LinearLayout llSelectTextBook;

  /**
   * In this layout ll_title is a LinearLayout, while ActivityCorrectionDetailBinding casts its
   * ll_title to RelativeLayout. Each holder casts to its own layout's type.
   */
  public final LinearLayout llTitle;

  public final LinearLayout llTopBar;

  /**
   * Filled from the id ptrl rather than an id spelled like the field, so a search for the field
   * name will not find its layout id.
   */
  public final WhitePullToLoadMoreLayout pullToLoadMoreLayout;

  public final RecyclerView rvCategoryList;

  /**
   * Typed as PullableRecyclerView, while rvCategoryList is a plain RecyclerView. bind casts
   * rv_list to the subclass, so the layout must declare that class there.
   */
  public final PullableRecyclerView rvList;

  public final MiSansTextView tvCount;

  public final MiSansTextView tvEmptyHint;

  public final MiSansTextView tvGradeSemesterName;

  public final MiSansTextView tvTextBookName;

  public final MiSansTextView tvTitle;

  private ActivityZskplistBinding(ConstraintLayout rootView,
      Button btnCategoryReload, Button btnReload, ImageView ivBack,
      LinearLayout llCategoryEmptyContent, LinearLayout llCategoryNetError,
      LinearLayout llContent, LinearLayout llEmptyContent,
      LinearLayout llHasContent, LinearLayout llNetError,
      LinearLayout llSelectGrade, LinearLayout llSelectTextBook,
      LinearLayout llTitle, LinearLayout llTopBar,
      WhitePullToLoadMoreLayout pullToLoadMoreLayout, RecyclerView rvCategoryList,
      PullableRecyclerView rvList, MiSansTextView tvCount,
      MiSansTextView tvEmptyHint, MiSansTextView tvGradeSemesterName,
      MiSansTextView tvTextBookName, MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.btnCategoryReload = btnCategoryReload;
    this.btnReload = btnReload;
    this.ivBack = ivBack;
    this.llCategoryEmptyContent = llCategoryEmptyContent;
    this.llCategoryNetError = llCategoryNetError;
    this.llContent = llContent;
    this.llEmptyContent = llEmptyContent;
    this.llHasContent = llHasContent;
    this.llNetError = llNetError;
    this.llSelectGrade = llSelectGrade;
    this.llSelectTextBook = llSelectTextBook;
    this.llTitle = llTitle;
    this.llTopBar = llTopBar;
    this.pullToLoadMoreLayout = pullToLoadMoreLayout;
    this.rvCategoryList = rvCategoryList;
    this.rvList = rvList;
    this.tvCount = tvCount;
    this.tvEmptyHint = tvEmptyHint;
    this.tvGradeSemesterName = tvGradeSemesterName;
    this.tvTextBookName = tvTextBookName;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityZskplistBinding inflate(LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from a container; the
    // other overload is needed to attach it.
    return inflate(inflater, null, false);
  }

  public static ActivityZskplistBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root rather than the parent, which is
    // what bind expects. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_zskplist, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so passing attachToParent true with a null parent
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityZskplistBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order and each one assigns id first, so a break leaves id at the
    // first absent child. If both ll_content and tv_title are missing, only ll_content is
    // reported; tv_title shows up on a later attempt, once ll_content exists.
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

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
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

      id = R.id.ll_select_grade;
      LinearLayout llSelectGrade = (LinearLayout) rootView.findViewById(id);
      if (llSelectGrade == null) {
        break missingId;
      }

      id = R.id.ll_select_text_book;
      LinearLayout llSelectTextBook = (LinearLayout) rootView.findViewById(id);
      if (llSelectTextBook == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout llTopBar = (LinearLayout) rootView.findViewById(id);
      if (llTopBar == null) {
        break missingId;
      }

      // A view found here that is of another class fails this cast with ClassCastException. The
      // missing-view exception below covers only null results.
      id = R.id.ptrl;
      WhitePullToLoadMoreLayout pullToLoadMoreLayout =
          (WhitePullToLoadMoreLayout) rootView.findViewById(id);
      if (pullToLoadMoreLayout == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView rvCategoryList = (RecyclerView) rootView.findViewById(id);
      if (rvCategoryList == null) {
        break missingId;
      }

      id = R.id.rv_list;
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

      id = R.id.tv_grade_semester_name;
      MiSansTextView tvGradeSemesterName = (MiSansTextView) rootView.findViewById(id);
      if (tvGradeSemesterName == null) {
        break missingId;
      }

      id = R.id.tv_text_book_name;
      MiSansTextView tvTextBookName = (MiSansTextView) rootView.findViewById(id);
      if (tvTextBookName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-one lookups, so a root of the wrong type
      // throws ClassCastException only once every child has been found.
      return new ActivityZskplistBinding((ConstraintLayout) rootView, btnCategoryReload, btnReload,
          ivBack, llCategoryEmptyContent, llCategoryNetError, llContent, llEmptyContent,
          llHasContent, llNetError, llSelectGrade, llSelectTextBook, llTitle, llTopBar,
          pullToLoadMoreLayout, rvCategoryList, rvList, tvCount, tvEmptyHint, tvGradeSemesterName,
          tvTextBookName, tvTitle);
    }
    // Resolves the stored id to its full resource name and throws NullPointerException carrying
    // that name, so the message names the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
