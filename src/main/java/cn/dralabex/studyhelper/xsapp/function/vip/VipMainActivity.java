/*
 * Runs the VIP purchase page. On creation it loads the plan list and the member's VIP info from
 * the server and fills a three-column plan grid. It then lets the user either buy the selected
 * plan through WeChat payment, once the agreement box is ticked, or claim free VIP after sharing.
 * Results come back as EventBus events: a payment result starts the order check dialog, a share
 * result starts the free VIP claim, and a state update refreshes the status label. The order
 * number stored by order creation is what the check and retry paths later read. Most user actions
 * also report an analytics event.
 */
package cn.dralabex.studyhelper.xsapp.function.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import cn.dralabex.studyhelper.xsapp.function.vip.adapter.VipConfigAdapter;
import cn.dralabex.studyhelper.xsapp.function.web.WebActivity;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.share.ThirdPartyShare;
import app.ui.binding.ActivityVipMainBinding;
import app.vip.VipHelper;
import app.wxapi.WxApi;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipMainActivity extends BaseActivity {
    /**
     * Read once from the launch intent extra and passed unchanged to order creation; null when the
     * page was started without the extra.
     */
    private String externalType;
    //页面绑定
    ActivityVipMainBinding binding;

    private VipConfigAdapter vipAdapter;
    private DialogHelper dialogHelper;
    /**
     * Shown when the order check fails; its retry button starts another check of the same stored
     * order number.
     */
    private RechargeNoResultDialog noResultDialog;//没有充值结果
    private ShareXSDialog shareDialog;
    private CheckRechargeResultDialog checkResultDialog;//直接调用查询充值结果
    /**
     * Set only when the server returns a created payment, and read by the payment-result handler
     * and by the retry button, so both check the most recent order.
     */
    private String orderNo;//当前下单订单号
    /**
     * True until the adapter first reports a selection, so the default selection made when data is
     * loaded is not reported as a user choice.
     */
    private boolean initialSelection = true;

    /**
     * Callers pass the external type here; it travels under the same extra key that onCreate reads
     * back.
     */
    public static void launch(Context context, String externalType) {
        context.startActivity(new Intent(context, VipMainActivity.class)
                .putExtra("EXTER_TYPE", externalType));
    }

    /**
     * Shared by the back key and the close button, so both report the same exit event before
     * finishing.
     */
    private void exitPage() {
        AliyunLogReporter.getInstance().reportEvent("BXS136", "");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVipMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The views are inflated and attached before anything below touches the binding.
        setTransparentStatusBar();
        externalType = getIntent().getStringExtra("EXTER_TYPE");
        dialogHelper = new DialogHelper();

        // The share dialog gets the activity as well as the context; the share result later comes
        // back as an event, not through this dialog.
        shareDialog = new ShareXSDialog(getContext(), this);

        //没有充值结果
        noResultDialog = new RechargeNoResultDialog(getContext());
        noResultDialog.setListener(new RechargeNoResultDialog.ActionListener() {
            @Override
            public void onConfirm() {
                AliyunLogReporter.getInstance().reportEvent("BXS141", "");
                logger.debug("点击联系客服");
                WxApi.openCustomerService(getContext());
            }

            @Override
            public void onRetry() {
                AliyunLogReporter.getInstance().reportEvent("BXS142", "");
                // Retries with whatever order number is stored at the moment, which is the last
                // order created on this page.
                checkResultDialog.setOrderId(orderNo);
                checkResultDialog.startChecking();
            }

            @Override
            public void close() {
                AliyunLogReporter.getInstance().reportEvent("BXS143", "");

            }
        });
        // The dialog is configured once here and reused on every failed check.
        noResultDialog.setTip(2);

        //检查充值结果处理
        checkResultDialog = new CheckRechargeResultDialog(getContext());
        checkResultDialog.setResultListener(new CheckRechargeResultDialog.ResultListener() {
            @Override
            public void onFailed() {
                // A failed check only opens the no-result dialog, whose buttons decide whether to
                // contact support or check again.
                noResultDialog.show();
            }

            @Override
            public void onSuccess(VipInfo vipInfo) {
                // The VIP info is saved first because the success text below reads the expiry time
                // back from preferences, not from vipInfo directly.
                VipHelper.saveVipInfo(vipInfo);
                dialogHelper.showTitleContentSign(getContext(), "购买VIP会员成功！",
                        String.format("VIP会员将于%s到期", DateUtils.formatDay(new Date(UserPrefs.getVipExpireTime()))),
                        "知道了", new DebouncedClickListener() {
                            @Override
                            protected void onDebouncedClick(View view) {
                                AliyunLogReporter.getInstance().reportEvent("BXS144", "");
                            }
                        });
            }

            @Override
            public void onRemain(int coins) {

            }
        });

        vipAdapter = new VipConfigAdapter(getContext());
        vipAdapter.setOnConfigSelectedListener(new VipConfigAdapter.OnConfigSelectedListener() {
            @Override
            public void onConfigSelected(int position, RechargeVipConfig vipConfig) {
                // The first callback comes from the adapter's default selection, so it only clears
                // the flag; each later one reports the chosen plan title. In both cases the price
                // label follows the selection.
                if (!initialSelection) {
                    //第一次 默认选中不显示
                    AliyunLogReporter.getInstance().reportEvent("BXS137", vipConfig.getTitle());
                } else {
                    initialSelection = false;
                }
                binding.tvPrice.setText(vipConfig.getPrice());
            }
        });
        binding.rvVipConfig.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The same column count, 3, is used for the grid and the spacing decoration so the 12dp
        // gaps line up with the columns.
        binding.rvVipConfig.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F)));
        binding.rvVipConfig.setAdapter(vipAdapter);

        //默认不阅读协议
        binding.cbAgree.setSelected(false);

        String userName = UserPrefs.getAccountNickName();
        binding.tvUserName.setText(userName);
        String logoUrl = UserPrefs.getAccountHeadUrl();
        // With an empty or null avatar URL, the bundled default head image is shown instead of
        // loading from the network.
        if (!TextUtils.isEmpty(logoUrl)) {
            GlideHelper.loadUrl(getContext(), logoUrl, binding.ivHead);
        } else {
            binding.ivHead.setImageResource(R.mipmap.ic_head_mine);
        }

        binding.cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AliyunLogReporter.getInstance().reportEvent("BXS138", isChecked ? "选中" : "取消选中");
            }
        });
        // Registration here is paired with unregistration in onDestroy; without the pair, events
        // could reach a destroyed page.
        EventBus.getDefault().register(this);

        //加载信息
        loadRechargeConfig();
    }

    /**
     * Runs on the main thread, so each branch may touch views and dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue baseEvent) {
        if ("EVENT_VIP_STATE_UPDATE".equals(baseEvent.getKey())) {
            refreshVipState();
        } else if ("BC_SHARE_RESULT".equals(baseEvent.getKey())) {
            loadVipInfo();
        } else if ("BC_WX_PAY_RESULT".equals(baseEvent.getKey())) {
            // For the payment result, the value must be an Integer; 0 is treated as paid and
            // starts the server-side order check, and any other code only shows a failure toast.
            if ((int) baseEvent.getValue() == 0) {
                //支付成功
                checkResultDialog.setOrderId(orderNo);
                checkResultDialog.startChecking();

            } else {
                ToastUtil.showCenterToast("支付失败！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to the share library before the base class handles it, so share
        // flows started from this page can finish.
        ThirdPartyShare.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshVipState() {
        if (binding != null) {
            // The string "1" in preferences marks a current member, who sees the formatted expiry
            // date in one colour; any other value, including null, shows the not-a-member text in
            // another colour.
            if ("1".equals(UserPrefs.getVipState())) {
                //会员
                binding.tvVipState.setText(String.format("将于%s到期", DateUtils.formatDotDate(new Date(UserPrefs.getVipExpireTime()))));
                binding.tvVipState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_805b12));
            } else {
                binding.tvVipState.setText("未开通会员");
                binding.tvVipState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a3955b));
            }
        }
    }

    public void getFeerVip(View view) {
        // The rest runs only when ViewClickUtil.isFastClick returns true for this view; otherwise
        // the tap is ignored.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS148", "");
        logger.debug("点击免费领取VIP");
        //进行分享
        shareDialog.show();
    }

    public void toGmjl(View view) {
        startActivity(new Intent(getContext(), VipRecordActivity.class));
    }

    /**
     * 加载充值信息
     */
    private void loadRechargeConfig() {
        // Each show here is matched by the hide in onFinish below.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().fetchVipConfig(new HttpManager.VipConfigCallback() {
            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                // A server error shows the message both as a toast and on the error layout; a
                // network error only updates the layout.
                showError(msg);
            }

            @Override
            public void onNetworkError() {
                showError("网络异常，请检查网络");
            }

            @Override
            public void onVipConfig(VipInfo vipInfo, List<RechargeVipConfig> configList, List<RechargeVipConfig> svipConfigList) {
                // Response callbacks may arrive after the views are gone, so they return early
                // when there is no binding.
                if (binding == null) {
                    return;
                }

                VipHelper.saveVipInfo(vipInfo);
                // The free VIP section is visible only when the server reports free recharge as
                // available for this user.
                if (vipInfo.isFreeRecharge()) {
                    binding.layoutFreeVip.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutFreeVip.setVisibility(View.GONE);
                }
                vipAdapter.setData(configList);
                showContent();
                // Scrolls to the top once the grid has laid out the new items. The listener removes
                // itself, so later layouts of the grid do not scroll the page.
                binding.rvVipConfig.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removing the listener first makes the scroll run for one layout
                                // pass only.
                                binding.rvVipConfig.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                binding.scrollView.scrollTo(0, 0);
                            }
                        });

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * 分享后领取会员
     */
    private void loadVipInfo() {
        ProgressDialogUtil.show(getContext());
        // The free VIP request is sent after a share result event; the argument "1" is passed
        // unchanged to the server call.
        HttpManager.getInstance().getFreeVip("1", new HttpManager.FreeVipCallback() {
            @Override
            public void onServerError(int code, String msg) {
                dialogHelper.showConfirmCancel(getContext(), msg, "取消", "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AliyunLogReporter.getInstance().reportEvent("BXS151", "");
                        dialogHelper.dismissConfirmCancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AliyunLogReporter.getInstance().reportEvent("BXS152", "");
                        // Retry starts a fresh request, which shows the progress dialog again,
                        // before dismissing this dialog.
                        loadVipInfo();
                        dialogHelper.dismissConfirmCancel();
                    }
                });
            }

            @Override
            public void onNetworkError() {
                dialogHelper.showConfirmCancel(getContext(), "网络异常，请检查网络", "取消", "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AliyunLogReporter.getInstance().reportEvent("BXS151", "");
                        dialogHelper.dismissConfirmCancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AliyunLogReporter.getInstance().reportEvent("BXS152", "");
                        loadVipInfo();
                        dialogHelper.dismissConfirmCancel();
                    }
                });
            }

            @Override
            public void onFreeVip(VipInfo vipInfo) {
                // As in the purchase path, the info is saved before the dialog text reads the
                // expiry time from preferences.
                VipHelper.saveVipInfo(vipInfo);
                dialogHelper.showTitleContentSign(getContext(), "恭喜您已获得VIP会员权益！",
                        String.format("VIP会员将于%s到期", DateUtils.formatDay(new Date(UserPrefs.getVipExpireTime()))),
                        "知道了", new DebouncedClickListener() {
                            @Override
                            protected void onDebouncedClick(View view) {
                                AliyunLogReporter.getInstance().reportEvent("BXS153", "");
                                // Closing the success dialog reloads the plans, so the page shows
                                // the new membership state and whether a free claim is still
                                // offered.
                                loadRechargeConfig();
                            }
                        });
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    public void clickAggreWeb(View view) {
        // Uses the same fast-click check as the free VIP button before opening the agreement page
        // in the web view.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS139", "");
        startActivity(new Intent(getContext(), WebActivity.class)
                .putExtra("url", "https://web.vendor.example/app/servicedesc/vipservice.html"));
    }

    /**
     * 购买VIP
     *
     * @param view
     */
    public void buyVip(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS140", "");
        // Reads the checked state of the agreement box; without it the request is never sent and
        // only a toast is shown.
        if (!binding.cbAgree.isChecked()) {
            ToastUtil.showCenterToast("请先阅读并同意《会员协议》");
            return;
        }
        RechargeVipConfig vipConfig = vipAdapter.getSelectedConfig();
        // With no plan selected, for example before the list has loaded, the tap does nothing
        // after the analytics event.
        if (vipConfig != null) {
            ProgressDialogUtil.show(getContext());
            // Sends the chosen plan, the external type from the intent and a fixed 1; the server
            // answers with either a payment to start or one of the error callbacks.
            HttpManager.getInstance().createVipOrder(vipConfig, externalType, 1, new HttpManager.WechatPayCallback() {
                @Override
                public void onPayError(String errorMsg) {
                    // A payment error reloads the plan list as well as showing the message.
                    loadRechargeConfig();
                    ToastUtil.showCenterToast(errorMsg);
                }

                @Override
                public void onServerError(int code, String msg) {
                    ToastUtil.showCenterToast(msg);
                }

                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }

                @Override
                public void onPayCreated(WechatPay wechatPay) {
                    // The order number is stored before the WeChat client is opened, so it is
                    // already set when the payment result event arrives and starts the check.
                    orderNo = wechatPay.getOrderNo();
                    WxApi.payWithWeChat(getContext(), wechatPay);
                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through exitPage instead of the base handler, so a back press also
        // reports the exit event.
        exitPage();
    }

    /**
     * 关闭页面
     *
     * @param view
     */
    public void finish(View view) {
        exitPage();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears the page down, matching the registration in
        // onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 重试
     *
     * @param view
     */
    public void retry(View view) {
        // Retry runs the full load again, including the progress dialog and the switch back to the
        // content layout on success.
        loadRechargeConfig();
    }

    private void showError(String msg) {
        if (binding != null) {
            binding.tvErrorMsg.setText(msg);
        }
        // The page switches to the error layout even when there is no binding to show the message
        // in.
        switchContent(1);
    }

    private void showContent() {
        switchContent(0);
    }

    //0显示内容，1显示错误
    private void switchContent(int flag) {
        if (binding == null) {
            return;
        }
        binding.layoutError.setVisibility(View.GONE);
        binding.layoutContent.setVisibility(View.GONE);
        if (0 == flag) {
            binding.layoutContent.setVisibility(View.VISIBLE);
        } else if (1 == flag) {
            binding.layoutError.setVisibility(View.VISIBLE);
        }

    }
}
