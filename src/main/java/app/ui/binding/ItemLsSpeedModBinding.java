/*
 * Binds the item_ls_speed_mod layout to a holder with a linear layout and a text view inside it.
 * The holder's ConstraintLayout root also serves as speedContainer. inflate creates the tree
 * detached and hands its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemLsSpeedModBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root, since both constructor arguments are filled from rootView.
   */
  public final ConstraintLayout speedContainer;

  public final LinearLayout llSpeed;

  public final MiSansTextView tvSpeed;

  private ItemLsSpeedModBinding(ConstraintLayout rootView,
      ConstraintLayout speedContainer, LinearLayout llSpeed,
      MiSansTextView tvSpeed) {
    this.rootView = rootView;
    this.speedContainer = speedContainer;
    this.llSpeed = llSpeed;
    this.tvSpeed = tvSpeed;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemLsSpeedModBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ls_speed_mod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLsSpeedModBinding bind(View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException before
      // ll_speed is searched. id is not yet assigned here, but no break can happen until it is.
      ConstraintLayout speedContainer = (ConstraintLayout) rootView;

      id = R.id.ll_speed;
      LinearLayout llSpeed = (LinearLayout) rootView.findViewById(id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      MiSansTextView tvSpeed = (MiSansTextView) rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      return new ItemLsSpeedModBinding((ConstraintLayout) rootView, speedContainer, llSpeed,
          tvSpeed);
    }
    // Only ll_speed or tv_speed can reach here, whichever was null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
