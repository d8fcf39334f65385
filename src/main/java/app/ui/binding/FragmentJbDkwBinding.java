/*
 * Resolves the eight required children of an inflated fragment_jb_dkw tree into final fields: the
 * hint area with its intro text and two images, the prompt layout, a JbContentDisplayView, and the
 * play and next buttons. inflate builds the tree and always finishes in bind. bind can also be
 * called on a tree inflated elsewhere, as long as its root is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.view.JbContentDisplayView;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for fragment_jb_dkw: the reading step with its introduction, text prompt and play and next buttons.
 */
public final class FragmentJbDkwBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout hintLayout;

  public final MiSansTextView introText;

  public final ImageView gifImage;

  public final ImageView arrowImage;

  public final LinearLayout promptLayout;

  public final JbContentDisplayView contentView;

  public final Button playButton;

  public final Button nextButton;

  /**
   * Parameter order must match the call in bind. Several arguments share a type, such as the two
   * ImageViews and the two Buttons, so a swap would still compile but wire up the wrong view.
   */
  private FragmentJbDkwBinding(ConstraintLayout rootView, LinearLayout hintLayout, MiSansTextView introText, ImageView gifImage, ImageView arrowImage, LinearLayout promptLayout, JbContentDisplayView contentView, Button playButton, Button nextButton) {
    this.rootView = rootView;
    this.hintLayout = hintLayout;
    this.introText = introText;
    this.gifImage = gifImage;
    this.arrowImage = arrowImage;
    this.promptLayout = promptLayout;
    this.contentView = contentView;
    this.playButton = playButton;
    this.nextButton = nextButton;
  }

  /**
   * Returns the ConstraintLayout root that was cast in bind.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static FragmentJbDkwBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentJbDkwBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false. addView then
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_jb_dkw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentJbDkwBinding bind(View rootView) {
    int id;
    // Lookups run in field order from ll_hint to btn_next, and id is updated before each one. On a
    // break, id names the first view not found; for example, if only iv_arrow is missing, the
    // exception names iv_arrow.
    missingId: {
      id = R.id.ll_hint;
      LinearLayout hintLayout = (LinearLayout) rootView.findViewById(id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      MiSansTextView introText = (MiSansTextView) rootView.findViewById(id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView gifImage = (ImageView) rootView.findViewById(id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrowImage = (ImageView) rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.ll_prompt;
      LinearLayout promptLayout = (LinearLayout) rootView.findViewById(id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.cv_content;
      JbContentDisplayView contentView = (JbContentDisplayView) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.btn_play;
      Button playButton = (Button) rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button nextButton = (Button) rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // All eight children are non-null here. Casting the root throws a ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentJbDkwBinding((ConstraintLayout) rootView, hintLayout, introText, gifImage, arrowImage, promptLayout, contentView, playButton, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
