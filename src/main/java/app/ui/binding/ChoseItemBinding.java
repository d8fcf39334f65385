/*
 * Wraps one item_khlx_chose row: a click area, an inner container, the choice text and a status
 * image. Both inflate overloads end in bind, which fetches the four children in a fixed order and
 * returns a binding only when all of them are present. A missing child ends in a
 * NullPointerException naming it. These fields carry no nullness annotations, but bind never
 * stores null in them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for item_khlx_chose: one single-choice row with its text and right/wrong icon.
 */
public final class ChoseItemBinding {
  /**
   * The row itself, not one of the four looked-up children; getRoot returns it.
   */
  private final LinearLayout rootView;

  public final ConstraintLayout clickArea;

  public final LinearLayout llContainer;

  public final MiSansTextView tvContent;

  public final ImageView ivStatus;

  private ChoseItemBinding(LinearLayout rootView, ConstraintLayout clickArea, LinearLayout llContainer, MiSansTextView tvContent, ImageView ivStatus) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.llContainer = llContainer;
    this.tvContent = tvContent;
    this.ivStatus = ivStatus;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChoseItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChoseItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done with addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_khlx_chose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChoseItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cl_click_area;
      // The explicit cast throws ClassCastException if the view with this id is of another class.
      // A null result passes the cast and is caught by the check below.
      ConstraintLayout clickArea = (ConstraintLayout) rootView.findViewById(id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = (LinearLayout) rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MiSansTextView tvContent = (MiSansTextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = (ImageView) rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      // Reached once all four lookups return non-null; the root must be a LinearLayout.
      return new ChoseItemBinding((LinearLayout) rootView, clickArea, llContainer, tvContent, ivStatus);
    }
    // The id left from the failed lookup names the view; for example, a row lacking iv_status
    // yields a message ending in id/iv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
