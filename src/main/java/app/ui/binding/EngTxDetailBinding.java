/*
 * Wraps the English detail screen layout in an object with one final, typed field for each of its
 * twenty-five child views plus the root. Either inflate overload inflates that layout and passes
 * the result to bind. A caller holding an inflated root can also call bind directly. bind checks
 * the children one at a time in the order they are declared and returns a binding only when all
 * are present, so a maintainer can use every field without null checks. If a child is missing,
 * bind throws instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class EngTxDetailBinding {
  /**
   * Kept private and reachable only through getRoot; its static type is ConstraintLayout because
   * bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final CheckBox cbCheckAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLineVip;

  @NonNull
  public final ImageView ivNewRedPostion;

  @NonNull
  public final ImageView ivRandomVip;

  @NonNull
  public final LinearLayout llBottomTx;

  @NonNull
  public final LinearLayout llCcb;

  /**
   * This field is typed ConstraintLayout, unlike most of its neighbours, so the view carrying
   * ll_has_content must be a ConstraintLayout or a subclass of it.
   */
  @NonNull
  public final ConstraintLayout llHasContent;

  @NonNull
  public final LinearLayout llLinkKf;

  @NonNull
  public final LinearLayout llNetError;

  /**
   * This field is typed RelativeLayout, as is llTitle, so the layout must use that class or a
   * subclass of it for both IDs.
   */
  @NonNull
  public final RelativeLayout llSetting;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final LinearLayout llToMore;

  @NonNull
  public final LinearLayout llTxPrint;

  @NonNull
  public final LinearLayout llWordType;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MiSansTextView tvCbHint;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final MiSansTextView tvMoreHint;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final MiSansTextView tvSubTitle;

  @NonNull
  public final MiSansTextView tvTitle;

  /**
   * The constructor is private, so the only way to get an instance is bind, which finds every
   * argument before it calls here. Argument order must match the field list exactly, because many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private EngTxDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReload,
      @NonNull CheckBox cbCheckAll, @NonNull ImageView ivBack, @NonNull ImageView ivLineVip,
      @NonNull ImageView ivNewRedPostion, @NonNull ImageView ivRandomVip,
      @NonNull LinearLayout llBottomTx, @NonNull LinearLayout llCcb,
      @NonNull ConstraintLayout llHasContent, @NonNull LinearLayout llLinkKf,
      @NonNull LinearLayout llNetError, @NonNull RelativeLayout llSetting,
      @NonNull LinearLayout llSubTitle, @NonNull RelativeLayout llTitle,
      @NonNull LinearLayout llToMore, @NonNull LinearLayout llTxPrint,
      @NonNull LinearLayout llWordType, @NonNull RecyclerView rvList,
      @NonNull MiSansTextView tvCbHint, @NonNull TextView tvCount,
      @NonNull MiSansTextView tvMoreHint, @NonNull TextView tvSelectCount,
      @NonNull TextView tvSetting, @NonNull MiSansTextView tvSubTitle,
      @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.cbCheckAll = cbCheckAll;
    this.ivBack = ivBack;
    this.ivLineVip = ivLineVip;
    this.ivNewRedPostion = ivNewRedPostion;
    this.ivRandomVip = ivRandomVip;
    this.llBottomTx = llBottomTx;
    this.llCcb = llCcb;
    this.llHasContent = llHasContent;
    this.llLinkKf = llLinkKf;
    this.llNetError = llNetError;
    this.llSetting = llSetting;
    this.llSubTitle = llSubTitle;
    this.llTitle = llTitle;
    this.llToMore = llToMore;
    this.llTxPrint = llTxPrint;
    this.llWordType = llWordType;
    this.rvList = rvList;
    this.tvCbHint = tvCbHint;
    this.tvCount = tvCount;
    this.tvMoreHint = tvMoreHint;
    this.tvSelectCount = tvSelectCount;
    this.tvSetting = tvSetting;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent, so the root gets no layout params from a container and
   * is attached nowhere. The caller must place getRoot() itself, for example with setContentView.
   */
  @NonNull
  public static EngTxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attachToRoot, so a view is added only by the explicit
   * addView below. Passing a parent still lets the inflater build the root's layout params from
   * it. With attachToParent set to true, the parent must not be null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static EngTxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_eng_txdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngTxDetailBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_reload;
      // findViewById checks rootView itself and then its descendants depth first. The declared
      // type is applied by a generic cast at this assignment, so a view with this ID but of
      // another class throws ClassCastException here rather than producing null.
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.cb_check_all;
      CheckBox cbCheckAll = rootView.findViewById(id);
      if (cbCheckAll == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_line_vip;
      ImageView ivLineVip = rootView.findViewById(id);
      if (ivLineVip == null) {
        break missingId;
      }

      id = R.id.iv_new_red_postion;
      ImageView ivNewRedPostion = rootView.findViewById(id);
      if (ivNewRedPostion == null) {
        break missingId;
      }

      id = R.id.iv_random_vip;
      ImageView ivRandomVip = rootView.findViewById(id);
      if (ivRandomVip == null) {
        break missingId;
      }

      id = R.id.ll_bottom_tx;
      LinearLayout llBottomTx = rootView.findViewById(id);
      if (llBottomTx == null) {
        break missingId;
      }

      id = R.id.ll_ccb;
      LinearLayout llCcb = rootView.findViewById(id);
      if (llCcb == null) {
        break missingId;
      }

      id = R.id.ll_has_content;
      // A nested ConstraintLayout found here is separate from the root; both are
      // ConstraintLayouts, but only the root is returned by getRoot.
      ConstraintLayout llHasContent = rootView.findViewById(id);
      if (llHasContent == null) {
        break missingId;
      }

      id = R.id.ll_link_kf;
      LinearLayout llLinkKf = rootView.findViewById(id);
      if (llLinkKf == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      RelativeLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_sub_title;
      LinearLayout llSubTitle = rootView.findViewById(id);
      if (llSubTitle == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_to_more;
      LinearLayout llToMore = rootView.findViewById(id);
      if (llToMore == null) {
        break missingId;
      }

      id = R.id.ll_tx_print;
      LinearLayout llTxPrint = rootView.findViewById(id);
      if (llTxPrint == null) {
        break missingId;
      }

      id = R.id.ll_word_type;
      LinearLayout llWordType = rootView.findViewById(id);
      if (llWordType == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_cb_hint;
      MiSansTextView tvCbHint = rootView.findViewById(id);
      if (tvCbHint == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_more_hint;
      MiSansTextView tvMoreHint = rootView.findViewById(id);
      if (tvMoreHint == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = rootView.findViewById(id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      MiSansTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all twenty-five lookups succeed. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, not with the missing-view
      // exception.
      return new EngTxDetailBinding((ConstraintLayout) rootView, btnReload, cbCheckAll, ivBack,
          ivLineVip, ivNewRedPostion, ivRandomVip, llBottomTx, llCcb, llHasContent, llLinkKf,
          llNetError, llSetting, llSubTitle, llTitle, llToMore, llTxPrint, llWordType, rvList,
          tvCbHint, tvCount, tvMoreHint, tvSelectCount, tvSetting, tvSubTitle, tvTitle);
    }
    // Reached only by a break, with id left at the lookup that failed. Checks run in declaration
    // order, so if iv_back is found but iv_line_vip and tv_title are both missing, the message
    // names only iv_line_vip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
