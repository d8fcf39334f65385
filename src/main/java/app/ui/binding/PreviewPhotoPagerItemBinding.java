/*
 * Gives typed access to the two ImageViews of the item_preview_photo_pager layout, the photo and a
 * loading image, under a FrameLayout root. inflate creates the tree and bind resolves both
 * children by id. Unlike the LinearLayout-rooted bindings, this bind casts the root to
 * FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.dralabex.studyhelper.R;

/**
 * Holds the views of item_preview_photo_pager, looked up once in bind.
 */
public final class PreviewPhotoPagerItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView loadingView;

  private PreviewPhotoPagerItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull ImageView loadingView) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.loadingView = loadingView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewPhotoPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPhotoPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only, and addView attaches the view when asked. For that
    // reason parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_preview_photo_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewPhotoPagerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ImageView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a FrameLayout fails the cast
      // with ClassCastException.
      return new PreviewPhotoPagerItemBinding((FrameLayout) rootView, ivPhoto, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
