/*
 * Gives typed access to the views of one print-template entry: two background views, a background
 * image, a title and a downloaded mark. inflate creates the tree from item_print_template, and
 * bind finds the five children under the root in declaration order before building the holder.
 * Callers keep the binding and read its fields instead of searching the tree on each use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Holds the views of item_print_template, looked up once in bind.
 */
public final class ItemPrintTemplateBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View colorBackground;

  @NonNull
  public final View strokeBackground;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final MiSansTextView titleText;

  @NonNull
  public final ImageView downloadedMark;

  private ItemPrintTemplateBinding(@NonNull FrameLayout rootView, @NonNull View colorBackground, @NonNull View strokeBackground, @NonNull ImageView backgroundImage, @NonNull MiSansTextView titleText, @NonNull ImageView downloadedMark) {
    this.rootView = rootView;
    this.colorBackground = colorBackground;
    this.strokeBackground = strokeBackground;
    this.backgroundImage = backgroundImage;
    this.titleText = titleText;
    this.downloadedMark = downloadedMark;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrintTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrintTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_print_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrintTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_background;
      // colorBackground and strokeBackground are held as plain View, so any view type under these
      // IDs passes. The later lookups infer their type from the assignment and throw
      // ClassCastException if the view found is of another kind.
      View colorBackground = rootView.findViewById(id);
      if (colorBackground == null) {
        break missingId;
      }

      id = R.id.stroke_background;
      View strokeBackground = rootView.findViewById(id);
      if (strokeBackground == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      MiSansTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.downloaded_mark;
      ImageView downloadedMark = rootView.findViewById(id);
      if (downloadedMark == null) {
        break missingId;
      }

      return new ItemPrintTemplateBinding((FrameLayout) rootView, colorBackground, strokeBackground, backgroundImage, titleText, downloadedMark);
    }
    // Example: with downloaded_mark absent, the first four lookups succeed and id is left at
    // downloaded_mark, so the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
