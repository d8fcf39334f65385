/*
 * Wraps one inflated item_wkjy_format tree and keeps its cover image and name text as final
 * fields. The inflate overloads create the tree and pass it to bind, which searches for each view
 * once, casts the root to LinearLayout, and throws on the first ID it cannot find.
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
 * Holds the views of item_wkjy_format, looked up once in bind.
 */
public final class WkjyFormatItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final MiSansTextView tvName;

  private WkjyFormatItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull MiSansTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WkjyFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WkjyFormatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the item root, not parent; it is added by hand
    // afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wkjy_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WkjyFormatItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception reports the view that stopped the search, iv_cover
    // first, then tv_name.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MiSansTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Both views were found; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new WkjyFormatItemBinding((LinearLayout) rootView, ivCover, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
