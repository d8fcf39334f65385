/*
 * Binds the fragment_studio_function_khlx_mutiple_chose layout to a holder with two buttons, a
 * content display view, two linear layouts, a recycler view and an analysis text view. Its
 * FrameLayout root doubles as frameContainer. Only the three-argument inflate exists, so callers
 * always supply a container and an attach flag. inflate passes the detached root to bind, which
 * looks up each ID and throws on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

public final class FragmentStudioFunctionKhlxMutipleChoseBinding {
  /**
   * Holds the same object as frameContainer, because bind passes the cast root for both
   * constructor arguments.
   */
  private final FrameLayout rootView;

  public final Button btnOk;

  public final Button btnOkBottom;

  public final ContentDisplayView cvContent;

  /**
   * This is the layout's root view itself rather than a looked-up child, so it needs no null check
   * and matches getRoot().
   */
  public final FrameLayout frameContainer;

  public final LinearLayout llAnswerAnalysis;

  public final LinearLayout llConten;

  public final RecyclerView rvList;

  public final TextView tvAnswerAnalysis;

  private FragmentStudioFunctionKhlxMutipleChoseBinding(FrameLayout rootView,
      Button btnOk, Button btnOkBottom, ContentDisplayView cvContent,
      FrameLayout frameContainer, LinearLayout llAnswerAnalysis,
      LinearLayout llConten, RecyclerView rvList,
      TextView tvAnswerAnalysis) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnOkBottom = btnOkBottom;
    this.cvContent = cvContent;
    this.frameContainer = frameContainer;
    this.llAnswerAnalysis = llAnswerAnalysis;
    this.llConten = llConten;
    this.rvList = rvList;
    this.tvAnswerAnalysis = tvAnswerAnalysis;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentStudioFunctionKhlxMutipleChoseBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, not parent. With attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_studio_function_khlx_mutiple_chose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStudioFunctionKhlxMutipleChoseBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_ok_bottom;
      Button btnOkBottom = (Button) rootView.findViewById(id);
      if (btnOkBottom == null) {
        break missingId;
      }

      id = R.id.cv_content;
      ContentDisplayView cvContent = (ContentDisplayView) rootView.findViewById(id);
      if (cvContent == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a FrameLayout fails here with
      // ClassCastException after btn_ok, btn_ok_bottom and cv_content have been found, before the
      // remaining IDs are checked.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.ll_answer_analysis;
      LinearLayout llAnswerAnalysis = (LinearLayout) rootView.findViewById(id);
      if (llAnswerAnalysis == null) {
        break missingId;
      }

      id = R.id.ll_conten;
      LinearLayout llConten = (LinearLayout) rootView.findViewById(id);
      if (llConten == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_answer_analysis;
      TextView tvAnswerAnalysis = (TextView) rootView.findViewById(id);
      if (tvAnswerAnalysis == null) {
        break missingId;
      }

      return new FragmentStudioFunctionKhlxMutipleChoseBinding(frameContainer, btnOk,
          btnOkBottom, cvContent, frameContainer, llAnswerAnalysis, llConten, rvList,
          tvAnswerAnalysis);
    }
    // Example: if the first three lookups succeed and ll_answer_analysis is absent, id was last
    // set to R.id.ll_answer_analysis. That name appears in the message, and ll_conten onward are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
