/*
 * Binds the item_address_two layout. Its LinearLayout root is stored twice, as rootView and as
 * layout, beside two MiSansTextView children found by ID. inflate builds the tree under a parent
 * and passes the root to bind. A missing text view makes bind throw a NullPointerException that
 * names the ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemAddressTwoBinding {
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind takes the root itself instead of looking up an ID.
   */
  public final LinearLayout layout;

  public final MiSansTextView tvAdress;

  public final MiSansTextView tvCount;

  private ItemAddressTwoBinding(LinearLayout rootView, LinearLayout layout,
      MiSansTextView tvAdress, MiSansTextView tvCount) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvAdress = tvAdress;
    this.tvCount = tvCount;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAddressTwoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item root is returned and parent only supplies layout params;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_address_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAddressTwoBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup happens here, so a non-LinearLayout root fails with ClassCastException. Only the
      // two text views can reach the throw below.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_adress;
      MiSansTextView tvAdress = (MiSansTextView) rootView.findViewById(id);
      if (tvAdress == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MiSansTextView tvCount = (MiSansTextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // rootView and layout both receive the same LinearLayout.
      return new ItemAddressTwoBinding((LinearLayout) rootView, layout, tvAdress, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
