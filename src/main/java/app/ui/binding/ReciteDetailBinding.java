/*
 * Exposes the twenty-four child views of the activity_recite_detail layout, plus its
 * ConstraintLayout root, as typed final fields. Inflation runs through inflate, which always
 * delegates to bind, and bind performs every findViewById once, in field order, before the private
 * constructor stores the results. A failed lookup aborts the whole binding with a
 * NullPointerException, so any instance that exists has every field set. The custom views are cast
 * to their concrete classes, so a layout declaring a different class under the same ID fails with
 * ClassCastException at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.recite.WaveImage;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.VoiceFilePlayView;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

public final class ReciteDetailBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so the layout's top
   * element must be that type.
   */
  private final ConstraintLayout rootView;

  /**
   * Set from the btn_reload lookup; bind throws before construction if that view is absent, so in
   * practice it is non-null like the other fields.
   */
  public final Button btnReload;

  @NonNull
  public final ContentDisplayView cvContent;

  @NonNull
  public final ConstraintLayout cvNoRead;

  @NonNull
  public final ImageView ivAnimat;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivVolumeHint;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCancelRecite;

  @NonNull
  public final ConstraintLayout llHasContent;

  @NonNull
  public final LinearLayout llNetError;

  @NonNull
  public final LinearLayout llNetWarm;

  @NonNull
  public final LinearLayout llReciteEnd;

  @NonNull
  public final LinearLayout llReciting;

  @NonNull
  public final RelativeLayout llStartRecite;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final LinearLayout llVolumeHint;

  @NonNull
  public final MiSansTextView tvCancel;

  @NonNull
  public final MiSansTextView tvMsgNoRead;

  @NonNull
  public final MiSansTextView tvTitle;

  @NonNull
  public final VoiceFilePlayView vfpPlay;

  @NonNull
  public final WaveImage waveView;

  /**
   * Private so instances come only from bind, which has already null-checked every argument; the
   * parameters arrive in the same order as the fields.
   */
  private ReciteDetailBinding(@NonNull ConstraintLayout rootView, Button btnReload,
      @NonNull ContentDisplayView cvContent, @NonNull ConstraintLayout cvNoRead,
      @NonNull ImageView ivAnimat, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull ImageView ivCancel, @NonNull ImageView ivSetting, @NonNull ImageView ivVolumeHint,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCancelRecite,
      @NonNull ConstraintLayout llHasContent, @NonNull LinearLayout llNetError,
      @NonNull LinearLayout llNetWarm, @NonNull LinearLayout llReciteEnd,
      @NonNull LinearLayout llReciting, @NonNull RelativeLayout llStartRecite,
      @NonNull RelativeLayout llTitle, @NonNull LinearLayout llVolumeHint,
      @NonNull MiSansTextView tvCancel, @NonNull MiSansTextView tvMsgNoRead,
      @NonNull MiSansTextView tvTitle, @NonNull VoiceFilePlayView vfpPlay,
      @NonNull WaveImage waveView) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.cvContent = cvContent;
    this.cvNoRead = cvNoRead;
    this.ivAnimat = ivAnimat;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivCancel = ivCancel;
    this.ivSetting = ivSetting;
    this.ivVolumeHint = ivVolumeHint;
    this.llBottom = llBottom;
    this.llCancelRecite = llCancelRecite;
    this.llHasContent = llHasContent;
    this.llNetError = llNetError;
    this.llNetWarm = llNetWarm;
    this.llReciteEnd = llReciteEnd;
    this.llReciting = llReciting;
    this.llStartRecite = llStartRecite;
    this.llTitle = llTitle;
    this.llVolumeHint = llVolumeHint;
    this.tvCancel = tvCancel;
    this.tvMsgNoRead = tvMsgNoRead;
    this.tvTitle = tvTitle;
    this.vfpPlay = vfpPlay;
    this.waveView = waveView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReciteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root gets no parent-derived layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false even when attachToParent is true, so the parent can
    // supply layout params; the view is then added with addView before bind runs.
    View root = inflater.inflate(R.layout.activity_recite_detail, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReciteDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can read the last ID attempted.
    int id;
    // The labeled block acts as a single failure exit: each null lookup breaks out with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.btn_reload;
      Button btnReload = (Button) rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.cv_content;
      ContentDisplayView cvContent = (ContentDisplayView) rootView.findViewById(id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.cv_no_read;
      ConstraintLayout cvNoRead = (ConstraintLayout) rootView.findViewById(id);
      if (cvNoRead == null) {
        break missingId;
      }

      id = R.id.iv_animat;
      ImageView ivAnimat = (ImageView) rootView.findViewById(id);
      if (ivAnimat == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = (ImageView) rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = (ImageView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_volume_hint;
      ImageView ivVolumeHint = (ImageView) rootView.findViewById(id);
      if (ivVolumeHint == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_cancel_recite;
      LinearLayout llCancelRecite = (LinearLayout) rootView.findViewById(id);
      if (llCancelRecite == null) {
        break missingId;
      }

      id = R.id.ll_has_content;
      ConstraintLayout llHasContent = (ConstraintLayout) rootView.findViewById(id);
      if (llHasContent == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_net_warm;
      LinearLayout llNetWarm = (LinearLayout) rootView.findViewById(id);
      if (llNetWarm == null) {
        break missingId;
      }

      id = R.id.ll_reciteEnd;
      LinearLayout llReciteEnd = (LinearLayout) rootView.findViewById(id);
      if (llReciteEnd == null) {
        break missingId;
      }

      id = R.id.ll_reciteing;
      LinearLayout llReciting = (LinearLayout) rootView.findViewById(id);
      if (llReciting == null) {
        break missingId;
      }

      id = R.id.ll_startRecite;
      RelativeLayout llStartRecite = (RelativeLayout) rootView.findViewById(id);
      if (llStartRecite == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_volume_hint;
      LinearLayout llVolumeHint = (LinearLayout) rootView.findViewById(id);
      if (llVolumeHint == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      MiSansTextView tvCancel = (MiSansTextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_msg_no_read;
      MiSansTextView tvMsgNoRead = (MiSansTextView) rootView.findViewById(id);
      if (tvMsgNoRead == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // findViewById returns the first match in this root's tree, so if the layout repeated an ID,
      // only the first such view would be bound.
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vfp_play;
      VoiceFilePlayView vfpPlay = (VoiceFilePlayView) rootView.findViewById(id);
      if (vfpPlay == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveImage waveView = (WaveImage) rootView.findViewById(id);
      if (waveView == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the root is cast here rather than
      // checked, so a root of another type throws ClassCastException.
      return new ReciteDetailBinding((ConstraintLayout) rootView, btnReload, cvContent, cvNoRead,
          ivAnimat, ivBack, ivBg, ivCancel, ivSetting, ivVolumeHint, llBottom, llCancelRecite,
          llHasContent, llNetError, llNetWarm, llReciteEnd, llReciting, llStartRecite, llTitle,
          llVolumeHint, tvCancel, tvMsgNoRead, tvTitle, vfpPlay, waveView);
    }
    // getResourceName returns the package:type/entry form, so a missing wave_view is reported with
    // id/wave_view as the trailing part rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
