/*
 * Binds the activity_tx_model_setting layout to eleven typed fields: six ImageViews, two
 * LinearLayouts, two MiSansTextViews and a TitleView. Both inflate overloads end in bind, which
 * searches the root for each id in the same order as the fields are declared. bind builds the
 * instance only when all eleven are present. The first id that yields no view stops the search and
 * is reported by resource name in a NullPointerException, so callers never receive a partly filled
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityTxModelSettingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoIcon;

  @NonNull
  public final ImageView manualIcon;

  /**
   * The add and delive icons are four separate ImageViews, each from its own iv_ id; nothing here
   * links a pair, so any pairing is up to the code using this binding.
   */
  @NonNull
  public final ImageView playCountAddIcon;

  @NonNull
  public final ImageView playCountDeliveIcon;

  @NonNull
  public final ImageView playSecondAddIcon;

  @NonNull
  public final ImageView playSecondDeliveIcon;

  /**
   * Found under the id linearLayout22; bind refers to that id directly, so renaming it in the
   * layout requires the same change in bind.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout autoDetailLayout;

  @NonNull
  public final MiSansTextView playNumText;

  @NonNull
  public final MiSansTextView playSecondText;

  /**
   * Typed TitleView and found under tv_title; the assignment in bind casts to TitleView, so the
   * layout must place that type at this id.
   */
  @NonNull
  public final TitleView titleView;

  private ActivityTxModelSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView autoIcon, @NonNull ImageView manualIcon,
      @NonNull ImageView playCountAddIcon, @NonNull ImageView playCountDeliveIcon,
      @NonNull ImageView playSecondAddIcon, @NonNull ImageView playSecondDeliveIcon,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout autoDetailLayout,
      @NonNull MiSansTextView playNumText, @NonNull MiSansTextView playSecondText,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.autoIcon = autoIcon;
    this.manualIcon = manualIcon;
    this.playCountAddIcon = playCountAddIcon;
    this.playCountDeliveIcon = playCountDeliveIcon;
    this.playSecondAddIcon = playSecondAddIcon;
    this.playSecondDeliveIcon = playSecondDeliveIcon;
    this.contentLayout = contentLayout;
    this.autoDetailLayout = autoDetailLayout;
    this.playNumText = playNumText;
    this.playSecondText = playSecondText;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Convenience form with no parent: nothing is attached, and the root's layout_ attributes are
   * not applied as LayoutParams.
   */
  @NonNull
  public static ActivityTxModelSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTxModelSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root LayoutParams from that parent
    // and leaves the attach decision to the flag below; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tx_model_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTxModelSettingBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // Example: if iv_auto and iv_manual exist but iv_play_count_add does not, the break happens
    // with id equal to R.id.iv_play_count_add, so that name appears in the exception and the later
    // ids are never searched.
    missingId: {
      id = R.id.iv_auto;
      ImageView autoIcon = rootView.findViewById(id);
      if (autoIcon == null) {
        break missingId;
      }

      id = R.id.iv_manual;
      ImageView manualIcon = rootView.findViewById(id);
      if (manualIcon == null) {
        break missingId;
      }

      id = R.id.iv_play_count_add;
      ImageView playCountAddIcon = rootView.findViewById(id);
      if (playCountAddIcon == null) {
        break missingId;
      }

      id = R.id.iv_play_count_delive;
      ImageView playCountDeliveIcon = rootView.findViewById(id);
      if (playCountDeliveIcon == null) {
        break missingId;
      }

      id = R.id.iv_play_second_add;
      ImageView playSecondAddIcon = rootView.findViewById(id);
      if (playSecondAddIcon == null) {
        break missingId;
      }

      id = R.id.iv_play_second_delive;
      ImageView playSecondDeliveIcon = rootView.findViewById(id);
      if (playSecondDeliveIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout22;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_auto_detail;
      LinearLayout autoDetailLayout = rootView.findViewById(id);
      if (autoDetailLayout == null) {
        break missingId;
      }

      id = R.id.tv_play_num;
      MiSansTextView playNumText = rootView.findViewById(id);
      if (playNumText == null) {
        break missingId;
      }

      id = R.id.tv_play_second;
      MiSansTextView playSecondText = rootView.findViewById(id);
      if (playSecondText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a wrong root type
      // surfaces as ClassCastException rather than the missing-id message.
      return new ActivityTxModelSettingBinding((ConstraintLayout) rootView, autoIcon, manualIcon,
          playCountAddIcon, playCountDeliveIcon, playSecondAddIcon, playSecondDeliveIcon,
          contentLayout, autoDetailLayout, playNumText, playSecondText, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
