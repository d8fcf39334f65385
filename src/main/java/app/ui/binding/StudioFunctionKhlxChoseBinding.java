/*
 * Binds the fragment_studio_function_khlx_chose layout, whose root is a FrameLayout rather than a
 * ConstraintLayout. inflate builds the tree and hands it to bind, which resolves cv_content,
 * ll_answer_analysis, rv_list and tv_answer_analysis in that order and builds the holder only if
 * all four exist. The first missing ID ends the lookups and is reported by resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

public final class StudioFunctionKhlxChoseBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentDisplayView cvContent;

  @NonNull
  public final LinearLayout llAnswerAnalysis;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAnswerAnalysis;

  private StudioFunctionKhlxChoseBinding(@NonNull FrameLayout rootView,
      @NonNull ContentDisplayView cvContent, @NonNull LinearLayout llAnswerAnalysis,
      @NonNull RecyclerView rvList, @NonNull TextView tvAnswerAnalysis) {
    this.rootView = rootView;
    this.cvContent = cvContent;
    this.llAnswerAnalysis = llAnswerAnalysis;
    this.rvList = rvList;
    this.tvAnswerAnalysis = tvAnswerAnalysis;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudioFunctionKhlxChoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout parameters; attaching is then done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_studio_function_khlx_chose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudioFunctionKhlxChoseBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.cv_content;
      ContentDisplayView cvContent = rootView.findViewById(id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.ll_answer_analysis;
      LinearLayout llAnswerAnalysis = rootView.findViewById(id);
      if (llAnswerAnalysis == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_answer_analysis;
      TextView tvAnswerAnalysis = rootView.findViewById(id);
      if (tvAnswerAnalysis == null) {
        break missingId;
      }

      // The FrameLayout cast happens after the four lookups, so a root of another class fails here
      // with ClassCastException.
      return new StudioFunctionKhlxChoseBinding((FrameLayout) rootView, cvContent,
          llAnswerAnalysis, rvList, tvAnswerAnalysis);
    }
    // Only a break reaches this, with id set to the lookup that returned null, for instance
    // R.id.rv_list when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
