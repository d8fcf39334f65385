/*
 * Gives typed access to the four views of an item_ld_article row: the item container, the course
 * sequence label, the title and the content text. inflate creates the row and always hands it to
 * bind. bind can also wrap a row that already exists, and it yields either all four views or an
 * exception naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.dralabex.studyhelper.R;

/**
 * Holds the views of item_ld_article, looked up once in bind.
 */
public final class ArticleItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id rather than taken from the root; findViewById also matches the root itself if
   * the root carries the item_layout id.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView courseSequenceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  private ArticleItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout, @NonNull TextView courseSequenceText, @NonNull TextView titleText, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.courseSequenceText = courseSequenceText;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is a separate addView that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ld_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleItemBinding bind(@NonNull View rootView) {
    // The lookups run in the order item_layout, course_sequence_text, title_text, content_text. id
    // keeps the last one tried, so the error names the first missing view in that order.
    int id;
    missingId: {
      id = R.id.item_layout;
      LinearLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.course_sequence_text;
      TextView courseSequenceText = rootView.findViewById(id);
      if (courseSequenceText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // Requires the row root to be a LinearLayout; any other root class throws
      // ClassCastException.
      return new ArticleItemBinding((LinearLayout) rootView, itemLayout, courseSequenceText, titleText, contentText);
    }
    // Only reached by a break out of the labeled block, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
