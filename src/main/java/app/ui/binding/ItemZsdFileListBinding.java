/*
 * Holds typed references for the item_zsd_file_list layout: a ConstraintLayout root, two ImageView
 * fields, a TextView and a MiSansTextView. The root is also published as container, so the two
 * fields refer to the same view. inflate creates the tree from the layout and passes its root to
 * bind. bind resolves iv_icon, iv_more, tv_count and tv_title in order and throws
 * NullPointerException naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemZsdFileListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView countText;

  @NonNull
  public final MiSansTextView titleText;

  private ItemZsdFileListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView moreIcon, @NonNull ConstraintLayout container,
      @NonNull TextView countText, @NonNull MiSansTextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.moreIcon = moreIcon;
    this.container = container;
    this.countText = countText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemZsdFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here. Attaching is left to the check
    // below so that bind receives the item root and not the parent.
    View root = inflater.inflate(R.layout.item_zsd_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZsdFileListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView moreIcon = (ImageView) rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      // The root reused under a second name, with no lookup. A root of another type throws
      // ClassCastException, not the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView titleText = (MiSansTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ItemZsdFileListBinding((ConstraintLayout) rootView, icon, moreIcon, container,
          countText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
