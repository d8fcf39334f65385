/*
 * Shows the account's phone number, formatted by PhoneFormatter, under a white status bar, and
 * opens DeleteAccountActivity for a result. When deletion comes back with RESULT_OK, this screen
 * also returns RESULT_OK and closes, so the deletion is passed on to whichever screen opened this
 * one.
 */
package cn.dralabex.studyhelper.xsapp.function.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.PhoneFormatter;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.ActivityAccountSafeBinding;
import app.prefs.UserPrefs;

public class AccountSettingsActivity extends BaseActivity {
    ActivityAccountSafeBinding binding;
    DialogHelper presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = ActivityAccountSafeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        binding.tvPhone.setText(PhoneFormatter.format(UserPrefs.getAccountPhone()));
        presenter = new DialogHelper();

        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });
    }

    public void deleteAccount(View view) {
        logger.debug("点击注销账号");
        // Uses DeleteAccountActivity's shared request code (992) so onActivityResult can match the
        // reply.
        startActivityForResult(new Intent(getContext(), DeleteAccountActivity.class), DeleteAccountActivity.requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or any other request code only reaches super, and this screen stays
        // open.
        if (requestCode == DeleteAccountActivity.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
