/*
 * Binds the view_sys_eng_words layout to a holder of eight looked-up views. Its ConstraintLayout
 * root is exposed both through getRoot() and as contentLayout. Only the three-argument inflate is
 * provided: it inflates detached, optionally attaches to parent, and passes the root to bind. bind
 * checks IDs in order and throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ViewSysEngWordsBinding {
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so bind accepts any view class for this ID and never casts it.
   */
  public final View blackgroundWord;

  public final Button btnCorrection;

  public final ConstraintLayout contentLayout;

  public final ImageView ivHint;

  public final ImageView ivWord;

  /**
   * Typed as an ImageView, so bind casts the view found for ll_eye to that class.
   */
  public final ImageView llEye;

  public final RelativeLayout llWord;

  public final TextView tvDesc;

  public final MiSansTextView tvWord;

  private ViewSysEngWordsBinding(ConstraintLayout rootView,
      View blackgroundWord, Button btnCorrection,
      ConstraintLayout contentLayout, ImageView ivHint,
      ImageView ivWord, ImageView llEye, RelativeLayout llWord,
      TextView tvDesc, MiSansTextView tvWord) {
    this.rootView = rootView;
    this.blackgroundWord = blackgroundWord;
    this.btnCorrection = btnCorrection;
    this.contentLayout = contentLayout;
    this.ivHint = ivHint;
    this.ivWord = ivWord;
    this.llEye = llEye;
    this.llWord = llWord;
    this.tvDesc = tvDesc;
    this.tvWord = tvWord;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewSysEngWordsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root. Attaching by hand afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_sys_eng_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewSysEngWordsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.blackgroud_word;
      View blackgroundWord = rootView.findViewById(id);
      if (blackgroundWord == null) {
        break missingId;
      }

      id = R.id.btn_correction;
      Button btnCorrection = (Button) rootView.findViewById(id);
      if (btnCorrection == null) {
        break missingId;
      }

      // The root cast sits between lookups. A non-ConstraintLayout root throws ClassCastException
      // after blackgroud_word and btn_correction are found, before iv_hint is searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.iv_hint;
      ImageView ivHint = (ImageView) rootView.findViewById(id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.iv_word;
      ImageView ivWord = (ImageView) rootView.findViewById(id);
      if (ivWord == null) {
        break missingId;
      }

      id = R.id.ll_eye;
      ImageView llEye = (ImageView) rootView.findViewById(id);
      if (llEye == null) {
        break missingId;
      }

      id = R.id.ll_word;
      RelativeLayout llWord = (RelativeLayout) rootView.findViewById(id);
      if (llWord == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_word;
      MiSansTextView tvWord = (MiSansTextView) rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      // contentLayout is passed twice, as the private root and as the public field, so both name
      // one object.
      return new ViewSysEngWordsBinding(contentLayout, blackgroundWord, btnCorrection,
          contentLayout, ivHint, ivWord, llEye, llWord, tvDesc, tvWord);
    }
    // Example: if the first four looked-up views exist but ll_eye is absent, id stays at
    // R.id.ll_eye and that resource name is reported. ll_word, tv_desc and tv_word are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
