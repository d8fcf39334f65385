/*
 * Binds the item_sys_english_list_v2 layout: a LinearLayout root plus a LinearLayout, a
 * RecyclerView and two MiSansTextView fields found by ID. The root is also published as container.
 * bind succeeds only if all four IDs resolve, and otherwise throws a NullPointerException naming
 * the first one that does not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemSysEnglishListV2Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout subTitleLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MiSansTextView subTitleText;

  @NonNull
  public final MiSansTextView titleText;

  private ItemSysEnglishListV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout subTitleLayout,
      @NonNull RecyclerView list, @NonNull MiSansTextView subTitleText,
      @NonNull MiSansTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.subTitleLayout = subTitleLayout;
    this.list = list;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemSysEnglishListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sys_english_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSysEnglishListV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs first and assigns no id, which is safe because every break below comes after id is
      // set. A root that is not a LinearLayout throws ClassCastException before any lookup.
      LinearLayout container = (LinearLayout) rootView;

      // The first ID checked, so a tree missing every view reports ll_sub_title.
      id = R.id.ll_sub_title;
      LinearLayout subTitleLayout = (LinearLayout) rootView.findViewById(id);
      if (subTitleLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      MiSansTextView subTitleText = (MiSansTextView) rootView.findViewById(id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView titleText = (MiSansTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Both root arguments come from the same cast view, which keeps container and the private
      // root identical.
      return new ItemSysEnglishListV2Binding((LinearLayout) rootView, container, subTitleLayout,
          list, subTitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
