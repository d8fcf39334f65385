/*
 * Binds the dialog_xxzl_select_type layout, whose root is a ConstraintLayout, to a holder exposing
 * its two buttons, close image and title text. inflate creates the views and delegates to bind.
 * bind resolves the IDs in a fixed order, btn_answer, btn_st, iv_close, tv_title, and throws on
 * the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class DialogXxzlSelectTypeBinding {
  private final ConstraintLayout rootView;

  public final Button btnAnswer;

  public final Button btnSt;

  public final ImageView ivClose;

  public final MiSansTextView tvTitle;

  private DialogXxzlSelectTypeBinding(ConstraintLayout rootView,
      Button btnAnswer, Button btnSt, ImageView ivClose,
      MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.btnAnswer = btnAnswer;
    this.btnSt = btnSt;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogXxzlSelectTypeBinding inflate(LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root carries no layout params from
    // a container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static DialogXxzlSelectTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout's root. It is added to parent afterwards
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_xxzl_select_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogXxzlSelectTypeBinding bind(View rootView) {
    int id;
    // The labeled block ends early on the first null lookup. id then still holds that lookup's ID,
    // which is turned into a readable resource name for the NullPointerException.
    missingId: {
      id = R.id.btn_answer;
      Button btnAnswer = (Button) rootView.findViewById(id);
      if (btnAnswer == null) {
        break missingId;
      }

      id = R.id.btn_st;
      Button btnSt = (Button) rootView.findViewById(id);
      if (btnSt == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all four lookups succeed.
      return new DialogXxzlSelectTypeBinding((ConstraintLayout) rootView, btnAnswer, btnSt, ivClose,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
