/*
 * Edits the dictation mode, AUTO or MANUAL_OPERATION, plus the repeat count and pause seconds per
 * word that the auto mode panel shows. Values are loaded from UserPrefs, and the upper limits come
 * from SysConfig. The plus and minus buttons change the fields, clamp them and redraw through
 * refreshCounters. Submit uploads all three values and writes them back to UserPrefs only after
 * success, and back navigation confirms before discarding edits.
 */
package cn.dralabex.studyhelper.xsapp.function.setting;

import android.os.Bundle;
import android.view.View;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.paths.SysConfig;
import app.ui.binding.ActivityTxModelSettingBinding;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听写模式设置
 */
public class TxModelSettingActivity extends BaseActivity {
    ActivityTxModelSettingBinding settingsBinding;
    DialogHelper dialogUtil;
    /**
     * Mode chosen on screen; set by selectMode from the stored value in onCreate and by the two
     * mode buttons.
     */
    String selectedMode;
    /**
     * These defaults apply only when the stored prefs fail to parse or the SysConfig keys are
     * missing; onCreate overwrites them otherwise.
     */
    int playCount = 2;
    int playSecond = 5;
    int maxPlayCount = 3;
    int maxPauseSecond = 10;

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
     * Compares the mode first, then the parsed stored count and seconds. If a stored value is not
     * a number, the error is logged and only the mode comparison can report a change.
     */
    private boolean hasUnsavedChanges() {
        String customerTxToNextWordWayType = UserPrefs.getCustomerTxToNextWordWayType();
        if(!selectedMode.equals(customerTxToNextWordWayType)){
            return true;
        }
        try {
            int num = Integer.parseInt(UserPrefs.getCustomerTxPerWordNum());
            int sec = Integer.parseInt(UserPrefs.getCustomerTxPerWordPauseSec());
            if(playCount != num){
                return true;
            }
            if(playSecond != sec){
                return true;
            }
        } catch (NumberFormatException e) {
            logger.error(e);
        }
        return false;
    }

    /**
     * Resets both pairs of buttons to black and clickable, then greys and disables a button at its
     * bound. For example, with maxPlayCount 2: a count of 1 disables minus, a count of 2 disables
     * plus. A count loaded above the maximum keeps its value and simply has plus disabled.
     */
    private void refreshCounters() {
        settingsBinding.playNumText.setText(String.format("%d遍", playCount));
        settingsBinding.playSecondText.setText(String.format("%d秒", playSecond));
        settingsBinding.playCountDeliveIcon.setImageResource(R.mipmap.icon_black_delive);
        settingsBinding.playCountDeliveIcon.setClickable(true);
        settingsBinding.playCountAddIcon.setImageResource(R.mipmap.icon_black_add);
        settingsBinding.playCountAddIcon.setClickable(true);
        if (playCount <= 1) {
            settingsBinding.playCountDeliveIcon.setImageResource(R.mipmap.icon_gray_delive);
            settingsBinding.playCountDeliveIcon.setClickable(false);
        }
        if (playCount >= maxPlayCount) {
            settingsBinding.playCountAddIcon.setImageResource(R.mipmap.icon_gray_add);
            settingsBinding.playCountAddIcon.setClickable(false);
        }
        settingsBinding.playSecondDeliveIcon.setImageResource(R.mipmap.icon_black_delive);
        settingsBinding.playSecondDeliveIcon.setClickable(true);
        settingsBinding.playSecondAddIcon.setImageResource(R.mipmap.icon_black_add);
        settingsBinding.playSecondAddIcon.setClickable(true);
        if (playSecond <= 1) {
            settingsBinding.playSecondDeliveIcon.setImageResource(R.mipmap.icon_gray_delive);
            settingsBinding.playSecondDeliveIcon.setClickable(false);
        }
        if (playSecond >= maxPauseSecond) {
            settingsBinding.playSecondAddIcon.setImageResource(R.mipmap.icon_gray_add);
            settingsBinding.playSecondAddIcon.setClickable(false);
        }
    }

    private void saveSettings() {
        dialogUtil.showSign(getContext(), "保存成功！", "好的", new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each step method clamps to its range (1 up to the SysConfig maximum), so a click past a
     * bound leaves the value unchanged, then redraws.
     */
    public void addPlayCount(View view) {
        playCount++;
        if (playCount > maxPlayCount) playCount = maxPlayCount;
        refreshCounters();
    }

    public void addPlaySecond(View view) {
        playSecond++;
        if (playSecond > maxPauseSecond) playSecond = maxPauseSecond;
        refreshCounters();
    }

    public void delivePlayCount(View view) {
        playCount--;
        if (playCount < 1) playCount = 1;
        refreshCounters();
    }

    public void delivePlaySecond(View view) {
        playSecond--;
        if (playSecond < 1) playSecond = 1;
        refreshCounters();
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
        settingsBinding = ActivityTxModelSettingBinding.inflate(getLayoutInflater());
        setContentView(settingsBinding.getRootView());
        settingsBinding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                confirmExit();
            }
        });
        dialogUtil = new DialogHelper();
        try {
            // Stored values are strings; a parse failure keeps the field defaults. Loaded values
            // are not clamped to the maximums read below.
            playCount = Integer.parseInt(UserPrefs.getCustomerTxPerWordNum());
            playSecond = Integer.parseInt(UserPrefs.getCustomerTxPerWordPauseSec());
        } catch (NumberFormatException e) {
            logger.error(e);
        }
        maxPlayCount = SysConfig.getInt("SYS_CUSTOMER_TX_PER_WORD_MAX_NUM",2);
        maxPauseSecond = SysConfig.getInt("SYS_CUSTOMER_TX_PER_WORD_MAX_PAUSE_SEC",5);
        refreshCounters();
        // Any stored value other than "AUTO" shows the manual state with the auto detail panel
        // hidden.
        selectMode(UserPrefs.getCustomerTxToNextWordWayType());
        UserPrefs.setInTxModelSetting(true);
    }

    public void selectAuto(View view) {
        selectMode("AUTO");
    }

    public void selectManual(View view) {
        selectMode("MANUAL_OPERATION");
    }

    private void selectMode(String mode) {
        selectedMode = mode;
        logger.debug("选择模式：" + mode);
        if ("AUTO".equals(selectedMode)) {
            settingsBinding.manualIcon.setImageResource(R.mipmap.ic_tx_circle_item_uncheck);
            settingsBinding.autoIcon.setImageResource(R.mipmap.ic_circle_item_check);
            settingsBinding.autoDetailLayout.setVisibility(View.VISIBLE);
        } else {
            settingsBinding.manualIcon.setImageResource(R.mipmap.ic_circle_item_check);
            settingsBinding.autoIcon.setImageResource(R.mipmap.ic_tx_circle_item_uncheck);
            settingsBinding.autoDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads mode, count and seconds as customerConfigs entries, with count and seconds as JSON
     * numbers. Nothing is sent when hasUnsavedChanges is false, and saveSettings is shown
     * directly.
     */
    public void submit(View view) {
        if (hasUnsavedChanges()) {
            ProgressDialogUtil.show(getContext());
            JSONObject requestContent = new JSONObject();
            try {
                JSONArray customerConfigs = new JSONArray();
                JSONObject wayTypeItem = new JSONObject();
                wayTypeItem.put("key", "KEY_CUSTOMER_TX_TO_NEXT_WORD_WAY_TYPE");
                wayTypeItem.put("value", selectedMode);
                customerConfigs.put(wayTypeItem);
                JSONObject wordNumItem = new JSONObject();
                wordNumItem.put("key", "KEY_CUSTOMER_TX_PER_WORD_NUM");
                wordNumItem.put("value", playCount);
                customerConfigs.put(wordNumItem);
                JSONObject pauseSecItem = new JSONObject();
                pauseSecItem.put("key", "KEY_CUSTOMER_TX_PER_WORD_PAUSE_SEC");
                pauseSecItem.put("value", playSecond);
                customerConfigs.put(pauseSecItem);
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
                    UserPrefs.setCustomerTxToNextWordWayType(selectedMode);
                    // Stored as strings so hasUnsavedChanges and onCreate can parse them back with
                    // Integer.parseInt.
                    UserPrefs.setCustomerTxPerWordNum(""+playCount);
                    UserPrefs.setCustomerTxPerWordPauseSec(""+playSecond);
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
