/*
 * Shows a non-cancelable hint pinned to the bottom of the screen at full width and content height,
 * which closes only through its close icon.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.dralabex.studyhelper.R;

import app.ui.binding.StudioHintDialogBinding;

import app.prefs.UserPrefs;

import org.apache.log4j.Logger;

public class StudioHintDialog extends Dialog {

    private StudioHintDialogBinding binding;
    Logger logger = Logger.getLogger(getClass().getSimpleName());

    public StudioHintDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public StudioHintDialog(Context context, int style) {
        super(context, style);
        initView(context);
    }

    private void initView(Context context) {
        binding = StudioHintDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(false);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing records the studio-hint preference flag before dismissing, and this
                // click is the only place in the dialog that writes it, so a dialog that is never
                // closed leaves the flag unset.
                UserPrefs.setShowStudioHint(true);
                logger.debug("点击弹窗的关闭");
                dismiss();
            }
        });
    }

}
