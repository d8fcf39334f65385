/*
 * Shows a per-item popup with rename and delete actions for a list entry. showAt must run before
 * any click, because it stores the item that every handler, dialog callback and request reads.
 * Rename opens an input dialog through DialogHelper, validates the text and calls the rename API;
 * delete opens a confirm dialog and calls the delete API. On success each request notifies the
 * ItemActionListener with the content id, and on a network or server error it shows a toast. The
 * popup dismisses itself as soon as a dialog opens, and dismissal restores the activity window
 * alpha.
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
import cn.dralabex.studyhelper.xsapp.bean.wkjy.ImportLanreViaInfo;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.PopupMoreBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;

import org.apache.log4j.Logger;

public class WkjyMorePopup extends PopupWindow {
    Logger logger = Logger.getLogger("WkjyMorePopup");

    PopupMoreBinding binding;
    private Context context;
    private Activity activity;

    /** 当前项在列表中的位置 */
    private int position;

    /**
     * Replaced on every showAt. Dialog callbacks that run after the popup has been dismissed still
     * read this field, so they act on the item from the most recent showAt.
     */
    private ImportLanreViaInfo item;

    /** 操作结果监听 */
    private ItemActionListener listener;

    public interface ItemActionListener {
        /** 重命名成功后回调 */
        void onRenamed(String contentId, String newName);
        /** 删除成功后回调 */
        void onDeleted(String contentId);
    }

    /**
     * One instance per popup, shared by the click handlers and the request callbacks, so
     * dismissInput closes the same input dialog that showInput opened.
     */
    private DialogHelper dialogHelper;

    public WkjyMorePopup(Context mContext, Activity activity) {
        super(mContext);
        initView(mContext, activity);
    }

    private void initView(Context mContext, Activity activity) {

        this.activity = activity;
        this.context = mContext;
        dialogHelper = new DialogHelper();
        binding = PopupMoreBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // Both sizes are fixed, unlike a wrap-content layout, so the height stays 130dp regardless
        // of which rows are visible.
        setWidth(ScreenUtil.dpToPx(158));
        setHeight(ScreenUtil.dpToPx(130));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // The layout holds four action rows; only rename and delete are offered here.
        binding.llRename.setVisibility(View.VISIBLE);
        binding.llDel.setVisibility(View.VISIBLE);
        binding.llRemove.setVisibility(View.GONE);
        binding.llEdit.setVisibility(View.GONE);

        binding.llRename.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS335", item.getContentName());
                logger.debug("弹窗点击重命名");
                dialogHelper.showInput(context, "重命名", item.getContentName(), 15, "请输入标题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击了确定
                        if (v.getId() == R.id.btn_confirm){
                            String inputText = dialogHelper.getInputText();
                            AliyunLogReporter.getInstance().reportEvent("BXS339", " 修改前：" + item.getContentName() + " 修改后：" + inputText);

                            // Empty input leaves the dialog open with a toast and makes no
                            // request.
                            if (TextUtils.isEmpty(inputText)){
                                ToastUtil.showCenterToast("请输入标题");
                                return;
                            }
                            // The comparison is exact with no trimming, so changing "Notes" to
                            // "Notes " counts as a rename and sends a request.
                            if (item.getContentName().equals(inputText)){
                                //名称未修改，不发起请求，直接关闭
                                dialogHelper.dismissInput();
                                return;
                            }
                            //发起重命名请求
                            requestRename(inputText);
                        }
                        //点击了取消
                        else {
                            AliyunLogReporter.getInstance().reportEvent("BXS338", "");
                            dialogHelper.dismissInput();
                        }
                    }
                });
                // The popup closes right after the dialog opens, and the dialog callbacks keep
                // working from the stored item and dialogHelper.
                dismiss();
            }
        });
        binding.llDel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS334", item.getContentName());
                logger.debug("弹窗点击删除");
                //删除
                dialogHelper.showTitleConfirm(context, false,
                        "确认删除该内容么？",
                        ContextCompat.getColor(context, R.color.color_333333),
                        "确定后将会把该内容从列表中移除",
                        ContextCompat.getColor(context, R.color.color_7a7a7a),
                        "取消", "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AliyunLogReporter.getInstance().reportEvent("BXS336", "");
                                dialogHelper.dismissTitleConfirm();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AliyunLogReporter.getInstance().reportEvent("BXS337", item.getContentName());
                                requestDelete();
                            }
                        }
                );
                dismiss();
            }
        });
    }

    /** 请求重命名接口 */
    private void requestRename(String fileName){
        // Shows a progress indicator and hides it in onFinish rather than in each outcome handler.
        // Only onSuccess closes the input dialog, so on a network or server error the dialog stays
        // open with the typed text.
        logger.debug("弹窗发起修改文件夹名称请求 mItem.getNotebookID："+item.getContentName() + " fileName:"+ fileName);
        ProgressDialogUtil.show(context);
        // The new name is passed before the content id; the listener later receives the id and the
        // name that was sent.
        HttpManager.getInstance().renameImportLanreviaContent(fileName, item.getContentID(), new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onSuccess() {
                //修改名称成功
                //通知监听方
                if (listener != null) {
                    // The listener gets the name as typed, because the request was built from that
                    // same string.
                    listener.onRenamed(item.getContentID(), fileName);
                }
                //关闭弹窗
                dialogHelper.dismissInput();
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /** 请求删除接口 */
    private void requestDelete(){
        // Shows a progress indicator that onFinish hides. On success the listener is notified
        // before any dialog is closed; on an error only a toast is shown.
        logger.debug("弹窗发起删除错词本请求 mItem.getNotebookID："+item.getContentID());
        ProgressDialogUtil.show(context);
        HttpManager.getInstance().deleteLanreViaContent(item.getContentID(), new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onDeleted(item.getContentID());
                }
                //关闭弹窗
                dialogHelper.dismissTitleNotice();
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    //设置背景变暗
    private void setWindowAlpha(float alpha) {
        // Changes the host activity's whole window; showAt passes 0.7 and the dismiss listener
        // passes 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * 在指定锚点视图下方显示弹窗，并记录当前操作的列表位置与数据项。
     *
     * @param position 当前项在列表中的位置
     * @param noteInfo 当前项数据
     * @param anchorView 弹窗对齐的锚点视图
     */
    public void showAt(int position, ImportLanreViaInfo noteInfo, View anchorView) {
        // Stores the target before showing, which every handler and request depends on. The -130dp
        // x offset moves the popup left of the anchor.
        this.position = position;
        this.item = noteInfo;
        setWindowAlpha(0.7f);
        // 设置偏移
        int xOffset = -ScreenUtil.dpToPx(130);
        int yOffset = 0;

        showAsDropDown(anchorView, xOffset, yOffset);
    }

}
