/*
 * Edits two mutually exclusive dictation playback options, play word and play word description,
 * stored in UserPrefs. The checkboxes start from the stored values and are compared with them to
 * detect unsaved edits. Submit sends both values to the server and writes them locally only after
 * success. Back navigation asks for confirmation while edits are unsaved.
 */
package cn.dralabex.studyhelper.xsapp.function.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.EnglishSoundSettingBinding;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听英语设置
 */
public class TxEnglishSoundSettingActivity extends BaseActivity {
    EnglishSoundSettingBinding settingsBinding;
    DialogHelper dialogUtil;


    /**
     * Shared by the title-bar back button and the system back key. It shows a confirm dialog only
     * when hasUnsavedChanges is true and otherwise finishes at once.
     */
    private void confirmExit() {
        if (hasUnsavedChanges()) {
            dialogUtil.showConfirmCancel(getContext(), "您还未保存本次设置，确认返回么？", "取消", "返回", new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    dialogUtil.dismissConfirmCancel();
                }
            }, new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    dialogUtil.dismissConfirmCancel();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Changes are judged against UserPrefs, which are updated only after a successful submit, so a
     * failed submit still counts as unsaved.
     */
    private boolean hasUnsavedChanges() {
        if(settingsBinding.cbPlayWord.isChecked() != UserPrefs.isCustomerTxPlayWord()){
            return true;
        }
        if(settingsBinding.cbPlayWordDesc.isChecked() != UserPrefs.isCustomerTxPlayWordDesc()){
            return true;
        }
        return false;
    }

    /**
     * Runs after a successful upload and also when nothing changed. In both cases it marks the
     * playback settings as modified and finishes once the dialog is confirmed.
     */
    private void saveSettings() {
        UserPrefs.setFirstModifyTxPlaySetting(true);
        dialogUtil.showSign(getContext(), "保存成功！", "好的", new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        settingsBinding = EnglishSoundSettingBinding.inflate(getLayoutInflater());
        setContentView(settingsBinding.getRoot());
        settingsBinding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                confirmExit();
            }
        });
        dialogUtil = new DialogHelper();

        // Initial values are set before the listeners are attached, so loading the prefs does not
        // toggle the other box.
        settingsBinding.cbPlayWord.setChecked(UserPrefs.isCustomerTxPlayWord());
        settingsBinding.cbPlayWordDesc.setChecked(UserPrefs.isCustomerTxPlayWordDesc());
        // The two listeners keep exactly one box checked. Checking play word unchecks the
        // description box, whose listener then sets play word to true again. Because it is already
        // true, no further callback fires and the chain stops.
        settingsBinding.cbPlayWordDesc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    settingsBinding.cbPlayWord.setChecked(false);
                }else{
                    settingsBinding.cbPlayWord.setChecked(true);

                }
            }
        });
        settingsBinding.cbPlayWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    settingsBinding.cbPlayWordDesc.setChecked(false);
                }else{
                    settingsBinding.cbPlayWordDesc.setChecked(true);

                }
            }
        });
    }

    /**
     * Sends both options as "1" or "0" entries under customerConfigs. Network and server errors
     * only show a toast and leave the edits in place. onFinish hides the progress dialog in every
     * case.
     */
    public void submit(View view) {
        if (hasUnsavedChanges()) {
            ProgressDialogUtil.show(getContext());
            JSONObject requestContent = new JSONObject();
            try {
                JSONArray customerConfigs = new JSONArray();
                JSONObject playWordDescItem = new JSONObject();
                playWordDescItem.put("key", "KEY_CUSTOMER_TX_PLAY_WORDDESC");
                playWordDescItem.put("value", settingsBinding.cbPlayWordDesc.isChecked() ? "1" : "0");
                customerConfigs.put(playWordDescItem);
                JSONObject playWordItem = new JSONObject();
                playWordItem.put("key", "KEY_CUSTOMER_TX_PLAY_WORD");
                playWordItem.put("value", settingsBinding.cbPlayWord.isChecked() ? "1" : "0");
                customerConfigs.put(playWordItem);
                requestContent.put("customerConfigs", customerConfigs);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpManager.getInstance().updateCustomerConfig(requestContent, new HttpManager.BaseCallback() {
                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }

                @Override
                public void onSuccess() {
                    // Local prefs follow the server only on success, and RESULT_OK tells the
                    // caller the settings changed.
                    UserPrefs.setCustomerTxPlayWord(settingsBinding.cbPlayWord.isChecked());
                    UserPrefs.setCustomerTxPlayWordDesc(settingsBinding.cbPlayWordDesc.isChecked());
                    setResult(RESULT_OK);
                    saveSettings();
                }

                @Override
                public void onServerError(int code, String errorMsg) {
                    ToastUtil.showCenterToast(errorMsg);
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }
            });
        } else {
            saveSettings();
        }

    }


}
