/*
 * Binds layout item_xxzlv160_detail_list, which has a ConstraintLayout root, three ImageViews, a
 * LinearLayout, a plain TextView and a MiSansTextView. The root is also exposed as rootLayout.
 * inflate builds the tree and hands it to bind. bind checks six ids in order and throws, naming
 * the first missing one, so a returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class XxzlDetailItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final LinearLayout llBg;

  /**
   * This is the same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * This field is a plain TextView, unlike tvTitle, so an element with id tv_count of any TextView
   * subclass passes the cast.
   */
  @NonNull
  public final TextView tvCount;

  @NonNull
  public final MiSansTextView tvTitle;

  private XxzlDetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDel,
      @NonNull ImageView ivIcon, @NonNull ImageView ivNew, @NonNull LinearLayout llBg,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvCount,
      @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivIcon = ivIcon;
    this.ivNew = ivNew;
    this.llBg = llBg;
    this.rootLayout = rootLayout;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static XxzlDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root. The parent contributes only layout
    // params.
    View root = inflater.inflate(R.layout.item_xxzlv160_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XxzlDetailItemBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its resource id.
    int id;
    // A break sends control to the throw with id naming the failed lookup. The order is iv_del,
    // iv_icon, iv_new, ll_bg, tv_count, tv_title.
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = (ImageView) rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = (ImageView) rootView.findViewById(id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = (LinearLayout) rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      // This cast has no id and no null check. Because it falls between the ll_bg and tv_count
      // lookups, a root of the wrong type throws ClassCastException only after the first four
      // views were found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and rootLayout parameters.
      return new XxzlDetailItemBinding(rootLayout, ivDel, ivIcon, ivNew, llBg,
          rootLayout, tvCount, tvTitle);
    }
    // The message carries the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
