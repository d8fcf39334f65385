/*
 * Binds view_mp3_voice, a LinearLayout player bar with previous, play, next and mode icons, a seek
 * bar, and current and total time labels. inflate builds the tree, and bind resolves all seven
 * children in layout order, stopping at the first that is absent, then wraps the root in one
 * immutable holder. Playback, time formatting and seek handling are left to whoever holds the
 * binding; the fields only give direct access to the widgets.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

/**
 * Typed references to the player controls of view_mp3_voice.
 */
public final class Mp3VoiceBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView modeButton;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTimeText;

  private Mp3VoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView prevButton, @NonNull ImageView playButton, @NonNull ImageView nextButton, @NonNull ImageView modeButton, @NonNull TextView currentTimeText, @NonNull SeekBar seekBar, @NonNull TextView totalTimeText) {
    this.rootView = rootView;
    this.prevButton = prevButton;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.modeButton = modeButton;
    this.currentTimeText = currentTimeText;
    this.seekBar = seekBar;
    this.totalTimeText = totalTimeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Mp3VoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflate is detached: without a parent, the root's layout_ attributes give no layout
    // params until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Mp3VoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mp3_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Mp3VoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so the code after the block knows which ID failed.
    missingId: {
      id = R.id.prev_button;
      ImageView prevButton = (ImageView) rootView.findViewById(id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = (ImageView) rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = (ImageView) rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.mode_button;
      ImageView modeButton = (ImageView) rootView.findViewById(id);
      if (modeButton == null) {
        break missingId;
      }

      id = R.id.current_time_text;
      TextView currentTimeText = (TextView) rootView.findViewById(id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The explicit casts throw ClassCastException if the view under that ID is of another type.
      // A null result passes the cast and is caught by the check below.
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_time_text;
      TextView totalTimeText = (TextView) rootView.findViewById(id);
      if (totalTimeText == null) {
        break missingId;
      }

      return new Mp3VoiceBinding((LinearLayout) rootView, prevButton, playButton, nextButton, modeButton, currentTimeText, seekBar, totalTimeText);
    }
    // Example: with seek_bar absent, the first five lookups succeed, id holds seek_bar, and the
    // message names it; total_time_text is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
