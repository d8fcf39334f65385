/*
 * Inflates or wraps activity_tx_list and exposes its root LinearLayout plus three indicator views
 * and four MiSansTextView labels. inflate always inflates detached and then calls bind. bind
 * checks seven IDs in order and throws NullPointerException naming the first that is absent. The
 * indicators are typed as plain View, so any view class under those IDs is accepted, while the
 * four text IDs must hold MiSansTextView instances. Fields are final and filled only through the
 * private constructor.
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
 * Binding for activity_tx_list.
 */
public final class ActivityTxListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so whatever class the layout uses for indicator_china is accepted without a
   * cast failure; the other two indicators work the same way.
   */
  @NonNull
  public final View indicatorChina;

  @NonNull
  public final View indicatorEnglish;

  @NonNull
  public final View indicatorImport;

  @NonNull
  public final MiSansTextView tvChina;

  @NonNull
  public final MiSansTextView tvEnglish;

  @NonNull
  public final MiSansTextView tvGrade;

  @NonNull
  public final MiSansTextView tvImport;

  private ActivityTxListBinding(@NonNull LinearLayout rootView, @NonNull View indicatorChina, @NonNull View indicatorEnglish, @NonNull View indicatorImport, @NonNull MiSansTextView tvChina, @NonNull MiSansTextView tvEnglish, @NonNull MiSansTextView tvGrade, @NonNull MiSansTextView tvImport) {
    this.rootView = rootView;
    this.indicatorChina = indicatorChina;
    this.indicatorEnglish = indicatorEnglish;
    this.indicatorImport = indicatorImport;
    this.tvChina = tvChina;
    this.tvEnglish = tvEnglish;
    this.tvGrade = tvGrade;
    this.tvImport = tvImport;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTxListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root gets no layout params from a
    // container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tx_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTxListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, so when a break leaves the block the throw
    // below reports exactly the ID just tried; for a layout missing both tv_english and tv_import,
    // only tv_english is named.
    missingId: {
      id = R.id.indicator_china;
      View indicatorChina = rootView.findViewById(id);
      if (indicatorChina == null) {
        break missingId;
      }

      id = R.id.indicator_english;
      View indicatorEnglish = rootView.findViewById(id);
      if (indicatorEnglish == null) {
        break missingId;
      }

      id = R.id.indicator_import;
      View indicatorImport = rootView.findViewById(id);
      if (indicatorImport == null) {
        break missingId;
      }

      id = R.id.tv_china;
      // A view under tv_china of another class throws ClassCastException here; tv_english,
      // tv_grade and tv_import follow the same rule.
      MiSansTextView tvChina = rootView.findViewById(id);
      if (tvChina == null) {
        break missingId;
      }

      id = R.id.tv_english;
      MiSansTextView tvEnglish = rootView.findViewById(id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      MiSansTextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_import;
      MiSansTextView tvImport = rootView.findViewById(id);
      if (tvImport == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityTxListBinding((LinearLayout) rootView, indicatorChina, indicatorEnglish, indicatorImport, tvChina, tvEnglish, tvGrade, tvImport);
    }
    // Reached only through a break; the local may reuse the label's name because labels live in
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
