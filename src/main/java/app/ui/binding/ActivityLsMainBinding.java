/*
 * Binds the activity_ls_main layout: a LinearLayout root with eight children, namely a content
 * list, loading image and layout, mode icon and label, play button, speed label and volume hint
 * layout. inflate delegates to bind, which looks each child up once by id. It returns a binding
 * only when all eight are present. Otherwise it throws a NullPointerException that carries the
 * resource name of the first view not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for activity_ls_main.
 */
public final class ActivityLsMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final MiSansTextView modeText;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final MiSansTextView speedText;

  @NonNull
  public final LinearLayout volumeHintLayout;

  private ActivityLsMainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentList, @NonNull ImageView loadingImage, @NonNull LinearLayout loadingLayout, @NonNull ImageView modeIcon, @NonNull MiSansTextView modeText, @NonNull ImageView playButton, @NonNull MiSansTextView speedText, @NonNull LinearLayout volumeHintLayout) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.loadingImage = loadingImage;
    this.loadingLayout = loadingLayout;
    this.modeIcon = modeIcon;
    this.modeText = modeText;
    this.playButton = playButton;
    this.speedText = speedText;
    this.volumeHintLayout = volumeHintLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root instead of parent, and a
    // parent that is given still supplies layout params. Attaching is done by hand below, and only
    // when asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ls_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLsMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. If both mode_text and speed_text are
    // missing, only mode_text is reported.
    missingId: {
      id = R.id.content_list;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.mode_icon;
      ImageView modeIcon = rootView.findViewById(id);
      if (modeIcon == null) {
        break missingId;
      }

      id = R.id.mode_text;
      // findViewById infers its type from the assignment target. A view of a different class under
      // this id therefore fails with ClassCastException here.
      MiSansTextView modeText = rootView.findViewById(id);
      if (modeText == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.speed_text;
      MiSansTextView speedText = rootView.findViewById(id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.volume_hint_layout;
      LinearLayout volumeHintLayout = rootView.findViewById(id);
      if (volumeHintLayout == null) {
        break missingId;
      }

      return new ActivityLsMainBinding((LinearLayout) rootView, contentList, loadingImage, loadingLayout, modeIcon, modeText, playButton, speedText, volumeHintLayout);
    }
    // getResourceName returns the package:type/entry form, so the message ends with id/ followed
    // by the missing view's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
