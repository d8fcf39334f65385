/*
 * Bottom sheet with four import choices, camera or manual entry for each of two variants, each
 * forwarded to the matching ImportSelectListener method; tapping an option doesn't dismiss the
 * dialog. Back press can't cancel it, so it closes through the close icon or a listener calling
 * dismiss.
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

import app.ui.binding.ImportSelectDialogBinding;

import org.apache.log4j.Logger;

public class ImporSelectDialog extends Dialog {
    ImportSelectDialogBinding binding;
    Logger logger = Logger.getLogger("ImporSelectDialog");
    /**
     * Null until setListener is called; the handlers read it on each click, so it can be replaced
     * at any time.
     */
    private ImportSelectListener listener;

    public ImporSelectDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public ImporSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        binding = ImportSelectDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setGravity(Gravity.BOTTOM);
        this.setCancelable(false);

        // The close icon uses a plain listener, while the option rows use DebouncedClickListener
        // instead.
        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("点击导入弹窗的关闭");
                ImporSelectDialog.this.dismiss();
            }
        });
        binding.cameraChaLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击导入弹窗的语文相机导入");
                // With no listener set, each option is a log-only click.
                if (listener != null) {
                    listener.onCameraImport();
                }
            }
        });

        binding.cameraEngLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击导入弹窗的英语相机导入");
                if (listener != null) {
                    listener.onEnglishCameraImport();
                }
            }
        });
        binding.inputChaLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击导入弹窗的语文编辑导入");
                if (listener != null) {
                    listener.onEditImport();
                }
            }
        });
        binding.inputEngLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击导入弹窗的英语编辑导入");
                if (listener != null) {
                    listener.onEnglishEditImport();
                }
            }
        });

    }

    public void setListener(ImportSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the decor view's padding before showing so the full-width bottom sheet isn't inset;
     * call this instead of show().
     */
    public void showFullScreen() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }

    /**
     * One method per option row: onCameraImport and onEditImport for cameraChaLayout and
     * inputChaLayout, and the English variants for cameraEngLayout and inputEngLayout.
     */
    public interface ImportSelectListener {
        void onCameraImport();

        void onEnglishCameraImport();

        void onEditImport();

        void onEnglishEditImport();
    }
}
