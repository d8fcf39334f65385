/*
 * Binds the views of the activity_order_list_detail layout to typed final fields, so callers reach
 * them without doing their own lookups. Both inflate methods build the view tree and pass its root
 * to bind. bind finds twelve views by id under that root, casts the root to ConstraintLayout and
 * passes everything to the private constructor. An instance exists only when every required view
 * was found with its declared class; otherwise bind throws before anything is built. getRoot
 * returns that root so the caller can place it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityOrderListDetailBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view object that was passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout33;

  @NonNull
  public final LinearLayout linearLayout34;

  @NonNull
  public final LinearLayout llNetError;

  @NonNull
  public final NestedScrollView nsvNormal;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final MiSansTextView tvDealPrice;

  @NonNull
  public final MiSansTextView tvName;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TitleView tvTitle;

  @NonNull
  public final MiSansTextView tvTotalPrice;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument. The
   * constructor just stores the arguments.
   */
  private ActivityOrderListDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout33,
      @NonNull LinearLayout linearLayout34, @NonNull LinearLayout llNetError,
      @NonNull NestedScrollView nsvNormal, @NonNull TextView tvCount,
      @NonNull MiSansTextView tvDealPrice, @NonNull MiSansTextView tvName,
      @NonNull TextView tvOrderId, @NonNull TextView tvPayTime, @NonNull TitleView tvTitle,
      @NonNull MiSansTextView tvTotalPrice) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.linearLayout33 = linearLayout33;
    this.linearLayout34 = linearLayout34;
    this.llNetError = llNetError;
    this.nsvNormal = nsvNormal;
    this.tvCount = tvCount;
    this.tvDealPrice = tvDealPrice;
    this.tvName = tvName;
    this.tvOrderId = tvOrderId;
    this.tvPayTime = tvPayTime;
    this.tvTitle = tvTitle;
    this.tvTotalPrice = tvTotalPrice;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. Nothing is attached, and the inflater has no parent to derive layout
   * params from.
   */
  @NonNull
  public static ActivityOrderListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true. With true, the inflater
   * would return the parent rather than the layout's own root, and bind needs that root. Passing
   * parent still lets the root's layout params match the parent's type.
   */
  @NonNull
  public static ActivityOrderListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_list_detail, parent, false);
    // Calling addView here needs a non-null parent whenever attachToParent is true. A null parent
    // would throw NullPointerException at this point.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only one fresh from inflate. If two views
   * share an id, findViewById returns the first one it meets in the tree. A view of the wrong
   * class under an id throws ClassCastException at its assignment rather than taking the
   * missing-view path.
   */
  @NonNull
  public static ActivityOrderListDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and falls through to the error, with id still holding the lookup
    // that failed.
    missingId: {
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout33;
      LinearLayout linearLayout33 = rootView.findViewById(id);
      if (linearLayout33 == null) {
        break missingId;
      }

      id = R.id.linearLayout34;
      LinearLayout linearLayout34 = rootView.findViewById(id);
      if (linearLayout34 == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.nsv_normal;
      NestedScrollView nsvNormal = rootView.findViewById(id);
      if (nsvNormal == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_dealPrice;
      MiSansTextView tvDealPrice = rootView.findViewById(id);
      if (tvDealPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MiSansTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_orderID;
      TextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_payTime;
      TextView tvPayTime = rootView.findViewById(id);
      if (tvPayTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_totalPrice;
      MiSansTextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActivityOrderListDetailBinding((ConstraintLayout) rootView, linearLayout2,
          linearLayout33, linearLayout34, llNetError, nsvNormal, tvCount, tvDealPrice, tvName,
          tvOrderId, tvPayTime, tvTitle, tvTotalPrice);
    }
    // Turns the numeric id into its full package:type/entry name. For example, if the first nine
    // lookups succeed and tv_payTime is absent, the message names tv_payTime. Only the first
    // missing view is reported, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
