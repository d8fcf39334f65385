/*
 * Non-cancelable, wrap-content dialog listing three possible reasons a recitation went undetected.
 * Its two buttons run handlers that the caller supplies through setClickListeners.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.R;

import app.ui.binding.NoUpdateReciteDialogBinding;
import app.paths.SysConfig;

public class NoUpdateReciteDialog extends Dialog {
    NoUpdateReciteDialogBinding binding;

    public NoUpdateReciteDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public NoUpdateReciteDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        binding = NoUpdateReciteDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        this.setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The seconds in the second line come from KEY_RECITE_NOT_DETECTION_REMIND_COUNT_DOWN_SEC,
        // defaulting to 15, so an unset key prints "2.15秒以上未背诵课文；". The text is built once, at
        // construction.
        String s = String.format("1.环境噪音大，未捕获到背诵课文的声音；\n" +
                        "2.%d秒以上未背诵课文；\n" +
                        "3.未背诵正确的内容，无法匹配；", SysConfig.getInt("KEY_RECITE_NOT_DETECTION_REMIND_COUNT_DOWN_SEC", 15)
        );
        binding.messageText.setText(s);
    }

    /**
     * leftClick goes to primaryButton and rightClick to secondaryButton. The dialog adds no
     * dismiss of its own, so closing it is left to these handlers.
     */
    public void setClickListeners(View.OnClickListener leftClick, View.OnClickListener rightClick) {
        this.binding.primaryButton.setOnClickListener(leftClick);
        this.binding.secondaryButton.setOnClickListener(rightClick);
    }

}
