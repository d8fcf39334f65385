/*
 * Gives callers typed, non-null references to eight views in layout activity_add_correction_eng,
 * so they do not need to repeat findViewById calls. An instance comes from inflate, which builds
 * the tree and passes it to bind, or from bind on a root that is already inflated. bind checks
 * each id in a fixed order and either returns a complete binding or throws for the first id it
 * cannot find, so no instance ever holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class AddCorrectionEngBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAddCorrection;

  @NonNull
  public final LinearLayout llEnglishHint;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MiSansTextView tvEnglishHint;

  @NonNull
  public final MiSansTextView tvTitle;

  private AddCorrectionEngBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAddCorrection, @NonNull LinearLayout llEnglishHint,
      @NonNull RelativeLayout llTitle, @NonNull RecyclerView rvList,
      @NonNull MiSansTextView tvEnglishHint, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.llAddCorrection = llAddCorrection;
    this.llEnglishHint = llEnglishHint;
    this.llTitle = llTitle;
    this.rvList = rvList;
    this.tvEnglishHint = tvEnglishHint;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AddCorrectionEngBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height attributes do not become layout
    // params, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCorrectionEngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view. With true, LayoutInflater would
    // return parent instead, and bind would search the wrong tree. The parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_add_correction_eng, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCorrectionEngBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its resource id.
    int id;
    // Each break leaves the block with id holding the lookup that failed, which skips the return
    // and falls through to the throw. The lookups run top to bottom, so only the first missing id
    // is reported.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_add_correction;
      LinearLayout llAddCorrection = (LinearLayout) rootView.findViewById(id);
      if (llAddCorrection == null) {
        break missingId;
      }

      id = R.id.ll_english_hint;
      LinearLayout llEnglishHint = (LinearLayout) rootView.findViewById(id);
      if (llEnglishHint == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_english_hint;
      MiSansTextView tvEnglishHint = (MiSansTextView) rootView.findViewById(id);
      if (tvEnglishHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups found a view. If any id sits on a view
      // of another type, its cast above throws ClassCastException instead.
      return new AddCorrectionEngBinding((ConstraintLayout) rootView, flContent, ivBack,
          llAddCorrection, llEnglishHint, llTitle, rvList, tvEnglishHint, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
