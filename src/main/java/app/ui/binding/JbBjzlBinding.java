/*
 * Binds layout fragment_jb_bjzl, which has a ConstraintLayout root, a RecyclerView rv_list and a
 * ConstraintLayout sc_view. inflate builds the tree and delegates to bind. bind finds both
 * children in order and throws, naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;

public final class JbBjzlBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  /**
   * This is a ConstraintLayout found by id sc_view, kept apart from the root of the same type.
   */
  @NonNull
  public final ConstraintLayout scView;

  private JbBjzlBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvList,
      @NonNull ConstraintLayout scView) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.scView = scView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static JbBjzlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so the return value is the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.fragment_jb_bjzl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JbBjzlBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its resource id.
    int id;
    // Breaking out leaves id on the failed lookup. rv_list is checked before sc_view, so if both
    // are missing, only rv_list is named.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sc_view;
      ConstraintLayout scView = (ConstraintLayout) rootView.findViewById(id);
      if (scView == null) {
        break missingId;
      }

      // Both children are non-null by this point. The root must be a ConstraintLayout for the cast
      // to succeed.
      return new JbBjzlBinding((ConstraintLayout) rootView, rvList, scView);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
