/*
 * Binds one item_course_directory entry: a title, a subtitle inside its own LinearLayout, and a
 * nested RecyclerView of courses. bind looks up four children and reuses the root as the container
 * field, so the binding exposes five public views from four lookups. inflate creates the entry and
 * passes it to bind, and any missing child ends in a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for item_course_directory: a directory title with the list of its courses.
 */
public final class CourseDirectoryBinding {
  private final LinearLayout rootView;

  /**
   * Not looked up: bind stores the root here, so this is the same object getRoot returns.
   */
  public final LinearLayout llContainer;

  public final LinearLayout llSubTitle;

  public final MiSansTextView tvSubTitle;

  public final MiSansTextView tvTitle;

  public final RecyclerView rvCourses;

  private CourseDirectoryBinding(LinearLayout rootView, LinearLayout llContainer, LinearLayout llSubTitle, MiSansTextView tvSubTitle, MiSansTextView tvTitle, RecyclerView rvCourses) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.llSubTitle = llSubTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.rvCourses = rvCourses;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CourseDirectoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CourseDirectoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attachToParent true adds the root afterwards and
    // fails with NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.item_course_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CourseDirectoryBinding bind(View rootView) {
    int id;
    missingId: {
      // Children are checked in the order ll_sub_title, tv_sub_title, tv_title, rv_courses; the
      // first null leaves id pointing at that view for the message.
      id = R.id.ll_sub_title;
      LinearLayout llSubTitle = (LinearLayout) rootView.findViewById(id);
      if (llSubTitle == null) {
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

      id = R.id.rv_courses;
      RecyclerView rvCourses = (RecyclerView) rootView.findViewById(id);
      if (rvCourses == null) {
        break missingId;
      }

      // The root doubles as the container, so this cast also requires a LinearLayout root, else it
      // throws ClassCastException.
      LinearLayout llContainer = (LinearLayout) rootView;

      // The same root object is passed as both rootView and llContainer.
      return new CourseDirectoryBinding(llContainer, llContainer, llSubTitle, tvSubTitle, tvTitle, rvCourses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
