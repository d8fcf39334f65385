/*
 * Binds a one-child list-item layout: the LinearLayout root, exposed both as the root and as
 * container, and a MiSansTextView found under tv_label.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemZgkStringBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final MiSansTextView tvLabel;

  private ItemZgkStringBinding(LinearLayout rootView, LinearLayout container,
      MiSansTextView tvLabel) {
    this.rootView = rootView;
    this.container = container;
    this.tvLabel = tvLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemZgkStringBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zgk_string, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemZgkStringBinding bind(View rootView) {
    int id;
    missingId: {
      // The root cast runs first, so a root that is not a LinearLayout throws ClassCastException
      // before tv_label is looked up.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_label;
      MiSansTextView tvLabel = (MiSansTextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast twice to the same type, so rootView and container are one object.
      return new ItemZgkStringBinding((LinearLayout) rootView, container, tvLabel);
    }
    // tv_label is the only lookup, so this message can only name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
