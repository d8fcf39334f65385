/*
 * Gives typed access to the item_recite_article layout: five MiSansTextView labels, two ImageViews
 * and an inner LinearLayout, all under a LinearLayout root. inflate creates a row and bind
 * resolves the eight children by id once, so the code that fills a row sets text and listeners
 * through the fields without further lookups. bind fails with a NullPointerException naming the
 * first view it cannot find.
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
 * Binding for item_recite_article.
 */
public final class ReciteArticleItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiSansTextView bcCountText;

  @NonNull
  public final MiSansTextView contentCountText;

  @NonNull
  public final MiSansTextView contentText;

  @NonNull
  public final MiSansTextView courseNameText;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView mxFlagView;

  @NonNull
  public final MiSansTextView titleText;

  private ReciteArticleItemBinding(@NonNull LinearLayout rootView, @NonNull MiSansTextView bcCountText, @NonNull MiSansTextView contentCountText, @NonNull MiSansTextView contentText, @NonNull MiSansTextView courseNameText, @NonNull LinearLayout itemLayout, @NonNull ImageView moreButton, @NonNull ImageView mxFlagView, @NonNull MiSansTextView titleText) {
    this.rootView = rootView;
    this.bcCountText = bcCountText;
    this.contentCountText = contentCountText;
    this.contentText = contentText;
    this.courseNameText = courseNameText;
    this.itemLayout = itemLayout;
    this.moreButton = moreButton;
    this.mxFlagView = mxFlagView;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReciteArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are ignored until the row is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciteArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's root. addView attaches it
    // instead when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recite_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReciteArticleItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is bc_count_text, content_count_text, content_text, course_name_text, item_layout,
    // more_button, mx_flag_view, title_text. id tracks the current lookup, so a break leaves it on
    // the missing view.
    missingId: {
      id = R.id.bc_count_text;
      MiSansTextView bcCountText = rootView.findViewById(id);
      if (bcCountText == null) {
        break missingId;
      }

      id = R.id.content_count_text;
      MiSansTextView contentCountText = rootView.findViewById(id);
      if (contentCountText == null) {
        break missingId;
      }

      id = R.id.content_text;
      MiSansTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.course_name_text;
      MiSansTextView courseNameText = rootView.findViewById(id);
      if (courseNameText == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.mx_flag_view;
      ImageView mxFlagView = rootView.findViewById(id);
      if (mxFlagView == null) {
        break missingId;
      }

      id = R.id.title_text;
      MiSansTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all eight views were found, so every constructor argument is non-null,
      // as the field annotations require.
      return new ReciteArticleItemBinding((LinearLayout) rootView, bcCountText, contentCountText, contentText, courseNameText, itemLayout, moreButton, mxFlagView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
