/*
 * Binds layout item_string, which has a LinearLayout root and one required MiSansTextView
 * tv_label. The root is exposed both through getRootView and as rootLayout. inflate builds the
 * tree and delegates to bind, which throws, naming tv_label, if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class StringItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MiSansTextView tvLabel;

  private StringItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull MiSansTextView tvLabel) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static StringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached, so root is this layout's top view rather than parent.
    View root = inflater.inflate(R.layout.item_string, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StringItemBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup block, so a root that is not a LinearLayout throws
    // ClassCastException before any id is checked.
    LinearLayout rootLayout = (LinearLayout) rootView;

    // On the first missing required view, id holds its resource id.
    int id;
    // tv_label is the only lookup, so a break always reports that id.
    missingId: {
      id = R.id.tv_label;
      MiSansTextView tvLabel = (MiSansTextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object.
      return new StringItemBinding((LinearLayout) rootView, rootLayout, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
