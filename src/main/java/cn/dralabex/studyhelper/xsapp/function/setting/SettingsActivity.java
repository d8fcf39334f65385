/*
 * Shows the settings hub. It links to the account and dictation sub-screens and handles logout
 * through a confirmation dialog. Account settings are opened for a result so that a successful
 * account deletion also closes this screen.
 */
package cn.dralabex.studyhelper.xsapp.function.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.function.login.AccountSettingsActivity;
import cn.dralabex.studyhelper.xsapp.function.login.DeleteAccountActivity;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.SettingsBinding;

/**
 * 整体功能设置界面
 */
public class SettingsActivity extends BaseActivity {
    SettingsBinding settingsBinding;
    DialogHelper dialogUtil;

    /**
     * Logout happens only from the confirm button. The dialog is dismissed after AccountManager
     * logs off and before this screen finishes.
     */
    public void logOut(View view) {
        logger.debug("点击退出登录");
        dialogUtil.showConfirmCancel(getContext(), "确认退出登录么？", "取消", "确定", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                logger.debug("点击退出登录-取消");
                dialogUtil.dismissConfirmCancel();
            }
        }, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                logger.debug("点击退出登录-确认");
                AccountManager.getInstance().logOff();
                dialogUtil.dismissConfirmCancel();
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AccountSettingsActivity is started with DeleteAccountActivity.requestCode, so a
        // RESULT_OK coming back under that code closes this screen as well.
        if(requestCode == DeleteAccountActivity.requestCode && resultCode == RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        settingsBinding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(settingsBinding.getRoot());
        dialogUtil = new DialogHelper();
        settingsBinding.titleBar.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });
    }

    /**
     * Every navigation method below continues only when ViewClickUtil.isDoubleClick(view) returns
     * true and returns early otherwise.
     */
    public void toAccountSafe(View view) {
        if (!ViewClickUtil.isDoubleClick(view)) {
            return;
        }
        Intent intent = new Intent(getContext(), AccountSettingsActivity.class);
        startActivityForResult(intent, DeleteAccountActivity.requestCode);
    }
    public void toVagueSetting(View view) {
        if (!ViewClickUtil.isDoubleClick(view)) {
            return;
        }
        Intent intent = new Intent(getContext(), VaguePinYinSettingActivity.class);
        startActivity(intent);
    }
    public void toTxShowSetting(View view) {
        if (!ViewClickUtil.isDoubleClick(view)) {
            return;
        }
        Intent intent = new Intent(getContext(), TxShowSettingActivity.class);
        startActivity(intent);
    }
    public void toTXModelSetting(View view) {
        if (!ViewClickUtil.isDoubleClick(view)) {
            return;
        }
        Intent intent = new Intent(getContext(), TxModelSettingActivity.class);
        startActivity(intent);
    }
    public void toTXEnglishSoundSetting(View view) {
        if (!ViewClickUtil.isDoubleClick(view)) {
            return;
        }
        Intent intent = new Intent(getContext(), TxEnglishSoundSettingActivity.class);
        startActivity(intent);
    }


}
