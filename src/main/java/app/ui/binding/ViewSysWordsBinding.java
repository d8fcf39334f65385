/*
 * Binds the view_sys_words layout to a Button, an ImageView, a TzgDetailView and a
 * TzgPyDetailView, with the ConstraintLayout root also filling the layout field. bind finds four
 * children by id in order, takes layout from the root by cast, and builds the binding only when
 * all lookups succeed. A missing child ends bind with a NullPointerException naming its resource
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.TzgDetailView;
import cn.dralabex.studyhelper.xsapp.util.TzgPyDetailView;

public final class ViewSysWordsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Found under ll_eye but typed ImageView; the assignment in bind requires the view at that id to
   * be an ImageView.
   */
  @NonNull
  public final ImageView eyeIcon;

  @NonNull
  public final TzgDetailView detailView;

  @NonNull
  public final TzgPyDetailView pyDetailView;

  private ViewSysWordsBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout layout, @NonNull ImageView eyeIcon,
      @NonNull TzgDetailView detailView, @NonNull TzgPyDetailView pyDetailView) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.eyeIcon = eyeIcon;
    this.detailView = detailView;
    this.pyDetailView = pyDetailView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ViewSysWordsBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_correction;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The root is reused as layout by cast, so layout and getRootView are the same object; a
      // root of another type throws ClassCastException before ll_eye is searched.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.ll_eye;
      ImageView eyeIcon = rootView.findViewById(id);
      if (eyeIcon == null) {
        break missingId;
      }

      id = R.id.tzg_detail_view;
      TzgDetailView detailView = rootView.findViewById(id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.tzg_py_detail_view;
      TzgPyDetailView pyDetailView = rootView.findViewById(id);
      if (pyDetailView == null) {
        break missingId;
      }

      return new ViewSysWordsBinding((ConstraintLayout) rootView, button, layout, eyeIcon,
          detailView, pyDetailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSysWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for LayoutParams without attaching; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_sys_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
