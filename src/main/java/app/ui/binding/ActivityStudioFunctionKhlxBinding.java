/*
 * Holds typed references to the fourteen child views of the activity_studio_function_khlx layout,
 * which has a ConstraintLayout root. Callers either inflate the layout, which builds the view tree
 * and then hands it to bind, or call bind directly on a tree that is already inflated. bind looks
 * up every required id in a fixed order. It either returns a binding whose final fields are all
 * set, or throws on the first id that is absent, so a returned instance never carries a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

/**
 * View binding for the activity_studio_function_khlx layout.
 */
public final class ActivityStudioFunctionKhlxBinding {
  /**
   * The root itself is not looked up by id. It is cast from the view given to bind and is exposed
   * only through getRootView.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout normalLayout;

  public final FrameLayout contentFrame;

  public final LinearLayout bottomLayout;

  public final LinearLayout completeLayout;

  public final LinearLayout hideAnswerLayout;

  public final LinearLayout lookAnswerLayout;

  public final LinearLayout netErrorLayout;

  public final LinearLayout nextLayout;

  public final LinearLayout noWhyLayout;

  /**
   * Bound from R.id.ll_pre.
   */
  public final LinearLayout prevLayout;

  /**
   * Bound from R.id.ll_title.
   */
  public final TitleView titleView;

  public final LinearLayout topBarLayout;

  public final SeekBar progressSeekBar;

  /**
   * Bound from R.id.tv_postion, spelled as it appears in the layout ids.
   */
  public final TextView positionText;

  /**
   * Only bind calls this constructor, and only after every argument has passed its null check.
   */
  private ActivityStudioFunctionKhlxBinding(ConstraintLayout rootView,
      ConstraintLayout normalLayout, FrameLayout contentFrame,
      LinearLayout bottomLayout, LinearLayout completeLayout,
      LinearLayout hideAnswerLayout, LinearLayout lookAnswerLayout,
      LinearLayout netErrorLayout, LinearLayout nextLayout,
      LinearLayout noWhyLayout, LinearLayout prevLayout,
      TitleView titleView, LinearLayout topBarLayout,
      SeekBar progressSeekBar, TextView positionText) {
    this.rootView = rootView;
    this.normalLayout = normalLayout;
    this.contentFrame = contentFrame;
    this.bottomLayout = bottomLayout;
    this.completeLayout = completeLayout;
    this.hideAnswerLayout = hideAnswerLayout;
    this.lookAnswerLayout = lookAnswerLayout;
    this.netErrorLayout = netErrorLayout;
    this.nextLayout = nextLayout;
    this.noWhyLayout = noWhyLayout;
    this.prevLayout = prevLayout;
    this.titleView = titleView;
    this.topBarLayout = topBarLayout;
    this.progressSeekBar = progressSeekBar;
    this.positionText = positionText;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so no container supplies layout parameters for
   * the root and nothing is added to a view tree.
   */
  public static ActivityStudioFunctionKhlxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStudioFunctionKhlxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's root rather than the
    // parent, while a non-null parent still supplies LayoutParams for that root. Attaching is done
    // by hand afterwards, so the returned view is the root in both cases. When attachToParent is
    // true, parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_studio_function_khlx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStudioFunctionKhlxBinding bind(View rootView) {
    // Holds the id of the view currently being looked up. When a lookup fails, the block is left
    // with id still naming that view, and that is what the error message reports.
    int id;
    // This labeled block acts as a forward jump: every break skips construction and lands on the
    // throw below.
    missingId: {
      id = R.id.cl_normal;
      // findViewById searches the root and all its descendants, so a view nested at any depth is
      // found.
      ConstraintLayout normalLayout = rootView.findViewById(id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_complete;
      LinearLayout completeLayout = rootView.findViewById(id);
      if (completeLayout == null) {
        break missingId;
      }

      id = R.id.ll_hide_answer;
      LinearLayout hideAnswerLayout = rootView.findViewById(id);
      if (hideAnswerLayout == null) {
        break missingId;
      }

      id = R.id.ll_look_answer;
      LinearLayout lookAnswerLayout = rootView.findViewById(id);
      if (lookAnswerLayout == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout netErrorLayout = rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayout nextLayout = rootView.findViewById(id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_why;
      LinearLayout noWhyLayout = rootView.findViewById(id);
      if (noWhyLayout == null) {
        break missingId;
      }

      id = R.id.ll_pre;
      LinearLayout prevLayout = rootView.findViewById(id);
      if (prevLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout topBarLayout = rootView.findViewById(id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.sk_progress;
      SeekBar progressSeekBar = rootView.findViewById(id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_postion;
      TextView positionText = rootView.findViewById(id);
      if (positionText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even if every child id was found.
      return new ActivityStudioFunctionKhlxBinding((ConstraintLayout) rootView, normalLayout, contentFrame,
          bottomLayout, completeLayout, hideAnswerLayout, lookAnswerLayout, netErrorLayout,
          nextLayout, noWhyLayout, prevLayout, titleView, topBarLayout, progressSeekBar,
          positionText);
    }
    // getResourceName yields the full package:type/entry form of the id. For example, if cl_normal
    // resolves but fl_content does not, id is R.id.fl_content here and the message ends in
    // id/fl_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
