/*
 * Shows a payment confirmation sheet that setContent fills with the price bean and pay type: the
 * VIP or normal price, an amount label, and the content name. The pay button calls
 * PayListener.onPay with the price string that matches the pay type, the confirm button calls
 * onConfirm, and the cancel button only dismisses. Neither pay nor confirm dismisses the sheet, so
 * closing it after those taps is left to the listener or to the buy sheet's dismissPayDialog.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentPrice;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.PayDialogBinding;
import app.prefs.UserPrefs;
import app.aliyunlog.AliyunLogReporter;

public class XXZLtoPayDialog extends Dialog {
    PayDialogBinding binding;
    private final Context context;
    private PayListener payListener;
    private XXZLContentPrice contentPrice;
    /**
     * Any value other than "1", including null before setContent, is handled as a normal payment.
     */
    private String payType ;//"0" , 普通支付  "1", VIP支付

    public XXZLtoPayDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    private void initView(Context context) {
        binding = PayDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(0.4f);
        setCancelable(false);

        binding.btnCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS31", "");
                dismiss();
            }
        });

        binding.btnPay.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS30", "");
                if (payListener != null) {
                    // Reads contentPrice set by setContent, so tapping pay before setContent
                    // throws when a listener is registered.
                    if ("1".equals(payType)) {
                        payListener.onPay(contentPrice.getVipPrice());
                    } else {
                        payListener.onPay(contentPrice.getPrice());
                    }
                }
            }
        });

        binding.btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS29", "");
                if (payListener != null) {
                    payListener.onConfirm();
                }
            }
        });
    }

    /**
     * Writes to the same tvAmount label that setContent fills with the quantity, so after this
     * call it shows the current SongZi count from UserPrefs instead.
     */
    public void refreshBalance(){
        binding.tvAmount.setText("" + UserPrefs.getSongZiCount());
    }

    /**
     * Stores the bean and the pay type that the pay button reads later.
     */
    public void setContent(XXZLContentPrice contentPrice, int quantity, int extra, String payType){
        this.contentPrice = contentPrice;
        this.payType = payType;
        if ("1".equals(payType)) {
            binding.tvPrice.setText(contentPrice.getVipPrice());
        } else {
            binding.tvPrice.setText(contentPrice.getPrice());
        }

        // Concatenating with "" turns the int into text; passing the int directly to setText would
        // be treated as a string resource id.
        binding.tvAmount.setText("" + quantity);
        binding.tvContentName.setText(contentPrice.getContentName());
    }

    public void setListener(PayListener payListener){
        this.payListener = payListener;
    }

    public XXZLtoPayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    public interface PayListener{
        void onPay(String  price);
        void onConfirm();
    }
}
