/*
 * Binds the popup_annotation_hint layout: a LinearLayout root, a close ImageView and a message
 * MiSansTextView. inflate builds the tree, optionally under a parent, and passes the root to bind.
 * bind finds both children by ID and builds the instance only when neither is null. Otherwise it
 * throws a NullPointerException that names the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class PopupAnnotationHintBinding {
  /**
   * bind casts the passed view to LinearLayout, so another root class fails with
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView ivClose;

  public final MiSansTextView tvMsg;

  private PopupAnnotationHintBinding(LinearLayout rootView, ImageView ivClose,
      MiSansTextView tvMsg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvMsg = tvMsg;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PopupAnnotationHintBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no generated layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static PopupAnnotationHintBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. If attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.popup_annotation_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupAnnotationHintBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw with id holding that ID; iv_close is checked first, so it
    // is the one reported if both are missing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      MiSansTextView tvMsg = (MiSansTextView) rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      return new PopupAnnotationHintBinding((LinearLayout) rootView, ivClose, tvMsg);
    }
    // The ID is converted to its package:id/entry name, so a missing tv_msg gives a message ending
    // in id/tv_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
