/*
 * Shows the content items of one imported file, whose id and title come from intent extras, in a
 * two-column staggered grid with list, empty and error states. loadFileDetail fetches the items
 * over HTTP; its callback picks the state and fills the adapter. EventBus events from other
 * screens update an item, add one, or trigger a reload. Import choices set a draft on
 * TxImportManager and an ImportManager configuration for this fileId, then open either an edit
 * screen or a camera screen. The camera path runs through an explanation dialog, then a runtime
 * request with code 995, and on denial either asks again or opens the app's system settings and
 * checks again on return.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.dialog.ImporSelectDialog;
import cn.dralabex.studyhelper.xsapp.function.importContent.ImportTextByCameraActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.TxImportContentResultV2Activity;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.TXContentAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.StaggeredGridSpaceItemDecoration;

import app.ui.binding.ActivityTxImportFileDetailListBinding;
import app.aliyunlog.AliyunLogReporter;
import app.content.kcimport.ImportManager;
import app.content.kcimport.TxImportManager;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.vip.VipHelper;
import app.paths.SessionData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TxImportFileDetailListActivity extends BaseActivity {

    ActivityTxImportFileDetailListBinding binding;

    private String fileId;  // 文件id
    private String title;   // 文件标题

    TXContentAdapter adapter;//  内容列表Adapter

    ImporSelectDialog importDialog;

    /**
     * Set by the two camera choices ("1" or "2") before the permission flow, and read later by
     * startCameraImport, which may run after a permission dialog or a return from settings.
     */
    private String importMode;
    DialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTxImportFileDetailListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fileId = getIntent().getStringExtra("fileId");
        title = getIntent().getStringExtra("title");

        // Without a file id the screen closes at once, and the return skips all setup, including
        // EventBus registration; a missing title is only shown as empty.
        if (TextUtils.isEmpty(fileId)){
            logger.error("空入参内容 fileId" + fileId);
            finish();
            return;
        }

        binding.tvTitle.setText(title);

        dialogHelper = new DialogHelper();

        // 导入源对话框
        importDialog = new ImporSelectDialog(getContext());
        // The edit choices launch right away. The camera choices only store a mode, because the
        // dialog is dismissed only once startCameraImport has run.
        importDialog.setListener(new ImporSelectDialog.ImportSelectListener() {
            @Override
            public void onCameraImport() {
                importMode = "1";
                showCameraPermissionDialog();
            }

            @Override
            public void onEditImport() {
                TxImportManager.getInstance().createDraft("1");
                // Same as the camera path except the mode and the last argument, which is 0 here
                // and 1 in startCameraImport.
                ImportManager.configure(fileId, "1", 1, 1, 0);
                TxImportContentResultV2Activity.launch(getContext());
                importDialog.dismiss();
            }

            @Override
            public void onEnglishEditImport() {
                TxImportManager.getInstance().createDraft("2");
                ImportManager.configure(fileId, "2", 1, 1, 0);
                TxImportContentResultV2Activity.launch(getContext());
                importDialog.dismiss();
            }

            @Override
            public void onEnglishCameraImport() {
                importMode = "2";
                showCameraPermissionDialog();
            }
        });

        // 内容列表
        adapter = new TXContentAdapter(getContext(), this, fileId);
        adapter.setListener(new TXContentAdapter.OnContentActionListener() {
            @Override
            public void onMoreClick(int position, TXContent content) {

            }

            @Override
            public void onItemClick(int position, TXContent currentTXContent) {

                // Each tap sends two analytics events, one with the grade name taken from
                // UserSubInfoManager.
                AliyunLogReporter.getInstance().reportEvent("BXS494", "文件夹详情," + currentTXContent.getTitle());
                AliyunLogReporter.getInstance().reportEvent("BXS161", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、导入、" + currentTXContent.getTitle());

                // Subject "2" opens the English detail screen; any other subject, including null,
                // opens the multi-item detail screen.
                if ("2".equals(currentTXContent.getSubject())){
                    TXEnglishDetailActivity.launch(getContext(), 2, currentTXContent.getSubContentID());
                }else {
                    MultipleTXDetailActivity.start(getContext(), "PAGE_TYPE_TX", 2, currentTXContent.getSubContentID(), "1");
                }

            }

            @Override
            public void onDataChanged() {
                // 删除文件或者内容后，列表发生变化
                EventBus.getDefault().post(new KeyValue<>("EVENT_DEL_FILE_TX_LIST", fileId));
                if (adapter.getItemCount() == 0){
                    // 文件夹下内容全部被删除
                    showEmptyState();
                }
            }
        });
        // Two vertical columns with 12dp gaps both ways.
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.recyclerView.addItemDecoration(new StaggeredGridSpaceItemDecoration(2, ScreenUtil.dpToPx(12), ScreenUtil.dpToPx(12)));
        binding.recyclerView.setAdapter(adapter);

        // Registered after the adapter exists because the handlers below write to it; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);

        loadFileDetail();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides all four areas first, then shows by flag: 0 shows the list together with the action
     * bar, 1 the empty page, 2 the error page. Any other value leaves everything hidden.
     */
    private void showState(int flag){
        if (binding != null){
            binding.layoutContent.setVisibility(View.GONE);
            binding.layoutEmpty.setVisibility(View.GONE);
            binding.layoutAction.setVisibility(View.GONE);
            binding.layoutError.setVisibility(View.GONE);

            if (flag == 0){
                binding.layoutContent.setVisibility(View.VISIBLE);
                binding.layoutAction.setVisibility(View.VISIBLE);
            }else if (1 == flag){
                binding.layoutEmpty.setVisibility(View.VISIBLE);
            }else if (2 == flag){
                binding.layoutError.setVisibility(View.VISIBLE);
            }
        }
    }

    // 列表
    private void showListState(){
        showState(0);
    }

    // 空页面
    private void showEmptyState(){
        showState(1);
    }

    // 错误页面
    private void showErrorState(){
        showState(2);
    }

    /**
     * 跳转
     * @param context   上下文
     * @param fileId    文件或者文件夹id
     * @param title     标题
     */
    public static void start(Context context, String fileId, String title) {
        Intent intent = new Intent(context, TxImportFileDetailListActivity.class);
        intent.putExtra("fileId", fileId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 返回按钮点击事件
     */
    public void back(View view) {
        finish();
    }

    /**
     * 重试
     */
    public void retry(View view){
        loadFileDetail();
    }

    /**
     * 点击导入按钮
     */
    public void importRecite(View view){

        AliyunLogReporter.getInstance().reportEvent("BXS162", "");

        // Only account type 1 goes through the VIP check; any other type starts one-click login
        // instead of importing.
        int accountType = UserPrefs.getAccountType();
        logger.debug("点击导入按钮 AccountType:" + accountType);

        if (1 == accountType) {
            VipHelper.showHint(getContext(), "TX_IMPORT", "TX_IMPORT", new VipHelper.VipCallback() {
                @Override
                public void onPass() {
                    // The import choice dialog opens only when the check passes; a block is only
                    // logged.
                    importDialog.showFullScreen();
                }

                @Override
                public void onBlock() {
                    AliyunLogReporter.getInstance().reportEvent("BXS609", "");
                }
            });

        } else {
            // The progress dialog is hidden as soon as the login start call returns, not when
            // login completes.
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("听写导入");
            ProgressDialogUtil.hide();
        }
    }

    /**
     * 获取文件详情以及内容列表
     */
    private void loadFileDetail(){

        // The progress dialog shown here is hidden in onFinish, while the state is set in the
        // error or list callbacks.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().fetchFileTXList(fileId, new HttpManager.TxListCallback() {
            @Override
            public void onNetworkError() {
                showErrorState();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                showErrorState();
            }

            @Override
            public void onTXContentList(int size, List<TXContent> contents) {
                if (binding != null) {

                    // The reported size, not the list length, decides between states; clearing the
                    // adapter removes rows left from an earlier load, for example after a move or
                    // a retry.
                    if (size == 0){
                        // 文件夹为空文件夹，直接显示空页面
                        showEmptyState();

                        // 清空列表
                        adapter.clearContents();
                    }else {
                        showListState();

                        // 填充列表
                        adapter.setContents(contents);
                    }
                }
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * 监听内容列表变化，更新内容列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event){
        // Update and add events apply only when ImportManager.unitId equals this file id, and
        // their value must be a TXContent or the cast fails.
        if ("EVENT_REFRESH_TX_LIST".equals(event.getKey())){
            // 内容变化，本地更新
            if (fileId.equals(ImportManager.unitId)){
                TXContent currentTXContent = (TXContent) event.getValue();
                adapter.updateContent(currentTXContent);
            }
        }else if ("EVENT_NEW_TX_LIST".equals(event.getKey())){
            if (fileId.equals(ImportManager.unitId)){
                // 内容变化，本地新增内容
                showListState();
                TXContent currentTXContent = (TXContent) event.getValue();
                adapter.addContent(currentTXContent);
            }
        }else if ("EVENT_REFRESH_INFO".equals(event.getKey())){
            // Account refresh and moves between files reload the whole list from the server rather
            // than patching it.
            loadFileDetail();
        }else if ("EVENT_MOVE_TO_FILE".equals(event.getKey())){
            // 内容在文件夹间移动
            loadFileDetail();
        }
    }

    /**
     * 检查摄像头权限
     */
    private void ensureCameraPermission() {
        // Granted starts the camera import directly; otherwise the system request uses code 995,
        // and its answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCameraImport();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 995);
        }
    }

    private void startCameraImport(){
        // Uses the mode stored by the dialog choice and passes 1 as the last configure argument,
        // then closes the choice dialog.
        TxImportManager.getInstance().createDraft(importMode);
        ImportManager.configure(fileId, importMode, 1, 1, 1);
        Intent intent = new Intent(getContext(), ImportTextByCameraActivity.class);
        startActivity(intent);

        importDialog.dismiss();
    }

    private void showCameraPermissionDialog() {
        // 已有相机权限
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ensureCameraPermission();
        } else {
            dialogHelper.showConfirmCancel(getContext(),
                    String.format(SessionData.permissionPurposePrompt, "相机", "使用相机拍照识别导入内容"),
                    "取消",
                    "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 取消
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                            ensureCameraPermission();
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 995) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 同意
                startCameraImport();
            } else {
                // 拒绝

                boolean orcceptPrompt = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);

                if (!orcceptPrompt){
                    dialogHelper.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionRequestPrompt, "相机", "拍照导入"),
                            "取消",
                            "下一步",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 取消
                                    dialogHelper.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancel();
                                    ensureCameraPermission();
                                }
                            });
                }else {
                    dialogHelper.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionPromptWithFeature, "相机", "拍照导入"),
                            "取消",
                            "去设置",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 取消
                                    dialogHelper.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancel();
                                    // This opens this app's detail page in settings.
                                    // Coming back arrives in onActivityResult with request code
                                    // 995.
                                    Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    // The settings page uses the same code 995, so
                                    // onActivityResult checks again. If permission is now granted
                                    // the camera starts; if not, another system request is made.
                                    startActivityForResult(intent, 995);

                                }
                            });
                }


            }
        }
        // Passed to super for every request code, after the 995 handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == 995) {
            ensureCameraPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
