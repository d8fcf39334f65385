/*
 * Binds the item_file_move_list layout: a ConstraintLayout root, also exposed as layout, two
 * ImageViews and a MiSansTextView. inflate builds the tree under a parent and hands its root to
 * bind. bind finds the children by ID and builds the instance only when none is null. Otherwise it
 * throws a NullPointerException that names the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemFileMoveListBinding {
  private final ConstraintLayout rootView;

  public final ImageView cbCheck;

  /**
   * The same object as rootView; bind casts the root rather than looking it up.
   */
  public final ConstraintLayout layout;

  public final ImageView ivFile;

  public final MiSansTextView tvName;

  private ItemFileMoveListBinding(ConstraintLayout rootView, ImageView cbCheck,
      ConstraintLayout layout, ImageView ivFile,
      MiSansTextView tvName) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.layout = layout;
    this.ivFile = ivFile;
    this.tvName = tvName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemFileMoveListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item root comes back and parent only provides layout params;
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_move_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFileMoveListBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw with id set to that view's ID.
    missingId: {
      id = R.id.cb_check;
      // Typed as ImageView despite the cb prefix, so the cb_check view must be an ImageView or the
      // cast fails.
      ImageView cbCheck = (ImageView) rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      // This cast runs after the cb_check lookup, so a missing cb_check is reported before a root
      // of the wrong class can fail with ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.iv_file;
      ImageView ivFile = (ImageView) rootView.findViewById(id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MiSansTextView tvName = (MiSansTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // layout fills both the root and layout fields, so getRoot() and layout return the same
      // view.
      return new ItemFileMoveListBinding(layout, cbCheck, layout, ivFile,
          tvName);
    }
    // getResourceName gives the full package:id/entry name, so a missing tv_name yields a message
    // ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
