/*
 * Shown when a payment result is unknown. It offers confirm, retry and close, and each button
 * tells the optional ActionListener and then dismisses the non-cancelable dialog. setTip switches
 * the hint text between the coin case (type 1) and the VIP case.
 */
package cn.dralabex.studyhelper.xsapp.function.about.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.DialogRechargeNoResultBinding;

public class RechargeNoResultDialog extends Dialog {
    private DialogRechargeNoResultBinding binding;

    private ActionListener listener;

    public RechargeNoResultDialog(@NonNull Context context) {
        this(context , R.style.DialogStyle);
    }

    private void initView(Context context){
        binding = DialogRechargeNoResultBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);

        // The listener is told before dismiss; with no listener set, each button only closes the
        // dialog.
        binding.btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        binding.btnClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if (listener != null) {
                    listener.close();
                }
                dismiss();
            }
        });

        binding.btnRetry.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if (listener != null) {
                    listener.onRetry();
                }
                dismiss();
            }
        });
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置提示
     * @param type 1：松籽 其他：vip
     */
    public void setTip(int type) {
        if (type == 1) {    // 松籽
            binding.tvTip.setText("若您付款成功，可在“我的”页面中下拉刷新我的松籽数量");
        } else {  // 其他
            binding.tvTip.setText("若您付款成功，可在“我的”页面下拉刷新会员状态");
        }
    }

    public RechargeNoResultDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);

    }

    /**
     * One method for each button: confirm, retry and close.
     */
    public  interface ActionListener {
        void onConfirm();

        void onRetry();
        void close();
    }
}
