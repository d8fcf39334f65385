/*
 * Shows a modal, non-cancelable countdown dialog that asks the server once per tick whether the
 * order set by setOrderId has been paid. Call setOrderId and setResultListener before
 * startChecking, which starts the timer and shows the dialog. The checking flag stops a second
 * request from going out while one is in flight. Polling ends on a completed coin or VIP payment,
 * a network or server error, or the timer running out. Every one of these ends through
 * finishChecking, which cancels the timer and dismisses the dialog.
 */
package cn.dralabex.studyhelper.xsapp.function.about.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.vip.VipInfo;
import cn.dralabex.studyhelper.xsapp.util.CountdownTimer;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.ui.binding.CheckRechargeResultBinding;

public class CheckRechargeResultDialog extends Dialog {
    CheckRechargeResultBinding binding;
    private String orderId;
    private ResultListener resultListener;

    /**
     * Set while a request is in flight or after a timeout, and cleared by the request's onFinish
     * or by setOrderId.
     */
    private boolean checking;

    private CountdownTimer countDownTimer;

    public CheckRechargeResultDialog(@NonNull Context context) {
        this(context , R.style.DialogStyle);
    }

    private void initView(Context context){
        binding = CheckRechargeResultBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The limit is in seconds (default 60) and is turned into milliseconds for the timer,
        // which ticks each second.
        int maxTime = SysConfig.getInt("CHECK_PAY_RESULT_MAX_TIME", 60);
        binding.secondText.setText("" + maxTime);
        countDownTimer = new CountdownTimer(maxTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This counts up from zero, not down. Example: with maxTime 60 and 59000 ms left,
                // 60 − (58900/1000 + 1) = 60 − 59 = 1.
                long secondsRemaining = maxTime - ((millisUntilFinished - 100)/1000 + 1);

                if (binding != null) {
                    binding.secondText.setText("" + secondsRemaining);
                    // A new query goes out only if the last one has finished, so a slow reply
                    // skips ticks instead of stacking requests.
                    queryResult();
                }
            }

            @Override
            public void onFinish() {
                // Blocks any query that would start after the timeout.
                checking = true;
                if (resultListener != null) {
                    resultListener.onFailed();
                }
                finishChecking();
            }
        };
    }

    private void queryResult(){
        if (!checking) {
            checking = true;
            HttpManager.getInstance().fetchPayResult(orderId, new HttpManager.RechargeResultCallback() {
                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                    if (resultListener != null) {
                        resultListener.onFailed();
                    }
                    finishChecking();
                }

                @Override
                public void onServerError(int code, String message) {
                    ToastUtil.showCenterToast(message);
                    if (resultListener != null) {
                        resultListener.onFailed();
                    }
                    finishChecking();
                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFinish() {
                    checking = false;
                }

                @Override
                public void onCoinPayResult(int status, int coins) {
                    // Any other status leaves the dialog open, and the next tick asks again once
                    // onFinish has cleared checking.
                    if (1 == status) {  // 支付完成
                        if (resultListener != null) {
                            resultListener.onRemain(coins);
                        }
                        finishChecking();
                    }
                }

                @Override
                public void onVipPayResult(int status, VipInfo info) {
                    if (1 == status) {  // 支付完成
                        if (resultListener != null) {
                            resultListener.onSuccess(info);
                        }
                        finishChecking();
                    }
                }
            });
        }
    }

    public void finishChecking(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismiss();
    }


    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        // Resets the flag so a reused dialog, including one that timed out, can poll again.
        checking = false;
    }

    public void startChecking(){
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        show();
    }

    /**
     * The view and timer are built here, so the dialog must exist before startChecking is called.
     */
    public CheckRechargeResultDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);

    }

    /**
     * onSuccess carries a VIP payment result, onRemain a coin balance, and onFailed covers network
     * or server errors and the timeout.
     */
    public interface ResultListener {
        void onSuccess(VipInfo info);
        void onRemain(int coins);


        void onFailed();
    }
}
