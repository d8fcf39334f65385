/*
 * Binds item_yytl_unit, a LinearLayout with a sub-title row, two text views and a nested
 * RecyclerView. inflate builds the tree, and bind resolves each of the four children once in
 * declaration order, then wraps the root. The binding only stores references, so the caller still
 * has to give courseRecycler a layout manager and an adapter before it shows items.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import cn.dralabex.studyhelper.R;

/**
 * Holds the views of item_yytl_unit, looked up once in bind.
 */
public final class ItemYytlUnitBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout subTitleLayout;

  @NonNull
  public final TextView unitTitleText;

  @NonNull
  public final TextView unitNameText;

  @NonNull
  public final RecyclerView courseRecycler;

  private ItemYytlUnitBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout subTitleLayout, @NonNull TextView unitTitleText, @NonNull TextView unitNameText, @NonNull RecyclerView courseRecycler) {
    this.rootView = rootView;
    this.subTitleLayout = subTitleLayout;
    this.unitTitleText = unitTitleText;
    this.unitNameText = unitNameText;
    this.courseRecycler = courseRecycler;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYytlUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes get no layout params and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYytlUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_yytl_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYytlUnitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sub_title_layout;
      LinearLayout subTitleLayout = rootView.findViewById(id);
      if (subTitleLayout == null) {
        break missingId;
      }

      id = R.id.unit_title_text;
      // The field is a plain TextView, so any TextView subclass in the layout satisfies the
      // inferred cast.
      TextView unitTitleText = rootView.findViewById(id);
      if (unitTitleText == null) {
        break missingId;
      }

      id = R.id.unit_name_text;
      TextView unitNameText = rootView.findViewById(id);
      if (unitNameText == null) {
        break missingId;
      }

      id = R.id.course_recycler;
      // This lookup comes last, so a layout lacking course_recycler fails only after the three
      // earlier lookups succeed.
      RecyclerView courseRecycler = rootView.findViewById(id);
      if (courseRecycler == null) {
        break missingId;
      }

      return new ItemYytlUnitBinding((LinearLayout) rootView, subTitleLayout, unitTitleText, unitNameText, courseRecycler);
    }
    // getResourceName yields the package:type/entry form of the ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
