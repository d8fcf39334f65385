/*
 * Wraps one inflated item_xxzl_category_new tree and keeps its click target, title text and badge
 * image as final fields. An inflate overload builds the tree and passes it to bind, which looks
 * each view up once, casts the root to LinearLayout, and throws on the first ID it cannot find, so
 * a returned instance never has a null field.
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
 * Holds the views of item_xxzl_category_new, looked up once in bind.
 */
public final class XxzlCategoryNewItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate child of the root, not the root itself; both are LinearLayouts, so listeners meant
   * for the row area must go on this field.
   */
  @NonNull
  public final LinearLayout clickTarget;

  @NonNull
  public final MiSansTextView titleText;

  @NonNull
  public final ImageView newBadge;

  private XxzlCategoryNewItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clickTarget, @NonNull MiSansTextView titleText, @NonNull ImageView newBadge) {
    this.rootView = rootView;
    this.clickTarget = clickTarget;
    this.titleText = titleText;
    this.newBadge = newBadge;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XxzlCategoryNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XxzlCategoryNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the item root for bind; the root is added to parent by
    // hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_xxzl_category_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XxzlCategoryNewItemBinding bind(@NonNull View rootView) {
    // Keeps the ID being searched so the exception below reports the first absent view, in the
    // order click_target, title_text, new_badge.
    int id;
    missingId: {
      id = R.id.click_target;
      LinearLayout clickTarget = rootView.findViewById(id);
      if (clickTarget == null) {
        break missingId;
      }

      id = R.id.title_text;
      MiSansTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.new_badge;
      ImageView newBadge = rootView.findViewById(id);
      if (newBadge == null) {
        break missingId;
      }

      return new XxzlCategoryNewItemBinding((LinearLayout) rootView, clickTarget, titleText, newBadge);
    }
    // If click_target and title_text are found but new_badge is not, id is R.id.new_badge and its
    // package:id/new_badge name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
