/*
 * Wraps the activity_survey layout: the root, the btn_connection button, three LinearLayout
 * containers, a count text view and the vp_view ViewPager2. Either inflate builds the tree and
 * calls bind, which resolves the six children in a fixed order and returns the holder only when
 * every one is present, otherwise throwing a NullPointerException that names the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.R;

public final class SurveyActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConnection;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ViewPager2 vpView;

  private SurveyActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConnection,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llBottom, @NonNull LinearLayout llTitle,
      @NonNull TextView tvCount, @NonNull ViewPager2 vpView) {
    this.rootView = rootView;
    this.btnConnection = btnConnection;
    this.llBack = llBack;
    this.llBottom = llBottom;
    this.llTitle = llTitle;
    this.tvCount = tvCount;
    this.vpView = vpView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; when true, the root is added with addView
    // below, so a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_connection;
      Button btnConnection = rootView.findViewById(id);
      if (btnConnection == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.vp_view;
      // vp_view is assigned to a ViewPager2 variable, so a view of another class under this ID
      // throws ClassCastException rather than the missing-view error.
      ViewPager2 vpView = rootView.findViewById(id);
      if (vpView == null) {
        break missingId;
      }

      return new SurveyActivityBinding((ConstraintLayout) rootView, btnConnection, llBack, llBottom,
          llTitle, tvCount, vpView);
    }
    // id is the last ID assigned before the break; if ll_back were absent it would be R.id.ll_back
    // and the four later IDs would go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
