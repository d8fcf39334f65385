/*
 * Gives typed access to the views of the activity_my_correction_book layout: two background
 * ImageViews, three LinearLayout containers (llEmptyContent, llHasContent, llNetError), a
 * RecyclerView and three MiSansTextView labels, all under a LinearLayout root. Either inflate
 * overload creates the view tree and hands its root to bind. bind looks up each child by id once
 * and stores it in a final field, so callers reach views through those fields and getRoot instead
 * of searching the tree again. A binding can also be made from an already inflated tree by calling
 * bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for activity_my_correction_book.
 */
public final class MyCorrectionBookBinding {
  /**
   * The view passed to bind, kept as a LinearLayout; getRoot returns it so the caller can place
   * the whole layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChinaBg;

  @NonNull
  public final ImageView ivEngBg;

  @NonNull
  public final LinearLayout llEmptyContent;

  @NonNull
  public final LinearLayout llHasContent;

  @NonNull
  public final LinearLayout llNetError;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MiSansTextView tvChina;

  @NonNull
  public final MiSansTextView tvCount;

  @NonNull
  public final MiSansTextView tvEng;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the tree.
   */
  private MyCorrectionBookBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChinaBg, @NonNull ImageView ivEngBg, @NonNull LinearLayout llEmptyContent, @NonNull LinearLayout llHasContent, @NonNull LinearLayout llNetError, @NonNull RecyclerView rvList, @NonNull MiSansTextView tvChina, @NonNull MiSansTextView tvCount, @NonNull MiSansTextView tvEng) {
    this.rootView = rootView;
    this.ivChinaBg = ivChinaBg;
    this.ivEngBg = ivEngBg;
    this.llEmptyContent = llEmptyContent;
    this.llHasContent = llHasContent;
    this.llNetError = llNetError;
    this.rvList = rvList;
    this.tvChina = tvChina;
    this.tvCount = tvCount;
    this.tvEng = tvEng;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCorrectionBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCorrectionBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and done by addView below, because an attached inflate would return the
    // parent and bind needs the layout's own root. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_my_correction_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCorrectionBookBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, and the error message reports it.
    int id;
    // Lookups run in a fixed order and the first missing view breaks out of the block. For
    // example, if iv_china_bg exists but iv_eng_bg does not, id is R.id.iv_eng_bg when control
    // reaches the throw, and the later views are never searched.
    missingId: {
      id = R.id.iv_china_bg;
      ImageView ivChinaBg = rootView.findViewById(id);
      if (ivChinaBg == null) {
        break missingId;
      }

      id = R.id.iv_eng_bg;
      ImageView ivEngBg = rootView.findViewById(id);
      if (ivEngBg == null) {
        break missingId;
      }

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

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_china;
      MiSansTextView tvChina = rootView.findViewById(id);
      if (tvChina == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MiSansTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_eng;
      MiSansTextView tvEng = rootView.findViewById(id);
      if (tvEng == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new MyCorrectionBookBinding((LinearLayout) rootView, ivChinaBg, ivEngBg, llEmptyContent, llHasContent, llNetError, rvList, tvChina, tvCount, tvEng);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
