/*
 * Binds the item_address row layout, whose LinearLayout root is exposed both as rootView and as
 * containerLayout, plus two MiSansTextView children. Only the three-argument inflate exists, so
 * callers always pass a parent argument and choose whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * View binding for the item_address layout.
 */
public final class AddressItemBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It is taken from the cast root, not from an id lookup, so it can
   * never be reported missing.
   */
  public final LinearLayout containerLayout;

  public final MiSansTextView addressText;

  public final MiSansTextView countText;

  private AddressItemBinding(LinearLayout rootView,
      LinearLayout containerLayout, MiSansTextView addressText,
      MiSansTextView countText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.addressText = addressText;
    this.countText = countText;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static AddressItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddressItemBinding bind(View rootView) {
    int id;
    missingId: {
      // No id is assigned before this cast, which is harmless because no break can happen before
      // the first lookup sets id. A root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // Bound from R.id.tv_adress, spelled as in the layout ids.
      id = R.id.tv_adress;
      MiSansTextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MiSansTextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      return new AddressItemBinding((LinearLayout) rootView, containerLayout, addressText,
          countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
