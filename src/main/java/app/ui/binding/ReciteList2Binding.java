/*
 * Holds typed references to the fourteen required child views of the activity_recite_list2 layout,
 * together with its ConstraintLayout root. Both inflate overloads build the tree from that layout
 * and delegate to bind, which can also be called on a tree inflated elsewhere. bind checks the ids
 * one after another in field order. A missing view aborts the whole binding with a
 * NullPointerException naming its id, so a returned object has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ReciteList2Binding {
  private final ConstraintLayout rootView;

  public final FrameLayout flContent;

  public final ImageView imageView4;

  /**
   * Declared as plain View rather than ImageView, so whatever widget carries the imageView6 id is
   * accepted without a type check.
   */
  public final View imageView6;

  public final ImageView ivBack;

  public final ImageView ivChinaArrow;

  public final ImageView ivEnglish;

  public final ImageView ivImport;

  public final LinearLayout llSelectGrade;

  public final RelativeLayout relativeLayout;

  public final MiSansTextView tvChina;

  public final MiSansTextView tvEnglish;

  public final MiSansTextView tvGradeSemesterName;

  public final MiSansTextView tvImport;

  public final MiSansTextView tvTitle;

  private ReciteList2Binding(ConstraintLayout rootView, FrameLayout flContent,
      ImageView imageView4, View imageView6, ImageView ivBack,
      ImageView ivChinaArrow, ImageView ivEnglish, ImageView ivImport,
      LinearLayout llSelectGrade, RelativeLayout relativeLayout,
      MiSansTextView tvChina, MiSansTextView tvEnglish,
      MiSansTextView tvGradeSemesterName, MiSansTextView tvImport,
      MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.imageView4 = imageView4;
    this.imageView6 = imageView6;
    this.ivBack = ivBack;
    this.ivChinaArrow = ivChinaArrow;
    this.ivEnglish = ivEnglish;
    this.ivImport = ivImport;
    this.llSelectGrade = llSelectGrade;
    this.relativeLayout = relativeLayout;
    this.tvChina = tvChina;
    this.tvEnglish = tvEnglish;
    this.tvGradeSemesterName = tvGradeSemesterName;
    this.tvImport = tvImport;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root instance that bind received, already cast to ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReciteList2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReciteList2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is done by the explicit addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recite_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReciteList2Binding bind(View rootView) {
    // Leaves the block with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = (ImageView) rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      // This lookup has no cast, so only absence can make it fail, while the other lookups can
      // also fail with ClassCastException on a type mismatch.
      View imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_china_arrow;
      ImageView ivChinaArrow = (ImageView) rootView.findViewById(id);
      if (ivChinaArrow == null) {
        break missingId;
      }

      id = R.id.iv_english;
      ImageView ivEnglish = (ImageView) rootView.findViewById(id);
      if (ivEnglish == null) {
        break missingId;
      }

      id = R.id.iv_import;
      ImageView ivImport = (ImageView) rootView.findViewById(id);
      if (ivImport == null) {
        break missingId;
      }

      id = R.id.ll_select_grade;
      LinearLayout llSelectGrade = (LinearLayout) rootView.findViewById(id);
      if (llSelectGrade == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      // The id and the field share the name relativeLayout; the cast requires a RelativeLayout or
      // a subclass.
      RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_china;
      MiSansTextView tvChina = (MiSansTextView) rootView.findViewById(id);
      if (tvChina == null) {
        break missingId;
      }

      id = R.id.tv_english;
      MiSansTextView tvEnglish = (MiSansTextView) rootView.findViewById(id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tv_grade_semester_name;
      MiSansTextView tvGradeSemesterName = (MiSansTextView) rootView.findViewById(id);
      if (tvGradeSemesterName == null) {
        break missingId;
      }

      id = R.id.tv_import;
      MiSansTextView tvImport = (MiSansTextView) rootView.findViewById(id);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // tvChina and tvEnglish, would still compile but would put each view in the other's field.
      return new ReciteList2Binding((ConstraintLayout) rootView, flContent, imageView4, imageView6,
          ivBack, ivChinaArrow, ivEnglish, ivImport, llSelectGrade, relativeLayout, tvChina,
          tvEnglish, tvGradeSemesterName, tvImport, tvTitle);
    }
    // getResourceName gives the package-qualified name of the failed id. For example, if
    // fl_content through iv_english were found but iv_import was not, the message ends in
    // id/iv_import.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
