/*
 * Settings screen with four checkboxes for the Chinese and English display options, seeded from
 * UserPrefs. UserPrefs is the baseline for hasChanges, which drives both the unsaved-changes
 * prompt on exit and the decision in submit to skip the network call. submit sends all four values
 * to the server and writes them to UserPrefs only in onSuccess. If UserPrefs were written before
 * the server accepted, hasChanges would already report no change.
 */
package cn.dralabex.studyhelper.xsapp.function.setting;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.ui.binding.ActivityTxShowSettingBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TxShowSettingActivity extends BaseActivity {

    /**
     * Assigned in onCreate; every other method reads checkbox state through it, so none of them
     * may run before onCreate.
     */
    ActivityTxShowSettingBinding binding;
    DialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is applied only from API 21 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = ActivityTxShowSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The title-bar back button goes through confirmExit, like the system back key, so both
        // exits get the unsaved-changes check.
        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                confirmExit();
            }
        });

        dialogHelper = new DialogHelper();

        // The boxes are seeded with the same getters that hasChanges compares against, so a fresh
        // screen reports no changes.
        binding.cbShowPinyin.setChecked(UserPrefs.isCustomerTxZhShowPinyin());
        binding.cbShowWord.setChecked(UserPrefs.isCustomerTxZhShowWord());
        binding.cbEnShowWordDesc.setChecked(UserPrefs.isCustomerTxEnShowWordDesc());
        binding.cbEnShowWord.setChecked(UserPrefs.isCustomerTxEnShowWord());
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * When there are changes, "取消" only dismisses the dialog and keeps the screen open. "返回"
     * dismisses it and finishes, discarding the edits. Without changes the screen finishes at
     * once.
     */
    private void confirmExit() {
        if (hasChanges()) {
            dialogHelper.showConfirmCancel(getContext(), "您还未保存本次设置，确认返回么？", "取消", "返回", new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    dialogHelper.dismissConfirmCancel();
                }
            }, new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    dialogHelper.dismissConfirmCancel();
                    TxShowSettingActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * With no changes, this only shows the success dialog: no request is sent and no result is
     * set. Otherwise it opens a progress dialog and posts the current state of all four boxes.
     */
    public void submit(View view) {
        if (hasChanges()) {
            ProgressDialogUtil.show(getContext());
            // The body is {"customerConfigs":[{"key":..., "value":"1" or "0"}, ...]} with one
            // entry per box, always all four. For example, if only pinyin was unchecked, the first
            // value is "0" and the other three carry their current states.
            JSONObject checkObj = new JSONObject();
            try {
                JSONArray checkArray = new JSONArray();
                JSONObject showPinyinItem = new JSONObject();
                showPinyinItem.put("key", "KEY_CUSTOMER_TX_ZH_SHOW_PINYIN");
                showPinyinItem.put("value", binding.cbShowPinyin.isChecked() ? "1" : "0");
                checkArray.put(showPinyinItem);

                JSONObject showWordItem = new JSONObject();
                showWordItem.put("key", "KEY_CUSTOMER_TX_ZH_SHOW_WORD");
                showWordItem.put("value", binding.cbShowWord.isChecked() ? "1" : "0");
                checkArray.put(showWordItem);

                JSONObject enShowWordDescItem = new JSONObject();
                enShowWordDescItem.put("key", "KEY_CUSTOMER_TX_EN_SHOW_WORDDESC");
                enShowWordDescItem.put("value", binding.cbEnShowWordDesc.isChecked() ? "1" : "0");
                checkArray.put(enShowWordDescItem);

                JSONObject enShowWordItem = new JSONObject();
                enShowWordItem.put("key", "KEY_CUSTOMER_TX_EN_SHOW_WORD");
                enShowWordItem.put("value", binding.cbEnShowWord.isChecked() ? "1" : "0");
                checkArray.put(enShowWordItem);

                checkObj.put("customerConfigs", checkArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // onFinish hides the progress dialog opened above. The error callbacks only show a
            // toast, so UserPrefs and the boxes stay as they are and the user can submit again.
            HttpManager.getInstance().updateCustomerConfig(checkObj, new HttpManager.BaseCallback() {
                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }

                @Override
                public void onSuccess() {
                    // Local prefs are updated only after the server accepts. RESULT_OK tells the
                    // caller that settings changed; the no-change branch never sets it.
                    UserPrefs.setCustomerTxZhShowPinyin(binding.cbShowPinyin.isChecked());
                    UserPrefs.setCustomerTxZhShowWord(binding.cbShowWord.isChecked());
                    UserPrefs.setCustomerTxEnShowWordDesc(binding.cbEnShowWordDesc.isChecked());
                    UserPrefs.setCustomerTxEnShowWord(binding.cbEnShowWord.isChecked());
                    TxShowSettingActivity.this.setResult(Activity.RESULT_OK);
                    showSaveSuccess();
                }

                @Override
                public void onServerError(int errorCode, String errorMsg) {
                    ToastUtil.showCenterToast(errorMsg);
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }
            });

        } else {
            showSaveSuccess();
        }

    }

    /**
     * Returns true at the first box that differs from its stored value. Any single difference is
     * enough, so the order of checks does not matter.
     */
    private boolean hasChanges() {
        if (binding.cbShowPinyin.isChecked() != UserPrefs.isCustomerTxZhShowPinyin()) {
            return true;
        }
        if (binding.cbShowWord.isChecked() != UserPrefs.isCustomerTxZhShowWord()) {
            return true;
        }
        if (binding.cbEnShowWordDesc.isChecked() != UserPrefs.isCustomerTxEnShowWordDesc()) {
            return true;
        }
        if (binding.cbEnShowWord.isChecked() != UserPrefs.isCustomerTxEnShowWord()) {
            return true;
        }
        return false;
    }

    /**
     * The dialog's button finishes the screen.
     */
    private void showSaveSuccess() {
        dialogHelper.showSign(getContext(), "保存成功！", "好的", new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                TxShowSettingActivity.this.finish();
            }
        });
    }
}
