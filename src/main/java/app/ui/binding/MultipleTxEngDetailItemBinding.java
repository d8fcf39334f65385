/*
 * Binds item_multiple_tx_eng_detail, a row whose root LinearLayout is also exposed as llContainer.
 * The row nests its own RecyclerView along with title, subtitle and category name groups. inflate
 * creates the row without letting the inflater attach it, optionally adds it to the parent, and
 * hands it to bind. bind looks up seven descendants by id in field order, and jumps out of a
 * labelled block at the first absent one so the shared failure path can report that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class MultipleTxEngDetailItemBinding {
  private final LinearLayout rootView;

  public final ImageView ivPositionNum;

  public final LinearLayout llCategoryName;

  public final LinearLayout llContainer;

  public final LinearLayout llSubTitle;

  public final LinearLayout llTitle;

  public final RecyclerView rvList;

  public final MiSansTextView tvCategoryName;

  public final MiSansTextView tvSubTitle;

  public final MiSansTextView tvTitle;

  /**
   * bind passes the same root object for rootView and llContainer, so both fields refer to one
   * view.
   */
  private MultipleTxEngDetailItemBinding(LinearLayout rootView,
      ImageView ivPositionNum, LinearLayout llCategoryName,
      LinearLayout llContainer, LinearLayout llSubTitle,
      LinearLayout llTitle, RecyclerView rvList,
      MiSansTextView tvCategoryName, MiSansTextView tvSubTitle,
      MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.ivPositionNum = ivPositionNum;
    this.llCategoryName = llCategoryName;
    this.llContainer = llContainer;
    this.llSubTitle = llSubTitle;
    this.llTitle = llTitle;
    this.rvList = rvList;
    this.tvCategoryName = tvCategoryName;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MultipleTxEngDetailItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multiple_tx_eng_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MultipleTxEngDetailItemBinding bind(View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the throw below, with id still
    // holding the id that was last searched.
    missingId: {
      id = R.id.iv_postion_num;
      ImageView ivPositionNum = rootView.findViewById(id);
      if (ivPositionNum == null) {
        break missingId;
      }

      id = R.id.ll_categoryName;
      LinearLayout llCategoryName = rootView.findViewById(id);
      if (llCategoryName == null) {
        break missingId;
      }

      // The container is the root itself rather than a child, so no id check happens. A root of
      // another type fails here with ClassCastException.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_sub_title;
      LinearLayout llSubTitle = rootView.findViewById(id);
      if (llSubTitle == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      // The search is scoped to this row's subtree, so the nested list is found even when an
      // enclosing screen uses rv_list for its own list.
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_categoryName;
      MiSansTextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      MiSansTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MultipleTxEngDetailItemBinding(llContainer, ivPositionNum,
          llCategoryName, llContainer, llSubTitle, llTitle, rvList, tvCategoryName, tvSubTitle,
          tvTitle);
    }
    // Reached only through a break; the name resolved here is that of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
