/*
 * Shows the membership purchase screen with two panes, a VIP pane and an SVIP pane, each with its
 * own price grid, agreement checkbox and buy button. onCreate wires the dialogs and two
 * RechargeVipListAdapter instances, fills the account header from stored data, registers on the
 * EventBus and calls loadVipConfig, which fetches member info and both price lists and picks the
 * pane to show. Buying creates a server order, keeps its number in orderNo and starts WeChat Pay;
 * the pay result returns as an EventBus event that starts the order check for that stored number.
 * The free-membership path shows a share dialog and, on the share result event, asks the server to
 * grant the tier chosen by the shared isSvip flag.
 */
package cn.dralabex.studyhelper.xsapp.function.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recharge.WechatPay;
import cn.dralabex.studyhelper.xsapp.bean.vip.RechargeVipConfig;
import cn.dralabex.studyhelper.xsapp.bean.vip.VipInfo;
import cn.dralabex.studyhelper.xsapp.dialog.ShareXSDialog;
import cn.dralabex.studyhelper.xsapp.function.about.dialog.CheckRechargeResultDialog;
import cn.dralabex.studyhelper.xsapp.function.about.dialog.RechargeNoResultDialog;
import cn.dralabex.studyhelper.xsapp.function.vip.adapter.RechargeVipListAdapter;
import cn.dralabex.studyhelper.xsapp.function.web.WebActivity;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.paths.SessionData;
import app.paths.SysConfig;
import app.ui.binding.VipMainBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.share.ThirdPartyShare;
import app.prefs.UserPrefs;
import app.vip.VipHelper;
import app.wxapi.WxApi;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开通会员界面
 */
public class VipMainV220Activity extends BaseActivity {
  /*************************************** 跳转数据 ***************************************/
  private String orderSource;// 来源渠道
  /**
   * Read from the EXTER_TYPE2 extra; it picks the default pane for users who are not SVIP members
   * and changes the order source tag sent with purchases.
   */
  private boolean fromSvipPage;// 是否从SVIP入口进入

  /*************************************** 通用控件 ***************************************/
  private DialogHelper dialogHelper;// 对话框帮助类
  /**
   * Created once in onCreate and reused; setSvip is called before every show so the dialog matches
   * the tier being claimed.
   */
  private ShareXSDialog shareDialog;// 分享选择对话框
  /**
   * Set only when the server creates a payment order; the pay result event and the no-result
   * dialog's retry both check this number, so it must still hold the current order then. Each new
   * purchase overwrites it.
   */
  private String orderNo;// 创建的订单号
  /**
   * Starts false and is set by the buy and free-claim handlers; async callbacks read it later, so
   * it follows the last button pressed, not the pane on screen.
   */
  private boolean isSvip;// 当前操作是否针对SVIP

  /*************************************** VIP界面控件 ***************************************/
  private RechargeVipListAdapter vipAdapter;

  /*************************************** SVIP界面控件 ***************************************/
  private RechargeVipListAdapter svipAdapter;

  // 支付结果检查对话框
  private CheckRechargeResultDialog checkResultDialog;
  // 没有查询到支付记录对话框
  private RechargeNoResultDialog noResultDialog;

  /** 启动VIP开通界面 */
  public static void startVip(Context context, String orderSource) {
    // Both launchers put the same two extras read in onCreate; false here prefers the VIP pane
    // unless the user already holds SVIP.
    context.startActivity(new Intent(context, VipMainV220Activity.class)
        .putExtra("EXTER_TYPE", orderSource)
        .putExtra("EXTER_TYPE2", false));
  }

  /** 启动SVIP开通界面 */
  public static void startSvip(Context context, String orderSource) {
    // Same extras as startVip but with the flag true, so a user who is not an SVIP member lands on
    // the SVIP pane.
    context.startActivity(new Intent(context, VipMainV220Activity.class)
        .putExtra("EXTER_TYPE", orderSource)
        .putExtra("EXTER_TYPE2", true));
  }

  /**
   * 显示状态
   * @param type 0：VIP页面、1：网络异常、2：SVIP页面
   */
  private void showStateView(int type) {
    // The null check covers calls made before onCreate inflated the binding. All three layouts are
    // hidden first so only the requested one is visible; a type other than 0, 1 or 2 leaves all
    // three hidden.
    if (binding != null) {
      binding.netErrorLayout.setVisibility(View.GONE);
      binding.normalVipLayout.setVisibility(View.GONE);
      binding.normalSvipLayout.setVisibility(View.GONE);
      if (0 == type) {
        binding.normalVipLayout.setVisibility(View.VISIBLE);
      } else if (1 == type) {
        binding.netErrorLayout.setVisibility(View.VISIBLE);
      } else if (2 == type) {
        binding.normalSvipLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  private void showVipTab() {
    showStateView(0);
  }

  private void showErrorState(String errorMsg) {
    // The message is set before the pane is switched so it appears with the current text.
    if (binding != null) {
      binding.errorHint.setText(errorMsg);
    }
    showStateView(1);
  }

  private void showSvipTab() {
    showStateView(2);
  }

  /** 拉取VIP充值设置以及会员信息 */
  private void loadVipConfig() {
    // Runs from onCreate, retry, the success dialogs and the pay error callbacks, so each of these
    // refreshes the badges and both grids. The progress dialog is hidden in onFinish rather than
    // in the result callbacks.
    ProgressDialogUtil.show(getContext());
    HttpManager.getInstance().fetchVipConfig(new HttpManager.VipConfigCallback() {
      @Override
      public void onVipConfig(VipInfo info, List<RechargeVipConfig> vipConfigList, List<RechargeVipConfig> svipConfigList) {
        if (binding != null) {
          // refreshVipState and the tab choice below read the member state from UserPrefs, not
          // from this info object, so it is saved before them.
          VipHelper.saveVipInfo(info);
          // Each free-claim block is shown only when the server flags that tier as claimable, and
          // hidden again on a later reload if it no longer is.
          if (info.isFreeRecharge()) {
            binding.feeVipLayout.setVisibility(View.VISIBLE);
          } else {
            binding.feeVipLayout.setVisibility(View.GONE);
          }
          if (info.isFreeSvipRecharge()) {
            binding.feeSvipLayout.setVisibility(View.VISIBLE);
          } else {
            binding.feeSvipLayout.setVisibility(View.GONE);
          }
          // 刷新会员信息
          refreshVipState();
          // 刷新VIP列表
          vipAdapter.setConfigs(vipConfigList);
          // 刷新SVIP列表
          svipAdapter.setConfigs(svipConfigList);
          // An SVIP member (state "2") is always sent to the SVIP pane; for everyone else the
          // launch flag decides, so startSvip opens SVIP and startVip opens VIP.
          if ("2".equals(UserPrefs.getVipState())) {
            showSvipTab();
          } else {
            if (fromSvipPage) {
              showSvipTab();
            } else {
              showVipTab();
            }
          }

          // 布局完成后滚回顶部
          binding.list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              binding.list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              binding.preview.scrollTo(0, 0);
            }
          });
          // 布局完成后滚回顶部
          binding.svipList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              binding.svipList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              binding.svipPreview.scrollTo(0, 0);
            }
          });
        }
      }

      @Override
      public void onNetworkError() {
        showErrorState("网络异常，请检查网络");
      }

      @Override
      public void onServerError(int code, String msg) {
        // Server errors both toast and put the same message on the error pane.
        ToastUtil.showCenterToast(msg);
        showErrorState(msg);
      }

      @Override
      public void onFinish() {
        // Hiding here covers success and every error path alike.
        ProgressDialogUtil.hide();
      }

      @Override
      public void onSuccess() {
        // do nothing
      }
    });
  }

  /** 刷新会员数据 */
  private void refreshVipState() {
    if (binding != null) {
      // Member state is a string code: "1" VIP, "2" SVIP, anything else including null means no
      // membership. Badges and expiry lines on both panes are updated together so switching tabs
      // shows matching data.
      if ("1".equals(UserPrefs.getVipState())) {
        // VIP会员
        binding.vipStateImage.setVisibility(View.VISIBLE);
        binding.vipStateSvipImage.setVisibility(View.VISIBLE);

        binding.vipStateImage.setImageResource(R.mipmap.ic_me_vip_state);
        binding.vipStateSvipImage.setImageResource(R.mipmap.ic_me_vip_state);

        // Badge size is set in code because the same SVIP-pane view uses 28x16 dp for a VIP badge
        // and 36x17 dp for an SVIP badge.
        ViewGroup.LayoutParams layoutParams = binding.vipStateImage.getLayoutParams();
        layoutParams.width = ScreenUtil.dpToPx(28.0F);
        layoutParams.height = ScreenUtil.dpToPx(16.0F);
        binding.vipStateImage.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = binding.vipStateSvipImage.getLayoutParams();
        layoutParams2.width = ScreenUtil.dpToPx(28.0F);
        layoutParams2.height = ScreenUtil.dpToPx(16.0F);
        binding.vipStateSvipImage.setLayoutParams(layoutParams2);

        // The expiry is a millisecond timestamp from UserPrefs shown as a dotted date; both panes
        // show the same date.
        binding.vipState.setText(String.format("将于%s到期", DateUtils.formatDotDate(new Date(UserPrefs.getVipExpireTime()))));
        binding.vipStateSvip.setText(String.format("将于%s到期", DateUtils.formatDotDate(new Date(UserPrefs.getVipExpireTime()))));

        binding.vipState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_805b12));
        // VIP members and non-members get the SVIP pane layout with the tab bar, so they can
        // switch back to the VIP pane.
        binding.tabBarSvipLayout.setVisibility(View.VISIBLE);
        binding.noTabBarSvipLayout.setVisibility(View.GONE);
      } else if ("2".equals(UserPrefs.getVipState())) {
        // SVIP会员
        binding.vipStateSvipImage.setVisibility(View.VISIBLE);
        binding.vipStateSvipImage.setImageResource(R.mipmap.ic_me_svip_state);
        ViewGroup.LayoutParams layoutParams = binding.vipStateSvipImage.getLayoutParams();
        layoutParams.width = ScreenUtil.dpToPx(36.0F);
        layoutParams.height = ScreenUtil.dpToPx(17.0F);
        binding.vipStateSvipImage.setLayoutParams(layoutParams);

        binding.vipStateSvip.setText(String.format("将于%s到期", DateUtils.formatDotDate(new Date(UserPrefs.getVipExpireTime()))));

        // SVIP members get the layout without the tab bar, matching loadVipConfig opening only the
        // SVIP pane for them.
        binding.tabBarSvipLayout.setVisibility(View.GONE);
        binding.noTabBarSvipLayout.setVisibility(View.VISIBLE);
      } else {
        // 未开通
        binding.vipStateImage.setVisibility(View.GONE);
        binding.vipStateSvipImage.setVisibility(View.GONE);

        binding.vipState.setText("未开通会员");
        binding.vipStateSvip.setText("未开通会员");

        // Non-members get a different expiry text colour from VIP members on the VIP pane.
        binding.vipState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a3955b));

        binding.tabBarSvipLayout.setVisibility(View.VISIBLE);
        binding.noTabBarSvipLayout.setVisibility(View.GONE);
      }
    }
  }

  /** 分享后领取免费会员 */
  private void checkVipResult() {
    // Runs after the share result event. Tier type "2" asks for SVIP and "1" for VIP, chosen by
    // isSvip as set by getFeerVip or getFeerSvip.
    ProgressDialogUtil.show(getContext());
    HttpManager.getInstance().getFreeVip(isSvip ? "2" : "1", new HttpManager.FreeVipCallback() {
      @Override
      public void onSuccess() {
        // do nothing
      }

      @Override
      public void onNetworkError() {
        // Both error paths show a cancel/retry dialog; retry calls this method again with the same
        // isSvip, so repeated failures just reopen the dialog. The cancel and retry taps report
        // tier-specific events.
        dialogHelper.showConfirmCancel(getContext(), "网络异常，请检查网络",
            "取消", "重试",
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (isSvip) {
                  AliyunLogReporter.getInstance().reportEvent("BXS377", "");
                } else {
                  AliyunLogReporter.getInstance().reportEvent("BXS151", "");
                }
                dialogHelper.dismissConfirmCancel();
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (isSvip) {
                  AliyunLogReporter.getInstance().reportEvent("BXS378", "");
                } else {
                  AliyunLogReporter.getInstance().reportEvent("BXS152", "");
                }
                checkVipResult();
                dialogHelper.dismissConfirmCancel();
              }
            });
      }

      @Override
      public void onServerError(int code, String msg) {
        dialogHelper.showConfirmCancel(getContext(), msg,
            "取消", "重试",
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (isSvip) {
                  AliyunLogReporter.getInstance().reportEvent("BXS377", "");
                } else {
                  AliyunLogReporter.getInstance().reportEvent("BXS151", "");
                }
                dialogHelper.dismissConfirmCancel();
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (isSvip) {
                  AliyunLogReporter.getInstance().reportEvent("BXS378", "");
                } else {
                  AliyunLogReporter.getInstance().reportEvent("BXS152", "");
                }
                checkVipResult();
                dialogHelper.dismissConfirmCancel();
              }
            });
      }

      @Override
      public void onFreeVip(VipInfo info) {
        // Saved first because the success dialog builds its expiry text from UserPrefs rather than
        // from info.
        VipHelper.saveVipInfo(info);
        String tip = "VIP";
        if (isSvip) {
          tip = "SVIP";
        }
        dialogHelper.showTitleContentSign(getContext(),
            "恭喜您已获得" + tip + "会员权益！",
            String.format(tip + "会员将于%s到期", DateUtils.formatCnDate(new Date(UserPrefs.getVipExpireTime()))),
            "知道了",
            new DebouncedClickListener() {
              @Override
              protected void onDebouncedClick(View v) {
                if (isSvip) {
                  AliyunLogReporter.getInstance().reportEvent("BXS379", "");
                } else {
                  AliyunLogReporter.getInstance().reportEvent("BXS153", "");
                }
                // Closing the success dialog reloads the configs, so badges, grids and free-claim
                // blocks reflect the new membership.
                loadVipConfig();
              }
            });
      }

      @Override
      public void onFinish() {
        ProgressDialogUtil.hide();
      }
    });
  }

  /** 解析配置信息 */
  private void loadConfig() {
    // The account name and avatar for both panes come from local session data, so the header is
    // filled before the network call returns.
    String accountName = SessionData.getUserIdSuffix();
    binding.accountName.setText(accountName);
    binding.accountNameSvip.setText(accountName);

    String headUrl = UserPrefs.getAccountHeadUrl();
    // With no stored avatar URL the default head image is used; otherwise GlideHelper loads the
    // URL into both panes.
    if (TextUtils.isEmpty(headUrl)) {
      binding.headImage.setImageResource(R.mipmap.ic_head_mine);
      binding.headSvipImage.setImageResource(R.mipmap.ic_head_mine);
    } else {
      GlideHelper.loadUrlWithColorPlaceholder(getContext(), headUrl, 2, binding.headImage);
      GlideHelper.loadUrlWithColorPlaceholder(getContext(), headUrl, 2, binding.headSvipImage);
    }

    // 加载VIP、SVIP推广图
    String svipAdDef = "";
    String vipAdDef = "";
    // Each promotion or feature image URL comes from SysConfig; a null or empty value hides its
    // view instead of leaving a blank slot.
    String adSvipImgUrl = SysConfig.getString("SVIP_AD_SHOW_IMG_URL_1", svipAdDef);
    String adVipImgUrl = SysConfig.getString("VIP_AD_SHOW_IMG_URL_1", vipAdDef);
    String vipPageFunctionImg = SysConfig.getString("VIP_FUNCTION_SHOW_IMG_URL", "");
    String svipPageFunctionImg = SysConfig.getString("SVIP_FUNCTION_SHOW_IMG_URL", "");
    if (TextUtils.isEmpty(adSvipImgUrl)) {
      binding.adSvipImage.setVisibility(View.GONE);
    } else {
      // Promotion images go through loadCircleUrl with an 18 dp value; the feature images below
      // use plain loadUrl.
      GlideHelper.loadCircleUrl(getContext(), adSvipImgUrl, binding.adSvipImage, ScreenUtil.dpToPx(18.0F));
      binding.adSvipImage.setVisibility(View.VISIBLE);
    }

    if (TextUtils.isEmpty(adVipImgUrl)) {
      binding.adVipImage.setVisibility(View.GONE);
    } else {
      GlideHelper.loadCircleUrl(getContext(), adVipImgUrl, binding.adVipImage, ScreenUtil.dpToPx(18.0F));
      binding.adVipImage.setVisibility(View.VISIBLE);
    }

    if (TextUtils.isEmpty(vipPageFunctionImg)) {
      binding.vipHintImage.setVisibility(View.GONE);
    } else {
      GlideHelper.loadUrl(getContext(), vipPageFunctionImg, binding.vipHintImage);
      binding.vipHintImage.setVisibility(View.VISIBLE);
    }

    if (TextUtils.isEmpty(svipPageFunctionImg)) {
      binding.svipHintImage.setVisibility(View.GONE);
    } else {
      GlideHelper.loadUrl(getContext(), svipPageFunctionImg, binding.svipHintImage);
      binding.svipHintImage.setVisibility(View.VISIBLE);
    }
  }

  /** 退出页面 */
  private void exitPage() {
    // The back key and the close button both come here, so every exit is reported before finish.
    AliyunLogReporter.getInstance().reportEvent("BXS136", "");
    finish();
  }

  /*********************************************************************************************/
  /**** Override Section ***********************************************************************/
  /*********************************************************************************************/
  VipMainBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding is created before any other setup; the helpers above check it for null, but the
    // listeners wired below use it directly.
    binding = VipMainBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setTransparentStatusBar();
    // The order source is passed on to createVipOrder; getStringExtra gives null when the activity
    // was started without the launcher methods.
    orderSource = getIntent().getStringExtra("EXTER_TYPE");
    logger.debug("mOrderSource:" + orderSource);
    fromSvipPage = getIntent().getBooleanExtra("EXTER_TYPE2", false);

    dialogHelper = new DialogHelper();
    shareDialog = new ShareXSDialog(getContext(), this);

    // Shown when the order check fails. Its retry rechecks the stored orderNo and its confirm
    // opens customer service; every button reports an event per tier.
    noResultDialog = new RechargeNoResultDialog(getContext());
    noResultDialog.setListener(new RechargeNoResultDialog.ActionListener() {
      @Override
      public void onConfirm() {
        if (isSvip) {
          AliyunLogReporter.getInstance().reportEvent("BXS366", "");
        } else {
          AliyunLogReporter.getInstance().reportEvent("BXS141", "");
        }
        logger.debug("点击联系客服");
        WxApi.openCustomerService(getContext());
      }

      @Override
      public void onRetry() {
        if (isSvip) {
          AliyunLogReporter.getInstance().reportEvent("BXS367", "");
        } else {
          AliyunLogReporter.getInstance().reportEvent("BXS142", "");
        }
        // The id is set again before each check so the dialog checks the order from the latest
        // purchase.
        checkResultDialog.setOrderId(orderNo);
        checkResultDialog.startChecking();
      }

      @Override
      public void close() {
        if (isSvip) {
          AliyunLogReporter.getInstance().reportEvent("BXS368", "");
        } else {
          AliyunLogReporter.getInstance().reportEvent("BXS143", "");
        }
      }
    });
    noResultDialog.setTip(2);

    // Started from the pay result event and from the no-result dialog's retry.
    checkResultDialog = new CheckRechargeResultDialog(getContext());
    checkResultDialog.setResultListener(new CheckRechargeResultDialog.ResultListener() {
      @Override
      public void onSuccess(VipInfo vipInfo) {
        // On success the new info is saved before the dialog reads the expiry back from UserPrefs;
        // closing the dialog reloads the page data.
        VipHelper.saveVipInfo(vipInfo);
        String tip = "VIP";
        if (isSvip) {
          tip = "SVIP";
        }
        dialogHelper.showTitleContentSign(getContext(),
            "购买" + tip + "会员成功！",
            String.format(tip + "会员将于%s到期", DateUtils.formatCnDate(new Date(UserPrefs.getVipExpireTime()))),
            "知道了",
            new DebouncedClickListener() {
              @Override
              protected void onDebouncedClick(View v) {
                if (isSvip) {
                  AliyunLogReporter.getInstance().reportEvent("BXS369", "");
                } else {
                  AliyunLogReporter.getInstance().reportEvent("BXS144", "");
                }
                loadVipConfig();
              }
            });
      }

      @Override
      public void onFailed() {
        // A failed check hands over to the no-result dialog instead of closing silently.
        noResultDialog.show();
      }

      @Override
      public void onRemain(int timesRemain) {
        // do nothing
      }
    });

    // The second constructor argument is false for the VIP grid and true for the SVIP grid; both
    // report selection through SelectListener.
    vipAdapter = new RechargeVipListAdapter(getContext(), false);
    vipAdapter.setListener(new RechargeVipListAdapter.SelectListener() {
      @Override
      public void onDefaultSelected(int position, RechargeVipConfig model) {
        // The adapter's default selection fills the price label once configs arrive, so the shown
        // price matches the preselected tier without a tap.
        binding.monery.setText(model.getPrice());
      }

      @Override
      public void onConfigClicked(int position, RechargeVipConfig model) {
        AliyunLogReporter.getInstance().reportEvent("BXS137", model.getTitle());
        binding.monery.setText(model.getPrice());
      }

      @Override
      public void onUpgradeChosen(String price) {

      }
    });
    // Three-column grid with 12 dp spacing, identical to the SVIP grid below.
    binding.list.setLayoutManager(new GridLayoutManager(getContext(), 3));
    binding.list.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F)));
    binding.list.setAdapter(vipAdapter);
    // Both agreement boxes start unchecked, and toVipView and toSvipView clear them on each tab
    // switch, so consent is needed again on every pane visit before buying.
    binding.aggrentCheckBox.setSelected(false);
    binding.aggrentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AliyunLogReporter.getInstance().reportEvent("BXS138", isChecked ? "选中" : "取消选中");
      }
    });
    binding.aggrentSvipCheckBox.setSelected(false);
    binding.aggrentSvipCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AliyunLogReporter.getInstance().reportEvent("BXS363", isChecked ? "选中" : "取消选中");
      }
    });

    svipAdapter = new RechargeVipListAdapter(getContext(), true);
    svipAdapter.setListener(new RechargeVipListAdapter.SelectListener() {
      @Override
      public void onDefaultSelected(int position, RechargeVipConfig model) {
        // Buy types "3" and "4" are priced per month: the total is price times the adapter's month
        // count, computed in BigDecimal so decimal prices stay exact. For example price "12.50"
        // with 3 months shows 37.50; other types show the price unchanged.
        if ("3".equals(model.getBuyVipType()) || "4".equals(model.getBuyVipType())) {
          // 按所选月数计算金额
          BigDecimal calcMoney = new BigDecimal(model.getPrice())
              .multiply(new BigDecimal(svipAdapter.getUpgradeMonths()));
          binding.moneySvip.setText(calcMoney.toString());
        } else {
          binding.moneySvip.setText(model.getPrice());
        }
      }

      @Override
      public void onConfigClicked(int position, RechargeVipConfig model) {
        AliyunLogReporter.getInstance().reportEvent("BXS362", model.getTitle());
        // Same per-month calculation as the default selection, so a tapped tier and a preselected
        // tier show the same total.
        if ("3".equals(model.getBuyVipType()) || "4".equals(model.getBuyVipType())) {
          // 按所选月数计算金额
          BigDecimal calcMoney = new BigDecimal(model.getPrice())
              .multiply(new BigDecimal(svipAdapter.getUpgradeMonths()));
          binding.moneySvip.setText(calcMoney.toString());
        } else {
          binding.moneySvip.setText(model.getPrice());
        }
      }

      @Override
      public void onUpgradeChosen(String price) {
        // The adapter passes a per-month price string and the total uses its current month count;
        // for example "20" with 6 months shows 120.
        BigDecimal calcMoney = new BigDecimal(price)
            .multiply(new BigDecimal(svipAdapter.getUpgradeMonths()));
        binding.moneySvip.setText(calcMoney.toString());
      }
    });
    binding.svipList.setLayoutManager(new GridLayoutManager(getContext(), 3));
    binding.svipList.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F)));
    binding.svipList.setAdapter(svipAdapter);

    // Local header data is filled first and the bus is registered before the network load starts.
    loadConfig();

    EventBus.getDefault().register(this);

    loadVipConfig();
  }

  @Override
  protected void onDestroy() {
    // Unregistering mirrors the register in onCreate; without it the bus would keep delivering
    // events to the destroyed activity.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // The default back handling is replaced so the exit is reported; exitPage still calls finish.
    exitPage();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBaseEvent(KeyValue event) {
    // Delivered on the main thread because every branch touches views or dialogs. A state update
    // refreshes the headers, a share result starts the free claim, and a pay result of 0 checks
    // orderNo while any other value toasts a failure.
    if ("EVENT_VIP_STATE_UPDATE".equals(event.getKey())) {
      refreshVipState();
    } else

    if ("BC_SHARE_RESULT".equals(event.getKey())) {
      // 分享结果
      checkVipResult();
      // Ends handling after a share result; the state-update branch reaches the pay check below
      // but its key cannot match there.
      return;
    }

    if ("BC_WX_PAY_RESULT".equals(event.getKey())) {
      // 支付结果
      if (((Integer) event.getValue()) == 0) {
        checkResultDialog.setOrderId(orderNo);
        checkResultDialog.startChecking();
      } else {
        ToastUtil.showCenterToast("支付失败！");
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Share results are forwarded to ThirdPartyShare before the default handling.
    ThirdPartyShare.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  /*********************************************************************************************/
  /**** Listener Section ***********************************************************************/
  /*********************************************************************************************/

  /** 重新拉取接口数据 */
  public void retry(View v) {
    // Repeats the whole config load; on success the error pane is replaced by the chosen pane.
    loadVipConfig();
  }

  /** 切换至VIP界面 */
  public void toVipView(View v) {
    AliyunLogReporter.getInstance().reportEvent("BXS360", "");
    // setChecked fires the listener set in onCreate, so clearing a checked box here is also
    // reported as an unchecked event.
    binding.aggrentCheckBox.setChecked(false);
    showVipTab();
  }

  /** 切换至SVIP界面 */
  public void toSvipView(View v) {
    AliyunLogReporter.getInstance().reportEvent("BXS361", "");

    binding.aggrentSvipCheckBox.setChecked(false);
    showSvipTab();
  }

  public void finish(View v) {
    exitPage();
  }

  /** 购买记录 */
  public void toGmjl(View v) {
    startActivity(new Intent(getContext(), VipRecordActivity.class));
  }

  /** 服务协议 */
  public void clickAggreWeb(View v) {
    // Continues only when ViewClickUtil.isFastClick returns true for this view; other taps are
    // dropped before the event report.
    if (!ViewClickUtil.isFastClick(v)) return;
    AliyunLogReporter.getInstance().reportEvent("BXS139", "");
    startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", "https://web.vendor.example/app/servicedesc/vipservice.html"));
  }

  /** 服务协议（SVIP） */
  public void clickAggreWebSvip(View v) {
    if (!ViewClickUtil.isFastClick(v)) return;
    AliyunLogReporter.getInstance().reportEvent("BXS364", "");
    startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", "https://web.vendor.example/app/servicedesc/vipservice.html"));
  }

  /** 免费领取VIP */
  public void getFeerVip(View v) {
    if (!ViewClickUtil.isFastClick(v)) return;
    AliyunLogReporter.getInstance().reportEvent("BXS148", "");
    logger.debug("点击免费领取VIP");
    // isSvip and the dialog's flag are set together so the later share result claims the same tier
    // the dialog shared for.
    isSvip = false;
    shareDialog.setSvip(false);
    shareDialog.show();
  }

  /** 免费领取SVIP */
  public void getFeerSvip(View v) {
    if (!ViewClickUtil.isFastClick(v)) return;
    AliyunLogReporter.getInstance().reportEvent("BXS374", "");
    logger.debug("点击免费领取SVIP");
    isSvip = true;
    shareDialog.setSvip(true);
    shareDialog.show();
  }

  /** 购买VIP */
  public void buyVip(View v) {
    AliyunLogReporter.getInstance().reportEvent("BXS140", "");

    // The tap is reported before the agreement check, so refused taps are counted too.
    if (!binding.aggrentCheckBox.isChecked()) {
      ToastUtil.showCenterToast("请先阅读并同意《会员协议》");
      return;
    }

    // Set before the order request so the pay result and check dialogs use VIP labels and VIP
    // event codes.
    isSvip = false;
    RechargeVipConfig model = vipAdapter.getSelectedConfig();
    // With no selected config the tap does nothing beyond the event report.
    if (null != model) {

      // A page opened from the SVIP entry but used to buy VIP sends its own source tag instead of
      // the launch source.
      String orderFrom = orderSource;
      if (fromSvipPage) {
        orderFrom = "SVIP_PAGE_TO_VIP_PAGE";
      }

      // 订单购买
      ProgressDialogUtil.show(getContext());
      // VIP orders always send a month count of 1; the progress dialog is hidden in onFinish on
      // every outcome.
      HttpManager.getInstance().createVipOrder(model, orderFrom, 1, new HttpManager.WechatPayCallback() {
        // orderNo is stored before WeChat Pay starts, because the pay result event later checks
        // this number.
        @Override
        public void onPayCreated(WechatPay wxpayInfo) {
          // 创建订单成功，调用微信支付
          orderNo = wxpayInfo.getOrderNo();
          // 启动微信支付
          WxApi.payWithWeChat(getContext(), wxpayInfo);
        }

        @Override
        public void onSuccess() {
          // do nothing
        }

        @Override
        public void onNetworkError() {
          ToastUtil.showCenterToast("网络异常，请检查网络");
        }

        @Override
        public void onServerError(int code, String msg) {
          ToastUtil.showCenterToast(msg);
        }

        @Override
        public void onPayError(String errorMsg) {
          // 刷新VIP充值档次
          loadVipConfig();
          ToastUtil.showCenterToast(errorMsg);
        }

        @Override
        public void onFinish() {
          ProgressDialogUtil.hide();
        }
      });
    }
  }

  /** 购买SVIP */
  public void buySVip(View v) {
    AliyunLogReporter.getInstance().reportEvent("BXS365", "");
    if (!binding.aggrentSvipCheckBox.isChecked()) {
      ToastUtil.showCenterToast("请先阅读并同意《会员协议》");
      return;
    }

    RechargeVipConfig model = svipAdapter.getSelectedConfig();
    if (null != model) {
      // A config marked as not buyable shows the server's message in a sign dialog and stops
      // before any order is made or isSvip is changed.
      if (!model.isCanBuy()) {
        // 不能购买SVIP，限制弹窗
        dialogHelper.showSign(getContext(), model.getMsgForForbidWin(), "知道了", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AliyunLogReporter.getInstance().reportEvent("BXS373", "");
          }
        });
        return;
      }

      String orderFrom;
      int upgradeMonths = 1;
      // Per-month types "3" and "4" send the month count chosen in the grid, matching the total
      // shown on the label; other types send 1.
      if ("3".equals(model.getBuyVipType()) || "4".equals(model.getBuyVipType())) {
        // 按所选月数购买
        upgradeMonths = svipAdapter.getUpgradeMonths();
      }

      // Set only after the checks above, so a refused tap leaves the previous tier in place for
      // pending callbacks.
      isSvip = true;
      orderFrom = orderSource;
      // 订单购买
      ProgressDialogUtil.show(getContext());

      // A page opened from the VIP entry and used to buy SVIP tags the order with its own source;
      // otherwise the launch source is sent.
      if (!fromSvipPage) {
        orderFrom = "VIP_PAGE_TO_SVIP_PAGE";
      }
      HttpManager.getInstance().createVipOrder(model, orderFrom, upgradeMonths, new HttpManager.WechatPayCallback() {
        // As in the VIP path, the order number is kept before WeChat Pay starts so the result
        // event can check it.
        @Override
        public void onPayCreated(WechatPay wxpayInfo) {
          // 创建订单成功，调用微信支付
          orderNo = wxpayInfo.getOrderNo();
          // 启动微信支付
          WxApi.payWithWeChat(getContext(), wxpayInfo);
        }

        @Override
        public void onSuccess() {
          // do nothing
        }

        @Override
        public void onNetworkError() {
          ToastUtil.showCenterToast("网络异常，请检查网络");
        }

        @Override
        public void onServerError(int code, String msg) {
          ToastUtil.showCenterToast(msg);
        }

        @Override
        public void onPayError(String message) {
          // Like the VIP path, a pay error reloads both grids before showing the message.
          loadVipConfig();
          ToastUtil.showCenterToast(message);
        }

        @Override
        public void onFinish() {
          ProgressDialogUtil.hide();
        }
      });
    }
  }
}
