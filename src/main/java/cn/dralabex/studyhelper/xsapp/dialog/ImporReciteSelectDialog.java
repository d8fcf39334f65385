/*
 * Bottom sheet offering two import choices, camera and edit, each forwarded to a
 * ReciteImportListener set through setListener. The dialog does not act on the choices or close
 * itself, leaving that to the listener. It is non-cancelable, so the close icon is the only
 * built-in way to dismiss it.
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

import app.ui.binding.ImportReciteSelectDialogBinding;

import org.apache.log4j.Logger;

public class ImporReciteSelectDialog extends Dialog {
    ImportReciteSelectDialogBinding binding;
    Logger logger = Logger.getLogger("ImporSelectDialog");
    private ReciteImportListener listener;

    public ImporReciteSelectDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public ImporReciteSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        binding = ImportReciteSelectDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置自定义宽高
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCancelable(false);
        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("点击导入弹窗的关闭");
                ImporReciteSelectDialog.this.dismiss();
            }
        });
        binding.chineseCameraLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击导入弹窗的语文相机导入");
                // Without a listener the click only logs; each handler checks at click time
                // because setListener may be called after construction or never.
                if (listener != null) {
                    listener.onCameraImport();
                }
            }
        });
        binding.chineseEditLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击导入弹窗的语文编辑导入");
                if (listener != null) {
                    listener.onEditImport();
                }
            }
        });

    }

    public void setListener(ReciteImportListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the window decor's padding so the MATCH_PARENT width is not inset by it, then shows
     * the dialog.
     */
    public void showFullScreen() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }

    /**
     * Called from the option clicks while the dialog is still showing; implementations decide
     * whether to dismiss it.
     */
    public interface ReciteImportListener {
        void onCameraImport();

        void onEditImport();
    }
}
