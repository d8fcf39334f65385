/*
 * Binds the three views of the dialog_open_svip_hint layout, two images and a custom text view, to
 * final fields on a holder whose root is a LinearLayout. inflate builds the layout and passes its
 * root to bind, which looks up the IDs in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class DialogOpenSvipHintBinding {
  private final LinearLayout rootView;

  public final ImageView ivClose;

  public final ImageView ivOk;

  public final MiSansTextView tvHint;

  private DialogOpenSvipHintBinding(LinearLayout rootView, ImageView ivClose,
      ImageView ivOk, MiSansTextView tvHint) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivOk = ivOk;
    this.tvHint = tvHint;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogOpenSvipHintBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogOpenSvipHintBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the layout itself. Adding it to parent is
    // done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_open_svip_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogOpenSvipHintBinding bind(View rootView) {
    // Set before each lookup, so a failed lookup leaves it naming the absent view for the message
    // below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView ivOk = (ImageView) rootView.findViewById(id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      MiSansTextView tvHint = (MiSansTextView) rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // Casting to LinearLayout here throws ClassCastException if the layout's top element is of
      // another type.
      return new DialogOpenSvipHintBinding((LinearLayout) rootView, ivClose, ivOk, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
