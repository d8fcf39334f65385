/*
 * Holds typed references to the views of the activity_add_correction_cha_fail layout, so callers
 * do not have to look each view up again. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes an already inflated root straight to bind.
 * bind resolves each required child by id and builds the instance only when all ten are present.
 * Otherwise it throws before any object exists. The instance keeps no state beyond its final view
 * references, so it stays valid for as long as the inflated hierarchy does.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.LabelsView;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class AddCorrectionChaFailBinding {
  /**
   * Root of the inflated layout; it is private and reached only through getRoot, the one view a
   * caller attaches or displays.
   */
  private final ConstraintLayout rootView;

  public final Button btnOk;

  public final Button btnRemoveSignWord;

  public final LabelsView labelsView;

  public final LinearLayout contentLayout;

  public final LinearLayout llChinaHint;

  public final ScrollView scLabel;

  public final MiSansTextView tvChinaHint;

  public final MiSansTextView tvNoContent;

  public final MiSansTextView tvNoContentHint;

  public final TitleView titleView;

  /**
   * Private so that bind is the only way to build an instance, which means no argument is ever
   * null.
   */
  private AddCorrectionChaFailBinding(ConstraintLayout rootView, Button btnOk,
      Button btnRemoveSignWord, LabelsView labelsView,
      LinearLayout contentLayout, LinearLayout llChinaHint,
      ScrollView scLabel, MiSansTextView tvChinaHint,
      MiSansTextView tvNoContent, MiSansTextView tvNoContentHint,
      TitleView titleView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnRemoveSignWord = btnRemoveSignWord;
    this.labelsView = labelsView;
    this.contentLayout = contentLayout;
    this.llChinaHint = llChinaHint;
    this.scLabel = scLabel;
    this.tvChinaHint = tvChinaHint;
    this.tvNoContent = tvNoContent;
    this.tvNoContentHint = tvNoContentHint;
    this.titleView = titleView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the inflater has no container from which to build the root's
   * layout params.
   */
  public static AddCorrectionChaFailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddCorrectionChaFailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and the
    // root is then added by hand. parent must be non-null whenever attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_correction_cha_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddCorrectionChaFailBinding bind(View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break out of this labelled block
    // leaves id naming the missing view. Checks run in declaration order, so only the first
    // missing view is ever reported.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_remove_sign_word;
      Button btnRemoveSignWord = rootView.findViewById(id);
      if (btnRemoveSignWord == null) {
        break missingId;
      }

      id = R.id.labels;
      LabelsView labelsView = rootView.findViewById(id);
      if (labelsView == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_china_hint;
      LinearLayout llChinaHint = rootView.findViewById(id);
      if (llChinaHint == null) {
        break missingId;
      }

      id = R.id.sc_label;
      ScrollView scLabel = rootView.findViewById(id);
      if (scLabel == null) {
        break missingId;
      }

      id = R.id.tv_china_hint;
      MiSansTextView tvChinaHint = rootView.findViewById(id);
      if (tvChinaHint == null) {
        break missingId;
      }

      id = R.id.tv_no_content;
      MiSansTextView tvNoContent = rootView.findViewById(id);
      if (tvNoContent == null) {
        break missingId;
      }

      id = R.id.tv_no_content_hint;
      MiSansTextView tvNoContentHint = rootView.findViewById(id);
      if (tvNoContentHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new AddCorrectionChaFailBinding((ConstraintLayout) rootView, btnOk, btnRemoveSignWord,
          labelsView, contentLayout, llChinaHint, scLabel, tvChinaHint, tvNoContent, tvNoContentHint,
          titleView);
    }
    // getResourceName turns the numeric id into its package:type/name form, for example one ending
    // in id/btn_ok, so the message points at the absent layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
