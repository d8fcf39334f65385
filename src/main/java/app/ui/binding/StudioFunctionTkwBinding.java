/*
 * Binds activity_studio_function_tkw, the only layout here with a ConstraintLayout root, to nine
 * required child views: a ConstraintLayout, four MiSansTextView texts, an Mp3VoiceFilePlayView and
 * three LinearLayouts. inflate builds the tree and bind finds each ID in order, stopping with an
 * exception at the first one absent. Once built, the holder's references never change, and getRoot
 * returns the ConstraintLayout for the caller to attach or set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.Mp3VoiceFilePlayView;

/**
 * Binding for activity_studio_function_tkw: the course listening screen with its player, loading, network error and volume hint layouts.
 */
public final class StudioFunctionTkwBinding {
  /**
   * Kept as ConstraintLayout because bind casts the root to that type; a layout with any other
   * root fails the cast.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clNormal;

  public final MiSansTextView tvTextbookName;

  public final MiSansTextView tvSemesterName;

  public final MiSansTextView tvUnitName;

  public final MiSansTextView tvUnitTitle;

  /**
   * Typed as Mp3VoiceFilePlayView, so the layout must declare that class or a subclass under
   * R.id.player.
   */
  public final Mp3VoiceFilePlayView player;

  public final LinearLayout llLoading;

  public final LinearLayout llNetError;

  public final LinearLayout llVolumeHint;

  /**
   * Ten parameters in field order; the four MiSansTextView ones share a type, so swapping them
   * would compile and bind the wrong texts.
   */
  private StudioFunctionTkwBinding(ConstraintLayout rootView, ConstraintLayout clNormal, MiSansTextView tvTextbookName, MiSansTextView tvSemesterName, MiSansTextView tvUnitName, MiSansTextView tvUnitTitle, Mp3VoiceFilePlayView player, LinearLayout llLoading, LinearLayout llNetError, LinearLayout llVolumeHint) {
    this.rootView = rootView;
    this.clNormal = clNormal;
    this.tvTextbookName = tvTextbookName;
    this.tvSemesterName = tvSemesterName;
    this.tvUnitName = tvUnitName;
    this.tvUnitTitle = tvUnitTitle;
    this.player = player;
    this.llLoading = llLoading;
    this.llNetError = llNetError;
    this.llVolumeHint = llVolumeHint;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StudioFunctionTkwBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StudioFunctionTkwBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does so when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_studio_function_tkw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StudioFunctionTkwBinding bind(View rootView) {
    int id;
    // Nine lookups in field order; e.g. if cl_normal, the four texts and player are found but
    // ll_loading is not, id stays R.id.ll_loading and ll_net_error and ll_volume_hint are never
    // searched.
    missingId: {
      id = R.id.cl_normal;
      ConstraintLayout clNormal = (ConstraintLayout) rootView.findViewById(id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.tv_textbook_name;
      MiSansTextView tvTextbookName = (MiSansTextView) rootView.findViewById(id);
      if (tvTextbookName == null) {
        break missingId;
      }

      id = R.id.tv_semester_name;
      MiSansTextView tvSemesterName = (MiSansTextView) rootView.findViewById(id);
      if (tvSemesterName == null) {
        break missingId;
      }

      id = R.id.tv_unit_name;
      MiSansTextView tvUnitName = (MiSansTextView) rootView.findViewById(id);
      if (tvUnitName == null) {
        break missingId;
      }

      id = R.id.tv_unit_title;
      MiSansTextView tvUnitTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvUnitTitle == null) {
        break missingId;
      }

      id = R.id.player;
      Mp3VoiceFilePlayView player = (Mp3VoiceFilePlayView) rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = (LinearLayout) rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_volume_hint;
      LinearLayout llVolumeHint = (LinearLayout) rootView.findViewById(id);
      if (llVolumeHint == null) {
        break missingId;
      }

      return new StudioFunctionTkwBinding((ConstraintLayout) rootView, clNormal, tvTextbookName, tvSemesterName, tvUnitName, tvUnitTitle, player, llLoading, llNetError, llVolumeHint);
    }
    // Resolves the failed ID to its resource name so the exception names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
