/*
 * Shows a small action menu for one entry of a recite import list, where the entry is either a
 * folder or an article, and runs the chosen action. The host builds it once, registers a
 * ReciteMoreListener, and then calls show for each tapped entry. show stores that entry in item,
 * which every click handler and request method reads afterwards. Rename and delete open a
 * DialogHelper dialog and close the menu at once; on confirmation they send an HttpManager request
 * whose success goes back through the listener. Move and edit hand the entry to another screen
 * instead.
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
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.function.file.FileMoveActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.ReciteImportContentResultActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.content.kcimport.ImportManager;
import app.content.kcimport.ReciteImportManager;
import app.net.api.HttpManager;
import app.ui.binding.PopupMoreBinding;

import org.apache.log4j.Logger;

public class ReciteMorePopup extends PopupWindow {
    Logger logger = Logger.getLogger("ReciteMorePopup");
    private DialogHelper dialogHelper;
    PopupMoreBinding binding;
    private Context context;
    private Activity activity;
    private int position;
    /**
     * The entry the menu acts on. Each show call replaces it, and it is kept after dismiss, so the
     * rename and delete dialogs that outlive the menu still read this entry when their buttons are
     * pressed.
     */
    private BSContent item;
    String parentId;
    /**
     * May stay null. Each success callback checks it first, so without a listener a successful
     * request only closes its dialog.
     */
    private ReciteMoreListener listener;

    public ReciteMorePopup(Context context, Activity activity, String parentId) {
        super(context);
        this.parentId = parentId;
        initView(context, activity);
    }

    /**
     * Starts at 158 by 130 dp, the folder layout. show switches the height to 180 dp for articles.
     */
    private void initView(Context context, Activity activity) {
        this.activity = activity;
        this.context = context;
        dialogHelper = new DialogHelper();
        binding = PopupMoreBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setWidth(ScreenUtil.dpToPx(158));
        setHeight(ScreenUtil.dpToPx(130));
        // A non-null background together with focus lets the back key or a tap outside close the
        // popup, which also fires the dismiss listener below.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // Every way of closing the menu passes through here, whether an action, back, or an
        // outside tap, and this undoes the 0.7 dim applied in show.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        binding.llEdit.setVisibility(View.GONE);

        binding.llRename.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗点击重命名");
                // Opens the rename prompt prefilled with the folder's current name. One listener
                // receives both buttons and tells them apart by view id.
                dialogHelper.showInput(context, "重命名文件夹", item.getFileName(), 15, "请输入文件夹名称", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm, empty text keeps the prompt open and shows a toast. Text
                        // equal to the current name, for example "Poems" left as "Poems", closes
                        // the prompt without a request. Any other text, such as "Poems 2", goes to
                        // renameFolder. Any other button just closes the prompt.
                        if (v.getId() == R.id.btn_confirm) {
                            String txt = dialogHelper.getInputText();
                            if (TextUtils.isEmpty(txt)) {
                                ToastUtil.showCenterToast("请输入文件夹名称");
                            } else if (item.getFileName().equals(txt)) {
                                dialogHelper.dismissInput();
                            } else {
                                renameFolder(txt);
                            }
                        } else {
                            dialogHelper.dismissInput();
                        }
                    }
                });
                dismiss();
            }
        });

        binding.llRemove.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗点击移动文件");
                // Passes a fixed type argument, the list's parentId and this article's
                // subContentID to the move screen. show offers this row only for non-folder
                // entries.
                FileMoveActivity.start(context, "1", parentId, item.getSubContentID());
                dismiss();
            }
        });

        binding.llEdit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗点击编辑");
                // Normalises the subject to two values: "1" stays "1", and anything else, null
                // included, becomes "2". Calling equals on the literal keeps a null subject from
                // throwing.
                String subject = "1".equals(item.getSubject()) ? "1" : "2";
                String contents = ReciteImportManager.getInstance().joinSectionContents(item.getParagraphs());
                ImportManager.configure(parentId, subject, 0, 0,0);
                // The import state is configured and the draft is replaced with this article's
                // title, author and joined paragraphs before the result screen starts.
                ReciteImportManager.getInstance().replaceDraft(subject, item.getSubContentID(), item.getTitle(), item.getAuthor(), contents);
                ReciteImportContentResultActivity.start(activity);
                dismiss();
            }
        });

        binding.llDel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("弹窗点击删除");
                // isFile picks both the confirm wording and the request that runs on confirm:
                // deleteFolder by fileId, or deleteArticle by subContentID.
                if (item.isFile()) {
                    dialogHelper.showTitleConfirm(context, false, "确认删除文件夹\"" + item.getFileName() + "\"么？",
                            ContextCompat.getColor(context, R.color.color_333333),
                            "删除后将会把该文件夹从导入列表中移除，并删除里面所有课文",
                            ContextCompat.getColor(context, R.color.color_7a7a7a),
                            "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissTitleConfirm();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteFolder();
                                }
                            });
                } else {
                    dialogHelper.showTitleConfirm(context, false, "确认删除《" + item.getTitle() + "》么？",
                            ContextCompat.getColor(context, R.color.color_333333),
                            "删除后将会把该内容从导入列表中移除",
                            ContextCompat.getColor(context, R.color.color_7a7a7a),
                            "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissTitleConfirm();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteArticle();
                                }
                            });
                }
                dismiss();
            }
        });
    }

    /**
     * 重命名文件夹
     */
    private void renameFolder(String fileName) {
        // The progress indicator shown next is hidden in onFinish. The listener learns the new
        // name only on success.
        logger.debug("弹窗发起修改文件夹名称请求 mItem.getFileId："+item.getFileId()+" fileName:"+fileName);
        ProgressDialogUtil.show(context);
        HttpManager.getInstance().modifyFileName("1", item.getFileId(), fileName,
                new HttpManager.BaseCallback() {
                    @Override
                    public void onNetworkError() {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    }

                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onFileRenamed(item.getFileId(), fileName);
                        }
                        // The prompt closes only on success, so after a network or server error it
                        // stays open with the typed name for another try.
                        dialogHelper.dismissInput();
                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        ToastUtil.showCenterToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialogUtil.hide();
                    }
                });
    }

    /**
     * Deletes by subContentID and reports that id to the listener on success. Errors are only
     * shown as toasts.
     */
    private void deleteArticle() {
        logger.debug("弹窗发起删除文章请求 mItem.getSubContentID："+item.getSubContentID());
        ProgressDialogUtil.show(context);
        HttpManager.getInstance().deleteBsContent(item.getSubContentID(), new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onArticleDeleted(item.getSubContentID());
                }
                dialogHelper.dismissTitleNotice();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * Deletes by fileId, using the same fixed type argument as the rename request.
     */
    private void deleteFolder() {
        logger.debug("弹窗发起删除文件夹请求 mItem.getFileId："+item.getFileId());
        ProgressDialogUtil.show(context);
        HttpManager.getInstance().deleteUserFile("1", item.getFileId(), new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onFolderDeleted(item.getFileId());
                }
                dialogHelper.dismissTitleNotice();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * Writing alpha into the host activity's window attributes fades the whole screen behind the
     * popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void setListener(ReciteMoreListener listener) {
        this.listener = listener;
    }

    /**
     * The menu is only reachable after this call, which is what sets item. Folders get rename and
     * delete at 130 dp; articles get move and delete at 180 dp.
     */
    public void show(int position, BSContent item, View anchorView) {
        this.position = position;
        this.item = item;
        if (item.isFile()) {
            binding.llRename.setVisibility(View.VISIBLE);
            binding.llRemove.setVisibility(View.GONE);
            setHeight(ScreenUtil.dpToPx(130));
        } else {
            binding.llRename.setVisibility(View.GONE);
            binding.llRemove.setVisibility(View.VISIBLE);
            setHeight(ScreenUtil.dpToPx(180));
        }
        setWindowAlpha(0.7f);
        // Drops below anchorView, shifted 120 dp left of the anchor's left edge. For example, an
        // anchor starting at x = 300 dp puts the popup's left edge at 180 dp.
        showAsDropDown(anchorView, -ScreenUtil.dpToPx(120), 0);
    }

    /**
     * Called only after the server accepts an action. Each callback carries the id sent in the
     * request and, for rename, the new name.
     */
    public interface ReciteMoreListener {
        void onFileRenamed(String fileId, String newName);

        void onArticleDeleted(String subContentId);

        void onFolderDeleted(String fileId);
    }

}
