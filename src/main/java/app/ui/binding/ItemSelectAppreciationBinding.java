/*
 * Binds item_select_appreciation, a LinearLayout row with a check icon and a title, and exposes
 * both as typed fields. inflate creates the row and bind resolves the two children before building
 * the holder, so later code reads fields rather than searching the tree.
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
 * Binding for item_select_appreciation.
 */
public final class ItemSelectAppreciationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final MiSansTextView titleText;

  private ItemSelectAppreciationBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIcon, @NonNull MiSansTextView titleText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAppreciationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAppreciationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_appreciation, parent, false);
    // The attaching is done here rather than by the inflater. With attachToParent true and a null
    // parent, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAppreciationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_icon;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      // title_text is also looked up by the print-template binding. The search is scoped to
      // rootView, so only this row's title is found.
      id = R.id.title_text;
      MiSansTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemSelectAppreciationBinding((LinearLayout) rootView, checkIcon, titleText);
    }
    // Example: a row without check_icon breaks out at the first check, so the message names
    // check_icon and title_text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
