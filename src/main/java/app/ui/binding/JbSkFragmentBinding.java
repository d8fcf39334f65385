/*
 * Binds the fragment_jb_sk layout, exposing eight child views of a ConstraintLayout root,
 * including a JbContentDisplayView and a WaveImage. Only the three-argument inflate exists: it
 * inflates without attaching, adds the root by hand when asked, and calls bind. bind checks the
 * ids in declaration order and throws on the first missing one, so the returned binding has every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.recite.WaveImage;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.view.JbContentDisplayView;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * View binding for the fragment_jb_sk layout.
 */
public final class JbSkFragmentBinding {
  private final ConstraintLayout rootView;

  public final Button connectionButton;

  public final Button finishButton;

  /**
   * A LinearLayout bound from R.id.btn_recode.
   */
  public final LinearLayout recodeLayout;

  /**
   * A ConstraintLayout bound from R.id.cl_detail.
   */
  public final ConstraintLayout detailLayout;

  public final LinearLayout volumeLayout;

  /**
   * Bound from R.id.tv_answer; its type is JbContentDisplayView.
   */
  public final JbContentDisplayView answerView;

  public final MiSansTextView contentText;

  public final WaveImage waveImage;

  private JbSkFragmentBinding(ConstraintLayout rootView, Button connectionButton,
      Button finishButton, LinearLayout recodeLayout,
      ConstraintLayout detailLayout, LinearLayout volumeLayout,
      JbContentDisplayView answerView, MiSansTextView contentText,
      WaveImage waveImage) {
    this.rootView = rootView;
    this.connectionButton = connectionButton;
    this.finishButton = finishButton;
    this.recodeLayout = recodeLayout;
    this.detailLayout = detailLayout;
    this.volumeLayout = volumeLayout;
    this.answerView = answerView;
    this.contentText = contentText;
    this.waveImage = waveImage;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static JbSkFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view the layout root, while a non-null
    // parent still supplies its LayoutParams. addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_jb_sk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JbSkFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_connection;
      Button connectionButton = rootView.findViewById(id);
      if (connectionButton == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      Button finishButton = rootView.findViewById(id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.btn_recode;
      LinearLayout recodeLayout = rootView.findViewById(id);
      if (recodeLayout == null) {
        break missingId;
      }

      id = R.id.cl_detail;
      ConstraintLayout detailLayout = rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.ll_volume;
      LinearLayout volumeLayout = rootView.findViewById(id);
      if (volumeLayout == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      // findViewById returns a generic type that is cast on assignment. The view's actual class
      // must therefore match JbContentDisplayView, or a ClassCastException is thrown here rather
      // than the missing-id error.
      JbContentDisplayView answerView = rootView.findViewById(id);
      if (answerView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MiSansTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveImage waveImage = rootView.findViewById(id);
      if (waveImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if fragment_jb_sk does not have a ConstraintLayout
      // root.
      return new JbSkFragmentBinding((ConstraintLayout) rootView, connectionButton, finishButton,
          recodeLayout, detailLayout, volumeLayout, answerView, contentText, waveImage);
    }
    // Turns the last assigned id into its resource name. For example, a missing wave_view gives a
    // message ending in id/wave_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
