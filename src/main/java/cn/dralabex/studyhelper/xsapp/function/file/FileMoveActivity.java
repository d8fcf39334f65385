/*
 * Lets the user pick a destination folder and move one content item into it. onCreate reads
 * fileType, fileId and subContentID from the launching intent, as start puts them, and finishes at
 * once if subContentID or fileType is empty; it then sets up the list and loads the user's folders
 * for fileType. The loaded folders fill FileAdapter, and the screen switches between list, empty
 * and error views. moveFile sends the selected folder to one of three HttpManager move calls
 * chosen by fileType; on success it posts an EventBus event and closes once the user confirms a
 * dialog. newFIle creates a folder through an input dialog, inserts it into the list and announces
 * it on the EventBus.
 */
package cn.dralabex.studyhelper.xsapp.function.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.ActivityFileMoveBinding;
import app.net.api.HttpManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FileMoveActivity extends BaseActivity {
    private String fileType;
    private String subContentId;
    /**
     * Passed to FileAdapter.setItems so the folder with this id is left out of the choices; when
     * it is empty, root folders are left out instead.
     */
    private String fileId;
    DialogHelper dialogHelper;
    FileAdapter adapter;
    ActivityFileMoveBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFileMoveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Key names must match those used in start, including the capitalised subContentID.
        subContentId = getIntent().getStringExtra("subContentID");
        fileType = getIntent().getStringExtra("fileType");
        fileId = getIntent().getStringExtra("fileId");
        // fileId may be empty; it only changes which folders the list filters out.
        if (TextUtils.isEmpty(subContentId) || TextUtils.isEmpty(fileType)){
            logger.error("空入参内容 subContentID"+subContentId + " fileType"+fileType);
            finish();
            // return is needed because finish does not stop onCreate; without it the adapter and
            // the load would still be set up.
            return;
        }

        dialogHelper = new DialogHelper();
        adapter = new FileAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        loadFolders();
    }

    private void loadFolders() {
        // Shown here and hidden only in the callback's onFinish.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().loadUserFileList(fileType, new HttpManager.FileListCallback() {
            @Override
            public void onNetworkError() {
                showError();
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                ToastUtil.showCenterToast(msg);
                showError();
            }

            @Override
            public void onFileListLoaded(List<FileInfo> list) {
                if (list.size()==0){
                    showEmpty();
                }else {
                    // The list view is shown before the items are set; setItems also clears any
                    // previous selection.
                    showList();
                    adapter.setItems(list, fileId);
                }
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Builds the intent with the three extras that onCreate reads; a null fileId is accepted, but
     * a null fType or subId makes the new screen close itself.
     */
    public static void start(Context context, String fType, String fileId, String subId){
        context.startActivity(new Intent(context, FileMoveActivity.class)
                .putExtra("fileType", fType).putExtra("fileId", fileId).putExtra("subContentID", subId));
    }

    // state: 0 = list, 1 = empty, 2 = error
    private void showState(int state) {
        if (null != binding) {
            final ActivityFileMoveBinding binding = this.binding;
            // All four panels are hidden first, so only the views for the chosen state end up
            // visible; a state other than 0, 1 or 2 leaves all of them hidden.
            binding.contentLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.bottomBar.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.GONE);
            if (state == 0) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                // The bottom bar appears only together with the list.
                binding.bottomBar.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.emptyLayout.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmpty() {
        showState(1);
    }

    private void showError() {
        showState(2);
    }

    private void showList() {
        showState(0);
    }

    public void back(View view) {
        finish();
    }

    public void moveFile(View view) {
        // Reads the adapter's single selection; null means no row has been tapped since the last
        // load.
        FileInfo item = adapter.getSelectedItem();
        if (item==null){
            ToastUtil.showCenterToast("请先选择要移入的文件夹");
            return;
        }
        doMoveFile(item);
    }

    private void doMoveFile(FileInfo item) {
        ProgressDialogUtil.show(getContext());
        // Each fileType value picks its own move call, and all three report to the shared
        // moveCallback.
        if ("1".equals(fileType)) {
            HttpManager.getInstance().moveBsContentToFile(subContentId, item, moveCallback);
        } else if ("2".equals(fileType)) {
            HttpManager.getInstance().moveTxContentToFile(subContentId, item, moveCallback);
        } else if ("3".equals(fileType)) {
            HttpManager.getInstance().moveKcContentToFile(subContentId, item, moveCallback);
        }
    }

    /**
     * One callback shared by all three move calls; it reads subContentId when it fires.
     */
    HttpManager.FileInfoCallback2 moveCallback = new HttpManager.FileInfoCallback2() {

        @Override
        public void onNetworkError() {
            ToastUtil.showCenterToast("网络异常，请检查网络");
        }

        @Override
        public void onServerError(int errorCode, String msg) {
            ToastUtil.showCenterToast(msg);
        }

        @Override
        public void onFinish() {
            ProgressDialogUtil.hide();
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFileInfo(FileInfo item) {
            // Posted before the dialog opens, so listeners learn of the move even if the user
            // never confirms; the payload is the moved content's id.
            EventBus.getDefault().post(new KeyValue<>("EVENT_MOVE_TO_FILE", subContentId));
            // The activity closes only when the user taps the dialog's button.
            dialogHelper.showTitleContentSign(getContext(), "操作成功！", String.format("文件已移至“%s”文件夹", item.getFileName()), "好的", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    };

    public void newFIle(View view) {
        dialogHelper.showInput(getContext(), "新建文件夹", "", 15, "请输入文件夹名称", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same listener handles both dialog buttons: the confirm button starts
                // creation, and any other button closes the dialog.
                if (v.getId()==R.id.btn_confirm) {
                    String folderName = dialogHelper.getInputText();
                    // An empty name shows a toast and keeps the dialog open.
                    if (TextUtils.isEmpty(folderName)) {
                        ToastUtil.showCenterToast("请输入文件夹名称");
                    }else{
                        createFolder(folderName);
                    }
                }else{
                    dialogHelper.dismissInput();
                }
            }
        });
    }

    private void createFolder(String folderName) {
        ProgressDialogUtil.show(getContext());
        // The input dialog stays open during the request and is closed only in onFileCreated, so
        // after an error the user can edit the name and try again.
        HttpManager.getInstance().createUserFile(fileType, folderName, new HttpManager.FileInfoCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFileCreated(FileInfo item) {
                // insertItem keeps the selected folder selected while the new one goes in near the
                // top.
                adapter.insertItem(item, fileId);
                // Switches away from the empty view when this is the first folder.
                showList();
                // Each fileType posts under its own event key with the new FileInfo as payload.
                if ("1".equals(fileType)){
                    EventBus.getDefault().post(new KeyValue<>("EVENT_BS_NEW_FILE", item));
                }else if ("2".equals(fileType)){
                    EventBus.getDefault().post(new KeyValue<>("EVENT_TX_NEW_FILE", item));
                }else if ("3".equals(fileType)){
                    EventBus.getDefault().post(new KeyValue<>("EVENT_KC_NEW_FILE", item));
                }
                dialogHelper.dismissInput();
            }
        });
    }

    public void retry(View view) {
        // Reloads the whole folder list, which also resets the selection.
        loadFolders();
    }
}
