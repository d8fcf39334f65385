/*
 * Shows a dropdown menu for one knowledge-card list item, whose entries depend on whether the item
 * is a folder or a single card. For a folder the menu offers rename and delete. For a card it
 * offers move, edit and delete. The caller calls show() with the item; it stores kcInfo, sets
 * which entries are visible and how tall the popup is, and dims the activity window. Rename and
 * delete open dialogs and send requests through HttpManager, and a successful result goes back
 * through KcMoreListener. Move and edit start other activities, using the parentId given to the
 * constructor.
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
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.function.file.FileMoveActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.KcImportContentResultMainActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.PopupMoreBinding;
import app.content.kcimport.ImportManager;
import app.content.kcimport.KCImportManager;
import app.net.api.HttpManager;

import org.apache.log4j.Logger;

/**
 * Click handlers are wired once in init() and read kcInfo only when clicked, so a single instance
 * can serve every item in a list.
 */
public class KcMorePopup extends PopupWindow {

    private Context context;
    private DialogHelper inputDialog;
    private int position;
    private KcMoreListener listener;
    Logger logger = Logger.getLogger("KcMorePopup");
    PopupMoreBinding binding;
    private Activity activity;
    private KCInfo kcInfo;
    /**
     * This is the folder the listed items live in. It is fixed at construction and passed on to
     * both the move screen and the import setup.
     */
    String parentId;

    public interface KcMoreListener{
        //重命名
        void onFolderRenamed(String fileId, String name);
        //删除文章
        void onContentDeleted(String contentId);
        //删除文件夹
        void onFolderDeleted(String fileId);
    }

    /**
     * parentId is stored before init() runs, although the handlers only read it later, when
     * clicked.
     */
    public KcMorePopup(Context context, Activity activity, String parentID) {
        super(context);
        this.parentId = parentID;
        init(context, activity);
    }

    /**
     * The width is fixed at 158dp. The height set here is replaced on each show() call according
     * to the item type.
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
                // This runs on every dismissal, including the dismiss() calls after each menu
                // action, and removes the dimming that show() applied.
                setWindowAlpha(1f);
            }
        });
        binding.llRename.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗点击重命名");
                // The rename dialog starts with the current folder name filled in and accepts at
                // most 15 characters.
                inputDialog.showInput(context, "重命名文件夹", kcInfo.getFileName(), 15, "请输入文件夹名称", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.btn_confirm) {
                            String fileName = inputDialog.getInputText();
                            // An empty name shows a toast and keeps the dialog open. An exactly
                            // equal name closes it with no request. Only a new, non-empty name
                            // reaches renameFolder().
                            if (TextUtils.isEmpty(fileName)) {
                                ToastUtil.showCenterToast("请输入文件夹名称");
                            } else  if (kcInfo.getFileName().equals(fileName)) {
                                inputDialog.dismissInput();
                            } else {
                                renameFolder(fileName);
                            }
                        } else {
                            inputDialog.dismissInput();
                        }
                    }
                });
                // The menu closes as soon as the rename dialog opens.
                dismiss();
            }
        });
        binding.llRemove.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗点击移动文件");
                // The move screen receives the type code "3", the current parent folder and the
                // card's content ID. "3" is the same literal used by the rename and folder-delete
                // requests below.
                FileMoveActivity.start(context, "3", parentId, kcInfo.getContentID());
                dismiss();
            }
        });
        binding.llEdit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗点击编辑");
                // The import manager is configured and given the card before the activity starts,
                // so both are already set when the result screen opens.
                ImportManager.configure(parentId, "1", 2, 0, 1);
                KCImportManager.getInstance().setContentInfo(kcInfo);
                KcImportContentResultMainActivity.start(activity);
                dismiss();
            }
        });
        binding.llDel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗点击删除");
                // The same delete entry covers both item types. A folder gets a confirm text
                // naming the folder and warning that all cards inside are deleted, then calls
                // deleteFolder(). A card gets a confirm text naming its title, then calls
                // deleteContent().
                if (kcInfo.isFile()) {
                    inputDialog.showTitleConfirm(context, false, "确认删除文件夹\"" + kcInfo.getFileName() +
                            "\"么？", ContextCompat.getColor(context, R.color.color_333333),
                            "删除后将会把该文件夹从列表中移除，并删除里面所有知识卡片",
                            ContextCompat.getColor(context, R.color.color_7a7a7a),
                            "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    inputDialog.dismissTitleConfirm();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The confirm dialog stays open here until the folder-delete
                                    // response arrives.
                                    deleteFolder();
                                }
                            });
                } else {
                    inputDialog.showTitleConfirm(context, false, "确认删除《" + kcInfo.getTitle() +
                            "》么？", ContextCompat.getColor(context, R.color.color_333333),
                            "删除后将会把该知识卡片从列表中移除",
                            ContextCompat.getColor(context, R.color.color_7a7a7a),
                            "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    inputDialog.dismissTitleConfirm();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteContent();
                                }
                            });
                }

                // Whichever branch ran, the menu closes once its confirm dialog is on screen.
                dismiss();
            }
        });
    }

    /**
     * 修改文件夹名称
     * @param fileName 修改后的文件名称
     */
    private void renameFolder(String fileName) {
        logger.debug("弹窗发起修改文件夹名称请求 mItem.getFileId："+kcInfo.getFileId()+" fileName:"+fileName);
        ProgressDialogUtil.show(context);
        // The folder is identified by getFileId(). Cards use getContentID() instead, so each
        // request must use the matching ID for its item type.
        HttpManager.getInstance().modifyFileName("3", kcInfo.getFileId(), fileName, new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onFolderRenamed(kcInfo.getFileId(), fileName);
                }
                // The input dialog is closed only on success. After a network or server error it
                // stays open, so the user can retry with the same text.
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
     * 删除文章
     */
    private void deleteContent() {
        logger.debug("弹窗发起删除文章请求 mItem.getContentID："+kcInfo.getContentID());
        ProgressDialogUtil.show(context);
        // The progress dialog shown just before this call is hidden only in onFinish.
        HttpManager.getInstance().deleteKcContent(kcInfo.getContentID(), new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
            @Override
            public void onSuccess() {
                if (listener != null) {
                    // The listener receives the content ID. This is a different ID from the file
                    // ID that folder callbacks pass, so the caller must match on the right field.
                    listener.onContentDeleted(kcInfo.getContentID());
                }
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
     * 删除文件夹
     */
    private void deleteFolder() {
        logger.debug("弹窗发起删除文件夹请求 mItem.getFileId："+kcInfo.getFileId());
        ProgressDialogUtil.show(context);
        HttpManager.getInstance().deleteUserFile("3", kcInfo.getFileId(), new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onFolderDeleted(kcInfo.getFileId());
                }
                // On success the caller is told before the dialog is cleared. After an error only
                // a toast is shown and the confirm dialog stays up.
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

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void setListener(KcMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Visibility is reset on every call because the instance is reused. Skipping either branch
     * would leave entries from the previous item showing. The delete entry is never changed here,
     * so it keeps its layout visibility for both types.
     */
    public void show(int position, KCInfo kcInfo, View anchor) {
        this.position = position;
        this.kcInfo = kcInfo;
        if (kcInfo.isFile()) {
            binding.llRename.setVisibility(View.VISIBLE);
            binding.llRemove.setVisibility(View.GONE);
            binding.llEdit.setVisibility(View.GONE);
            // Folders show fewer entries and use 130dp. Cards add the move and edit rows and use
            // 180dp.
            setHeight(ScreenUtil.dpToPx(130));
        } else {
            binding.llRename.setVisibility(View.GONE);
            binding.llRemove.setVisibility(View.VISIBLE);
            binding.llEdit.setVisibility(View.VISIBLE);
            setHeight(ScreenUtil.dpToPx(180));
        }
        setWindowAlpha(0.7f);
        // This offset is -400 raw pixels, not dp, so how far the menu shifts left of the anchor's
        // left edge depends on screen density.
        showAsDropDown(anchor, -400, 0);
    }
}
