/*
 * Wraps the view tree inflated from activity_studio_function_tx_detail in one object that holds a
 * typed reference to each of 26 views found by id, plus the root. inflate builds the tree and
 * hands it to bind. bind looks the ids up in a fixed order and then either passes every reference
 * to the private constructor or throws, naming the first id it could not find. Instances come only
 * from inflate or bind, and once either returns, every public field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for activity_studio_function_tx_detail: the Chinese dictation word list with its mode options, count, print and dictation actions, and error layouts.
 */
public final class StudioFunctionTxDetailActivityBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view bind received, cast to
   * ConstraintLayout, so bind fails with ClassCastException if the layout's top element has
   * another type.
   */
  private final ConstraintLayout rootView;

  public final MiSansTextView tvTitle;

  /**
   * Found by the id iv_setting. Several fields here are named differently from their ids, so when
   * editing the layout, search bind for the id rather than the field name.
   */
  public final ImageView settingButton;

  /**
   * Found by the id cl_content.
   */
  public final ConstraintLayout contentLayout;

  public final LinearLayout courseSequenceTitleLayout;

  public final MiSansTextView tvCourseSequenceTitle;

  public final MiSansTextView tvMultipleTitle;

  public final MiSansTextView tvSummary;

  public final MiSansTextView tvGradeDesc;

  public final LinearLayout modeOptionLayout;

  public final MiSansTextView tvTxWord;

  public final MiSansTextView tvWriteWord;

  public final MiSansTextView tvReadWord;

  public final LinearLayout manualHintLayout;

  public final RecyclerView recyclerView;

  public final LinearLayout countLayout;

  public final MiSansTextView tvCount;

  public final LinearLayout actionLayout;

  public final LinearLayout printLayout;

  public final LinearLayout txLayout;

  /**
   * Found by iv_placeholder. placeholderLabel, placeholderBadge and placeholderMark come from
   * tv_placeholder, iv_placeholder_badge and view_placeholder_mark.
   */
  public final ImageView placeholderIcon;

  public final MiSansTextView placeholderLabel;

  public final ImageView placeholderBadge;

  /**
   * Typed only as View because bind takes it without a cast, so a widget of any type carrying
   * view_placeholder_mark is accepted.
   */
  public final View placeholderMark;

  /**
   * Found by the id ll_net_error, not by a name matching the field.
   */
  public final LinearLayout errorLayout;

  public final LinearLayout limitErrorLayout;

  public final MiSansTextView tvLimitError;

  /**
   * Takes its arguments by position, in the same order bind looks them up. Many of them share a
   * type (MiSansTextView, LinearLayout), so swapping two still compiles and silently points a
   * field at the wrong view.
   */
  private StudioFunctionTxDetailActivityBinding(ConstraintLayout rootView, MiSansTextView tvTitle, ImageView settingButton, ConstraintLayout contentLayout, LinearLayout courseSequenceTitleLayout, MiSansTextView tvCourseSequenceTitle, MiSansTextView tvMultipleTitle, MiSansTextView tvSummary, MiSansTextView tvGradeDesc, LinearLayout modeOptionLayout, MiSansTextView tvTxWord, MiSansTextView tvWriteWord, MiSansTextView tvReadWord, LinearLayout manualHintLayout, RecyclerView recyclerView, LinearLayout countLayout, MiSansTextView tvCount, LinearLayout actionLayout, LinearLayout printLayout, LinearLayout txLayout, ImageView placeholderIcon, MiSansTextView placeholderLabel, ImageView placeholderBadge, View placeholderMark, LinearLayout errorLayout, LinearLayout limitErrorLayout, MiSansTextView tvLimitError) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.settingButton = settingButton;
    this.contentLayout = contentLayout;
    this.courseSequenceTitleLayout = courseSequenceTitleLayout;
    this.tvCourseSequenceTitle = tvCourseSequenceTitle;
    this.tvMultipleTitle = tvMultipleTitle;
    this.tvSummary = tvSummary;
    this.tvGradeDesc = tvGradeDesc;
    this.modeOptionLayout = modeOptionLayout;
    this.tvTxWord = tvTxWord;
    this.tvWriteWord = tvWriteWord;
    this.tvReadWord = tvReadWord;
    this.manualHintLayout = manualHintLayout;
    this.recyclerView = recyclerView;
    this.countLayout = countLayout;
    this.tvCount = tvCount;
    this.actionLayout = actionLayout;
    this.printLayout = printLayout;
    this.txLayout = txLayout;
    this.placeholderIcon = placeholderIcon;
    this.placeholderLabel = placeholderLabel;
    this.placeholderBadge = placeholderBadge;
    this.placeholderMark = placeholderMark;
    this.errorLayout = errorLayout;
    this.limitErrorLayout = limitErrorLayout;
    this.tvLimitError = tvLimitError;
  }

  /**
   * Returns the same root view bind was given; no lookup happens here.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  public static StudioFunctionTxDetailActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. When attachToParent is true, parent must be non-null, because
   * addView is then called on it.
   */
  public static StudioFunctionTxDetailActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the inflater returns the
    // layout's own root rather than parent. A non-null parent still lets the inflater build layout
    // parameters that suit that parent.
    View root = inflater.inflate(R.layout.activity_studio_function_tx_detail, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout's top view, which bind
    // needs both to search and to cast to ConstraintLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains all 26 ids, including a tree inflated elsewhere. It only
   * reads the tree and builds the holder.
   */
  public static StudioFunctionTxDetailActivityBinding bind(View rootView) {
    // Each step assigns this before its lookup, so after a break it still holds the id of the view
    // that was missing.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor call, and
    // control falls through to the throw below. The method returns from inside the block only when
    // every lookup succeeds.
    missingId: {
      id = R.id.tv_title;
      // The explicit cast throws ClassCastException if a view with this id exists but is not a
      // MiSansTextView. An absent view yields null instead, which the check below turns into the
      // error message.
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView settingButton = (ImageView) rootView.findViewById(id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_course_sequence_title;
      LinearLayout courseSequenceTitleLayout = (LinearLayout) rootView.findViewById(id);
      if (courseSequenceTitleLayout == null) {
        break missingId;
      }

      id = R.id.tv_course_sequence_title;
      MiSansTextView tvCourseSequenceTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvCourseSequenceTitle == null) {
        break missingId;
      }

      id = R.id.tv_multiple_title;
      MiSansTextView tvMultipleTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvMultipleTitle == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      MiSansTextView tvSummary = (MiSansTextView) rootView.findViewById(id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_grade_desc;
      MiSansTextView tvGradeDesc = (MiSansTextView) rootView.findViewById(id);
      if (tvGradeDesc == null) {
        break missingId;
      }

      id = R.id.ll_mode_option;
      LinearLayout modeOptionLayout = (LinearLayout) rootView.findViewById(id);
      if (modeOptionLayout == null) {
        break missingId;
      }

      id = R.id.tv_tx_word;
      MiSansTextView tvTxWord = (MiSansTextView) rootView.findViewById(id);
      if (tvTxWord == null) {
        break missingId;
      }

      id = R.id.tv_write_word;
      MiSansTextView tvWriteWord = (MiSansTextView) rootView.findViewById(id);
      if (tvWriteWord == null) {
        break missingId;
      }

      id = R.id.tv_read_word;
      MiSansTextView tvReadWord = (MiSansTextView) rootView.findViewById(id);
      if (tvReadWord == null) {
        break missingId;
      }

      id = R.id.ll_manual_hint;
      LinearLayout manualHintLayout = (LinearLayout) rootView.findViewById(id);
      if (manualHintLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ll_count;
      LinearLayout countLayout = (LinearLayout) rootView.findViewById(id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MiSansTextView tvCount = (MiSansTextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout actionLayout = (LinearLayout) rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.ll_print;
      LinearLayout printLayout = (LinearLayout) rootView.findViewById(id);
      if (printLayout == null) {
        break missingId;
      }

      id = R.id.ll_tx;
      LinearLayout txLayout = (LinearLayout) rootView.findViewById(id);
      if (txLayout == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      ImageView placeholderIcon = (ImageView) rootView.findViewById(id);
      if (placeholderIcon == null) {
        break missingId;
      }

      id = R.id.tv_placeholder;
      MiSansTextView placeholderLabel = (MiSansTextView) rootView.findViewById(id);
      if (placeholderLabel == null) {
        break missingId;
      }

      id = R.id.iv_placeholder_badge;
      ImageView placeholderBadge = (ImageView) rootView.findViewById(id);
      if (placeholderBadge == null) {
        break missingId;
      }

      id = R.id.view_placeholder_mark;
      // No cast is needed here, since the variable is a plain View.
      View placeholderMark = rootView.findViewById(id);
      if (placeholderMark == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout errorLayout = (LinearLayout) rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.ll_limit_error;
      LinearLayout limitErrorLayout = (LinearLayout) rootView.findViewById(id);
      if (limitErrorLayout == null) {
        break missingId;
      }

      id = R.id.tv_limit_error;
      MiSansTextView tvLimitError = (MiSansTextView) rootView.findViewById(id);
      if (tvLimitError == null) {
        break missingId;
      }

      // Reached only when none of the 26 lookups returned null. The root is cast here, after every
      // child has been found, so a wrong root type only shows up once all the children are
      // present.
      return new StudioFunctionTxDetailActivityBinding((ConstraintLayout) rootView, tvTitle, settingButton, contentLayout, courseSequenceTitleLayout, tvCourseSequenceTitle, tvMultipleTitle, tvSummary, tvGradeDesc, modeOptionLayout, tvTxWord, tvWriteWord, tvReadWord, manualHintLayout, recyclerView, countLayout, tvCount, actionLayout, printLayout, txLayout, placeholderIcon, placeholderLabel, placeholderBadge, placeholderMark, errorLayout, limitErrorLayout, tvLimitError);
    }
    // Turns the numeric id left by the failed step into its full resource name. For example, if
    // only tv_count is absent, id still equals the tv_count id set in that step, and the name ends
    // in id/tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning a partial binding, so callers never see a
    // null field. The message names only the first missing id, even when later ones are absent
    // too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
