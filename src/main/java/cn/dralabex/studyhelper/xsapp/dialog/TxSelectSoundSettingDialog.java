/*
 * Shows a bottom sheet for two dictation sound options kept in UserPrefs, as checkboxes that
 * exclude each other when checked. OK saves both options, notifies the listener and starts a
 * single-thread scheduler. The scheduler sends the saved values to the server at once and every 10
 * seconds until a call succeeds. refreshState reloads the boxes from the prefs and shows the
 * dialog again.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import cn.dralabex.studyhelper.R;

import app.ui.binding.TxSoundSettingSelectBinding;
import app.prefs.UserPrefs;
import app.net.api.HttpManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TxSelectSoundSettingDialog extends Dialog {

    TxSoundSettingSelectBinding binding;
    private OnSelectListener listener;
    Logger logger = Logger.getLogger("ImporSelectDialog");
    /**
     * Replaced on each save and read by the task's success callback, which shuts down whichever
     * scheduler it holds.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Reads the saved prefs at run time, not the checkboxes, and sends them as "1" or "0". If
     * building the JSON fails, the request still goes out with whatever param holds.
     */
    Runnable syncConfigTask = new Runnable() {

        @Override
        public void run() {

            JSONObject param = new JSONObject();
            try {

                JSONArray configs = new JSONArray();

                JSONObject txPlayDESC = new JSONObject();
                txPlayDESC.put("key", "KEY_CUSTOMER_TX_PLAY_WORDDESC");
                txPlayDESC.put("value", UserPrefs.isCustomerTxPlayWordDesc() ? "1" : "0");
                configs.put(txPlayDESC);

                JSONObject txPlay = new JSONObject();
                txPlay.put("key", "KEY_CUSTOMER_TX_PLAY_WORD");
                txPlay.put("value", UserPrefs.isCustomerTxPlayWord() ? "1" : "0");
                configs.put(txPlay);

                param.put("customerConfigs", configs);

            } catch (JSONException e) {

                e.printStackTrace();
            }

            HttpManager.getInstance().updateCustomerConfig(param, new HttpManager.BaseCallback() {

                @Override
                public void onSuccess() {

                    // Only success stops the repeating task; server and network errors leave it
                    // running, so the next 10-second run tries again.
                    scheduler.shutdown();
                }

                @Override
                public void onServerError(int code, String message) {


                }

                @Override
                public void onFinish() {


                }

                @Override
                public void onNetworkError() {

                }
            });
        }
    };

    public TxSelectSoundSettingDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public TxSelectSoundSettingDialog(Context context, int style) {
        super(context, style);
        initView(context);
    }

    private void initView(Context context) {
        binding = TxSoundSettingSelectBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(false);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logger.debug("点击弹窗的关闭");
                dismiss();
            }
        });

        // 初始化
        binding.cbPlayWord.setChecked(UserPrefs.isCustomerTxPlayWord());
        binding.cbPlayWordDesc.setChecked(UserPrefs.isCustomerTxPlayWordDesc());


        binding.cbPlayWordDesc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one box unchecks the other, but unchecking never touches the other, so
                // both may end unchecked. The setChecked call fires the other box's listener,
                // which does nothing because its new state is false.
                if (isChecked) {

                    binding.cbPlayWord.setChecked(false);

                }
            }
        });

        binding.cbPlayWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    binding.cbPlayWordDesc.setChecked(false);
                }
            }
        });

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isChange;

                // Computed before the prefs are written and from the play-word box only, so a
                // change to the description box alone gives false.
                isChange = binding.cbPlayWord.isChecked() != UserPrefs.isCustomerTxPlayWord();

                UserPrefs.setFirstModifyTxPlaySetting(true);
                UserPrefs.setCustomerTxPlayWord(binding.cbPlayWord.isChecked());
                UserPrefs.setCustomerTxPlayWordDesc(binding.cbPlayWordDesc.isChecked());
                // Must follow the saves, because the task sends the stored prefs, not the checkbox
                // states.
                startScheduler();

                logger.debug("点击保存 isChance:" + isChange);
                if (listener != null) {

                    listener.onChanged(isChange);
                }

                dismiss();
            }
        });
    }

    private void startScheduler() {

        try {

            // Runs once immediately (delay 0), then every 10 seconds. Each save shuts down the
            // previous scheduler, creates a new one and rebinds this field, and onSuccess shuts
            // down whichever one the field holds at that moment.
            if (scheduler != null) {
                scheduler.shutdownNow();
            }
            scheduler = Executors.newScheduledThreadPool(1);
            scheduler.scheduleAtFixedRate(syncConfigTask, 0, 10, TimeUnit.SECONDS); // 每隔一段时间运行任务
        } catch (Exception e) {

            logger.error("OBSUploadManager start error", e);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void refreshState() {

        // Unlike in initView the listeners are attached now. If both prefs are true, the second
        // setChecked unchecks the play-word box, leaving only the description box checked.
        binding.cbPlayWord.setChecked(UserPrefs.isCustomerTxPlayWord());
        binding.cbPlayWordDesc.setChecked(UserPrefs.isCustomerTxPlayWordDesc());
        getWindow().getDecorView().setPadding(0,0,0,0);
        show();
    }

    public interface OnSelectListener {

        /**
         * isChange is true when the play-word box differed from its saved value at the moment OK
         * was tapped.
         */
        void onChanged(boolean isChange);
    }

}
