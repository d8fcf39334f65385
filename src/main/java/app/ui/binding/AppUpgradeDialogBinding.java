/*
 * Collects the eleven child views of the dialog_app_upgrade layout behind a ConstraintLayout root.
 * inflate creates the tree, optionally adds it to a parent, and defers to bind. bind resolves each
 * id in declaration order and throws naming the first one not found, so a returned binding has no
 * null field. Several fields take their names from generic layout ids rather than from a role.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * View binding for the dialog_app_upgrade layout.
 */
public final class AppUpgradeDialogBinding {
  private final ConstraintLayout rootView;

  public final Button upgradeButton;

  /**
   * Bound from R.id.imageView5.
   */
  public final ImageView imageFive;

  /**
   * Bound from R.id.imageView7.
   */
  public final ImageView imageSeven;

  public final ImageView closeImage;

  /**
   * Bound from R.id.linearLayout18; secondLayout comes from R.id.linearLayout19.
   */
  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final LinearLayout progressLayout;

  public final ProgressBar progressBar;

  public final MiSansTextView contentText;

  public final TextView noMustAlertText;

  public final TextView progressText;

  private AppUpgradeDialogBinding(ConstraintLayout rootView,
      Button upgradeButton, ImageView imageFive, ImageView imageSeven,
      ImageView closeImage, LinearLayout firstLayout,
      LinearLayout secondLayout, LinearLayout progressLayout,
      ProgressBar progressBar, MiSansTextView contentText,
      TextView noMustAlertText, TextView progressText) {
    this.rootView = rootView;
    this.upgradeButton = upgradeButton;
    this.imageFive = imageFive;
    this.imageSeven = imageSeven;
    this.closeImage = closeImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.contentText = contentText;
    this.noMustAlertText = noMustAlertText;
    this.progressText = progressText;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and no attach. The root is returned detached,
   * and its layout parameters are not derived from any container.
   */
  public static AppUpgradeDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppUpgradeDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the return value the layout root, and a non-null parent
    // only lends its LayoutParams. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_app_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppUpgradeDialogBinding bind(View rootView) {
    // Tracks the id being resolved so the error path below can name it.
    int id;
    missingId: {
      // Lookups run in this fixed order, starting with btn_upgrade. When several ids are absent,
      // only the first one reached is reported.
      id = R.id.btn_upgrade;
      Button upgradeButton = rootView.findViewById(id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageFive = rootView.findViewById(id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageSeven = rootView.findViewById(id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.linearLayout18;
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout19;
      LinearLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.pb_view;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MiSansTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_no_must_alert;
      TextView noMustAlertText = rootView.findViewById(id);
      if (noMustAlertText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new AppUpgradeDialogBinding((ConstraintLayout) rootView, upgradeButton, imageFive,
          imageSeven, closeImage, firstLayout, secondLayout, progressLayout, progressBar,
          contentText, noMustAlertText, progressText);
    }
    // Example: if btn_upgrade through linearLayout19 resolve but ll_progress does not, id still
    // equals R.id.ll_progress and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
