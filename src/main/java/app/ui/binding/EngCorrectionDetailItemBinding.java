/*
 * Binds the item_eng_correction_detail row, a LinearLayout root wrapping a single RecyclerView.
 * The root is exposed twice, as rootView and as containerLayout, and only the RecyclerView needs
 * an id lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;

/**
 * View binding for the item_eng_correction_detail layout.
 */
public final class EngCorrectionDetailItemBinding {
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, obtained by casting the root rather than by id.
   */
  public final LinearLayout containerLayout;

  public final RecyclerView listView;

  private EngCorrectionDetailItemBinding(LinearLayout rootView,
      LinearLayout containerLayout, RecyclerView listView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.listView = listView;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * No parentless overload exists. parent may be null only when attachToParent is false, because
   * addView is called on it otherwise.
   */
  public static EngCorrectionDetailItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_eng_correction_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EngCorrectionDetailItemBinding bind(View rootView) {
    int id;
    missingId: {
      LinearLayout containerLayout = (LinearLayout) rootView;

      // This is the only lookup, so the error path can only ever report rv_list.
      id = R.id.rv_list;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      return new EngCorrectionDetailItemBinding((LinearLayout) rootView, containerLayout, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
