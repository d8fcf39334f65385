/*
 * Inflates or wraps activity_yytl_detail and holds typed references to its root LinearLayout and
 * thirteen required children. inflate always inflates detached, optionally adds the root to a
 * given parent, then hands it to bind. bind looks the children up in a fixed order, stops at the
 * first ID that resolves to null and throws NullPointerException with that ID's resource name. Two
 * pairs of MiSansTextView fields, tvCourseName/tvUnitTitle and
 * tvPlayerCourseName/tvPlayerUnitTitle, come from distinct IDs and so are separate views. A
 * returned binding has every field non-null and fixed.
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
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.Mp3VoiceFilePlayView;

/**
 * Holds the views of activity_yytl_detail, looked up once in bind.
 */
public final class ActivityYytlDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutVolumeHint;

  @NonNull
  public final LinearLayout layoutUnitTitle;

  @NonNull
  public final MiSansTextView tvCourseName;

  @NonNull
  public final MiSansTextView tvUnitTitle;

  @NonNull
  public final LinearLayout layoutDownload;

  @NonNull
  public final LinearLayout layoutDownloading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final LinearLayout layoutDownloadError;

  @NonNull
  public final LinearLayout layoutPlayer;

  @NonNull
  public final MiSansTextView tvPlayerCourseName;

  @NonNull
  public final MiSansTextView tvPlayerUnitTitle;

  @NonNull
  public final Mp3VoiceFilePlayView playView;

  /**
   * Arguments are positional and several share a type, so swapping two LinearLayout or
   * MiSansTextView arguments here or in the call in bind compiles yet binds the wrong views.
   */
  private ActivityYytlDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutVolumeHint, @NonNull LinearLayout layoutUnitTitle, @NonNull MiSansTextView tvCourseName, @NonNull MiSansTextView tvUnitTitle, @NonNull LinearLayout layoutDownload, @NonNull LinearLayout layoutDownloading, @NonNull ProgressBar progressBar, @NonNull TextView tvProgress, @NonNull LinearLayout layoutDownloadError, @NonNull LinearLayout layoutPlayer, @NonNull MiSansTextView tvPlayerCourseName, @NonNull MiSansTextView tvPlayerUnitTitle, @NonNull Mp3VoiceFilePlayView playView) {
    this.rootView = rootView;
    this.layoutVolumeHint = layoutVolumeHint;
    this.layoutUnitTitle = layoutUnitTitle;
    this.tvCourseName = tvCourseName;
    this.tvUnitTitle = tvUnitTitle;
    this.layoutDownload = layoutDownload;
    this.layoutDownloading = layoutDownloading;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.layoutDownloadError = layoutDownloadError;
    this.layoutPlayer = layoutPlayer;
    this.tvPlayerCourseName = tvPlayerCourseName;
    this.tvPlayerUnitTitle = tvPlayerUnitTitle;
    this.playView = playView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYytlDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach: the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYytlDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the flag is applied only by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_yytl_detail, parent, false);
    // With a null parent and a true flag, addView throws NullPointerException before any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYytlDetailBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup returns null, the break skips the return and falls to the throw with id still
    // naming that view; e.g. if layout_downloading is missing, five views are found first and the
    // message reports layout_downloading.
    missingId: {
      id = R.id.layout_volume_hint;
      LinearLayout layoutVolumeHint = rootView.findViewById(id);
      if (layoutVolumeHint == null) {
        break missingId;
      }

      id = R.id.layout_unit_title;
      LinearLayout layoutUnitTitle = rootView.findViewById(id);
      if (layoutUnitTitle == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      MiSansTextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_unit_title;
      MiSansTextView tvUnitTitle = rootView.findViewById(id);
      if (tvUnitTitle == null) {
        break missingId;
      }

      id = R.id.layout_download;
      LinearLayout layoutDownload = rootView.findViewById(id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layout_downloading;
      LinearLayout layoutDownloading = rootView.findViewById(id);
      if (layoutDownloading == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // A view under progress_bar that is not a ProgressBar throws ClassCastException here rather
      // than the missing-view error.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.layout_download_error;
      LinearLayout layoutDownloadError = rootView.findViewById(id);
      if (layoutDownloadError == null) {
        break missingId;
      }

      id = R.id.layout_player;
      LinearLayout layoutPlayer = rootView.findViewById(id);
      if (layoutPlayer == null) {
        break missingId;
      }

      id = R.id.tv_player_course_name;
      // The player texts are lookups separate from tv_course_name and tv_unit_title, so the layout
      // must define both pairs of IDs.
      MiSansTextView tvPlayerCourseName = rootView.findViewById(id);
      if (tvPlayerCourseName == null) {
        break missingId;
      }

      id = R.id.tv_player_unit_title;
      MiSansTextView tvPlayerUnitTitle = rootView.findViewById(id);
      if (tvPlayerUnitTitle == null) {
        break missingId;
      }

      id = R.id.play_view;
      // play_view is checked last; its absence surfaces only when the twelve earlier IDs all
      // resolve.
      Mp3VoiceFilePlayView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      // All thirteen children are present here; the root must still be a LinearLayout or this cast
      // throws ClassCastException.
      return new ActivityYytlDetailBinding((LinearLayout) rootView, layoutVolumeHint, layoutUnitTitle, tvCourseName, tvUnitTitle, layoutDownload, layoutDownloading, progressBar, tvProgress, layoutDownloadError, layoutPlayer, tvPlayerCourseName, tvPlayerUnitTitle, playView);
    }
    // The variable reuses the label's name, which is allowed because Java labels do not share the
    // variable namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
