/*
 * Binds item_select_correction_eng_answer, a LinearLayout root with two custom text views, into a
 * holder. inflate delegates to bind after inflating without attaching. bind treats the root as
 * rootContainer and looks up tv_trans, then tv_word.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemSelectCorrectionEngAnswerBinding {
  private final LinearLayout rootView;

  /**
   * The root itself, so getRoot() and this field refer to one object.
   */
  public final LinearLayout rootContainer;

  public final MiSansTextView tvTrans;

  public final MiSansTextView tvWord;

  private ItemSelectCorrectionEngAnswerBinding(LinearLayout rootView,
      LinearLayout rootContainer, MiSansTextView tvTrans,
      MiSansTextView tvWord) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.tvTrans = tvTrans;
    this.tvWord = tvWord;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSelectCorrectionEngAnswerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the item root. Attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_select_correction_eng_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSelectCorrectionEngAnswerBinding bind(View rootView) {
    int id;
    missingId: {
      // No null check is needed, as this is the argument itself; a non-LinearLayout root throws
      // ClassCastException here.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tv_trans;
      MiSansTextView tvTrans = (MiSansTextView) rootView.findViewById(id);
      if (tvTrans == null) {
        break missingId;
      }

      id = R.id.tv_word;
      MiSansTextView tvWord = (MiSansTextView) rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      return new ItemSelectCorrectionEngAnswerBinding((LinearLayout) rootView, rootContainer,
          tvTrans, tvWord);
    }
    // Example: when tv_trans exists but tv_word does not, id was last set to R.id.tv_word, so that
    // name follows the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
