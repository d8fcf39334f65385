/*
 * Bottom sheet with two import choices, camera and manual entry, that forwards each tap to a
 * TxImportListener. Unlike the other import pickers it is cancelable and wires no close icon.
 * Tapping an option leaves it open for the listener to dismiss.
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

import app.ui.binding.ImporTxSelectDialogBinding;

import org.apache.log4j.Logger;

public class ImporTxSelectDialog extends Dialog {
    ImporTxSelectDialogBinding binding;
    Logger logger = Logger.getLogger("ImporTxSelectDialog");
    private TxImportListener listener;

    public ImporTxSelectDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public ImporTxSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        binding = ImporTxSelectDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置自定义宽高
        getWindow().setGravity(Gravity.BOTTOM);
        // Back press dismisses it without any listener callback, since the interface has no close
        // method.
        this.setCancelable(true);

        binding.llCameraCha.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击导入弹窗的相机导入");
                // With no listener set, the tap only logs.
                if (listener != null) {
                    listener.onCameraImport();
                }
            }
        });

        binding.llInputCha.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击导入弹窗的编辑导入");
                if (listener != null) {
                    listener.onEditImport();
                }
            }
        });
    }

    public void setListener(TxImportListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the decor padding so the full-width sheet isn't inset, then shows the dialog.
     */
    public void showFullScreen() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }

    /**
     * Both callbacks arrive while the dialog is still showing.
     */
    public interface TxImportListener {
        void onCameraImport();

        void onEditImport();
    }
}
