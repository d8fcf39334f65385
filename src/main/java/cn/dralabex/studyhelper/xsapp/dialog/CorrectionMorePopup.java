/*
 * Shows a small dropdown menu that lets the user rename or delete one correction notebook; each
 * choice opens a dialog and, once confirmed, sends a request to the server. The caller first calls
 * show() with the notebook. That stores it in notebookInfo, which every click handler and request
 * callback later reads, and it dims the activity window. Any dismissal of the popup restores full
 * window opacity. A successful rename or delete goes back to the caller through
 * CorrectionMoreListener. On failure a toast is shown and the dialog that started the request
 * stays open.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.correction.CorrectionNotebookInfo;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.PopupMoreBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;

import org.apache.log4j.Logger;

/**
 * One instance can be shown many times. Its content and click handlers are set up once in init(),
 * and the notebook it acts on is replaced on each show() call.
 */
public class CorrectionMorePopup extends PopupWindow {

    private Context context;
    private DialogHelper inputDialog;
    private int position;
    /**
     * This listener is optional. When it is unset, server changes still succeed but nothing tells
     * the caller to refresh its list.
     */
    private CorrectionMoreListener listener;
    Logger logger = Logger.getLogger("CorrectionMorePopup");
    PopupMoreBinding binding;
    private Activity activity;
    /**
     * This is set only by show(). The click handlers and request callbacks read it, so they act on
     * whichever notebook was passed most recently.
     */
    private CorrectionNotebookInfo notebookInfo;

    public interface CorrectionMoreListener{
        //错词本改名
        void onNotebookRenamed(String noteBookId, String name);
        //错词本删除
        void onNotebookDeleted(String noteBookId);
    }

    public CorrectionMorePopup(Context context, Activity activity) {
        super(context);
        init(context, activity);
    }

    /**
     * The popup is 158dp wide and 130dp tall, which leaves room for the two entries made visible
     * below. The dismiss listener undoes the dimming that show() applies.
     */
    private void init(Context context, Activity activity){
        this.activity = activity;
        this.context = context;
        inputDialog = new DialogHelper();
        binding = PopupMoreBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setWidth(ScreenUtil.dpToPx(158));
        setHeight(ScreenUtil.dpToPx(130));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs on every dismissal, including the dismiss() calls in the click
                // handlers. The window therefore returns to full opacity as soon as a dialog
                // replaces the menu.
                setWindowAlpha(1);
            }
        });
        // This menu has a fixed layout: rename and delete are shown, and the move and edit entries
        // of the shared layout are hidden.
        binding.llRename.setVisibility(View.VISIBLE);
        binding.llDel.setVisibility(View.VISIBLE);
        binding.llRemove.setVisibility(View.GONE);
        binding.llEdit.setVisibility(View.GONE);
        binding.llRename.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗点击重命名");
                AliyunLogReporter.getInstance().reportEvent("BXS72",notebookInfo.getNotebookName());
                // The input dialog starts with the current name filled in and accepts at most 20
                // characters. Its single click listener handles both buttons, and the btn_confirm
                // id tells confirm apart from cancel.
                inputDialog.showInput(context, "错词本重命名", notebookInfo.getNotebookName(), 20, "请输入20字以内的错词本名称", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.btn_confirm) {
                            String fileName = inputDialog.getInputText();
                            // This event is reported before validation, so it also records empty
                            // and unchanged input.
                            AliyunLogReporter.getInstance().reportEvent("BXS74","修改前："+notebookInfo.getNotebookName()+
                                    "修改后："+fileName);
                            // An empty name shows a toast and keeps the dialog open. An unchanged
                            // name closes it without a request; for example, "Unit 1" confirmed as
                            // "Unit 1" makes no network call. The comparison is an exact,
                            // case-sensitive equals.
                            if (TextUtils.isEmpty(fileName)) {
                                ToastUtil.showCenterToast("请输入错词本名称");
                            } else  if (notebookInfo.getNotebookName().equals(fileName)) {
                                inputDialog.dismissInput();
                            } else {
                                renameNotebook(fileName);
                            }
                        } else {
                            AliyunLogReporter.getInstance().reportEvent("BXS73","");
                            inputDialog.dismissInput();
                        }
                    }
                });
                // The menu closes right after the dialog opens, so only the dialog remains on
                // screen.
                dismiss();
            }
        });
        binding.llDel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗点击删除");
                AliyunLogReporter.getInstance().reportEvent("BXS75",notebookInfo.getNotebookName());
                // The dialog is built with false, the dark title colour and the grey hint colour.
                // Its two click listeners map to the cancel and confirm buttons in that order.
                inputDialog.showTitleConfirm(context, false, "确认删除\"" + notebookInfo.getNotebookName() +
                        "\"错词本么？", ContextCompat.getColor(context, R.color.color_333333),
                        "删除后将会把该错词本从列表中移除", ContextCompat.getColor(context, R.color.color_7a7a7a),
                        "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AliyunLogReporter.getInstance().reportEvent("BXS76","");
                                inputDialog.dismissTitleConfirm();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AliyunLogReporter.getInstance().reportEvent("BXS77",notebookInfo.getNotebookName());
                                // The confirm dialog is not closed here. The request callbacks
                                // decide what happens after the server responds.
                                deleteNotebook();
                            }
                        });
                dismiss();
            }
        });
    }

    /**
     * 修改错词本名称
     * @param fileName 修改后的文件名称
     */
    private void renameNotebook(String fileName) {
        logger.debug("弹窗发起修改文件夹名称请求 mItem.getNotebookID："+notebookInfo.getNotebookID()+" fileName:"+fileName);
        // The progress dialog shown here is hidden only in onFinish.
        ProgressDialogUtil.show(context);
        HttpManager.getInstance().updateCorrectionNotebook(fileName, notebookInfo.getNotebookID(), new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
            @Override
            public void onSuccess() {
                // The notebook ID is read from notebookInfo when the response arrives, so this
                // callback reports whichever notebook the popup holds at that moment.
                if (listener != null) {
                    listener.onNotebookRenamed(notebookInfo.getNotebookID(), fileName);
                }
                // The input dialog is closed only on success. After a network or server error it
                // stays open with the typed name, so the user can confirm again.
                inputDialog.dismissInput();
            }
            @Override
            public void onServerError(int errorCode, String msg) {
                ToastUtil.showCenterToast(msg);
            }
            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * 删除错词本
     */
    private void deleteNotebook() {
        logger.debug("弹窗发起删除错词本请求 mItem.getNotebookID："+notebookInfo.getNotebookID());
        ProgressDialogUtil.show(context);
        HttpManager.getInstance().deleteCorrectionNotebook(notebookInfo.getNotebookID(), new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onNotebookDeleted(notebookInfo.getNotebookID());
                }
                // On success the caller gets the deleted ID before the dialog is cleared. On an
                // error only a toast is shown.
                inputDialog.dismissTitleNotice();
            }
            @Override
            public void onServerError(int errorCode, String msg) {
                ToastUtil.showCenterToast(msg);
            }
            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * This changes the alpha of the whole activity window. 0.7 dims the screen behind the menu,
     * and 1 restores it.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void setListener(CorrectionMoreListener listener) {
        this.listener = listener;
    }

    public void show(int position, CorrectionNotebookInfo notebookInfo, View anchor) {
        this.position = position;
        this.notebookInfo = notebookInfo;
        setWindowAlpha(0.7f);
        // The offset is -dpToPx(130). The popup's left edge sits 130dp left of the anchor's left
        // edge, so the 158dp-wide menu ends 28dp to the right of the anchor's start.
        showAsDropDown(anchor, -ScreenUtil.dpToPx(158 - 28), 0);
    }
}
