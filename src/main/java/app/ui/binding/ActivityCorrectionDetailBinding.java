/*
 * Holds direct references to a layout's ConstraintLayout root and ten child views, so callers
 * avoid repeated lookups. Both inflate overloads end in bind, which finds every child by id and
 * builds the holder only when all of them are found. bind can also be called on a view tree
 * inflated elsewhere. All fields are final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ActivityCorrectionDetailBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivBack;

  public final LinearLayout llEmptyContent;

  public final LinearLayout llHasContent;

  public final LinearLayout llImportReciteTwo;

  public final LinearLayout llNetError;

  /**
   * Declared as RelativeLayout despite its prefix. bind casts the view under ll_title to this
   * type, so the layout must use that class for it or bind throws ClassCastException.
   */
  public final RelativeLayout llTitle;

  public final LinearLayout llTopBar;

  public final RecyclerView rvList;

  public final MiSansTextView tvCount;

  public final MiSansTextView tvTitle;

  private ActivityCorrectionDetailBinding(ConstraintLayout rootView,
      ImageView ivBack, LinearLayout llEmptyContent,
      LinearLayout llHasContent, LinearLayout llImportReciteTwo,
      LinearLayout llNetError, RelativeLayout llTitle,
      LinearLayout llTopBar, RecyclerView rvList, MiSansTextView tvCount,
      MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llEmptyContent = llEmptyContent;
    this.llHasContent = llHasContent;
    this.llImportReciteTwo = llImportReciteTwo;
    this.llNetError = llNetError;
    this.llTitle = llTitle;
    this.llTopBar = llTopBar;
    this.rvList = rvList;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCorrectionDetailBinding inflate(LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityCorrectionDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below because inflating with attach true would return the parent, not the root
    // that bind needs.
    View root = inflater.inflate(R.layout.activity_correction_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCorrectionDetailBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the first one not found.
    // If ll_net_error and tv_title are both absent, the block stops at ll_net_error and only that
    // name reaches the message.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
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

      id = R.id.ll_import_recite_two;
      LinearLayout llImportReciteTwo = (LinearLayout) rootView.findViewById(id);
      if (llImportReciteTwo == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout llTopBar = (LinearLayout) rootView.findViewById(id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MiSansTextView tvCount = (MiSansTextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all ten lookups succeed, so a missing child is reported
      // before a wrong root type can raise ClassCastException.
      return new ActivityCorrectionDetailBinding((ConstraintLayout) rootView, ivBack,
          llEmptyContent, llHasContent, llImportReciteTwo, llNetError, llTitle, llTopBar, rvList,
          tvCount, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
