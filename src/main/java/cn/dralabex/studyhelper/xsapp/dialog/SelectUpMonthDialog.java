/*
 * Shows a bottom sheet where the user picks a number of months to upgrade, from 1 up to a maximum
 * the caller supplies, and hands the choice to a MonthConfirmListener. Callers configure it with
 * setData, which sets the range, payload and display, and then call showDialog. The minus and add
 * buttons step currentMonth within that range, refresh the icons through updateArrows and report
 * each new value. Confirm reports the month and passes it with the payload to the listener without
 * dismissing.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.aliyunlog.AliyunLogReporter;
import app.ui.binding.DialogSelectUpMonthBinding;

import org.apache.log4j.Logger;

public class SelectUpMonthDialog extends Dialog {

    Logger logger = Logger.getLogger("SelectUpMonthDialog");

    public interface MonthConfirmListener{

        /**
         * Receives the selected month and the payload string given to setData, unchanged.
         */
        void onConfirm(int month, String token);

    }


    private Context context;
    DialogSelectUpMonthBinding binding;

    /**
     * The defaults hold until setData replaces them. The minus handler keeps 1 as the lower bound.
     */
    private int currentMonth = 1;
    private int maxMonth = 8;
    /**
     * Opaque to this dialog; it is only passed back through onConfirm.
     */
    private String payload;

    private MonthConfirmListener listener;


    public SelectUpMonthDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    private void initView(Context context) {
        this.context = context;

        binding = DialogSelectUpMonthBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        setCancelable(true);

        binding.closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Reported only through this button. Closing with back dismisses without it.
                AliyunLogReporter.getInstance().reportEvent("BXS381", "");

                dismiss();
            }
        });

        binding.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 1. From 2, a tap shows 1, switches the minus icon to the unselect one
                // and reports BXS383 with "1"; a further tap does nothing and reports nothing.
                if (currentMonth > 1) {
                    currentMonth--;
                    binding.monthText.setText(currentMonth + "");
                    updateArrows();

                    AliyunLogReporter.getInstance().reportEvent("BXS383", currentMonth + "");
                }
            }
        });

        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at maxMonth. With a maximum of 8, a tap at 7 shows 8, switches the add
                // icon to the unselect one and reports BXS382 with "8"; taps at 8 are ignored.
                if (currentMonth < maxMonth) {
                    currentMonth++;
                    binding.monthText.setText(currentMonth + "");
                    updateArrows();

                    AliyunLogReporter.getInstance().reportEvent("BXS382", currentMonth + "");
                }
            }
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported on every tap, and the dialog stays open, so closing after a confirm is
                // up to the listener.
                AliyunLogReporter.getInstance().reportEvent("BXS384", currentMonth + "");

                if (listener != null) {
                    listener.onConfirm(currentMonth, payload);
                }
            }
        });
    }

    /**
     * Picks the unselect icons only when currentMonth exactly equals a bound, so the icons match
     * the buttons only while currentMonth lies within 1 to maxMonth.
     */
    private void updateArrows() {
        if (currentMonth == 1) {
            binding.minusButton.setImageResource(R.mipmap.ic_delive_unselect);
        } else {
            binding.minusButton.setImageResource(R.mipmap.ic_delive_select);
        }
        if (currentMonth == maxMonth) {
            binding.addButton.setImageResource(R.mipmap.ic_add_unselect);
        } else {
            binding.addButton.setImageResource(R.mipmap.ic_add_select);
        }
    }


    /**
     * Expects 1 <= currentMonth <= maxMonth; values are stored as given. For example, setData(3,
     * 6, p) shows 3, a tip naming 6 months, and the select icons on both arrows.
     */
    public void setData(int currentMonth, int maxMonth, String payload) {
        this.currentMonth = currentMonth;
        this.maxMonth = maxMonth;
        this.payload = payload;

        binding.monthText.setText(currentMonth+"");
        binding.tipText.setText("你最多可升级" + maxMonth + "个月");

        updateArrows();
    }


    public void setListener(MonthConfirmListener listener) {
        this.listener = listener;
    }

    public void showDialog(){
        // Removes the window decor padding before showing.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        show();
    }

    public SelectUpMonthDialog(Context context, int themeResId) {
        super(context, themeResId);

        initView(context);
    }
}
