/*
 * Edits the account nickname, which must be 2 to 12 characters. A TextWatcher shows the clear icon
 * and switches the submit button's background with the text length. submit checks the length
 * again, finishes without a request if the name is unchanged, and otherwise sends it. On success
 * it stores the name in UserPrefs, posts EVENT_REFRESH_INFO for listeners such as LdListActivity,
 * and returns RESULT_OK.
 */
package cn.dralabex.studyhelper.xsapp.function.login;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.InputFilterConstants;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.EditUserNameBinding;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

public class EditUserNameActivity extends BaseActivity {

    EditUserNameBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = EditUserNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    binding.clearNameImage.setVisibility(View.VISIBLE);
                    // The background only signals whether the name is long enough; submit runs its
                    // own length check, so a 1-character name is refused even though the button
                    // can be pressed.
                    if (s.length() >= 2) {
                        binding.submitButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_1bc29b_8));
                    } else {
                        binding.submitButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_a5e7d7_8));
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the layout does not
                    // shift as the field empties.
                    binding.clearNameImage.setVisibility(View.INVISIBLE);
                    binding.submitButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_a5e7d7_8));
                }
            }
        });
        // The watcher is already attached, so this prefill runs afterTextChanged, and the icon and
        // button match the saved nickname straight away.
        binding.nameEditText.setText(UserPrefs.getAccountNickName());
        // Puts the cursor after the prefilled name.
        binding.nameEditText.setSelection(binding.nameEditText.getText().length());
        // Set after setText, so the prefilled nickname is neither filtered nor cut to 12. Only
        // later edits are.
        binding.nameEditText.setFilters(new InputFilter[]{InputFilterConstants.whitespaceFilter, new InputFilter.LengthFilter(12)});

        showSoftKeyboard(binding.nameEditText);
    }

    public void back(View view) {
        finish();
    }

    public void clearnName(View view) {
        // Clearing the text fires the watcher, which hides the icon and fades the button.
        binding.nameEditText.getText().clear();
    }

    public void submit(View view) {
        String name = binding.nameEditText.getText().toString();
        // An empty name and a 1-character name get the same 2-12 prompt.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showCenterToast("请输入2-12位的昵称");
        } else if (name.length() < 2) {
            ToastUtil.showCenterToast("请输入2-12位的昵称");
        } else {
            if (name.equals(UserPrefs.getAccountNickName())) {
                // An unchanged name closes the screen without a request and without setResult, so
                // the caller receives RESULT_CANCELED.
                finish();
            } else {
                logger.debug("点击完成按钮");
                ProgressDialogUtil.show(getContext());

                HttpManager.getInstance().updateUserNickname(name, new HttpManager.BaseCallback() {
                    @Override
                    public void onNetworkError() {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    }


                    @Override
                    public void onSuccess() {
                        // The name is saved locally before the refresh event is posted, so
                        // subscribers that read UserPrefs see the new value.
                        UserPrefs.setAccountNickName(name);
                        EventBus.getDefault().post(new KeyValue<>("EVENT_REFRESH_INFO"));
                        ToastUtil.showCenterToast("昵称修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onServerError(int resultCode, String message) {
                        ToastUtil.showCenterToast(message);
                    }

                    @Override
                    public void onFinish() {
                        // Hides the progress dialog opened before the request.
                        ProgressDialogUtil.hide();
                    }
                });
            }
        }
    }
}
