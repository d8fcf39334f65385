/*
 * Holds typed references to 19 views of activity_studio_tx_english under a LinearLayout root.
 * inflate builds the tree and passes it to bind. bind looks the ids up in alphabetical order of
 * their fields and then either hands all of them to the private constructor or throws, naming the
 * first id it did not find. Every field is final and set once, so the binding always reflects the
 * tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for activity_studio_tx_english.
 */
public final class StudioTxEnglishBinding {
  /**
   * Exposed only through getRoot. It is the view bind was given, cast to LinearLayout after all
   * the children have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field name is its id in camel case, so iv_left becomes ivLeft and layout_green_hint
   * becomes layoutGreenHint. Renaming an id in the layout therefore means renaming both the field
   * and its lookup in bind.
   */
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivPreparing;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutFail;

  @NonNull
  public final LinearLayout layoutGreenHint;

  @NonNull
  public final LinearLayout layoutHint;

  @NonNull
  public final LinearLayout layoutOperation;

  @NonNull
  public final LinearLayout layoutPreparing;

  @NonNull
  public final LinearLayout layoutSubtitle;

  @NonNull
  public final LinearLayout layoutVolumeHint;

  @NonNull
  public final MiSansTextView tvAutoMode;

  @NonNull
  public final MiSansTextView tvFail;

  @NonNull
  public final MiSansTextView tvPreparing;

  @NonNull
  public final MiSansTextView tvProgress;

  @NonNull
  public final MiSansTextView tvShowHint;

  @NonNull
  public final MiSansTextView tvSubtitle;

  @NonNull
  public final MiSansTextView tvTitle;

  /**
   * A ViewPager2 from AndroidX, found by view_pager. Like every other view here, it must exist, or
   * bind throws.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes its arguments by position, in bind's lookup order. Many share a type, so swapping two of
   * them compiles and silently misassigns them.
   */
  private StudioTxEnglishBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft, @NonNull ImageView ivPreparing, @NonNull ImageView ivRight, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutFail, @NonNull LinearLayout layoutGreenHint, @NonNull LinearLayout layoutHint, @NonNull LinearLayout layoutOperation, @NonNull LinearLayout layoutPreparing, @NonNull LinearLayout layoutSubtitle, @NonNull LinearLayout layoutVolumeHint, @NonNull MiSansTextView tvAutoMode, @NonNull MiSansTextView tvFail, @NonNull MiSansTextView tvPreparing, @NonNull MiSansTextView tvProgress, @NonNull MiSansTextView tvShowHint, @NonNull MiSansTextView tvSubtitle, @NonNull MiSansTextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivPreparing = ivPreparing;
    this.ivRight = ivRight;
    this.layoutContent = layoutContent;
    this.layoutFail = layoutFail;
    this.layoutGreenHint = layoutGreenHint;
    this.layoutHint = layoutHint;
    this.layoutOperation = layoutOperation;
    this.layoutPreparing = layoutPreparing;
    this.layoutSubtitle = layoutSubtitle;
    this.layoutVolumeHint = layoutVolumeHint;
    this.tvAutoMode = tvAutoMode;
    this.tvFail = tvFail;
    this.tvPreparing = tvPreparing;
    this.tvProgress = tvProgress;
    this.tvShowHint = tvShowHint;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root view held since construction; no lookup happens here.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout parameters come from a container and nothing is
   * attached.
   */
  @NonNull
  public static StudioTxEnglishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflating.
   */
  @NonNull
  public static StudioTxEnglishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's own LinearLayout root, which bind
    // casts. A non-null parent is used only to build matching layout parameters.
    View root = inflater.inflate(R.layout.activity_studio_tx_english, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind any tree containing all 19 ids, including one inflated elsewhere. It either returns a
   * complete binding or throws.
   */
  @NonNull
  public static StudioTxEnglishBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the id of the missing view.
    int id;
    // A null lookup breaks out of this labelled block, skipping the constructor, and control falls
    // through to the throw. A normal exit happens only when all 19 views are found.
    missingId: {
      id = R.id.iv_left;
      // findViewById infers its return type from the variable, so the type check happens at this
      // assignment. A view of another type with this id throws ClassCastException here instead of
      // yielding null.
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_preparing;
      ImageView ivPreparing = rootView.findViewById(id);
      if (ivPreparing == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_fail;
      LinearLayout layoutFail = rootView.findViewById(id);
      if (layoutFail == null) {
        break missingId;
      }

      id = R.id.layout_green_hint;
      LinearLayout layoutGreenHint = rootView.findViewById(id);
      if (layoutGreenHint == null) {
        break missingId;
      }

      id = R.id.layout_hint;
      LinearLayout layoutHint = rootView.findViewById(id);
      if (layoutHint == null) {
        break missingId;
      }

      id = R.id.layout_operation;
      LinearLayout layoutOperation = rootView.findViewById(id);
      if (layoutOperation == null) {
        break missingId;
      }

      id = R.id.layout_preparing;
      LinearLayout layoutPreparing = rootView.findViewById(id);
      if (layoutPreparing == null) {
        break missingId;
      }

      id = R.id.layout_subtitle;
      LinearLayout layoutSubtitle = rootView.findViewById(id);
      if (layoutSubtitle == null) {
        break missingId;
      }

      id = R.id.layout_volume_hint;
      LinearLayout layoutVolumeHint = rootView.findViewById(id);
      if (layoutVolumeHint == null) {
        break missingId;
      }

      id = R.id.tv_auto_mode;
      MiSansTextView tvAutoMode = rootView.findViewById(id);
      if (tvAutoMode == null) {
        break missingId;
      }

      id = R.id.tv_fail;
      MiSansTextView tvFail = rootView.findViewById(id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tv_preparing;
      MiSansTextView tvPreparing = rootView.findViewById(id);
      if (tvPreparing == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      MiSansTextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_show_hint;
      MiSansTextView tvShowHint = rootView.findViewById(id);
      if (tvShowHint == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      MiSansTextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after every lookup succeeds. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new StudioTxEnglishBinding((LinearLayout) rootView, ivLeft, ivPreparing, ivRight, layoutContent, layoutFail, layoutGreenHint, layoutHint, layoutOperation, layoutPreparing, layoutSubtitle, layoutVolumeHint, tvAutoMode, tvFail, tvPreparing, tvProgress, tvShowHint, tvSubtitle, tvTitle, viewPager);
    }
    // Converts the id left by the failed step into its full resource name. For example, if
    // view_pager alone is missing, the name ends in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even if later ones are absent as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
