/*
 * Binds layout item_chsoe_course_no_category, whose root is a LinearLayout, to typed fields for
 * six child views found by id plus the root itself. inflate builds the tree and hands it to bind.
 * bind checks the ids in order and throws, naming the first one absent. The root is exposed twice:
 * through getRootView and as the public rootLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class CourseNoCategoryItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ImageView ivFreeUse;

  /**
   * This is the same object as rootView, because bind passes the cast root for both constructor
   * parameters. It is not a separate child view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final TextView tvNoCourse;

  @NonNull
  public final MiSansTextView tvSubTitle;

  @NonNull
  public final MiSansTextView tvTitle;

  private CourseNoCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ImageView ivFreeUse, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout llSubTitle, @NonNull TextView tvNoCourse,
      @NonNull MiSansTextView tvSubTitle, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ivFreeUse = ivFreeUse;
    this.rootLayout = rootLayout;
    this.llSubTitle = llSubTitle;
    this.tvNoCourse = tvNoCourse;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CourseNoCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root, which is what
    // bind casts. parent only supplies the layout params.
    View root = inflater.inflate(R.layout.item_chsoe_course_no_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseNoCategoryItemBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its resource id.
    int id;
    // A break jumps past the return with id naming the failed lookup. Earlier successful lookups
    // are simply discarded.
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = (CheckBox) rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.iv_free_use;
      ImageView ivFreeUse = (ImageView) rootView.findViewById(id);
      if (ivFreeUse == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, so it needs no null check and can never be the
      // id in the error message. A root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ll_sub_title;
      LinearLayout llSubTitle = (LinearLayout) rootView.findViewById(id);
      if (llSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_course;
      TextView tvNoCourse = (TextView) rootView.findViewById(id);
      if (tvNoCourse == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      MiSansTextView tvSubTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootLayout is passed twice and fills both the private rootView and the public rootLayout
      // field.
      return new CourseNoCategoryItemBinding(rootLayout, cbCheck, ivFreeUse,
          rootLayout, llSubTitle, tvNoCourse, tvSubTitle, tvTitle);
    }
    // Only reached by a break; the message carries the full resource name of the first id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
