/*
 * Binds one large screen layout to typed references: a ConstraintLayout root plus forty children
 * found by ID. Many IDs come in pairs, a plain one and one ending in _svip, and each pair fills
 * two fields of the same type, such as normalVipLayout and normalSvipLayout. Either inflate
 * overload builds the tree from the layout resource and passes it to bind, and bind can also wrap
 * a tree that already exists. bind walks the IDs in a fixed order, stops at the first one that is
 * missing and throws with its resource name, so a returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class VipMainBinding {
  private final ConstraintLayout rootView;

  /**
   * aggrentCheckBox and aggrentSvipCheckBox come from cb_aggrent and cb_aggrent_svip, and their
   * field names keep those IDs' spelling. Both views must be CheckBoxes for the casts to pass.
   */
  public final CheckBox aggrentCheckBox;

  public final CheckBox aggrentSvipCheckBox;

  public final ConstraintLayout normalSvipLayout;

  public final ConstraintLayout normalVipLayout;

  /**
   * imageView10 and imageView11 keep their IDs' generic names, and bind requires both to be
   * ImageViews.
   */
  public final ImageView imageView10;

  public final ImageView imageView11;

  public final ImageView adSvipImage;

  public final ImageView adVipImage;

  public final ImageView backImage;

  public final ImageView backSvipImage;

  public final ImageView headImage;

  public final ImageView headSvipImage;

  public final ImageView svipHintImage;

  public final ImageView vipHintImage;

  public final ImageView vipStateImage;

  public final ImageView vipStateSvipImage;

  /**
   * linearLayout39 through linearLayout42 are four LinearLayouts bound from IDs of the same names,
   * looked up in ascending order.
   */
  public final LinearLayout linearLayout39;

  public final LinearLayout linearLayout40;

  public final LinearLayout linearLayout41;

  public final LinearLayout linearLayout42;

  /**
   * feeSvipLayout and feeVipLayout are read from ll_feer_svip and ll_feer_vip, so searching the
   * layout by field name will not find these IDs.
   */
  public final LinearLayout feeSvipLayout;

  public final LinearLayout feeVipLayout;

  public final LinearLayout netErrorLayout;

  public final LinearLayout noTabBarSvipLayout;

  public final LinearLayout tabBarSvipLayout;

  public final RelativeLayout titleLayout;

  public final RelativeLayout titleSvipLayout;

  /**
   * vipNameLayout and vipNameSvipLayout come from rl_vip_name and rl_vip_name_svip but are typed
   * LinearLayout, so those views must be LinearLayouts for the casts to pass.
   */
  public final LinearLayout vipNameLayout;

  public final LinearLayout vipNameSvipLayout;

  public final RecyclerView list;

  public final RecyclerView svipList;

  public final ScrollView preview;

  public final ScrollView svipPreview;

  public final MiSansTextView accountName;

  public final MiSansTextView accountNameSvip;

  /**
   * errorHint, vipState and vipStateSvip are typed as TextView, so any TextView subclass under
   * their IDs is accepted. The other text fields require the custom text view type.
   */
  public final TextView errorHint;

  /**
   * monery and moneySvip come from tv_monery and tv_monery_svip. Only the second field's name
   * differs from its ID's spelling.
   */
  public final MiSansTextView monery;

  public final MiSansTextView moneySvip;

  public final TextView vipState;

  public final TextView vipStateSvip;

  /**
   * Private and called only from bind, with arguments in the same order as these parameters.
   * Twelve ImageView parameters and many LinearLayout parameters sit side by side, so a swapped
   * pair would compile and bind the wrong views to fields.
   */
  private VipMainBinding(ConstraintLayout rootView, CheckBox aggrentCheckBox,
      CheckBox aggrentSvipCheckBox, ConstraintLayout normalSvipLayout,
      ConstraintLayout normalVipLayout, ImageView imageView10,
      ImageView imageView11, ImageView adSvipImage,
      ImageView adVipImage, ImageView backImage,
      ImageView backSvipImage, ImageView headImage,
      ImageView headSvipImage, ImageView svipHintImage,
      ImageView vipHintImage, ImageView vipStateImage,
      ImageView vipStateSvipImage, LinearLayout linearLayout39,
      LinearLayout linearLayout40, LinearLayout linearLayout41,
      LinearLayout linearLayout42, LinearLayout feeSvipLayout,
      LinearLayout feeVipLayout, LinearLayout netErrorLayout,
      LinearLayout noTabBarSvipLayout, LinearLayout tabBarSvipLayout,
      RelativeLayout titleLayout, RelativeLayout titleSvipLayout,
      LinearLayout vipNameLayout, LinearLayout vipNameSvipLayout,
      RecyclerView list, RecyclerView svipList, ScrollView preview,
      ScrollView svipPreview, MiSansTextView accountName,
      MiSansTextView accountNameSvip, TextView errorHint,
      MiSansTextView monery, MiSansTextView moneySvip,
      TextView vipState, TextView vipStateSvip) {
    // Each field is final and set once here, so the references stay fixed for the binding's life.
    // Getting fresh references means calling bind again on a tree.
    this.rootView = rootView;
    this.aggrentCheckBox = aggrentCheckBox;
    this.aggrentSvipCheckBox = aggrentSvipCheckBox;
    this.normalSvipLayout = normalSvipLayout;
    this.normalVipLayout = normalVipLayout;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.adSvipImage = adSvipImage;
    this.adVipImage = adVipImage;
    this.backImage = backImage;
    this.backSvipImage = backSvipImage;
    this.headImage = headImage;
    this.headSvipImage = headSvipImage;
    this.svipHintImage = svipHintImage;
    this.vipHintImage = vipHintImage;
    this.vipStateImage = vipStateImage;
    this.vipStateSvipImage = vipStateSvipImage;
    this.linearLayout39 = linearLayout39;
    this.linearLayout40 = linearLayout40;
    this.linearLayout41 = linearLayout41;
    this.linearLayout42 = linearLayout42;
    this.feeSvipLayout = feeSvipLayout;
    this.feeVipLayout = feeVipLayout;
    this.netErrorLayout = netErrorLayout;
    this.noTabBarSvipLayout = noTabBarSvipLayout;
    this.tabBarSvipLayout = tabBarSvipLayout;
    this.titleLayout = titleLayout;
    this.titleSvipLayout = titleSvipLayout;
    this.vipNameLayout = vipNameLayout;
    this.vipNameSvipLayout = vipNameSvipLayout;
    this.list = list;
    this.svipList = svipList;
    this.preview = preview;
    this.svipPreview = svipPreview;
    this.accountName = accountName;
    this.accountNameSvip = accountNameSvip;
    this.errorHint = errorHint;
    this.monery = monery;
    this.moneySvip = moneySvip;
    this.vipState = vipState;
    this.vipStateSvip = vipStateSvip;
  }

  /**
   * Returns the root that bind received, already cast to ConstraintLayout; this is the view to
   * attach or show.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent and not attached, so no parent-derived layout params are
   * applied to the root.
   */
  public static VipMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VipMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false limits the parent to layout-param generation. Attaching happens once via
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip_main_v220, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves forty IDs against rootView in a fixed order. Each findViewById searches the subtree
   * from the root again, so the work grows with the tree's size.
   */
  public static VipMainBinding bind(View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path. id is assigned before
    // each lookup, so after a break it names the missing view. The label and the later local
    // string can share a name because labels and variables live in separate namespaces.
    missingId: {
      // This order decides which ID is reported when several are missing: only the first absent
      // one is named, and the rest are not checked.
      id = R.id.cb_aggrent;
      CheckBox aggrentCheckBox = (CheckBox) rootView.findViewById(id);
      if (aggrentCheckBox == null) {
        break missingId;
      }

      id = R.id.cb_aggrent_svip;
      CheckBox aggrentSvipCheckBox = (CheckBox) rootView.findViewById(id);
      if (aggrentSvipCheckBox == null) {
        break missingId;
      }

      id = R.id.cl_normal_svip;
      ConstraintLayout normalSvipLayout = (ConstraintLayout) rootView.findViewById(id);
      if (normalSvipLayout == null) {
        break missingId;
      }

      id = R.id.cl_normal_vip;
      ConstraintLayout normalVipLayout = (ConstraintLayout) rootView.findViewById(id);
      if (normalVipLayout == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = (ImageView) rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = (ImageView) rootView.findViewById(id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.iv_ad_svip;
      ImageView adSvipImage = (ImageView) rootView.findViewById(id);
      if (adSvipImage == null) {
        break missingId;
      }

      id = R.id.iv_ad_vip;
      ImageView adVipImage = (ImageView) rootView.findViewById(id);
      if (adVipImage == null) {
        break missingId;
      }

      // If the layout lacks iv_back, the eight lookups before it succeed, id is set to
      // R.id.iv_back, findViewById returns null, and the break jumps to the throw with that ID.
      id = R.id.iv_back;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_back_svip;
      ImageView backSvipImage = (ImageView) rootView.findViewById(id);
      if (backSvipImage == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView headImage = (ImageView) rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.iv_head_svip;
      ImageView headSvipImage = (ImageView) rootView.findViewById(id);
      if (headSvipImage == null) {
        break missingId;
      }

      id = R.id.iv_svip_hint;
      ImageView svipHintImage = (ImageView) rootView.findViewById(id);
      if (svipHintImage == null) {
        break missingId;
      }

      id = R.id.iv_vip_hint;
      ImageView vipHintImage = (ImageView) rootView.findViewById(id);
      if (vipHintImage == null) {
        break missingId;
      }

      id = R.id.iv_vip_state;
      ImageView vipStateImage = (ImageView) rootView.findViewById(id);
      if (vipStateImage == null) {
        break missingId;
      }

      id = R.id.iv_vip_state_svip;
      ImageView vipStateSvipImage = (ImageView) rootView.findViewById(id);
      if (vipStateSvipImage == null) {
        break missingId;
      }

      id = R.id.linearLayout39;
      LinearLayout linearLayout39 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout39 == null) {
        break missingId;
      }

      id = R.id.linearLayout40;
      LinearLayout linearLayout40 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout40 == null) {
        break missingId;
      }

      id = R.id.linearLayout41;
      LinearLayout linearLayout41 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout41 == null) {
        break missingId;
      }

      id = R.id.linearLayout42;
      LinearLayout linearLayout42 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout42 == null) {
        break missingId;
      }

      // The field names for this pair drop the extra letter found in the IDs, so ll_feer_svip
      // fills feeSvipLayout and ll_feer_vip fills feeVipLayout.
      id = R.id.ll_feer_svip;
      LinearLayout feeSvipLayout = (LinearLayout) rootView.findViewById(id);
      if (feeSvipLayout == null) {
        break missingId;
      }

      id = R.id.ll_feer_vip;
      LinearLayout feeVipLayout = (LinearLayout) rootView.findViewById(id);
      if (feeVipLayout == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout netErrorLayout = (LinearLayout) rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_tab_bar_svip;
      LinearLayout noTabBarSvipLayout = (LinearLayout) rootView.findViewById(id);
      if (noTabBarSvipLayout == null) {
        break missingId;
      }

      id = R.id.ll_tab_bar_svip;
      LinearLayout tabBarSvipLayout = (LinearLayout) rootView.findViewById(id);
      if (tabBarSvipLayout == null) {
        break missingId;
      }

      // rl_title and rl_title_svip are cast to RelativeLayout. A view of another type there throws
      // ClassCastException, which the missing-ID path neither catches nor renames.
      id = R.id.rl_title;
      RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_svip;
      RelativeLayout titleSvipLayout = (RelativeLayout) rootView.findViewById(id);
      if (titleSvipLayout == null) {
        break missingId;
      }

      id = R.id.rl_vip_name;
      LinearLayout vipNameLayout = (LinearLayout) rootView.findViewById(id);
      if (vipNameLayout == null) {
        break missingId;
      }

      id = R.id.rl_vip_name_svip;
      LinearLayout vipNameSvipLayout = (LinearLayout) rootView.findViewById(id);
      if (vipNameSvipLayout == null) {
        break missingId;
      }

      // rv_list and rv_list_svip yield two separate RecyclerViews. bind only finds them and sets
      // nothing on either.
      id = R.id.rv_list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rv_list_svip;
      RecyclerView svipList = (RecyclerView) rootView.findViewById(id);
      if (svipList == null) {
        break missingId;
      }

      // sv_preview and sv_preview_svip must be ScrollViews. The preview and svipPreview fields
      // follow the same plain/_svip split as the lists above.
      id = R.id.sv_preview;
      ScrollView preview = (ScrollView) rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.sv_preview_svip;
      ScrollView svipPreview = (ScrollView) rootView.findViewById(id);
      if (svipPreview == null) {
        break missingId;
      }

      // From here the text views are bound. The account name and money fields use the custom text
      // type, while the error hint and state fields use plain TextView.
      id = R.id.tv_account_name;
      MiSansTextView accountName = (MiSansTextView) rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.tv_account_name_svip;
      MiSansTextView accountNameSvip = (MiSansTextView) rootView.findViewById(id);
      if (accountNameSvip == null) {
        break missingId;
      }

      id = R.id.tv_error_hint;
      TextView errorHint = (TextView) rootView.findViewById(id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.tv_monery;
      MiSansTextView monery = (MiSansTextView) rootView.findViewById(id);
      if (monery == null) {
        break missingId;
      }

      id = R.id.tv_monery_svip;
      MiSansTextView moneySvip = (MiSansTextView) rootView.findViewById(id);
      if (moneySvip == null) {
        break missingId;
      }

      id = R.id.tv_vip_state;
      TextView vipState = (TextView) rootView.findViewById(id);
      if (vipState == null) {
        break missingId;
      }

      id = R.id.tv_vip_state_svip;
      TextView vipStateSvip = (TextView) rootView.findViewById(id);
      if (vipStateSvip == null) {
        break missingId;
      }

      // Reached only after all forty lookups return non-null. The root cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new VipMainBinding((ConstraintLayout) rootView, aggrentCheckBox, aggrentSvipCheckBox,
          normalSvipLayout, normalVipLayout, imageView10, imageView11, adSvipImage, adVipImage,
          backImage, backSvipImage, headImage, headSvipImage, svipHintImage, vipHintImage,
          vipStateImage, vipStateSvipImage, linearLayout39, linearLayout40, linearLayout41,
          linearLayout42, feeSvipLayout, feeVipLayout, netErrorLayout, noTabBarSvipLayout,
          tabBarSvipLayout, titleLayout, titleSvipLayout, vipNameLayout, vipNameSvipLayout, list,
          svipList, preview, svipPreview, accountName, accountNameSvip, errorHint, monery, moneySvip,
          vipState, vipStateSvip);
    }
    // getResourceName gives the full package:type/entry name of the failing ID, and that name is
    // what the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partially filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
