/*
 * Holds typed references to the ConstraintLayout root of the activity_customer layout and to eight
 * views found inside it by ID. Callers get an instance from inflate, which builds the view tree
 * and passes its root to bind. They can also call bind directly on a tree that already exists.
 * bind looks up every required ID in a fixed order and throws if any one is absent, so an instance
 * exists only when all nine references are non-null and stay fixed for its lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityCustomerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final LinearLayout netErrorLayout;

  @NonNull
  public final RecyclerView hotList;

  @NonNull
  public final RecyclerView normalList;

  @NonNull
  public final TextView customerHint;

  @NonNull
  public final MiSansTextView hotQuestionText;

  @NonNull
  public final MiSansTextView normalQuestionText;

  @NonNull
  public final TitleView titleView;

  private ActivityCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView contentScroll, @NonNull LinearLayout netErrorLayout,
      @NonNull RecyclerView hotList, @NonNull RecyclerView normalList,
      @NonNull TextView customerHint, @NonNull MiSansTextView hotQuestionText,
      @NonNull MiSansTextView normalQuestionText, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.contentScroll = contentScroll;
    this.netErrorLayout = netErrorLayout;
    this.hotList = hotList;
    this.normalList = normalList;
    this.customerHint = customerHint;
    this.hotQuestionText = hotQuestionText;
    this.normalQuestionText = normalQuestionText;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply the root's LayoutParams while
    // still returning the inflated root itself. With attachToRoot true the inflater would return
    // the parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_customer, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking the result. A null result breaks out of this
    // labelled block with id naming the first missing view, and only a full run reaches the return
    // inside. The order of the lookups decides which ID is reported when several are missing: if
    // both ll_net_error and tv_title are absent, the error names ll_net_error.
    missingId: {
      id = R.id.ll_has_content;
      NestedScrollView contentScroll = (NestedScrollView) rootView.findViewById(id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout netErrorLayout = (LinearLayout) rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.rv_hot_list;
      RecyclerView hotList = (RecyclerView) rootView.findViewById(id);
      if (hotList == null) {
        break missingId;
      }

      id = R.id.rv_nomal_list;
      RecyclerView normalList = (RecyclerView) rootView.findViewById(id);
      if (normalList == null) {
        break missingId;
      }

      id = R.id.tv_customer_hint;
      TextView customerHint = (TextView) rootView.findViewById(id);
      if (customerHint == null) {
        break missingId;
      }

      id = R.id.tv_hot_question;
      MiSansTextView hotQuestionText = (MiSansTextView) rootView.findViewById(id);
      if (hotQuestionText == null) {
        break missingId;
      }

      id = R.id.tv_nomal_question;
      MiSansTextView normalQuestionText = (MiSansTextView) rootView.findViewById(id);
      if (normalQuestionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every ID was found.
      return new ActivityCustomerBinding((ConstraintLayout) rootView, contentScroll, netErrorLayout,
          hotList, normalList, customerHint, hotQuestionText, normalQuestionText, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
