/*
 * Binds a dialog layout with a ConstraintLayout root, a close image, a RecyclerView list and a
 * title text. inflate creates the tree and optionally attaches it before handing it to bind. bind
 * checks iv_close, rv_list and tv_title in that order and throws on the first one that is missing.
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

public final class SelectTextbookBinding {
  private final ConstraintLayout rootView;

  public final ImageView closeImage;

  /**
   * Only located here; bind sets nothing on it, such as an adapter or layout manager.
   */
  public final RecyclerView list;

  public final MiSansTextView titleText;

  private SelectTextbookBinding(ConstraintLayout rootView,
      ImageView closeImage, RecyclerView list,
      MiSansTextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.list = list;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectTextbookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectTextbookBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true calls addView on it, so the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_select_textbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be non-null. findViewById matches the root itself as well as its descendants.
   */
  public static SelectTextbookBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeImage = (ImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView titleText = (MiSansTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new SelectTextbookBinding((ConstraintLayout) rootView, closeImage, list, titleText);
    }
    // For example, a layout without rv_list passes the iv_close lookup, breaks with id =
    // R.id.rv_list, and throws naming that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
