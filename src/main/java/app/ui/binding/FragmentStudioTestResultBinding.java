/*
 * Collects the six required children of an inflated fragment_studio_test_result tree: the serial
 * number text, a ContentDisplayView, three LinearLayouts and the analysis text, plus the
 * LinearLayout root. inflate inflates the layout and delegates to bind. bind checks the IDs in
 * field order and throws on the first one that is absent, so any binding it returns has all fields
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

/**
 * Binding for fragment_studio_test_result: one test question with its serial number, content and answer analysis.
 */
public final class FragmentStudioTestResultBinding {
  private final LinearLayout rootView;

  public final TextView tvSerialNum;

  /**
   * The view under cv_content must be a ContentDisplayView, or the cast in bind throws a
   * ClassCastException. The fragment_jb_ bindings cast the same ID name to JbContentDisplayView,
   * and each cast applies only within its own layout.
   */
  public final ContentDisplayView cvContent;

  /**
   * llAnswerMode and llAnalysisMode are two separate containers, and bind requires both.
   */
  public final LinearLayout llAnswerMode;

  public final LinearLayout llAnalysisMode;

  public final LinearLayout llAnswerAnalysis;

  public final TextView tvAnswerAnalysis;

  /**
   * Only bind calls this. The three LinearLayout parameters are adjacent and share a type, so
   * their order must match the call in bind.
   */
  private FragmentStudioTestResultBinding(LinearLayout rootView, TextView tvSerialNum, ContentDisplayView cvContent, LinearLayout llAnswerMode, LinearLayout llAnalysisMode, LinearLayout llAnswerAnalysis, TextView tvAnswerAnalysis) {
    this.rootView = rootView;
    this.tvSerialNum = tvSerialNum;
    this.cvContent = cvContent;
    this.llAnswerMode = llAnswerMode;
    this.llAnalysisMode = llAnalysisMode;
    this.llAnswerAnalysis = llAnswerAnalysis;
    this.tvAnswerAnalysis = tvAnswerAnalysis;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentStudioTestResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStudioTestResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout root. Attachment, if
    // requested, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_studio_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStudioTestResultBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_serial_num;
      TextView tvSerialNum = (TextView) rootView.findViewById(id);
      if (tvSerialNum == null) {
        break missingId;
      }

      id = R.id.cv_content;
      ContentDisplayView cvContent = (ContentDisplayView) rootView.findViewById(id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.ll_answer_mode;
      LinearLayout llAnswerMode = (LinearLayout) rootView.findViewById(id);
      if (llAnswerMode == null) {
        break missingId;
      }

      id = R.id.ll_analysis_mode;
      LinearLayout llAnalysisMode = (LinearLayout) rootView.findViewById(id);
      if (llAnalysisMode == null) {
        break missingId;
      }

      // ll_answer_analysis is checked before tv_answer_analysis, so if both are missing, the
      // message names ll_answer_analysis.
      id = R.id.ll_answer_analysis;
      LinearLayout llAnswerAnalysis = (LinearLayout) rootView.findViewById(id);
      if (llAnswerAnalysis == null) {
        break missingId;
      }

      id = R.id.tv_answer_analysis;
      TextView tvAnswerAnalysis = (TextView) rootView.findViewById(id);
      if (tvAnswerAnalysis == null) {
        break missingId;
      }

      return new FragmentStudioTestResultBinding((LinearLayout) rootView, tvSerialNum, cvContent, llAnswerMode, llAnalysisMode, llAnswerAnalysis, tvAnswerAnalysis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
