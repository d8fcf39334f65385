/*
 * Binds activity_select_recite_line, exposing its check box, relativeLayout3 container,
 * RecyclerView and title view from a ConstraintLayout root. The inflate overloads create the
 * hierarchy and defer to bind. bind checks each id in turn and throws on the first one missing, so
 * a returned instance never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class SelectReciteLineBinding {
  private final ConstraintLayout rootView;

  public final CheckBox cbCheck;

  public final RelativeLayout relativeLayout3;

  public final RecyclerView rvList;

  public final TitleView titleView;

  private SelectReciteLineBinding(ConstraintLayout rootView, CheckBox cbCheck,
      RelativeLayout relativeLayout3, RecyclerView rvList,
      TitleView titleView) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.relativeLayout3 = relativeLayout3;
    this.rvList = rvList;
    this.titleView = titleView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate, so the root gets no layout params derived from a container.
   */
  public static SelectReciteLineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectReciteLineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_recite_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectReciteLineBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = rootView.findViewById(id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // This layout's title is looked up under titleView, not tv_title as
      // AddCorrectionChaFailBinding uses. Renaming the XML id therefore means changing this line
      // too.
      id = R.id.titleView;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new SelectReciteLineBinding((ConstraintLayout) rootView, cbCheck, relativeLayout3,
          rvList, titleView);
    }
    // The failing id reaches here unchanged, because each lookup assigned id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
