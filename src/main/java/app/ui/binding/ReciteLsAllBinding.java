/*
 * Ties the activity_recite_ls_all layout to typed fields for the cl_normal container, its back
 * icon, title and subtitle containers, three text views and the vfp_play view. The single-argument
 * inflate passes a null parent to the full form, which inflates, optionally attaches, and calls
 * bind. bind checks nine IDs in a fixed order and returns the holder only if each resolves;
 * otherwise it reports the first absent ID in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.Mp3VoiceFilePlayView;

public final class ReciteLsAllBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNormal;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final LinearLayout llTitleView;

  @NonNull
  public final MiSansTextView tvSubTitle;

  @NonNull
  public final MiSansTextView tvTitle;

  @NonNull
  public final MiSansTextView tvUtilTitle;

  @NonNull
  public final Mp3VoiceFilePlayView vfpPlay;

  private ReciteLsAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNormal, @NonNull ImageView ivBack,
      @NonNull LinearLayout llSubTitle, @NonNull RelativeLayout llTitle,
      @NonNull LinearLayout llTitleView, @NonNull MiSansTextView tvSubTitle,
      @NonNull MiSansTextView tvTitle, @NonNull MiSansTextView tvUtilTitle,
      @NonNull Mp3VoiceFilePlayView vfpPlay) {
    this.rootView = rootView;
    this.clNormal = clNormal;
    this.ivBack = ivBack;
    this.llSubTitle = llSubTitle;
    this.llTitle = llTitle;
    this.llTitleView = llTitleView;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvUtilTitle = tvUtilTitle;
    this.vfpPlay = vfpPlay;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReciteLsAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout parameters and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciteLsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent without
    // adding it; the manual addView below does the attaching and fails with NullPointerException
    // when parent is null.
    View root = inflater.inflate(R.layout.activity_recite_ls_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReciteLsAllBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.cl_normal;
      ConstraintLayout clNormal = rootView.findViewById(id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_sub_title;
      LinearLayout llSubTitle = rootView.findViewById(id);
      if (llSubTitle == null) {
        break missingId;
      }

      id = R.id.ll_title;
      // ll_title is read as a RelativeLayout, unlike ll_sub_title and ll_title_view; a change of
      // its class in the layout surfaces as ClassCastException on this assignment.
      RelativeLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_title_view;
      LinearLayout llTitleView = rootView.findViewById(id);
      if (llTitleView == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      MiSansTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_util_title;
      MiSansTextView tvUtilTitle = rootView.findViewById(id);
      if (tvUtilTitle == null) {
        break missingId;
      }

      id = R.id.vfp_play;
      Mp3VoiceFilePlayView vfpPlay = rootView.findViewById(id);
      if (vfpPlay == null) {
        break missingId;
      }

      // The root is only cast here, after every lookup, so a wrong root type is not reported as a
      // missing view.
      return new ReciteLsAllBinding((ConstraintLayout) rootView, clNormal, ivBack, llSubTitle,
          llTitle, llTitleView, tvSubTitle, tvTitle, tvUtilTitle, vfpPlay);
    }
    // For example, if iv_back is absent, id is R.id.iv_back when the block is left and the message
    // names that resource; the remaining seven IDs are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
