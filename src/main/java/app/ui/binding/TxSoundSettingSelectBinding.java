/*
 * Binds the dialog_tx_sound_setting_select layout, whose ConstraintLayout root must contain a
 * Button, two CheckBoxes, an ImageView and a LinearLayout under five required ids. inflate builds
 * the tree, attaches it only when attachToParent is true, and delegates to bind. bind throws at
 * the first missing id, so returned objects are fully populated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class TxSoundSettingSelectBinding {
  private final ConstraintLayout rootView;

  public final Button btnOk;

  /**
   * cbPlayWord and cbPlayWordDesc share the CheckBox type and are adjacent constructor parameters,
   * so swapping them in the call at the end of bind would compile but bind the wrong boxes.
   */
  public final CheckBox cbPlayWord;

  public final CheckBox cbPlayWordDesc;

  public final ImageView ivClose;

  public final LinearLayout linearLayout11;

  private TxSoundSettingSelectBinding(ConstraintLayout rootView, Button btnOk,
      CheckBox cbPlayWord, CheckBox cbPlayWordDesc, ImageView ivClose,
      LinearLayout linearLayout11) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cbPlayWord = cbPlayWord;
    this.cbPlayWordDesc = cbPlayWordDesc;
    this.ivClose = ivClose;
    this.linearLayout11 = linearLayout11;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TxSoundSettingSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TxSoundSettingSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tx_sound_setting_select, parent, false);
    // A null parent with attachToParent true makes this call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TxSoundSettingSelectBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_play_word;
      CheckBox cbPlayWord = (CheckBox) rootView.findViewById(id);
      if (cbPlayWord == null) {
        break missingId;
      }

      id = R.id.cb_play_word_desc;
      // Looked up by its own id, independent of cb_play_word, and both must be present.
      CheckBox cbPlayWordDesc = (CheckBox) rootView.findViewById(id);
      if (cbPlayWordDesc == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout11 == null) {
        break missingId;
      }

      return new TxSoundSettingSelectBinding((ConstraintLayout) rootView, btnOk, cbPlayWord,
          cbPlayWordDesc, ivClose, linearLayout11);
    }
    // For example, if the other four views are found, a missing linearLayout11 gives a message
    // ending in id/linearLayout11.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
