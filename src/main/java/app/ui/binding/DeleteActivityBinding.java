/*
 * Binds the activity_delete layout: a LinearLayout root with one EditText and one TitleView, both
 * required. inflate builds the tree and passes it to bind, which throws on the first id that is
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

/**
 * View binding for the activity_delete layout.
 */
public final class DeleteActivityBinding {
  private final LinearLayout rootView;

  public final EditText statementEdit;

  /**
   * Bound from R.id.tv_title.
   */
  public final TitleView titleView;

  private DeleteActivityBinding(LinearLayout rootView, EditText statementEdit,
      TitleView titleView) {
    this.rootView = rootView;
    this.statementEdit = statementEdit;
    this.titleView = titleView;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static DeleteActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeleteActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. Attaching, if asked for, happens
    // through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeleteActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.et_statement;
      EditText statementEdit = rootView.findViewById(id);
      if (statementEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DeleteActivityBinding((LinearLayout) rootView, statementEdit, titleView);
    }
    // If et_statement is missing, tv_title is never looked up and the message names et_statement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
