/*
 * Binds the item_select_correction_eng_detail layout to a CheckBox, a plain View and two
 * MiSansTextViews, with the LinearLayout root reused as the layout field. bind searches for four
 * ids in order and sets layout from the root without a lookup. It returns the binding only when
 * every search found a view; otherwise it throws a NullPointerException naming the first id not
 * found.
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

public final class ItemSelectCorrectionEngDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Kept as a plain View, so bind accepts any view type under ll_dliver; callers that need a
   * specific type must cast it themselves.
   */
  @NonNull
  public final View deliverLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MiSansTextView descText;

  @NonNull
  public final MiSansTextView labelText;

  private ItemSelectCorrectionEngDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull View deliverLayout, @NonNull LinearLayout layout,
      @NonNull MiSansTextView descText, @NonNull MiSansTextView labelText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.deliverLayout = deliverLayout;
    this.layout = layout;
    this.descText = descText;
    this.labelText = labelText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCorrectionEngDetailBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cb_check;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ll_dliver;
      View deliverLayout = rootView.findViewById(id);
      if (deliverLayout == null) {
        break missingId;
      }

      // The root fills layout by cast; a root that is not a LinearLayout throws ClassCastException
      // here, after the ll_dliver check and before tv_desc.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_desc;
      MiSansTextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      // Example: with cb_check, ll_dliver and tv_desc present but tv_label absent, id is
      // R.id.tv_label at the break, and the message names tv_label.
      id = R.id.tv_label;
      MiSansTextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      return new ItemSelectCorrectionEngDetailBinding((LinearLayout) rootView, checkBox,
          deliverLayout, layout, descText, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSelectCorrectionEngDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for LayoutParams without attaching; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_select_correction_eng_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
