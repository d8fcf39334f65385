/*
 * Deletes the account only after the user types an exact confirmation statement. An input filter
 * allows only Chinese characters and Chinese punctuation, up to 18 characters. On success the
 * token is invalidated and RESULT_OK is returned, which AccountSettingsActivity passes on to its
 * own caller.
 */
package cn.dralabex.studyhelper.xsapp.function.login;

import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.util.ChineseTextUtil;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.DeleteActivityBinding;
import app.net.api.HttpManager;

public class DeleteAccountActivity extends BaseActivity {
    DeleteActivityBinding binding;
    /**
     * Shared with AccountSettingsActivity, which starts this screen with this code and checks it
     * on return.
     */
    public static int requestCode = 992;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = DeleteActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });

        InputFilter chineseOnlyFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" rejects the whole inserted chunk as soon as any one character
                // fails, so pasting three Latin letters followed by one Chinese character inserts
                // nothing. Returning source accepts the input unchanged.
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (ChineseTextUtil.isChinesePunctuation(c) || ChineseTextUtil.isChinese(c)) {
                    } else {
                        return "";
                    }
                }
                return source;
            }
        };

        // The accepted statement is exactly 18 characters (11, a comma, then 6), so the length cap
        // fits it with nothing to spare.
        binding.statementEdit.setFilters(new InputFilter[]{chineseOnlyFilter, new InputFilter.LengthFilter(18)});

        showSoftKeyboard(binding.statementEdit);
    }

    public void deleteAccount(View view) {
        String bsvalue = binding.statementEdit.getText().toString();
        if (TextUtils.isEmpty(bsvalue)) {
            ToastUtil.showCenterToast("请输入注销声明");
        } else {
            // The two accepted statements differ only in the comma, one full-width and one ASCII.
            if ("我已阅读并同意上述内容，确定注销账号".equals(bsvalue) || "我已阅读并同意上述内容,确定注销账号".equals(bsvalue)) {
                logger.debug("点击注销声明,并通过校验");
                ProgressDialogUtil.show(getContext());
                AccountManager.getInstance().deleteAccount(new HttpManager.BaseCallback() {
                    @Override
                    public void onNetworkError() {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    }

                    @Override
                    public void onServerError(int resultCode, String message) {
                        ToastUtil.showCenterToast(message);
                    }

                    @Override
                    public void onSuccess() {
                        // The token is invalidated before the result is set, so the session is
                        // already cleared when the calling screens react.
                        AccountManager.getInstance().onTokenInvalid();
                        ToastUtil.showCenterToast("账号注销成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        // Hides the progress dialog shown before the request.
                        ProgressDialogUtil.hide();
                    }
                });
            } else {
                ToastUtil.showCenterToast("请输入正确的注销声明");
            }
        }
    }
}
