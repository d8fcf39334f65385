/*
 * Shows a dialog saying the content is not adapted for phones and suggesting a tablet, with a
 * check icon the user can toggle. Only the OK button closes it. OK reports whether the box was
 * checked, and when it was, saves that choice in UserPrefs.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.dralabex.studyhelper.R;

import app.ui.binding.DialogSuperPadBinding;
import app.paths.SysConfig;
import app.aliyunlog.AliyunLogReporter;
import app.prefs.UserPrefs;

public class WkjySuperPadDialog extends Dialog {
    private DialogSuperPadBinding binding;
    private boolean checked;
    public WkjySuperPadDialog(Context context) {
        this(context, R.style.DialogStyle);  // 默认使用 DialogStyle
    }
    public WkjySuperPadDialog(Context context, int themeResId) {
        super(context, themeResId);
        setupViews(context);
    }

    private void setupViews(Context context) {
        binding = DialogSuperPadBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRootView());
        // The dialog spans the full screen width and wraps its content's height, and the screen
        // behind it is dimmed by 0.4.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setDimAmount(0.4f);
        // Back and outside taps do not close the dialog, so every dismissal goes through the OK
        // handler and its reporting.
        setCancelable(false);
        checked = false;
        updateCheckState();
        // The title text comes from SysConfig, and the built-in phone-adaptation sentence is used
        // when that key is unset.
        binding.tvTitle.setText(SysConfig.getString("LANREVIA_NEW_FLAG_TIME",
                "此内容暂未适配手机，内容显示太小，不方便在手机上使用，建议在平板使用！"));
        binding.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                updateCheckState();
            }
        });
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the checked case writes the preference. Leaving the box unchecked saves
                // nothing, so any value already stored stays unchanged.
                if (checked){
                    AliyunLogReporter.getInstance().reportEvent("BXS296","选中");
                    UserPrefs.setShowNoSupperPadDialog(checked);
                }else {
                    AliyunLogReporter.getInstance().reportEvent("BXS296","未选中");
                }
                dismiss();
            }
        });
    }
    private void updateCheckState() {
        if (checked) {
            binding.ivCheck.setImageResource(R.mipmap.ic_tx_circle_check);
        } else {
            binding.ivCheck.setImageResource(R.mipmap.ic_tx_circle_item_uncheck);
        }
    }
}
