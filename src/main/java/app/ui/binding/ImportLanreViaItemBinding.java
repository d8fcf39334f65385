/*
 * Resolves the five required children of an inflated item_import_lanrevia tree and keeps them in
 * final fields next to the LinearLayout root: an item layout, a cover image, title and status
 * texts, and a more image. inflate creates the tree and passes it to bind. bind alone decides
 * whether the tree is valid, throwing on the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Holds the views of item_import_lanrevia, looked up once in bind.
 */
public final class ImportLanreViaItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by ID under ll_item, so it is a separate view from the root unless the root itself
   * carries that ID, since findViewById also checks the view it is called on.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final MiSansTextView tvTitle;

  @NonNull
  public final MiSansTextView tvStatus;

  @NonNull
  public final ImageView ivMore;

  private ImportLanreViaItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItem, @NonNull ImageView ivCover, @NonNull MiSansTextView tvTitle, @NonNull MiSansTextView tvStatus, @NonNull ImageView ivMore) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvStatus = tvStatus;
    this.ivMore = ivMore;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportLanreViaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportLanreViaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root. addView attaches it afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_import_lanrevia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportLanreViaItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_item;
      // The generic return type of findViewById is inferred from the variable, so a view of
      // another type under ll_item throws a ClassCastException here instead of yielding null.
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_status;
      MiSansTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      return new ImportLanreViaItemBinding((LinearLayout) rootView, llItem, ivCover, tvTitle, tvStatus, ivMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
