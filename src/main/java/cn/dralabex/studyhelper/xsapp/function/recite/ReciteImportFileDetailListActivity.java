/*
 * Shows the contents of one imported recite file in a two-column staggered grid and lets the user
 * add more items by camera or by manual entry. onCreate reads the file id and title from the
 * Intent, wires up the import dialog and the adapter, registers with EventBus and calls
 * loadFileDetail. The load callback switches the screen between the list, empty and error panes
 * through showState. The import button runs a VIP check for account type 1 before opening the
 * import dialog, and sends every other account type to one-click login. Camera import runs as a
 * chain: an explanation dialog, the runtime permission request, result handling or a trip to
 * system settings, then openCamera, which reads the importType field set when the camera option
 * was picked.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.dialog.ImporReciteSelectDialog;
import cn.dralabex.studyhelper.xsapp.function.importContent.ImportTextByCameraActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.ReciteImportContentResultActivity;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ReciteContentAdapter;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.StaggeredGridSpaceItemDecoration;

import app.aliyunlog.AliyunLogReporter;
import app.content.kcimport.ImportManager;
import app.content.kcimport.ReciteImportManager;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.paths.SessionData;
import app.prefs.UserPrefs;
import app.ui.binding.ReciteImportFileDetailBinding;
import app.vip.VipHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReciteImportFileDetailListActivity extends BaseActivity {
    ReciteImportFileDetailBinding binding;
    ReciteContentAdapter adapter;
    ImporReciteSelectDialog importSelectDialog;
    DialogHelper confirmDialog;
    /**
     * Required: onCreate closes the screen when this is empty, so every later use sees a non-empty
     * value, including the equals checks in onBaseEvent.
     */
    private String fileId;
    private String title;
    /**
     * Set to "1" when the camera option is chosen and read later by openCamera; it stays null
     * until then, so openCamera depends on onCameraImport having run first.
     */
    private String importType;

    /**
     * fileId must be non-empty or onCreate finishes at once, while a null or empty title only
     * shows a blank heading.
     */
    public static void start(Context context,String fileId,String title) {
        context.startActivity(new Intent(context, ReciteImportFileDetailListActivity.class)
                .putExtra("fileId", fileId)
                .putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReciteImportFileDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fileId = getIntent().getStringExtra("fileId");
        title = getIntent().getStringExtra("title");
        // An empty file id leaves nothing to load, so the screen logs, closes and returns before
        // any listener or EventBus registration is set up.
        if (TextUtils.isEmpty(fileId)) {
            logger.error("空入参内容 fileId" + fileId);
            finish();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            logger.error("空入参内容 title" + title);
            // A missing title is replaced by an empty string so the heading never gets null.
            title = "";
        }
        binding.tvTitle.setText(title);
        confirmDialog = new DialogHelper();
        importSelectDialog = new ImporReciteSelectDialog(getContext());
        importSelectDialog.setListener(new ImporReciteSelectDialog.ReciteImportListener() {
            @Override
            public void onCameraImport() {
                importType = "1";
                showCameraPermissionDialog();
            }

            @Override
            public void onEditImport() {
                ReciteImportManager.getInstance().createDraft("1");
                // Manual entry always uses type "1" and differs from the camera path in openCamera
                // only in the last configure argument. The draft is created before configure, the
                // result screen is started next, and the chooser is dismissed last.
                ImportManager.configure(fileId, "1",0,1,0);
                ReciteImportContentResultActivity.start(getContext());
                importSelectDialog.dismiss();
            }
        });
        adapter = new ReciteContentAdapter(getContext(),this,fileId);
        adapter.setActionListener(new ReciteContentAdapter.ContentActionListener() {
            @Override
            public void onArticleClick(int pos, BSContent bsContent) {
                // Opens the item's detail screen with its content type and sub-content id, passing
                // this class's simple name as the first string argument.
                ReciteDetailShowActivity.launch(getContext(),ReciteImportFileDetailListActivity.class.getSimpleName(),bsContent.getContentType(),bsContent.getSubContentID());
            }

            @Override
            public void onFolderClick(int pos, BSContent bsContent) {

            }

            @Override
            public void onDataChanged() {
                // Every change the adapter reports is broadcast with this file id under
                // EVENT_DEL_FILE_BS_LIST. Only when the last item is gone is the grid swapped for
                // the empty pane; a change that leaves items keeps the current pane.
                EventBus.getDefault().post(new KeyValue<>("EVENT_DEL_FILE_BS_LIST",fileId));
                if(adapter.getItemCount()==0){
                    showEmptyState();
                }
            }
        });
        // Two vertical columns, with 12dp of spacing both ways converted to pixels for the
        // decoration.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.addItemDecoration(new StaggeredGridSpaceItemDecoration(2, ScreenUtil.dpToPx(12), ScreenUtil.dpToPx(12)));
        binding.rvList.setAdapter(adapter);
        // Registration comes after the adapter is attached because the event handlers write to the
        // adapter.
        EventBus.getDefault().register(this);
        // First load; it runs again on retry and on the refresh-info and move-to-file events.
        loadFileDetail();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops event delivery as soon as teardown starts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because each branch touches views or the adapter. Edit and new-item
     * events apply only when ImportManager.unitId equals this file id, so a screen for another
     * file ignores them. Count increments apply whatever the file and just pass the item id to the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue keyValue) {
        if ("EVENT_REFRESH_BS_LIST".equals(keyValue.getKey())) {
            if(fileId.equals(ImportManager.unitId)){
                BSContent bsContent = (BSContent) keyValue.getValue();
                adapter.updateContent(bsContent);
            }
        } else if ("EVENT_NEW_BS_LIST".equals(keyValue.getKey())) {
            if(fileId.equals(ImportManager.unitId)){
                // The list pane is shown before the item is added, so a file that was empty moves
                // from the empty pane to the grid on its first new item.
                showListState();
                BSContent bsContent = (BSContent) keyValue.getValue();
                adapter.addContent(bsContent);
            }
        }else if ("EVENT_REFRESH_INFO".equals(keyValue.getKey())){
            loadFileDetail();
        }else if("EVENT_RECITE_ADD_COUNT".equals(keyValue.getKey())){
            String bsId = (String) keyValue.getValue();
            adapter.increaseBsCount(bsId);
        }else if ("EVENT_MOVE_TO_FILE".equals(keyValue.getKey())) {
            loadFileDetail();
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * Account type 1 goes through VipHelper: onPass opens the full-screen import chooser and
     * onBlock only reports event BXS603. Any other account type starts one-click login, and the
     * progress dialog is shown and hidden around that call itself, not around its completion.
     */
    public void importRecite(View view){
        int accountType = UserPrefs.getAccountType();
        logger.debug("点击导入按钮 AccountType:"+accountType);
        if(1==accountType){
            VipHelper.showHint(getContext(), "BS_IMPORT", "BS_IMPORT", new VipHelper.VipCallback() {
                @Override
                public void onPass() {
                    importSelectDialog.showFullScreen();
                }

                @Override
                public void onBlock() {
                    AliyunLogReporter.getInstance().reportEvent("BXS603","");
                }
            });
        }else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("背诵导入");
            ProgressDialogUtil.hide();
        }

    }

    /**
     * Opens the camera directly when CAMERA is already granted, otherwise asks the system with
     * request code 995, which both onRequestPermissionsResult and onActivityResult check.
     */
    private void requestCameraPermission(){
        if(ContextCompat.checkSelfPermission(getApplication(), "android.permission.CAMERA")
                == PackageManager.PERMISSION_GRANTED){
            openCamera();
        }else {
            ActivityCompat.requestPermissions(ReciteImportFileDetailListActivity.this, new String[]{
                    "android.permission.CAMERA"
            }, 995);
        }
    }

    /**
     * When permission is already granted this goes straight through requestCameraPermission to
     * openCamera. Otherwise a purpose dialog comes first, and the system request is made only if
     * the user agrees; cancel just closes the dialog.
     */
    private void showCameraPermissionDialog(){
        if(ContextCompat.checkSelfPermission(getApplication(), "android.permission.CAMERA")
                == PackageManager.PERMISSION_GRANTED){
            requestCameraPermission();
        }else {
            confirmDialog.showConfirmCancel(getContext(), String.format(SessionData.permissionPurposePrompt,"相机","使用相机拍照识别导入内容"),"取消", "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissConfirmCancel();
                        }
                    },new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissConfirmCancel();
                            requestCameraPermission();
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 995) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as a denial here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }else if(!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")){
                confirmDialog.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithFeature,"相机","拍照导入"),"取消", "去设置",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismissConfirmCancel();
                            }
                        },new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismissConfirmCancel();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 995);
                            }
                        });
            }else {
                // Otherwise the user denied without blocking later prompts, so a dialog explains
                // the need and its next button asks again through requestCameraPermission.
                confirmDialog.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestPrompt,"相机","拍照导入"),"取消", "下一步",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismissConfirmCancel();
                            }
                        },new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismissConfirmCancel();
                                requestCameraPermission();
                            }
                        });
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings page re-runs the check: if CAMERA was granted there the
        // camera opens, otherwise the system request is made again. The result code is not looked
        // at.
        if (requestCode == 995) {
            requestCameraPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates a draft of the chosen import type, configures the import for this file, starts the
     * camera screen, then closes the chooser dialog.
     */
    private void openCamera() {
        ReciteImportManager.getInstance().createDraft(importType);
        ImportManager.configure(fileId, importType,0,1,1);
        startActivity(new Intent(getContext(), ImportTextByCameraActivity.class));
        importSelectDialog.dismiss();
    }

    public void retry(View view) {
        loadFileDetail();
    }

    /**
     * 加载文件夹内容
     */
    private void loadFileDetail(){
        // The progress dialog shown here is hidden only in onFinish. onSuccess does nothing, and
        // the list arrives through onBSContentList.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().fetchFileBSList(fileId, new HttpManager.BSContentListCallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onNetworkError() {
                // A network failure shows the error pane, whose retry button calls loadFileDetail
                // again.
                showErrorState();
            }

            @Override
            public void onServerError(int code, String message) {
                // A server failure also shows the server's message as a centered toast before the
                // error pane.
                ToastUtil.showCenterToast(message);
                showErrorState();

            }

            @Override
            public void onBSContentList(int code, List<BSContent> bsContents) {
                // A code of 0 is treated as an empty file: the empty pane is shown and the adapter
                // cleared. Any other code shows the grid and passes the returned list to
                // setContents.
                if(code==0){
                    showEmptyState();
                    adapter.clear();
                }else {
                    showListState();
                    adapter.setContents(bsContents);
                }

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });

    }

    /**
     * Hides all four panes, then shows by type: 0 the grid together with the bottom import bar, 1
     * the empty pane, 2 the error pane. Any other value leaves everything hidden, and a null
     * binding makes this do nothing. The bottom bar is visible only in the list state.
     */
    private void showState(int type) {
        if (binding != null) {
            binding.llList.setVisibility(View.GONE);
            binding.llEmpty.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.GONE);
            binding.llError.setVisibility(View.GONE);
            if (0 == type) {
                binding.llList.setVisibility(View.VISIBLE);
                binding.llBottom.setVisibility(View.VISIBLE);
            } else if (1 == type) {
                binding.llEmpty.setVisibility(View.VISIBLE);
            } else if (2 == type) {
                binding.llError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showListState() {
        showState(0);
    }

    private void showEmptyState() {
        showState(1);
    }

    private void showErrorState() {
        showState(2);
    }
}
