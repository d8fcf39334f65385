/*
 * Inflates or wraps activity_xxzl_play_tl and keeps typed references to its root LinearLayout and
 * seven required children: four LinearLayout containers, a ProgressBar with its TextView, and an
 * Mp3VoiceFilePlayView. inflate always inflates detached, optionally adds the root to the given
 * parent, then calls bind. bind fetches the children in declaration order. It throws
 * NullPointerException with the resource name of the first absent ID, or returns a binding whose
 * fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.Mp3VoiceFilePlayView;

/**
 * Holds the views of activity_xxzl_play_tl, looked up once in bind.
 */
public final class ActivityXxzlPlayTlBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout volumeHint;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout playerLayout;

  @NonNull
  public final Mp3VoiceFilePlayView audioPlayer;

  private ActivityXxzlPlayTlBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout volumeHint, @NonNull LinearLayout loadingLayout, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull LinearLayout errorLayout, @NonNull LinearLayout playerLayout, @NonNull Mp3VoiceFilePlayView audioPlayer) {
    this.rootView = rootView;
    this.volumeHint = volumeHint;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.errorLayout = errorLayout;
    this.playerLayout = playerLayout;
    this.audioPlayer = audioPlayer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXxzlPlayTlBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no container layout params and is not placed
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXxzlPlayTlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attachment happens by hand below, so the
    // root is added once whatever the flag.
    View root = inflater.inflate(R.layout.activity_xxzl_play_tl, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXxzlPlayTlBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried; e.g. with progress_bar absent, volume_hint and
    // loading_layout are found, the break happens at progress_bar and the message names it.
    missingId: {
      id = R.id.volume_hint;
      LinearLayout volumeHint = rootView.findViewById(id);
      if (volumeHint == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The result is cast to ProgressBar here, so a different view class under progress_bar fails
      // with ClassCastException instead of the missing-view error.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.player_layout;
      LinearLayout playerLayout = rootView.findViewById(id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.audio_player;
      // audio_player must resolve to an Mp3VoiceFilePlayView; it is the last check, so its absence
      // is reported only when the other six exist.
      Mp3VoiceFilePlayView audioPlayer = rootView.findViewById(id);
      if (audioPlayer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast is tried only after every child lookup has
      // passed.
      return new ActivityXxzlPlayTlBinding((LinearLayout) rootView, volumeHint, loadingLayout, progressBar, progressText, errorLayout, playerLayout, audioPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
