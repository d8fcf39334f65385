/*
 * Runs a login screen that signs the user in with a phone number and an SMS-style code, or through
 * WeChat or QQ. getAutoCode validates the number and requests a code. When the server replies with
 * a lifetime in seconds, it starts a countdown that locks the request button until the countdown
 * ends. login checks the number, the 4-character code and the agreement toggle, then hands over to
 * AccountManager. The code, WeChat and QQ paths all report through the one shared loginListener,
 * and all three are gated by the same agreementChecked flag. Results from other activities are
 * forwarded to ThirdPartyShare, and onDestroy stops any running countdown.
 */
package cn.dralabex.studyhelper.xsapp.function.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.function.web.WebActivity;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.util.CountdownTimer;
import cn.dralabex.studyhelper.xsapp.util.PatternUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.ActivityLoginBinding;
import app.net.api.HttpManager;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.share.ThirdPartyShare;
import app.wxapi.WxApi;
import app.paths.SysConfig;

/*
      授权码登录页面：
      BXS174 点击微信登录
      BXS175 点击QQ登录
      BXS171 点击返回
      BXS172 点击勾选图标
      BXS173 点击登录
 */
public class LoginWithAuthCodeActivity extends BaseActivity {

    /**
     * Assigned in onCreate; every click handler reads its views through it, so no handler may run
     * before onCreate has inflated the layout.
     */
    ActivityLoginBinding binding;

    /**
     * At most one live timer is kept: a new code request cancels the old one, and onDestroy
     * cancels it so ticks stop touching views of a destroyed screen.
     */
    private CountdownTimer countDownTimer;    // 获取验证码倒计时
    /** 是否已阅读并同意隐私政策和服务协议 */
    private boolean agreementChecked = false;

    // 登录回调
    HttpManager.BaseCallback loginListener = new HttpManager.BaseCallback() {
        // This callback object is shared by the code, WeChat and QQ login paths, so a change here
        // affects all three.
        @Override
        public void onNetworkError() {
            ToastUtil.showCenterToast("网络异常，请检查网络");
        }

        @Override
        public void onSuccess() {
            ToastUtil.showCenterToast("登录成功");
            // Only success closes the screen; network and server errors just show a toast and
            // leave the form open for another try.
            finish();
        }

        @Override
        public void onServerError(int code, String errorMessage) {
            ToastUtil.showCenterToast(errorMessage);
        }

        @Override
        public void onFinish() {
            // Dismisses the progress dialog that login shows before calling loginByAuthCode.
            ProgressDialogUtil.hide();
        }
    };

    /** 隐私政策 */
    public void PrivacyPolicy(View view) {
        logger.debug("点击隐私政策");
        // WebActivity receives the page address under the "url" extra.
        startActivity(new Intent(getContext(), WebActivity.class)
                .putExtra("url", "https://web.learnapp.example/app/servicedesc/privacy.html"));
    }

    /** 服务协议 */
    public void ServiceAgreement(View view) {
        logger.debug("点击服务条款");
        startActivity(new Intent(getContext(), WebActivity.class)
                .putExtra("url", "https://web.learnapp.example/app/servicedesc/service.html"));
    }

    /** 返回 */
    public void back(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS171", "");
        finish();
    }

    /** 勾选协议 */
    public void checkAgreement(View view) {
        // The flag starts false, so the user must tap once before any of the three login paths
        // will proceed; the event payload records the state after the toggle.
        agreementChecked = !agreementChecked;
        AliyunLogReporter.getInstance().reportEvent("BXS172", agreementChecked ? "选中" : "取消选中");
        if (agreementChecked) {
            binding.ivCheck.setImageResource(R.mipmap.icon_login_select);
        } else {
            binding.ivCheck.setImageResource(R.mipmap.icon_login_unselect);
        }
    }

    // 清除手机号
    public void clearnPhone(View view) {
        // Emptying the field makes the TextWatcher set up in onCreate hide the clear icon, because
        // the length becomes 0.
        binding.etPhone.getText().clear();
    }

    // 获取验证码
    public void getAutoCode(View view) {
        String accountname = binding.etPhone.getText().toString();
        // The empty check comes before the pattern check so a blank field gets its own message.
        if (TextUtils.isEmpty(accountname)) {
            ToastUtil.showCenterToast("请输入手机号码");
            return;
        }
        if (!PatternUtil.getInstance().isMobileNumber(accountname)) {
            ToastUtil.showCenterToast("请输入正确的手机号码");
            return;
        }
        logger.debug("点击获取验证码");
        // The dialog shown here is hidden again by onIntResult or by onFinish.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().requestAuthCode(accountname, "0", new HttpManager.AuthCodeCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onServerError(int code, String errorMessage) {
                ToastUtil.showCenterToast(errorMessage);
            }

            @Override
            public void onIntResult(int explodeTime) {
                // Cancelling an earlier timer keeps two countdowns from writing to the same label.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // The button stays unclickable and grey until the timer's onFinish restores
                // clickability, the green colour and the original label.
                binding.tvGetAutocode.setClickable(false);
                binding.tvGetAutocode.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a8a8a8));
                // The server lifetime is in seconds and is converted to milliseconds: explodeTime
                // 60 gives a 60000 ms countdown ticking each 1000 ms.
                countDownTimer = new CountdownTimer(explodeTime * 1000, 1000L) {
                    @Override
                    public void onFinish() {
                        binding.tvGetAutocode.setClickable(true);
                        binding.tvGetAutocode.setTextColor(ContextCompat.getColor(getContext(), R.color.color_18ad8b));
                        binding.tvGetAutocode.setText("获取验证码");
                    }

                    @Override
                    public void onTick(long millis) {
                        // Integer division truncates, so 59500 ms remaining shows as "59秒".
                        long seconds = millis / 1000;
                        binding.tvGetAutocode.setText(seconds + "秒");
                    }
                }.start();
                ProgressDialogUtil.hide();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    // 点击登陆
    public void login(View view) {
        // The event is reported before validation, so taps that are rejected below are still
        // logged.
        AliyunLogReporter.getInstance().reportEvent("BXS173", LoginAuthManager.getInstance().getPhoneNumber());
        String phone = binding.etPhone.getText().toString();
        String autoCode = binding.etAutocode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showCenterToast("请输入手机号码");
            return;
        }
        if (!PatternUtil.getInstance().isMobileNumber(phone)) {
            ToastUtil.showCenterToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(autoCode)) {
            ToastUtil.showCenterToast("请输入验证码");
            return;
        }
        // The code must be exactly 4 characters; "123" or "12345" is rejected before any request
        // is sent.
        if (4 != autoCode.length()) {
            ToastUtil.showCenterToast("请输入正确的验证码");
            return;
        }
        // The agreement is checked last, so input mistakes are reported first.
        if (!agreementChecked) {
            ToastUtil.showCenterToast("请先阅读并同意隐私政策和服务协议");
            return;
        }

        logger.debug("点击登录");
        ProgressDialogUtil.show(getContext());
        // The outcome comes back through loginListener, whose onFinish hides the dialog shown just
        // above.
        AccountManager.getInstance().loginByAuthCode(phone, autoCode, loginListener);
    }

    /** 微信登录 */
    public void loginWeiXin(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS174", LoginAuthManager.getInstance().getPhoneNumber());
        // This is the same agreement gate as in login; the click event is reported even when the
        // gate stops the login.
        if (!agreementChecked) {
            ToastUtil.showCenterToast("请阅读并同意隐私政策和服务协议");
            return;
        }
        ThirdPartyShare.loginWithWeChat(getContext(), loginListener);
    }

    /** 点击qq登录 */
    public void loginQQ(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS175", LoginAuthManager.getInstance().getPhoneNumber());
        if (!agreementChecked) {
            ToastUtil.showCenterToast("请阅读并同意隐私政策和服务协议");
            return;
        }
        // The activity itself is passed here rather than a plain context, and its results come
        // back through onActivityResult.
        ThirdPartyShare.loginWithQq(LoginWithAuthCodeActivity.this, loginListener);
    }

    // 联系客服
    public void noGetAutoCode(View view) {
        // 打开客服
        String phone = binding.etPhone.getText().toString();
        // Whatever is typed in the phone field, including an empty string, is passed along to the
        // customer-service session.
        WxApi.openCustomerServiceWithSession(getContext(), phone);
    }

    // QQ登录授权回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded regardless of request code, before the superclass handles it.
        ThirdPartyShare.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 配置登录提示消息
        String loginReminder = SysConfig.getString("SYS_USER_LOGIN_REMINDER_MSG", "使用不同方式登录后产生的数据（导入的内容、充值的松籽等）不互通，请勿使用多种方式登录，以免因数据不互通而带来不便。");
        // The hint text comes from SysConfig under the given key, falling back to the built-in
        // Chinese notice when no value is configured.
        binding.tvLoginHint.setText(loginReminder);

        // 监听账号输入框变化，动态显示/隐藏清除按钮
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // The icon is hidden with INVISIBLE rather than GONE, so it keeps its layout space
                // and the field does not shift.
                if (s.length() > 0) {
                    binding.ivPhoneClearn.setVisibility(View.VISIBLE);
                } else {
                    binding.ivPhoneClearn.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Records that the screen was opened.
        AliyunLogReporter.getInstance().reportEvent("BXS331", LoginAuthManager.getInstance().getPhoneNumber());
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the superclass teardown so no tick or finish callback runs
        // against the dying views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
