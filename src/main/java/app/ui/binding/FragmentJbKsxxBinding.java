/*
 * Holds typed references to a fragment layout's ConstraintLayout root and four children: a Button,
 * a RecyclerView, a LinearLayout and a MiSansTextView. Only the three-argument inflate exists, so
 * callers always state a parent and whether to attach. Both inflate and bind end in a lookup of
 * each child before the holder is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class FragmentJbKsxxBinding {
  private final ConstraintLayout rootView;

  public final Button btnConnection;

  public final RecyclerView rvList;

  /**
   * scView is cast as LinearLayout, so the layout's sc_view must be declared with that class or
   * bind throws ClassCastException.
   */
  public final LinearLayout scView;

  public final MiSansTextView tvCourseName;

  private FragmentJbKsxxBinding(ConstraintLayout rootView,
      Button btnConnection, RecyclerView rvList, LinearLayout scView,
      MiSansTextView tvCourseName) {
    this.rootView = rootView;
    this.btnConnection = btnConnection;
    this.rvList = rvList;
    this.scView = scView;
    this.tvCourseName = tvCourseName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentJbKsxxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params from the
    // parent while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_jb_ksxx, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentJbKsxxBinding bind(View rootView) {
    int id;
    // On a failed lookup, id still holds that child's id, which the code after the block turns
    // into the exception text.
    missingId: {
      id = R.id.btn_connection;
      Button btnConnection = (Button) rootView.findViewById(id);
      if (btnConnection == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sc_view;
      LinearLayout scView = (LinearLayout) rootView.findViewById(id);
      if (scView == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      MiSansTextView tvCourseName = (MiSansTextView) rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      return new FragmentJbKsxxBinding((ConstraintLayout) rootView, btnConnection, rvList, scView,
          tvCourseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
