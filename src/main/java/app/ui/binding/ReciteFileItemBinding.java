/*
 * Turns an item_recite_file row into a typed holder: inflate builds the tree and hands its root to
 * bind, which finds four child views once and keeps them in final fields, so callers use the
 * fields and getRoot instead of repeated lookups.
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
 * Binding for item_recite_file.
 */
public final class ReciteFileItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiSansTextView contentCountText;

  @NonNull
  public final MiSansTextView fileNameText;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView moreButton;

  private ReciteFileItemBinding(@NonNull LinearLayout rootView, @NonNull MiSansTextView contentCountText, @NonNull MiSansTextView fileNameText, @NonNull LinearLayout itemLayout, @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.contentCountText = contentCountText;
    this.fileNameText = fileNameText;
    this.itemLayout = itemLayout;
    this.moreButton = moreButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReciteFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return a detached row whose root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciteFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters and the
    // returned root is this row's own view, not parent; attaching is left to addView, and with
    // attachToParent true parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_recite_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReciteFileItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last tried, so a break leaves it on the first missing view; e.g. if
    // content_count_text is found but file_name_text is not, the error names file_name_text and
    // the last two lookups never run.
    missingId: {
      id = R.id.content_count_text;
      MiSansTextView contentCountText = rootView.findViewById(id);
      if (contentCountText == null) {
        break missingId;
      }

      id = R.id.file_name_text;
      MiSansTextView fileNameText = rootView.findViewById(id);
      if (fileNameText == null) {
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

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ReciteFileItemBinding((LinearLayout) rootView, contentCountText, fileNameText, itemLayout, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
