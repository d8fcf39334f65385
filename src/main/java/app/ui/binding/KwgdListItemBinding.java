/*
 * Wraps the item_kwgd_list layout: the root ConstraintLayout plus fourteen child views covering
 * buttons, icons, containers, text and the wave view. inflate creates the tree and calls bind,
 * which resolves the children by ID in declaration order and builds the holder only when all are
 * found. Any absent ID ends the search at once and becomes a NullPointerException carrying that
 * ID's resource name, so callers never receive a holder with a null field. Fields are final and
 * set once in the private constructor, so bind and inflate are the only ways to obtain an
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.recite.WaveImage;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class KwgdListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnVoiceComplete;

  @NonNull
  public final ImageView ivGdVoicePlay;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final LinearLayout llGdVoicePlayButton;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final LinearLayout llVoicePlay;

  @NonNull
  public final LinearLayout llVoiceView;

  @NonNull
  public final MiSansTextView tvContent;

  @NonNull
  public final TextView tvGdVoicePlay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoiceTime;

  @NonNull
  public final WaveImage waveView;

  private KwgdListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnVoiceComplete, @NonNull ImageView ivGdVoicePlay,
      @NonNull ImageView ivPlay, @NonNull LinearLayout llFunction,
      @NonNull LinearLayout llGdVoicePlayButton, @NonNull LinearLayout llPlay,
      @NonNull LinearLayout llVoice, @NonNull LinearLayout llVoicePlay,
      @NonNull LinearLayout llVoiceView, @NonNull MiSansTextView tvContent,
      @NonNull TextView tvGdVoicePlay, @NonNull TextView tvTitle, @NonNull TextView tvVoiceTime,
      @NonNull WaveImage waveView) {
    this.rootView = rootView;
    this.btnVoiceComplete = btnVoiceComplete;
    this.ivGdVoicePlay = ivGdVoicePlay;
    this.ivPlay = ivPlay;
    this.llFunction = llFunction;
    this.llGdVoicePlayButton = llGdVoicePlayButton;
    this.llPlay = llPlay;
    this.llVoice = llVoice;
    this.llVoicePlay = llVoicePlay;
    this.llVoiceView = llVoiceView;
    this.tvContent = tvContent;
    this.tvGdVoicePlay = tvGdVoicePlay;
    this.tvTitle = tvTitle;
    this.tvVoiceTime = tvVoiceTime;
    this.waveView = waveView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KwgdListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent only contributes layout parameters; a true
    // attachToParent then adds the view with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_kwgd_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required view has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static KwgdListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call with id still set
    // to the ID it was looking for.
    missingId: {
      id = R.id.btn_voice_complete;
      Button btnVoiceComplete = rootView.findViewById(id);
      if (btnVoiceComplete == null) {
        break missingId;
      }

      id = R.id.iv_gd_voice_play;
      ImageView ivGdVoicePlay = rootView.findViewById(id);
      if (ivGdVoicePlay == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = rootView.findViewById(id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.ll_gd_voice_play_button;
      LinearLayout llGdVoicePlayButton = rootView.findViewById(id);
      if (llGdVoicePlayButton == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = rootView.findViewById(id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayout llVoice = rootView.findViewById(id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.ll_voice_play;
      LinearLayout llVoicePlay = rootView.findViewById(id);
      if (llVoicePlay == null) {
        break missingId;
      }

      id = R.id.ll_voice_view;
      LinearLayout llVoiceView = rootView.findViewById(id);
      if (llVoiceView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MiSansTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_gd_voice_play;
      TextView tvGdVoicePlay = rootView.findViewById(id);
      if (tvGdVoicePlay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_time;
      TextView tvVoiceTime = rootView.findViewById(id);
      if (tvVoiceTime == null) {
        break missingId;
      }

      // Last check; if tv_voice_time were absent the break above would leave id as
      // R.id.tv_voice_time and wave_view would never be looked up.
      id = R.id.wave_view;
      WaveImage waveView = rootView.findViewById(id);
      if (waveView == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all fourteen children were found.
      return new KwgdListItemBinding((ConstraintLayout) rootView, btnVoiceComplete, ivGdVoicePlay,
          ivPlay, llFunction, llGdVoicePlayButton, llPlay, llVoice, llVoicePlay, llVoiceView,
          tvContent, tvGdVoicePlay, tvTitle, tvVoiceTime, waveView);
    }
    // getResourceName expands the numeric id into its full resource name for the message; an ID
    // unknown to these Resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
