/*
 * Binds item_recite_category, a LinearLayout row holding an indicator view and a category label,
 * so callers can set the label and change the indicator through fields. inflate builds the tree,
 * and bind resolves both children once before wrapping the root.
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
 * Binding for item_recite_category.
 */
public final class ItemReciteCategoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final MiSansTextView tvCategory;

  private ItemReciteCategoryBinding(@NonNull LinearLayout rootView, @NonNull View indicator, @NonNull MiSansTextView tvCategory) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvCategory = tvCategory;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReciteCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReciteCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recite_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReciteCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      // indicator is held as a plain View, so the layout may use any view type for it. tv_category
      // must be of the declared text view type, or the assignment throws ClassCastException.
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_category;
      MiSansTextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      // This line is reached only when both lookups returned non-null, and the root is cast last.
      return new ItemReciteCategoryBinding((LinearLayout) rootView, indicator, tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
