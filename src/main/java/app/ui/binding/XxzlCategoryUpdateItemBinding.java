/*
 * Wraps one inflated item_xxzl_category_update tree and keeps its container, title, update-time
 * text and image as final fields. The inflate overloads create the tree and hand its root to bind,
 * which can also wrap a tree inflated elsewhere. bind searches each ID once in field order and
 * throws on the first miss, so every field of a returned instance is set.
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
 * Holds the views of item_xxzl_category_update, looked up once in bind.
 */
public final class XxzlCategoryUpdateItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MiSansTextView tvTitle;

  @NonNull
  public final MiSansTextView tvUpdateTime;

  @NonNull
  public final ImageView ivNew;

  private XxzlCategoryUpdateItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull MiSansTextView tvTitle, @NonNull MiSansTextView tvUpdateTime, @NonNull ImageView ivNew) {
    this.rootView = rootView;
    this.container = container;
    this.tvTitle = tvTitle;
    this.tvUpdateTime = tvUpdateTime;
    this.ivNew = ivNew;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XxzlCategoryUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XxzlCategoryUpdateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attaching, inflate returns this layout's root for bind; when attachToParent is true
    // the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_xxzl_category_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XxzlCategoryUpdateItemBinding bind(@NonNull View rootView) {
    // Set before each search so a break leaves the missing ID here for the message.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      MiSansTextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = rootView.findViewById(id);
      if (ivNew == null) {
        break missingId;
      }

      // All four views were found; the root cast fails with ClassCastException if the layout's
      // root is not a LinearLayout.
      return new XxzlCategoryUpdateItemBinding((LinearLayout) rootView, container, tvTitle, tvUpdateTime, ivNew);
    }
    // For example, with container and tv_title found but tv_update_time absent, id is
    // R.id.tv_update_time and the message names package:id/tv_update_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
