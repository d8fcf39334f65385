/*
 * Wraps the item_correction_move_list layout: a LinearLayout root with an ImageView and a
 * MiSansTextView found by ID. The root is stored twice, once privately and once as the public
 * container field, so both refer to one view. If either lookup returns null, bind throws
 * NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemCorrectionMoveListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MiSansTextView titleText;

  private ItemCorrectionMoveListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkBox, @NonNull LinearLayout container,
      @NonNull MiSansTextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.container = container;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemCorrectionMoveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_correction_move_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCorrectionMoveListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view with ID cb_check is cast to ImageView, so the layout must use an ImageView or a
      // subclass there, or the cast throws ClassCastException.
      id = R.id.cb_check;
      ImageView checkBox = (ImageView) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      // Same object as rootView; unlike the other fields it needs no lookup and so has no null
      // check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_title;
      MiSansTextView titleText = (MiSansTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemCorrectionMoveListBinding((LinearLayout) rootView, checkBox, container,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
