/*
 * Binds the dialog_select_textbook_zgk layout, a ConstraintLayout root holding a close image, a
 * RecyclerView and a title text. Both inflate overloads create the tree and route it through bind.
 * bind either returns a binding with all three views present or throws naming the first absent id.
 * The RecyclerView is exposed as is: no adapter or layout manager is set here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * View binding for the dialog_select_textbook_zgk layout.
 */
public final class DialogSelectTextbookZgkBinding {
  private final ConstraintLayout rootView;

  public final ImageView closeImage;

  /**
   * Bound from R.id.rv_list.
   */
  public final RecyclerView listView;

  public final MiSansTextView titleText;

  private DialogSelectTextbookZgkBinding(ConstraintLayout rootView,
      ImageView closeImage, RecyclerView listView,
      MiSansTextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.listView = listView;
    this.titleText = titleText;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so no container supplies layout parameters for the root.
   */
  public static DialogSelectTextbookZgkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSelectTextbookZgkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and adds the view by hand, so the returned root is the same
    // whether or not attachToParent is set. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_textbook_zgk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSelectTextbookZgkBinding bind(View rootView) {
    // Holds the id being resolved, so that on failure it names the missing view. For example, if
    // iv_close and rv_list are found but tv_title is not, id equals R.id.tv_title when the block
    // is left.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogSelectTextbookZgkBinding((ConstraintLayout) rootView, closeImage, listView,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
