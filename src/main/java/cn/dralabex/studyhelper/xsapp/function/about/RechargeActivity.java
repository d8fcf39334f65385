/*
 * Lets the user buy the in-app currency through WeChat Pay. onCreate builds three dialogs, a
 * two-column grid of recharge options, and the balance and description texts, then loads the
 * options from the server and registers on EventBus. toRecharge creates an order for the selected
 * option, stores its order number and hands payment to WeChat. The payment result returns as a
 * "BC_WX_PAY_RESULT" event, after which CheckRechargeResultDialog checks that order. A failed
 * check opens RechargeNoResultDialog, which offers another check or customer service, while
 * onRemain shows RechargeSuccessDialog, and dismissing that returns RESULT_OK and closes the
 * screen.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recharge.CustomerRechargeConfig;
import cn.dralabex.studyhelper.xsapp.bean.recharge.WechatPay;
import cn.dralabex.studyhelper.xsapp.bean.vip.VipInfo;
import cn.dralabex.studyhelper.xsapp.function.about.adapter.RechargeListAdapter;
import cn.dralabex.studyhelper.xsapp.function.about.dialog.CheckRechargeResultDialog;
import cn.dralabex.studyhelper.xsapp.function.about.dialog.RechargeNoResultDialog;
import cn.dralabex.studyhelper.xsapp.function.about.dialog.RechargeSuccessDialog;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.paths.SysConfig;
import app.ui.binding.ActivityRechargeBinding;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.wxapi.WxApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity {
    ActivityRechargeBinding binding;
    RechargeListAdapter optionAdapter;
    CheckRechargeResultDialog checkResultDialog;
    RechargeSuccessDialog successDialog;
    RechargeNoResultDialog noResultDialog;
    /**
     * Order number from the last successful createRechargeOrder. It is set in onWechatOrder and
     * reused by every later check, including retries, and stays null until an order exists.
     */
    String orderNo;

    /**
     * 支付完成后
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        // Every KeyValue event posted on the bus reaches this method; keys other than this one are
        // ignored.
        if ("BC_WX_PAY_RESULT".equals(event.getKey())) {
            // 支付成功则继续去查支付结果
            if ((Integer) event.getValue() == 0) {
                checkResultDialog.setOrderId(orderNo);
                checkResultDialog.startChecking();
            } else {
                ToastUtil.showCenterToast("支付失败！");
            }
        }
    }

    // 0 显示内容，1 显示网络错误
    private void setContentState(int state) {
        // Both panels are hidden first; only 0 and 1 make one of them visible again.
        if (binding != null) {
            binding.llNetError.setVisibility(View.GONE);
            binding.clNormal.setVisibility(View.GONE);

            if (state == 0) {
                binding.clNormal.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showError() {
        setContentState(1);
    }

    private void showContent() {
        setContentState(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }

        binding = ActivityRechargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());


        noResultDialog = new RechargeNoResultDialog(getContext());
        noResultDialog.setListener(new RechargeNoResultDialog.ActionListener() {
            @Override
            public void close() {

            }

            @Override
            public void onConfirm() {
                logger.debug("点击联系客服");
                // Opens WeChat customer service from the no-result dialog's confirm button.
                WxApi.openCustomerService(getContext());
            }

            @Override
            public void onRetry() {
                // Retry checks the same stored orderNo again rather than creating a new order.
                checkResultDialog.setOrderId(orderNo);
                checkResultDialog.startChecking();
            }
        });
        noResultDialog.setTip(1);


        successDialog = new RechargeSuccessDialog(getContext());
        // However the success dialog is dismissed, the caller gets RESULT_OK and this screen
        // closes.
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                finish();
            }
        });
        checkResultDialog = new CheckRechargeResultDialog(getContext());
        checkResultDialog.setResultListener(new CheckRechargeResultDialog.ResultListener() {
            @Override
            public void onSuccess(VipInfo vipInfo) {

            }

            @Override
            public void onFailed() {
                noResultDialog.show();
            }

            @Override
            public void onRemain(int remain) {
                successDialog.showCount(remain);
                successDialog.show();
            }
        });

        optionAdapter = new RechargeListAdapter(getContext());
        // Two columns. The decoration is built with the same span count of 2 plus 12dp and 16dp
        // spacings converted to pixels, so the two must change together.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(16.0F)));
        binding.recyclerView.setAdapter(optionAdapter);
        // The stored balance is shown at once and refreshed again when the options load.
        binding.tvSz.setText("" + UserPrefs.getSongZiCount());

        // The value stored under "RECHARGE_DESC" is rendered as HTML. The text here is the
        // fallback passed to SysConfig, and Html.fromHtml turns its <br> tags into line breaks.
        String html = SysConfig.getString("RECHARGE_DESC", "充值说明：<br>" +
                "1、松籽为APP内虚拟货币，充值兑换比例为：1松籽=0.01元人民币；<br>" +
                "2、账户的松籽不会过期、不支持退款、提现或转赠他人；<br>" +
                "3、若充值中遇到任何问题请联系知学园客服；");
        binding.tvDesc.setText(Html.fromHtml(html));
        loadRechargeConfig();

        // Registration comes after every dialog has been built, so onBaseEvent never meets a null
        // checkResultDialog. It is undone in onDestroy so the bus stops holding this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void retry(View view) {
        loadRechargeConfig();
    }

    public void todetail(View view) {
        Intent i = new Intent(getContext(), OrderListActivity.class);
        startActivity(i);
    }

    public void loadRechargeConfig() {
        // Returns without sending a request while binding is null, so the callbacks below can use
        // binding without checks.
        if (binding == null) return;

        ProgressDialogUtil.show(getContext());

        final HttpManager.RechargeConfigCallback callback = new HttpManager.RechargeConfigCallback() {
            @Override
            public void onNetworkError() {
                showError();
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                showError();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onRechargeConfigs(List<CustomerRechargeConfig> configs, int firstExists) {
                // The balance is refreshed on each successful load. firstExists is not used here.
                binding.tvSz.setText("" + UserPrefs.getSongZiCount());
                optionAdapter.setConfigs(configs);
                showContent();
            }

            @Override
            public void onSuccess() {
            }
        };

        HttpManager.getInstance().fetchRechargeConfigs(callback);
    }

    public void finish(View view) {
        finish();
    }

    public void toRecharge(View v) {
        // 充值
        CustomerRechargeConfig selectedConfig = optionAdapter.getSelectedConfig();

        // Does nothing until the adapter reports a selected option, so no progress dialog or
        // request happens without one.
        if (selectedConfig == null) {
            return;
        }

        ProgressDialogUtil.show(getContext());

        final HttpManager.WechatOrderCallback callback = new HttpManager.WechatOrderCallback() {
            @Override
            public void onNetworkError() {
                // Failures while creating an order only show a toast. The page keeps its current
                // panel, unlike failures while loading the options.
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onWechatOrder(WechatPay wechatPay) {
                // orderNo must be stored before WeChat opens, because the pay-result event checks
                // whichever order number is stored at that moment.
                orderNo = wechatPay.getOrderNo();
                WxApi.payWithWeChat(getContext(), wechatPay);
            }

            @Override
            public void onOrderConflict(String msg) {
                // On a conflict the option list and balance are reloaded before the server's
                // message is shown.
                loadRechargeConfig();
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onSuccess() {

            }
        };

        HttpManager.getInstance().createRechargeOrder(selectedConfig, callback);
    }


    public void toRechargeHistory(View v) {
        Intent hs = new Intent(getContext(), RechargeHistoryActivity.class);
        startActivity(hs);
    }
}
