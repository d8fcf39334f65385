/*
 * Holds the four text views of the item_pay_vip_record layout, two plain TextViews and two
 * MiSansTextViews, under a LinearLayout root. inflate creates the tree and bind looks each child
 * up once, so the code that fills a record row sets text through the fields without searching
 * again. bind throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class PayVipRecordItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final MiSansTextView titleText;

  @NonNull
  public final MiSansTextView priceText;

  private PayVipRecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView typeText, @NonNull TextView createTimeText, @NonNull MiSansTextView titleText, @NonNull MiSansTextView priceText) {
    this.rootView = rootView;
    this.typeText = typeText;
    this.createTimeText = createTimeText;
    this.titleText = titleText;
    this.priceText = priceText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayVipRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is not annotated, but it must be non-null when attachToParent is true, since addView is
   * called on it. It may be null otherwise.
   */
  @NonNull
  public static PayVipRecordItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pay_vip_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayVipRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is type_text, create_time_text, title_text, price_text. id always holds the most
    // recent lookup, so after a break it is the missing one.
    missingId: {
      id = R.id.type_text;
      TextView typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.create_time_text;
      TextView createTimeText = rootView.findViewById(id);
      if (createTimeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      MiSansTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.price_text;
      MiSansTextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      return new PayVipRecordItemBinding((LinearLayout) rootView, typeText, createTimeText, titleText, priceText);
    }
    // The resource name is looked up only on failure, so the success path makes no resource
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
