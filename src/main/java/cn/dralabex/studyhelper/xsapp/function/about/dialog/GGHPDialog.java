/*
 * Shows a full-screen, non-cancelable prompt asking the user to rate the app. Both "good" and "not
 * good" send the user to the app market through one debounced listener and close the dialog, while
 * "busy" only closes it. checkAndShow must be called once per finished piece of work. It raises a
 * counter stored in user prefs and decides from remote config thresholds whether to show the
 * prompt.
 */
package cn.dralabex.studyhelper.xsapp.function.about.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.AppUtil;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.ui.binding.GgHpDialogBinding;

public class GGHPDialog extends Dialog {

    GgHpDialogBinding binding;

    private final Activity activity;

    /**
     * One listener is shared by both rating buttons, so either answer opens the market.
     */
    private View.OnClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View view) {
            AppUtil.gotoMarketForActivity(activity);
            dismiss();
        }
    };


    public GGHPDialog(@NonNull Activity activity) {
        this(activity, R.style.DialogStyle);
    }

    private void initView(Context context){
        binding = GgHpDialogBinding.inflate(LayoutInflater.from(context));

        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);

        String content = SysConfig.getString("KEY_APP_STORE_COMMENT_TIPS", "觉得百晓松学习好用么？留下您的评价吧~");
        binding.tvContent.setText(content);

        binding.llGood.setOnClickListener(clickListener);
        binding.llNoGood.setOnClickListener(clickListener);
        binding.llBusy.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Does nothing once isToAppMark is set. The first prompt needs the counter to reach the first
     * count (default 20). Later prompts need both at least the set days since the last one
     * (default 30) and at least the last count (default 30). Each prompt resets the counter to 0
     * and stores today's date. Example: the first time, a counter at 19 becomes 20, so the prompt
     * shows and the counter drops to 0.
     */
    public void checkAndShow(){
        if (!UserPrefs.isToAppMark()) {
            // 累计 + 1
            UserPrefs.setDoWorkComplete(UserPrefs.getDoWorkComplete() + 1);
            String showTime = UserPrefs.getShowGghpDialogTime();
            // An empty stored date means the prompt has never been shown.
            if (TextUtils.isEmpty(showTime)) {  // 首次弹框
                int firstBusCount = SysConfig.getInt("KEY_APP_STORE_COMMENT_FIRST_BUS_COUNT", 20);
                if (UserPrefs.getDoWorkComplete() >= firstBusCount) {
                    show();
                    UserPrefs.setDoWorkComplete(0);
                    UserPrefs.setShowGghpDialogTime(DateUtils.today());
                }
            } else { // 其他弹框
                String lastShowTime = UserPrefs.getShowGghpDialogTime();
                int interval = SysConfig.getInt("KEY_APP_STORE_COMMENT_INTERVAL_TIME", 30);
                int lastBusCount = SysConfig.getInt("KEY_APP_STORE_COMMENT_LAST_BUS_COUNT", 30);
                if (DateUtils.daysBetween(lastShowTime, DateUtils.today()) >= interval &&
                    UserPrefs.getDoWorkComplete() >= lastBusCount) {
                    show();
                    UserPrefs.setDoWorkComplete(0);
                    UserPrefs.setShowGghpDialogTime(DateUtils.today());
                }
            }
        }
    }

    /**
     * Keeps the Activity because the market jump needs it rather than a plain Context.
     */
    public GGHPDialog(@NonNull Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        initView(activity);

    }
}
