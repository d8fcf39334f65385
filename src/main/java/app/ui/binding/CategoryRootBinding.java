/*
 * Binds the name label and divider of an item_category_root row to typed fields. inflate creates
 * the row and passes it to bind, which either returns both views or throws NullPointerException
 * naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Holds the views of item_category_root, looked up once in bind.
 */
public final class CategoryRootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiSansTextView tvName;

  /**
   * Typed as plain View, so any view class carrying the divider id satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View divider;

  private CategoryRootBinding(@NonNull LinearLayout rootView, @NonNull MiSansTextView tvName, @NonNull View divider) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching; with attachToParent true the root is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_name is checked first; if it is missing, divider is never looked up and the message
      // names tv_name.
      id = R.id.tv_name;
      MiSansTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
      return new CategoryRootBinding((LinearLayout) rootView, tvName, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
