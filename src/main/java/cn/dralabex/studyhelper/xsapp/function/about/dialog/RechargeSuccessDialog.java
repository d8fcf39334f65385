/*
 * Shows a non-cancelable dialog that tells the user a coin top-up succeeded. It shows the balance
 * passed to showCount, and its single OK button closes it.
 */
package cn.dralabex.studyhelper.xsapp.function.about.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.DialogRechargeSuccessBinding;

public class RechargeSuccessDialog extends Dialog {
    private DialogRechargeSuccessBinding binding;

    public RechargeSuccessDialog(@NonNull Context context) {
        this(context , R.style.DialogStyle);
    }

    private void initView(Context context){
        binding = DialogRechargeSuccessBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);

        binding.btnOk.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * binding is created in the constructor, so this can be called before show().
     */
    public void showCount(int count) {
        binding.tvSz.setText(String.format("我的松籽：%d", count));
    }

    /**
     * Builds the view right away, so showCount works as soon as the dialog is built.
     */
    public RechargeSuccessDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);

    }
}
