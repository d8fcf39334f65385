/*
 * Holds typed references to a dialog layout's LinearLayout root and three children found by ID:
 * btn_ok, et_content and tv_cancel. inflate builds the tree from the layout resource and delegates
 * to bind. bind checks each child in that order and throws on the first one that is missing, so no
 * field of a returned instance is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.PasteEditText;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class AddTxWordBinding {
  private final LinearLayout rootView;

  public final Button confirmButton;

  public final PasteEditText contentEdit;

  public final MiSansTextView cancelText;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * checked for null.
   */
  private AddTxWordBinding(LinearLayout rootView, Button confirmButton,
      PasteEditText contentEdit, MiSansTextView cancelText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.contentEdit = contentEdit;
    this.cancelText = cancelText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddTxWordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddTxWordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_tx_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each cast must match the declared type: a btn_ok view that is not a Button throws
   * ClassCastException instead of being reported as missing.
   */
  public static AddTxWordBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button confirmButton = (Button) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.et_content;
      PasteEditText contentEdit = (PasteEditText) rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      MiSansTextView cancelText = (MiSansTextView) rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      return new AddTxWordBinding((LinearLayout) rootView, confirmButton, contentEdit, cancelText);
    }
    // Reached only by a break. For example, a layout without tv_cancel passes the first two
    // lookups, breaks with id = R.id.tv_cancel, and throws a NullPointerException naming that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
