/*
 * Wraps the option_item layout: a LinearLayout root holding one MiSansTextView, which bind finds.
 * Only the three-argument inflate exists, so callers always state the parent and whether to
 * attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class OptionItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MiSansTextView tvOption;

  private OptionItemBinding(@NonNull LinearLayout rootView, @NonNull MiSansTextView tvOption) {
    this.rootView = rootView;
    // container is the same object as rootView, not a separate child, so changes made through
    // either field affect the same view.
    this.container = rootView;
    this.tvOption = tvOption;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    MiSansTextView tvOption = rootView.findViewById(R.id.tv_option);
    if (tvOption == null) {
      // With a single required view there is no labeled block. The id is read again only to name
      // it in the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_option)));
    }
    return new OptionItemBinding((LinearLayout) rootView, tvOption);
  }
}
