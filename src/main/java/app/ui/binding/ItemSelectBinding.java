/*
 * Binds item_select_option, exposing an option container and its text as fields over a
 * LinearLayout root. inflate builds the tree, and bind looks up ll_option then tv_option and
 * builds the holder. getRoot returns the top view for adding to a list or container.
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
 * Binding for item_select_option.
 */
public final class ItemSelectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOption;

  @NonNull
  public final MiSansTextView tvOption;

  private ItemSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llOption, @NonNull MiSansTextView tvOption) {
    this.rootView = rootView;
    this.llOption = llOption;
    this.tvOption = tvOption;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is returned detached with no parent, so the caller must add getRoot() to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_option;
      // findViewById also checks the root itself, so if the root carries ll_option, llOption and
      // the root are the same object.
      LinearLayout llOption = rootView.findViewById(id);
      if (llOption == null) {
        break missingId;
      }

      id = R.id.tv_option;
      MiSansTextView tvOption = rootView.findViewById(id);
      if (tvOption == null) {
        break missingId;
      }

      // The root cast runs after both lookups, and a root of another type throws
      // ClassCastException here.
      return new ItemSelectBinding((LinearLayout) rootView, llOption, tvOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
