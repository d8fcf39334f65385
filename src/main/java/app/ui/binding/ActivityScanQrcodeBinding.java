/*
 * Binds the activity_scan_qrcode layout. inflate builds the view tree from that resource, and bind
 * looks up seven children in a fixed order, among them a SurfaceView and a selectScanCode view.
 * bind then gives them, with the root, to the private constructor. An instance exists only after
 * every lookup has returned a view, so its fields are all non-null; if a child is absent, bind
 * throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.manager.camera.selectScanCode;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ActivityScanQrcodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView flashIcon;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Bound from sv_preview; this class only holds the SurfaceView and registers no surface
   * callbacks on it.
   */
  @NonNull
  public final SurfaceView previewView;

  /**
   * Typed ImageView although it is found under the tv_cancel id; the assignment in bind casts to
   * ImageView, so the view at tv_cancel in the layout has to be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final MiSansTextView hintText;

  /**
   * Declared with the selectScanCode view type and found under vv_viewfinder; the assignment in
   * bind requires the view at that id to be of that type.
   */
  @NonNull
  public final selectScanCode viewfinder;

  private ActivityScanQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView flashIcon,
      @NonNull RelativeLayout titleBar, @NonNull SurfaceView previewView,
      @NonNull ImageView cancelIcon, @NonNull MiSansTextView hintText,
      @NonNull selectScanCode viewfinder) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.flashIcon = flashIcon;
    this.titleBar = titleBar;
    this.previewView = previewView;
    this.cancelIcon = cancelIcon;
    this.hintText = hintText;
    this.viewfinder = viewfinder;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's LayoutParams, but false keeps the inflater from
    // attaching it; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_scan_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrcodeBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // Example: with iv_back and iv_flash present but rl_title absent, the break leaves id at
    // R.id.rl_title, so the message names rl_title and the later ids are not searched.
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView flashIcon = rootView.findViewById(id);
      if (flashIcon == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      SurfaceView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView cancelIcon = rootView.findViewById(id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      MiSansTextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.vv_viewfinder;
      selectScanCode viewfinder = rootView.findViewById(id);
      if (viewfinder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a root of another type causes
      // ClassCastException.
      return new ActivityScanQrcodeBinding((ConstraintLayout) rootView, backButton, flashIcon,
          titleBar, previewView, cancelIcon, hintText, viewfinder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
