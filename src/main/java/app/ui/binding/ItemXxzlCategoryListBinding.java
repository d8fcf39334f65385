/*
 * Holds the views of the item_xxzl_category_list layout. inflate creates the tree and hands it to
 * bind, which finds the icon, count and title views by ID in that order and stops at the first
 * absent one, reporting it through a NullPointerException. The root itself also serves as the
 * container field, so both references point to the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemXxzlCategoryListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MiSansTextView tvCount;

  @NonNull
  public final MiSansTextView tvTitle;

  private ItemXxzlCategoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ConstraintLayout container,
      @NonNull MiSansTextView tvCount, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.container = container;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXxzlCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_xxzl_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXxzlCategoryListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // No lookup is made for the container: the root is cast directly, so a root of another
      // layout type throws ClassCastException here, after iv_icon was already found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      MiSansTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemXxzlCategoryListBinding(container, ivIcon, container, tvCount, tvTitle);
    }
    // id still holds the ID that failed; for example with iv_icon present and tv_count absent it
    // holds R.id.tv_count, and getResourceName turns it into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
