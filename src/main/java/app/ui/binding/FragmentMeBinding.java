/*
 * Inflates the profile screen layout and exposes its buttons, image views, row layouts, text views
 * and scroll containers as typed final fields. inflate creates the tree and passes its root to
 * bind, which looks up 41 ids one after another and either builds the binding from all of them or
 * throws a NullPointerException naming the first id it cannot find. Instances come only from bind,
 * so a caller holding one can use every field without null checks. The root view must be a
 * RelativeLayout, and each id must sit on a view of its field's declared type or a subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullToLoadMoreLayout;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableScrollView;

public final class FragmentMeBinding {
  /**
   * Reachable only through getRoot(); bind casts the passed view to RelativeLayout only after all
   * lookups succeed, so a missing child is reported before a wrong root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSvipOpen;

  @NonNull
  public final Button btnUpSvip;

  /**
   * The view carrying this id must be a LinearLayout or subclass; findViewById's result is cast on
   * assignment in bind, so any other type throws ClassCastException there rather than the
   * missing-view exception.
   */
  @NonNull
  public final LinearLayout clReadSz;

  /**
   * Typed as the app's own PullableScrollView, so the layout must use that class or a subclass
   * under this id or bind fails with ClassCastException.
   */
  @NonNull
  public final PullableScrollView clTop;

  @NonNull
  public final ConstraintLayout clVipStateNormal;

  @NonNull
  public final ConstraintLayout clVipStateSvip;

  @NonNull
  public final ConstraintLayout clVipStateVip;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivOpenVip;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llAccountInfo;

  @NonNull
  public final LinearLayout llFeedBack;

  @NonNull
  public final LinearLayout llLxkf;

  @NonNull
  public final LinearLayout llMyCorrection;

  @NonNull
  public final LinearLayout llMyZsd;

  @NonNull
  public final LinearLayout llOpenVip;

  @NonNull
  public final LinearLayout llReadSz;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llToComment;

  @NonNull
  public final LinearLayout llToYqhy;

  /**
   * Same typing rule as clTop: the view with this id must be a PullToLoadMoreLayout or subclass.
   */
  @NonNull
  public final PullToLoadMoreLayout ptrlList;

  /**
   * Declared as LinearLayout; bind accepts only a LinearLayout or subclass under this id, whatever
   * the field name suggests.
   */
  @NonNull
  public final LinearLayout rlVipName;

  @NonNull
  public final MiSansTextView tvAccountName;

  @NonNull
  public final MiSansTextView tvAccountName2;

  @NonNull
  public final MiSansTextView tvAppNew;

  @NonNull
  public final MiSansTextView tvAppVersion;

  @NonNull
  public final MiSansTextView tvSvipTime;

  @NonNull
  public final MiSansTextView tvSz;

  /**
   * A plain TextView, unlike the MiSansTextView fields around it, so any TextView subclass under
   * this id satisfies the lookup.
   */
  @NonNull
  public final TextView tvUserid;

  @NonNull
  public final MiSansTextView tvVipTime;

  /**
   * Typed as View, so any view with this id passes; bind checks only that it exists.
   */
  @NonNull
  public final View view5;

  /**
   * Private, so bind is the only way to create an instance, and every argument it passes has
   * already been checked for null.
   */
  private FragmentMeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSvipOpen,
      @NonNull Button btnUpSvip, @NonNull LinearLayout clReadSz, @NonNull PullableScrollView clTop,
      @NonNull ConstraintLayout clVipStateNormal, @NonNull ConstraintLayout clVipStateSvip,
      @NonNull ConstraintLayout clVipStateVip, @NonNull ImageView imageView14,
      @NonNull ImageView imageView16, @NonNull ImageView imageView17,
      @NonNull ImageView imageView18, @NonNull ImageView imageView19, @NonNull ImageView ivCopy,
      @NonNull ImageView ivHead, @NonNull ImageView ivOpenVip, @NonNull ImageView ivVip,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llAccountInfo,
      @NonNull LinearLayout llFeedBack, @NonNull LinearLayout llLxkf,
      @NonNull LinearLayout llMyCorrection, @NonNull LinearLayout llMyZsd,
      @NonNull LinearLayout llOpenVip, @NonNull LinearLayout llReadSz,
      @NonNull LinearLayout llReport, @NonNull LinearLayout llSetting,
      @NonNull LinearLayout llToComment, @NonNull LinearLayout llToYqhy,
      @NonNull PullToLoadMoreLayout ptrlList, @NonNull LinearLayout rlVipName,
      @NonNull MiSansTextView tvAccountName, @NonNull MiSansTextView tvAccountName2,
      @NonNull MiSansTextView tvAppNew, @NonNull MiSansTextView tvAppVersion,
      @NonNull MiSansTextView tvSvipTime, @NonNull MiSansTextView tvSz,
      @NonNull TextView tvUserid, @NonNull MiSansTextView tvVipTime, @NonNull View view5) {
    this.rootView = rootView;
    this.btnSvipOpen = btnSvipOpen;
    this.btnUpSvip = btnUpSvip;
    this.clReadSz = clReadSz;
    this.clTop = clTop;
    this.clVipStateNormal = clVipStateNormal;
    this.clVipStateSvip = clVipStateSvip;
    this.clVipStateVip = clVipStateVip;
    this.imageView14 = imageView14;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.ivCopy = ivCopy;
    this.ivHead = ivHead;
    this.ivOpenVip = ivOpenVip;
    this.ivVip = ivVip;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.llAbout = llAbout;
    this.llAccountInfo = llAccountInfo;
    this.llFeedBack = llFeedBack;
    this.llLxkf = llLxkf;
    this.llMyCorrection = llMyCorrection;
    this.llMyZsd = llMyZsd;
    this.llOpenVip = llOpenVip;
    this.llReadSz = llReadSz;
    this.llReport = llReport;
    this.llSetting = llSetting;
    this.llToComment = llToComment;
    this.llToYqhy = llToYqhy;
    this.ptrlList = ptrlList;
    this.rlVipName = rlVipName;
    this.tvAccountName = tvAccountName;
    this.tvAccountName2 = tvAccountName2;
    this.tvAppNew = tvAppNew;
    this.tvAppVersion = tvAppVersion;
    this.tvSvipTime = tvSvipTime;
    this.tvSz = tvSz;
    this.tvUserid = tvUserid;
    this.tvVipTime = tvVipTime;
    this.view5 = view5;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to derive the root's LayoutParams, since attaching is done by
    // hand; attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Java requires id to be definitely assigned before the code after this block reads it, so
    // every break is preceded by an assignment to id.
    missingId: {
      // Lookups run in the alphabetical order of the field names; the order only decides which id
      // is reported when several views are missing at once.
      id = R.id.btn_svip_open;
      Button btnSvipOpen = rootView.findViewById(id);
      if (btnSvipOpen == null) {
        break missingId;
      }

      id = R.id.btn_up_svip;
      Button btnUpSvip = rootView.findViewById(id);
      if (btnUpSvip == null) {
        break missingId;
      }

      id = R.id.cl_read_sz;
      LinearLayout clReadSz = rootView.findViewById(id);
      if (clReadSz == null) {
        break missingId;
      }

      id = R.id.cl_top;
      // The generic findViewById result is cast to PullableScrollView on this assignment, so a
      // view of another type under cl_top throws here before the null check.
      PullableScrollView clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cl_vip_state_normal;
      ConstraintLayout clVipStateNormal = rootView.findViewById(id);
      if (clVipStateNormal == null) {
        break missingId;
      }

      id = R.id.cl_vip_state_svip;
      ConstraintLayout clVipStateSvip = rootView.findViewById(id);
      if (clVipStateSvip == null) {
        break missingId;
      }

      id = R.id.cl_vip_state_vip;
      ConstraintLayout clVipStateVip = rootView.findViewById(id);
      if (clVipStateVip == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = rootView.findViewById(id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = rootView.findViewById(id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = rootView.findViewById(id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = rootView.findViewById(id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = rootView.findViewById(id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = rootView.findViewById(id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_open_vip;
      ImageView ivOpenVip = rootView.findViewById(id);
      if (ivOpenVip == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = rootView.findViewById(id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = rootView.findViewById(id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = rootView.findViewById(id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_account_info;
      LinearLayout llAccountInfo = rootView.findViewById(id);
      if (llAccountInfo == null) {
        break missingId;
      }

      id = R.id.ll_feed_back;
      LinearLayout llFeedBack = rootView.findViewById(id);
      if (llFeedBack == null) {
        break missingId;
      }

      id = R.id.ll_lxkf;
      LinearLayout llLxkf = rootView.findViewById(id);
      if (llLxkf == null) {
        break missingId;
      }

      id = R.id.ll_my_correction;
      LinearLayout llMyCorrection = rootView.findViewById(id);
      if (llMyCorrection == null) {
        break missingId;
      }

      id = R.id.ll_my_zsd;
      LinearLayout llMyZsd = rootView.findViewById(id);
      if (llMyZsd == null) {
        break missingId;
      }

      id = R.id.ll_open_vip;
      LinearLayout llOpenVip = rootView.findViewById(id);
      if (llOpenVip == null) {
        break missingId;
      }

      id = R.id.ll_read_sz;
      LinearLayout llReadSz = rootView.findViewById(id);
      if (llReadSz == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = rootView.findViewById(id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_to_comment;
      LinearLayout llToComment = rootView.findViewById(id);
      if (llToComment == null) {
        break missingId;
      }

      id = R.id.ll_to_yqhy;
      LinearLayout llToYqhy = rootView.findViewById(id);
      if (llToYqhy == null) {
        break missingId;
      }

      id = R.id.ptrl_list;
      PullToLoadMoreLayout ptrlList = rootView.findViewById(id);
      if (ptrlList == null) {
        break missingId;
      }

      id = R.id.rl_vip_name;
      LinearLayout rlVipName = rootView.findViewById(id);
      if (rlVipName == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      MiSansTextView tvAccountName = rootView.findViewById(id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_account_name2;
      MiSansTextView tvAccountName2 = rootView.findViewById(id);
      if (tvAccountName2 == null) {
        break missingId;
      }

      id = R.id.tv_app_new;
      MiSansTextView tvAppNew = rootView.findViewById(id);
      if (tvAppNew == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      MiSansTextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_svip_time;
      MiSansTextView tvSvipTime = rootView.findViewById(id);
      if (tvSvipTime == null) {
        break missingId;
      }

      id = R.id.tv_sz;
      MiSansTextView tvSz = rootView.findViewById(id);
      if (tvSz == null) {
        break missingId;
      }

      id = R.id.tv_userid;
      // Accepts any TextView, so a MiSansTextView under tv_userid would also bind here.
      TextView tvUserid = rootView.findViewById(id);
      if (tvUserid == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      MiSansTextView tvVipTime = rootView.findViewById(id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.view5;
      // No cast beyond View applies, so this lookup can only fail by returning null.
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only now, after all 41 children were found; a root
      // of another type throws ClassCastException at this point.
      return new FragmentMeBinding((RelativeLayout) rootView, btnSvipOpen, btnUpSvip, clReadSz,
          clTop, clVipStateNormal, clVipStateSvip, clVipStateVip, imageView14, imageView16,
          imageView17, imageView18, imageView19, ivCopy, ivHead, ivOpenVip, ivVip, linearLayout7,
          linearLayout8, llAbout, llAccountInfo, llFeedBack, llLxkf, llMyCorrection, llMyZsd,
          llOpenVip, llReadSz, llReport, llSetting, llToComment, llToYqhy, ptrlList, rlVipName,
          tvAccountName, tvAccountName2, tvAppNew, tvAppVersion, tvSvipTime, tvSz, tvUserid,
          tvVipTime, view5);
    }
    // For example, if ll_about and tv_sz are both missing, the block leaves at ll_about, no later
    // lookup runs, and only ll_about is named; tv_sz is reported on the next bind once ll_about
    // exists.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing was dereferenced, so code that wants to
    // handle a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
