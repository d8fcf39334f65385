/*
 * Binds activity_mx_detail: a LinearLayout screen with two RecyclerViews, a back TitleView,
 * complete and next Buttons, content and error layouts, and a title label. Instances come only
 * from inflate or bind, because the private constructor is reached only after bind has found all
 * eight children, so every public field is non-null. A missing child ends binding with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

/**
 * Binding for activity_mx_detail.
 */
public final class ActivityMxDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView answerList;

  @NonNull
  public final TitleView backButton;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final MiSansTextView testTitleText;

  private ActivityMxDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView answerList, @NonNull TitleView backButton, @NonNull Button completeButton, @NonNull LinearLayout contentLayout, @NonNull LinearLayout errorLayout, @NonNull Button nextButton, @NonNull RecyclerView selectList, @NonNull MiSansTextView testTitleText) {
    this.rootView = rootView;
    this.answerList = answerList;
    this.backButton = backButton;
    this.completeButton = completeButton;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.nextButton = nextButton;
    this.selectList = selectList;
    this.testTitleText = testTitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the call returns the inflated root, and attaching it separately
    // afterwards adds it only once. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_mx_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMxDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it still names the view that came
    // back null. Views after that one are not searched.
    missingId: {
      id = R.id.answer_list;
      RecyclerView answerList = rootView.findViewById(id);
      if (answerList == null) {
        break missingId;
      }

      // back_button is assigned to a TitleView, so the layout must declare that class, or a
      // subclass, under this id. Otherwise the assignment throws ClassCastException.
      id = R.id.back_button;
      TitleView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.complete_button;
      Button completeButton = rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.select_list;
      RecyclerView selectList = rootView.findViewById(id);
      if (selectList == null) {
        break missingId;
      }

      id = R.id.test_title_text;
      MiSansTextView testTitleText = rootView.findViewById(id);
      if (testTitleText == null) {
        break missingId;
      }

      // The final cast requires the layout root to be a LinearLayout. Any other root class throws
      // ClassCastException here.
      return new ActivityMxDetailBinding((LinearLayout) rootView, answerList, backButton, completeButton, contentLayout, errorLayout, nextButton, selectList, testTitleText);
    }
    // This is reachable only via a break, so id is always assigned. getResourceName turns it into
    // a readable name, for example one ending in id/next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
