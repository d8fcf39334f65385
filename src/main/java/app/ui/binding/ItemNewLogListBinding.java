/*
 * Exposes four views of the item_new_log_list layout: the LinearLayout root, a plain View with ID
 * ll_deliver, and two MiSansTextView fields. The root doubles as the public container field. bind
 * checks ll_deliver, tv_contente and tv_title in that order and throws on the first one it cannot
 * find.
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

public final class ItemNewLogListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View deliverLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MiSansTextView contentText;

  @NonNull
  public final MiSansTextView titleText;

  private ItemNewLogListBinding(@NonNull LinearLayout rootView, @NonNull View deliverLayout,
      @NonNull LinearLayout container, @NonNull MiSansTextView contentText,
      @NonNull MiSansTextView titleText) {
    this.rootView = rootView;
    this.deliverLayout = deliverLayout;
    this.container = container;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemNewLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_log_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewLogListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_deliver;
      // Kept as a plain View with no cast, so whatever type the layout uses for this ID is
      // accepted.
      View deliverLayout = rootView.findViewById(id);
      if (deliverLayout == null) {
        break missingId;
      }

      // Not a lookup: the root cast to LinearLayout, so container and getRootView() always return
      // the same view.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_contente;
      MiSansTextView contentText = (MiSansTextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView titleText = (MiSansTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemNewLogListBinding((LinearLayout) rootView, deliverLayout, container,
          contentText, titleText);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
