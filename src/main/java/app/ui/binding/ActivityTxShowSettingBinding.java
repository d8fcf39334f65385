/*
 * Gives typed, non-null access to nine views of the activity_tx_show_setting layout, four of them
 * CheckBox fields, under a ConstraintLayout root. Callers inflate through either overload, both
 * ending in bind, or call bind on an existing tree. bind checks every required id in turn and
 * constructs the binding only after all lookups succeed; otherwise it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityTxShowSettingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbEnShowWord;

  @NonNull
  public final CheckBox cbEnShowWordDesc;

  @NonNull
  public final CheckBox cbShowPinyin;

  @NonNull
  public final CheckBox cbShowWord;

  @NonNull
  public final LinearLayout linearLayout22;

  @NonNull
  public final LinearLayout linearLayout30;

  @NonNull
  public final MiSansTextView miSansTextView;

  @NonNull
  public final TitleView tvTitle;

  @NonNull
  public final View view2;

  private ActivityTxShowSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbEnShowWord, @NonNull CheckBox cbEnShowWordDesc,
      @NonNull CheckBox cbShowPinyin, @NonNull CheckBox cbShowWord,
      @NonNull LinearLayout linearLayout22, @NonNull LinearLayout linearLayout30,
      @NonNull MiSansTextView miSansTextView, @NonNull TitleView tvTitle,
      @NonNull View view2) {
    this.rootView = rootView;
    this.cbEnShowWord = cbEnShowWord;
    this.cbEnShowWordDesc = cbEnShowWordDesc;
    this.cbShowPinyin = cbShowPinyin;
    this.cbShowWord = cbShowWord;
    this.linearLayout22 = linearLayout22;
    this.linearLayout30 = linearLayout30;
    this.miSansTextView = miSansTextView;
    this.tvTitle = tvTitle;
    this.view2 = view2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTxShowSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTxShowSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself, which bind needs for its
    // lookups and cast. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_tx_show_setting, parent, false);
    // A true attachToParent requires a non-null parent because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTxShowSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before findViewById and breaks out on null, so id identifies the first
    // missing view when control reaches the throw. For example, with the three earlier CheckBox
    // views present and cb_show_word absent, the message names cb_show_word.
    missingId: {
      id = R.id.cb_en_show_word;
      CheckBox cbEnShowWord = rootView.findViewById(id);
      if (cbEnShowWord == null) {
        break missingId;
      }

      id = R.id.cb_en_show_word_desc;
      CheckBox cbEnShowWordDesc = rootView.findViewById(id);
      if (cbEnShowWordDesc == null) {
        break missingId;
      }

      id = R.id.cb_show_pinyin;
      CheckBox cbShowPinyin = rootView.findViewById(id);
      if (cbShowPinyin == null) {
        break missingId;
      }

      id = R.id.cb_show_word;
      CheckBox cbShowWord = rootView.findViewById(id);
      if (cbShowWord == null) {
        break missingId;
      }

      id = R.id.linearLayout22;
      LinearLayout linearLayout22 = rootView.findViewById(id);
      if (linearLayout22 == null) {
        break missingId;
      }

      id = R.id.linearLayout30;
      LinearLayout linearLayout30 = rootView.findViewById(id);
      if (linearLayout30 == null) {
        break missingId;
      }

      id = R.id.miSansTextView;
      MiSansTextView miSansTextView = rootView.findViewById(id);
      if (miSansTextView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      // Looked up as a plain View, so only the presence of the view2 id is checked, not its type.
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The four CheckBox parameters share a
      // type, so swapping two would still compile. The cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new ActivityTxShowSettingBinding((ConstraintLayout) rootView, cbEnShowWord,
          cbEnShowWordDesc, cbShowPinyin, cbShowWord, linearLayout22, linearLayout30, miSansTextView,
          tvTitle, view2);
    }
    // Turns the int id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
