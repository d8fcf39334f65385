/*
 * Builds typed access to the item_recite_label layout: inflate creates the row and bind checks and
 * stores five child views, four MiSansTextView texts and one container LinearLayout, under a
 * LinearLayout root. The references are final, so they never change once bind has made the
 * binding.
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
 * Binding for item_recite_label.
 */
public final class ReciteLabelItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiSansTextView bcCountText;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final MiSansTextView contentText;

  @NonNull
  public final MiSansTextView labelText;

  @NonNull
  public final MiSansTextView titleText;

  /**
   * Private, so every instance comes from bind after each reference has been checked non-null.
   */
  private ReciteLabelItemBinding(@NonNull LinearLayout rootView, @NonNull MiSansTextView bcCountText, @NonNull LinearLayout containerLayout, @NonNull MiSansTextView contentText, @NonNull MiSansTextView labelText, @NonNull MiSansTextView titleText) {
    this.rootView = rootView;
    this.bcCountText = bcCountText;
    this.containerLayout = containerLayout;
    this.contentText = contentText;
    this.labelText = labelText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReciteLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller adds getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciteLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recite_label, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReciteLabelItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order bc_count_text, container_layout, content_text, label_text,
    // title_text, and stop at the first ID not found; id is left on that ID for the message below.
    missingId: {
      id = R.id.bc_count_text;
      MiSansTextView bcCountText = rootView.findViewById(id);
      if (bcCountText == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.content_text;
      MiSansTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.label_text;
      MiSansTextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.title_text;
      MiSansTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a LinearLayout; binding any other view type throws
      // ClassCastException.
      return new ReciteLabelItemBinding((LinearLayout) rootView, bcCountText, containerLayout, contentText, labelText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
