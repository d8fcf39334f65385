/*
 * Wraps an item_content row so its name text can be reached as a typed field. bind does the one
 * lookup and throws NullPointerException naming tv_content_name if it is absent; inflate creates
 * the row and always passes it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for item_content: one content name row.
 */
public final class ContentItemBinding {
  private final LinearLayout rootView;

  public final MiSansTextView tvContentName;

  private ContentItemBinding(LinearLayout rootView, MiSansTextView tvContentName) {
    this.rootView = rootView;
    this.tvContentName = tvContentName;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true adds the root afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_content_name;
      MiSansTextView tvContentName = (MiSansTextView) rootView.findViewById(id);
      if (tvContentName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ContentItemBinding((LinearLayout) rootView, tvContentName);
    }
    // With a single lookup, the only name this message can carry is tv_content_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
