/*
 * Wraps one inflated activity_wkjy_list tree and exposes its three text views and two indicator
 * views as final fields. Callers obtain it through an inflate overload, which inflates the layout
 * and forwards the root to bind, or call bind directly on an existing tree. bind looks each view
 * up once in a fixed order and throws naming the first absent ID, so a returned instance always
 * has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Holds the views of activity_wkjy_list, looked up once in bind.
 */
public final class WkjyListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiSansTextView tvStage;

  @NonNull
  public final MiSansTextView tvRecommend;

  /**
   * Typed as plain View, so whatever class the layout declares under recommend_indicator is
   * accepted; the same holds for importIndicator.
   */
  @NonNull
  public final View recommendIndicator;

  @NonNull
  public final MiSansTextView tvImport;

  @NonNull
  public final View importIndicator;

  private WkjyListBinding(@NonNull LinearLayout rootView, @NonNull MiSansTextView tvStage, @NonNull MiSansTextView tvRecommend, @NonNull View recommendIndicator, @NonNull MiSansTextView tvImport, @NonNull View importIndicator) {
    this.rootView = rootView;
    this.tvStage = tvStage;
    this.tvRecommend = tvRecommend;
    this.recommendIndicator = recommendIndicator;
    this.tvImport = tvImport;
    this.importIndicator = importIndicator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WkjyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WkjyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root for bind; when attachToParent is
    // true, the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_wkjy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WkjyListBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched so that a break leaves the missing one in place for the
    // message.
    int id;
    missingId: {
      id = R.id.tv_stage;
      // The assignment casts the found view to MiSansTextView, so a different class under this ID
      // throws ClassCastException rather than breaking out.
      MiSansTextView tvStage = rootView.findViewById(id);
      if (tvStage == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      MiSansTextView tvRecommend = rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.recommend_indicator;
      View recommendIndicator = rootView.findViewById(id);
      if (recommendIndicator == null) {
        break missingId;
      }

      id = R.id.tv_import;
      MiSansTextView tvImport = rootView.findViewById(id);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.import_indicator;
      View importIndicator = rootView.findViewById(id);
      if (importIndicator == null) {
        break missingId;
      }

      return new WkjyListBinding((LinearLayout) rootView, tvStage, tvRecommend, recommendIndicator, tvImport, importIndicator);
    }
    // For example, with tv_stage and tv_recommend present but recommend_indicator absent, id is
    // R.id.recommend_indicator and the message carries its package:id/recommend_indicator name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
