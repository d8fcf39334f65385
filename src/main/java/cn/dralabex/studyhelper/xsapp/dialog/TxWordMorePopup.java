/*
 * Shows a per-word menu for the word list being imported, with edit, insert-before, insert-after
 * and delete actions. show records the tapped word and its position, and every action uses both.
 * Edit and insert reopen one shared AddTxWordDialog in the matching mode, while delete removes the
 * word from TxImportManager at once. When the host activity is AddCorrectionChaFailActivity, each
 * action also reports an event with the word.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.dralabex.studyhelper.xsapp.function.correction.AddCorrectionChaFailActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.aliyunlog.AliyunLogReporter;
import app.content.kcimport.TxImportManager;
import app.ui.binding.PopupKcMoreBinding;

import org.apache.log4j.Logger;

public class TxWordMorePopup extends PopupWindow {
    Logger logger = Logger.getLogger("KcMorePopup");
    /**
     * Built once in initView and reused for every word; only its mode, position and text change
     * per call.
     */
    private AddTxWordDialog txWordDialog;
    PopupKcMoreBinding binding;
    private Context context;
    private Activity activity;
    private int position;
    private String word;
    public TxWordMorePopup(Context context, Activity activity) {
        super(context);
        initView(context, activity);
    }

    private void initView(Context context, Activity activity) {
        this.activity = activity;
        this.context = context;
        binding = PopupKcMoreBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setWidth(ScreenUtil.dpToPx(158));
        // Fixed at 237 dp because all four rows are always shown.
        setHeight(ScreenUtil.dpToPx(237));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        txWordDialog = new AddTxWordDialog(context, activity);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        binding.llEdit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The host is matched by class simple name, so events are reported only from that
                // one screen.
                if(activity.getClass().getSimpleName().equals(AddCorrectionChaFailActivity.class.getSimpleName())) {
                    AliyunLogReporter.getInstance().reportEvent("BXS104",word);
                }
                logger.debug("弹窗点击编辑");
                String modifyWord = word;
                // Words containing a space are wrapped in '#' before editing. For example, "ice
                // cream" becomes "#ice cream#", while "apple" is passed unchanged.
                if (word.contains(" ")) {
                    modifyWord = "#" + word + "#";
                }
                txWordDialog.showForEdit(AddTxWordDialog.MODE_MODIFY, position, modifyWord);
                dismiss();
            }
        });

        binding.llAddBefore.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if(activity.getClass().getSimpleName().equals(AddCorrectionChaFailActivity.class.getSimpleName())) {
                    AliyunLogReporter.getInstance().reportEvent("BXS105",word);
                }
                logger.debug("弹窗点击向前添加");
                // Inserting starts from empty text at the tapped position; the mode tells the
                // dialog on which side of it the new word goes.
                txWordDialog.showForEdit(AddTxWordDialog.MODE_ADD_BEFORE, position,"");
                dismiss();
            }
        });

        binding.llAddAfter.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if(activity.getClass().getSimpleName().equals(AddCorrectionChaFailActivity.class.getSimpleName())) {
                    AliyunLogReporter.getInstance().reportEvent("BXS106",word);
                }
                logger.debug("弹窗点击向后添加");
                txWordDialog.showForEdit(AddTxWordDialog.MODE_ADD_AFTER, position,"");
                dismiss();
            }
        });

        binding.llDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if(activity.getClass().getSimpleName().equals(AddCorrectionChaFailActivity.class.getSimpleName())) {
                    AliyunLogReporter.getInstance().reportEvent("BXS103",word);
                }
                logger.debug("弹窗点击删除");
                // Deletes right away by position, with no confirmation and no server request.
                TxImportManager.getInstance().removeWord(position);
                dismiss();
            }
        });
    }


    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Must be called before any action, since the handlers read word and position; a null word
     * would fail in the edit handler's contains check.
     */
    public void show(int position, String word, View anchorView) {
        this.position = position;
        this.word = word;
        setWindowAlpha(0.7f);
        showAsDropDown(anchorView);
    }
}
