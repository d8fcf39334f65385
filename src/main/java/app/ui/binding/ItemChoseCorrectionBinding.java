/*
 * Binds the item_chose_correction layout, whose LinearLayout root carries a CheckBox and a
 * MiSansTextView. bind looks up those two ids and, between them, uses the root itself as the
 * layout field, so layout and getRootView refer to one object. The three-argument inflate builds
 * the tree from the resource and ends in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemChoseCorrectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MiSansTextView title;

  private ItemChoseCorrectionBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout layout, @NonNull MiSansTextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.layout = layout;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemChoseCorrectionBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cb_check;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      // No lookup here: the root is cast to LinearLayout and reused, which is why id is not
      // changed. A root of another type throws ClassCastException at this point, before tv_title
      // is checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_title;
      MiSansTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemChoseCorrectionBinding((LinearLayout) rootView, checkBox, layout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemChoseCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the item LayoutParams from that parent without attaching
    // it; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chose_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
