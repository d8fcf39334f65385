/*
 * Inflates activity_vip_main and fills eleven typed view fields directly in the constructor, with
 * no bind step and no parent option. The root is cast to LinearLayout first, then each child is
 * fetched by ID with findViewById. Nothing checks the results, so a field is null wherever its ID
 * is not found under the root. Only the one-argument inflate creates instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;

/**
 * Typed references to the views of activity_vip_main (the VIP page before v2.2.0).
 */
public final class ActivityVipMainBinding {
  private final LinearLayout rootView;

  public final CheckBox cbAgree;

  public final ImageView ivHead;

  public final LinearLayout layoutContent;

  public final LinearLayout layoutError;

  public final LinearLayout layoutFreeVip;

  public final RecyclerView rvVipConfig;

  public final ScrollView scrollView;

  public final TextView tvErrorMsg;

  public final TextView tvPrice;

  public final TextView tvUserName;

  public final TextView tvVipState;

  private ActivityVipMainBinding(View root) {
    // This cast runs before any lookup, so a root of another class throws ClassCastException and
    // no field is set.
    this.rootView = (LinearLayout) root;
    this.cbAgree = root.findViewById(R.id.cb_agree);
    this.ivHead = root.findViewById(R.id.iv_head);
    this.layoutContent = root.findViewById(R.id.layout_content);
    this.layoutError = root.findViewById(R.id.layout_error);
    this.layoutFreeVip = root.findViewById(R.id.layout_free_vip);
    this.rvVipConfig = root.findViewById(R.id.rv_vip_config);
    this.scrollView = root.findViewById(R.id.scroll_view);
    this.tvErrorMsg = root.findViewById(R.id.tv_error_msg);
    this.tvPrice = root.findViewById(R.id.tv_price);
    this.tvUserName = root.findViewById(R.id.tv_user_name);
    this.tvVipState = root.findViewById(R.id.tv_vip_state);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityVipMainBinding inflate(LayoutInflater inflater) {
    // Inflated with a null parent and not attached, so the root has no container layout params
    // until the caller places getRoot() somewhere.
    return new ActivityVipMainBinding(inflater.inflate(R.layout.activity_vip_main, null, false));
  }
}
