/*
 * Gives typed access to the ConstraintLayout root of activity_studio_function_dcgd and to six
 * views found in it by ID, among them a Button, a RecyclerView and a TitleView. inflate creates
 * the view tree and delegates to bind. bind checks each required ID in turn and builds the
 * instance only when all are present, otherwise it throws NullPointerException naming the missing
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityStudioFunctionDcgdBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final ImageView volumeHintIcon;

  @NonNull
  public final LinearLayout netErrorLayout;

  @NonNull
  public final LinearLayout volumeHintLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TitleView titleView;

  private ActivityStudioFunctionDcgdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button reloadButton, @NonNull ImageView volumeHintIcon,
      @NonNull LinearLayout netErrorLayout, @NonNull LinearLayout volumeHintLayout,
      @NonNull RecyclerView list, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.reloadButton = reloadButton;
    this.volumeHintIcon = volumeHintIcon;
    this.netErrorLayout = netErrorLayout;
    this.volumeHintLayout = volumeHintLayout;
    this.list = list;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityStudioFunctionDcgdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given LayoutParams from a container; it
    // still has to be added to the screen by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudioFunctionDcgdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflated root, not the parent, comes back and
    // is passed to bind. Attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_studio_function_dcgd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudioFunctionDcgdBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID just looked up, so after a break it names the first view that was not
    // found. The order btn_reload, iv_volume_hint, ll_net_error, ll_volume_hint, rv_list, tv_title
    // fixes which ID is reported when more than one is missing.
    missingId: {
      id = R.id.btn_reload;
      Button reloadButton = (Button) rootView.findViewById(id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.iv_volume_hint;
      ImageView volumeHintIcon = (ImageView) rootView.findViewById(id);
      if (volumeHintIcon == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout netErrorLayout = (LinearLayout) rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_volume_hint;
      LinearLayout volumeHintLayout = (LinearLayout) rootView.findViewById(id);
      if (volumeHintLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityStudioFunctionDcgdBinding((ConstraintLayout) rootView, reloadButton,
          volumeHintIcon, netErrorLayout, volumeHintLayout, list, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
