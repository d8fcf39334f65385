/*
 * Shows the cards inside one folder, identified by the "fileId" extra, as a paged list. onCreate
 * reads the extras and builds the adapter, then calls loadFileDetail, which fetches pageSize items
 * for the current page. The first page replaces the list and later pages are appended, and page
 * only advances after a page that returned items. showViewState switches among the content, empty
 * and network-error panes. EventBus events replace or add single items, reload from page 1, or
 * update read progress. The import button leads through an account-type check and the camera
 * permission steps to the camera import screen for this folder.
 */
package cn.dralabex.studyhelper.xsapp.function.zskp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.content.kcimport.ImportManager;
import app.content.kcimport.KCImportManager;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.paths.SessionData;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.ui.binding.KcFileDetailListBinding;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.importContent.ImportTextByCameraActivity;
import cn.dralabex.studyhelper.xsapp.function.zskp.importkc.ImportKcListAdapter;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 知识卡片-文件夹内的具体卡片列表
 * */
public class ZSDFlieDetailListActivity extends BaseActivity {
    /**
     * Folder id from the intent. It is used for fetching, for matching import events against
     * ImportManager.unitId, and is passed to the adapter and the camera import setup.
     */
    private String fileId;
    private String title;
    KcFileDetailListBinding binding;
    /**
     * Read once from SysConfig when the activity is constructed, falling back to 100 when no value
     * is stored.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey,100);
    private ImportKcListAdapter adapter;
    /**
     * Holds the last state passed to showViewState: 0 content, 1 empty, 2 network error.
     */
    private int viewState;

     private DialogHelper dialogUtil;

    /**
     * One-based number of the next page to request. Reloads set it back to 1, and onKCList raises
     * it after each non-empty page.
     */
    private int page=1;

    /**
     * Puts the "fileId" and "title" extras that onCreate reads. An empty fileId makes the new
     * screen finish at once.
     */
    public static void start(Context ctx, String fileId, String title){
        ctx.startActivity(new Intent(ctx, ZSDFlieDetailListActivity.class)
                .putExtra("fileId",fileId)
                .putExtra("title",title)
        );
    }

    // 0 内容，1 空，2 网络异常
    private void  showViewState(int state){
        // Returns quietly if onCreate has not yet inflated the binding.
        if(null == binding){
            return;
        }
        viewState = state;
        // Hides all four panes first, so only the chosen state's panes end up visible. A state
        // other than 0, 1 or 2 leaves everything hidden.
        binding.llImport.setVisibility(View.GONE);
        binding.ptrl.setVisibility(View.GONE);
        binding.llEmptyContent.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);

        // The import bar shows only together with the list, so the empty and error panes have no
        // import bar.
        if(0 == state){
            binding.llImport.setVisibility(View.VISIBLE);
            binding.ptrl.setVisibility(View.VISIBLE);
        }else if(2 == state){
            binding.llNetError.setVisibility(View.VISIBLE);
        }else if(1 == state){
            binding.llEmptyContent.setVisibility(View.VISIBLE);
        }

    }

    private void showEmptyState(){
        showViewState(1);
    }
    private void showErrorState(){
        showViewState(2);
    }



    /*
    * 查看文件夹内容列表
    * */
    private void loadFileDetail(){
        // The blocking progress dialog appears only for the first page, so fetching later pages by
        // pulling shows none.
        if(page==1) {
            ProgressDialogUtil.show(getContext());
        }
        HttpManager.getInstance().fetchFileKCList(fileId, page, pageSize, new HttpManager.KCListCallback() {
            @Override
            public void onNetworkError() {
                // A failed first page replaces the list with the error pane, while a failed later
                // page keeps the list and only toasts. Both cases end the pull with code 1.
                if(page==1){
                    showErrorState();
                    binding.ptrl.finishLoad(1);
                }else {
                    binding.ptrl.finishLoad(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onServerError(int errCode, String errMsg) {
                // The server's message is always toasted. Only a failed first page also switches
                // to the error pane.
                ToastUtil.showCenterToast(errMsg);
                if(page==1) {
                    showErrorState();
                    binding.ptrl.finishLoad(1);
                }else {
                    binding.ptrl.finishLoad(1);
                }
            }

            @Override
            public void onFinish() {
                // Page 2 is checked too because a successful first page moves page from 1 to 2 in
                // onKCList. If that ran before this callback, page already reads 2 here.
                if (page == 1 || page==2) {
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onKCList(int errCode, List<KCInfo> list, boolean isNotNet) {

                // The first page replaces the adapter contents. An empty first page shows the
                // empty pane, and a non-empty one shows the list.
                if (page == 1) {
                    if(list.size()==0){
                        showEmptyState();
                    }else {
                        adapter.setItems(list);
                        showContentState();
                    }
                } else {
                    adapter.appendItems(list);
                }

                // Example: page 1 returns 100 items, so page becomes 2 and the pull ends with 0. A
                // later pull that gets 0 items leaves page at 2 and ends with -1, so no more data
                // is expected.
                if(list.size()>0){
                    page += 1;
                }
                //加载更多结束，是否有更多数据
                if (list.size() > 0) {
                    binding.ptrl.finishLoad(0);
                } else {
                    binding.ptrl.finishLoad(-1);
                }

            }
        });
    }

    /*
    * 查看导入知识点
    * */
    public void importKC(View view) {
        // Account type 1 goes into the camera permission flow. Any other type starts one-click
        // login instead, wrapped in a show and hide of the progress dialog.
        int accountType = UserPrefs.getAccountType();
        logger.debug("点击导入按钮 AccountType:" + accountType);
        if (1 == accountType) {
            showCameraPermissionDialog();
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("我的知识点");
            ProgressDialogUtil.hide();
        }
    }

    /*
    * 检查相机权限
    * */
    private void checkCameraPermission() {
        // If permission is already granted the camera opens directly. Otherwise the system asks,
        // using request code 995, and the answer arrives in onRequestPermissionsResult.
        boolean isHasCameraPermission = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED);
        if (isHasCameraPermission) {
            //有该权限
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 995);
        }
    }

    private void showCameraPermissionDialog() {
        //1 首先询问是否使用过摄像头权限
        //2 打开摄像头权限提示弹框
        //3 如果同意则调用校验；如果不同意则提示
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
        } else {
            dialogUtil.showConfirmCancel(getContext(), String.format(
                            SessionData.permissionPurposePrompt, "相机", "使用相机拍摄照片"),
                    "取消",
                    "同意并获取", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogUtil.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogUtil.dismissConfirmCancel();
                            checkCameraPermission();
                        }
                    });
        }
    }



    /*
    * 打开相机
    * */
    private void openCamera() {
        // Sets up ImportManager for this folder with fixed arguments and resets KCImportManager
        // before the camera import screen starts.
        ImportManager.configure(fileId, "1", 2, 1,1);
        KCImportManager.getInstance().reset();
        startActivity(new Intent(getContext(), ImportTextByCameraActivity.class));
    }

    private void showContentState() {
        showViewState(0);
    }


    public void finish(View view) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        // Events are dispatched by key on the main thread.
        if ("EVENT_REFRESH_KC_LIST".equals(event.getKey())) {
            // Edits apply only when ImportManager.unitId equals this folder, so screens for other
            // folders ignore them.
            if (fileId.equals(ImportManager.unitId)) {
                KCInfo item = (KCInfo) event.getValue();

                adapter.replaceContent(item);

            }

        } else if ("EVENT_NEW_KC_LIST".equals(event.getKey())) {
            if (fileId.equals(ImportManager.unitId)) {
                // Switches to the list first, because the folder may still be showing the empty
                // pane when its first item arrives.
                showContentState();

                KCInfo item = (KCInfo) event.getValue();
                adapter.addContentItem(item);

            }
        } else if ("EVENT_REFRESH_INFO".equals(event.getKey())){//刷新知识点列表
            //刷新列表
            page = 1;
            loadFileDetail();
        } else if("EVENT_MOVE_TO_FILE".equals(event.getKey())){
            page = 1;
            loadFileDetail();
        } else if ("EVENT_KC_UPDATE_RED_PAGE".equals(event.getKey())) {
            //知识点更新当前阅读
            UpKcReadPage upKcReadPage = (UpKcReadPage) event.getValue();
            // Read-progress events carry an UpKcReadPage; ZSDPDFActivity posts the folder-content
            // variant from reportCurrentPage.
            adapter.updateReadProgress(upKcReadPage);
        } else if ("EVENT_XXZL_UPDATE_RED_PAGE".equals(event.getKey())) {
            //文件夹内容更新当前阅读
            UpKcReadPage upKcReadPage = (UpKcReadPage) event.getValue();
            if (null != adapter) {
                adapter.updateReadProgress(upKcReadPage);
            }
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any view-state call, since showViewState returns early
        // while it is null.
        binding = KcFileDetailListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fileId = getIntent().getStringExtra("fileId");
        title = getIntent().getStringExtra("title");

        // A missing or empty fileId closes the screen before the adapter, the first load and
        // EventBus registration are set up.
        if(TextUtils.isEmpty(fileId)){
            logger.error("空入参内容 fileId"+fileId);
            finish();
            return;
        }
        // A missing title becomes an empty string so the title view still gets a non-null value.
        if(TextUtils.isEmpty(title)){
            logger.error("空入参内容 title"+title);
            title="";
        }

        binding.tvTitle.setText(title);

        dialogUtil = new DialogHelper();

        adapter = new ImportKcListAdapter(getContext(),this, fileId);
        adapter.setItemActionListener(new ImportKcListAdapter.ItemActionListener() {
            @Override
            public void onRefresh() {
                // Tells other subscribers that this folder's list changed. When the adapter is
                // left with no items, the empty pane is shown.
                EventBus.getDefault().post(new KeyValue<String>("EVENT_DEL_FILE_KC_LIST", fileId));
                if(adapter.getItemCount()==0){
                    showEmptyState();
                }
            }

            @Override
            public void onItemClick(int position, KCInfo item) {
                AliyunLogReporter.getInstance().reportEvent("BXS22", "知识点文件夹，知识点");
                // Opens the PDF view for the card. The last argument is the source label that
                // ZSDPDFActivity adds to its log event.
                ZSDPDFActivity.start(getContext(), item.getContentID(),item.getTitle(),"知识卡片文件夹");
            }

            @Override
            public void onItemMoreClick(int position, KCInfo item) {
                //文件夹点击
                ZSDFlieDetailListActivity.start(getContext(), item.getFileId(), item.getFileName());
            }
        });
        //知识点列表
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvList.setAdapter(adapter);
        // Only pulling up at the end of the list is enabled; pulling down is not.
        binding.rvList.setCanPullUp(true);
        binding.rvList.setCanPullDown(false);
        binding.rvList.setAdapter(adapter);


        binding.ptrl.setRefreshEnabled(true);
        binding.ptrl.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout ptrl) {
                // Fetches whatever page the counter holds. Since page advances after each
                // non-empty page, each pull appends the next page.
                loadFileDetail();
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout ptrl) {

            }
        });

        // The first page loads before EventBus registration. Events posted in between are not
        // received.
        loadFileDetail();

        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 995 is the request code used both for the system permission request and for the settings
        // screen opened below.
        if (requestCode == 995) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // A true rationale means the user denied once, so the dialog offers to ask again.
                // False after a denial means "don't ask again" was chosen, so only app settings
                // can grant it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    //拒绝选项，拒绝一次
                    dialogUtil.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionRequestPrompt, "相机", "导入"),
                            "取消", "下一步", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogUtil.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogUtil.dismissConfirmCancel();
                                    checkCameraPermission();
                                }
                            });
                } else {
                    //拒绝并且勾选了不再选
                    dialogUtil.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionPromptWithFeature, "相机", "导入"),
                            "取消", "去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogUtil.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogUtil.dismissConfirmCancel();
                                    // Opens this app's details page in system settings with code
                                    // 995, so onActivityResult checks the permission again on
                                    // return.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            android.net.Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 995);
                                }
                            });
                }
            }

        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from settings, a granted permission opens the camera. Otherwise the system
        // request runs again.
        if (requestCode == 995) {
            checkCameraPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads using the current page value, which is still 1 after a failed first page.
     */
    public void retry(View view) {
        logger.debug("点击重试");
        loadFileDetail();
    }
}
