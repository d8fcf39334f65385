/*
 * Binds dialog_lanrevia_hint_show, a FrameLayout holding a VideoView, an overlay view, and play
 * and close buttons, and hands them out as typed fields. inflate builds the tree, and bind
 * resolves the four children once. Nothing here loads or starts the video, so the caller sets the
 * source and wires the buttons after binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

/**
 * Typed references to the video, its tap overlay, and the play and close buttons of dialog_lanrevia_hint_show.
 */
public final class LanreviaHintShowBinding {
  private final FrameLayout rootView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnClose;

  private LanreviaHintShowBinding(@NonNull FrameLayout rootView, @NonNull VideoView videoView, @NonNull View overlay, @NonNull ImageView btnPlay, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.overlay = overlay;
    this.btnPlay = btnPlay;
    this.btnClose = btnClose;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanreviaHintShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view with no parent layout params, and the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanreviaHintShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lanrevia_hint_show, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanreviaHintShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_view;
      VideoView videoView = (VideoView) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.overlay;
      // overlay is kept as a plain View, so any view type under that ID passes. The other three
      // lookups cast explicitly and throw ClassCastException on a type mismatch.
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = (ImageView) rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after every child was found.
      return new LanreviaHintShowBinding((FrameLayout) rootView, videoView, overlay, btnPlay, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
