/*
 * Shows two tabs of knowledge cards: tab 0 lists purchased content through ContentAdapter, and tab
 * 1 lists imported cards through ImportKcListAdapter, with both sharing one RecyclerView whose
 * adapter is swapped on tab change. The chosen tab is stored in UserPrefs and restored in
 * onCreate. Selecting a tab resets page to 1 and calls loadCurrentTab, which pull-up load-more
 * also calls to fetch the next page. Each request captures its page number, and its callbacks drop
 * results once the tab or page has moved on, so page advances only on a non-empty response for the
 * visible tab. Importing starts a camera-permission flow on Android 7.0 and above, and EventBus
 * events patch the imported list, counts and reading progress in place or trigger a reload.
 */
package cn.dralabex.studyhelper.xsapp.function.zskp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContent;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.importContent.ImportTextByCameraActivity;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.XXZLV160DeatilActivity;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.ContentAdapter;
import cn.dralabex.studyhelper.xsapp.function.zskp.importkc.ImportKcListAdapter;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.ui.binding.ActivityMyZsdlistBinding;
import app.aliyunlog.AliyunLogReporter;
import app.content.kcimport.ImportManager;
import app.content.kcimport.KCImportManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.paths.SessionData;
import app.paths.SysConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyZSDListActivity extends BaseActivity {

    ActivityMyZsdlistBinding binding;
    /**
     * -1 means no tab is selected yet, so the first selectTab call from onCreate always passes the
     * change check and triggers the initial load.
     */
    private int currentTab = -1;

    private ContentAdapter contentAdapter;
    private ImportKcListAdapter kcAdapter;

    private DialogHelper dialogHelper;
    /**
     * The next page to request, 1-based; it is reset to 1 on tab change or on reload events, and
     * raised by one only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * The page size comes from system config, with 100 used when the key is absent.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey, 100);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyZsdlistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        dialogHelper = new DialogHelper();
        contentAdapter = new ContentAdapter(getContext());
        contentAdapter.setItemClickListener(new ContentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, XXZLContent content) {
                AliyunLogReporter.getInstance().reportEvent("BXS22", "我的知识点，知识点");
                XXZLV160DeatilActivity.start(getContext(), content.getContentID(), content.getContentType(), "我的知识卡片");
            }
        });

        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Only pull-up (load more) is enabled; pull-down is disabled and the onRefresh callback
        // below does nothing.
        binding.recyclerList.setCanPullUp(true);
        binding.recyclerList.setCanPullDown(false);
        binding.recyclerList.setAdapter(contentAdapter);
        binding.pullToLoadLayout.setLoadMoreEnabled(true);
        binding.pullToLoadLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullToLoadMoreLayout) {
                loadCurrentTab();
            }

            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToLoadMoreLayout) {

            }
        });


        kcAdapter = new ImportKcListAdapter(getContext(), MyZSDListActivity.this, "");
        kcAdapter.setItemActionListener(new ImportKcListAdapter.ItemActionListener() {
            @Override
            public void onRefresh() {
                // Called back by the adapter after it changes its own data; the count shown is the
                // adapter's total, and an adapter left with no rows switches the screen to the
                // empty-import state.
                binding.countText.setText(String.format("共%d份", kcAdapter.getTotalCount()));
                if (kcAdapter.getItemCount() == 0) {
                    showEmptyImportState();
                }
            }

            @Override
            public void onItemClick(int position, KCInfo info) {
                AliyunLogReporter.getInstance().reportEvent("BXS22", "我的知识点，知识点");
                ZSDPDFActivity.start(getContext(), info.getContentID(), info.getTitle(), "我的知识卡片");
            }

            @Override
            public void onItemMoreClick(int position, KCInfo info) {
                ZSDFlieDetailListActivity.start(getContext(), info.getFileId(), info.getFileName());
            }
        });

        // This must come after both adapters are built, because selectTab installs one of them on
        // the list and starts a load at once.
        selectTab(UserPrefs.getMyZsdSelectTab());

        // Registration happens after the first load is started; events arriving before that are
        // not received, and onDestroy unregisters before calling super.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void finish(View view) {
        finish();
    }

    /**
     * Only closes the screen, like finish(View).
     */
    public void toZSD(View view) {
        finish();
    }

    /**
     * 点击导入知识点
     * @param view
     */
    public void importZSD(View view){
        // Camera import is offered only on API 24 (Android 7.0) and above; older devices get a
        // toast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//版本不低于7.0，校验相机权限
            //校验权限
            checkCameraPermission();
        } else {//设备过旧
            // The warning text comes from system config, with a built-in default message.
            String message = SysConfig.getString("SYS_OBS_USER_WARN_REMINDER_MESSAGE", "使用此功能需要安卓7.0以上版本");
            ToastUtil.showCenterToast(message);
        }
    }

    private void showNetErrorState() {
        showViewState(2);
    }

    private void showEmptyBuyState() {
        showViewState(1);
    }

    private void showEmptyImportState() {
        showViewState(3);
    }

    /**
     * 显示内容
     */
    private void showContentState() {
        showViewState(0);
    }

    /**
     * State codes: 0 content, 1 empty purchases, 2 network error, 3 empty imports. Every layout is
     * hidden first so exactly one shows, and an unknown code leaves all of them hidden.
     */
    private void showViewState(int state) {
        if (binding != null) {
            binding.pullToLoadLayout.setVisibility(View.GONE);
            binding.emptyBuyLayout.setVisibility(View.GONE);
            binding.emptyImportLayout.setVisibility(View.GONE);
            binding.netErrorLayout.setVisibility(View.GONE);
            binding.importLayout.setVisibility(View.GONE);
            if (state == 0) {
                if (currentTab == 1) {
                    // The import bar appears only together with content on tab 1, so tab 0 and the
                    // empty and error states never show it.
                    binding.importLayout.setVisibility(View.VISIBLE);
                }
                binding.pullToLoadLayout.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.netErrorLayout.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.emptyBuyLayout.setVisibility(View.VISIBLE);
            } else if (3 == state) {
                binding.emptyImportLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 切换选择卡片
     * @param selectTab 选择的标签：0我的购买的卡片；1导入的卡片
     */
    private void selectTab(int selectTab) {
        // Tapping the tab already selected does nothing and triggers no reload.
        if (currentTab != selectTab) {
            currentTab = selectTab;
            UserPrefs.setMyZsdSelectTab(selectTab);
            // Both tabs are first reset to the unselected style (size 18, grey, background
            // hidden), then only the current tab is raised to size 22 with a dark colour and a
            // visible background.
            binding.buyText.setTextSize(18);
            binding.buyText.setSansType(1);
            binding.buyText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
            binding.buyBackground.setVisibility(View.INVISIBLE);

            binding.importText.setTextSize(18);
            binding.importText.setSansType(1);
            binding.importText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
            binding.importBackground.setVisibility(View.INVISIBLE);

            if (currentTab == 0) {
                binding.buyText.setTextSize(22);
                binding.buyText.setSansType(0);
                binding.buyText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
                binding.buyBackground.setVisibility(View.VISIBLE);
                binding.recyclerList.setAdapter(contentAdapter);
            }

            if (currentTab == 1) {
                binding.importText.setTextSize(22);
                binding.importText.setSansType(0);
                binding.importText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
                binding.importBackground.setVisibility(View.VISIBLE);
                binding.recyclerList.setAdapter(kcAdapter);
            }

            // 刷新当前列表
            page = 1;
            loadCurrentTab();
        }
    }

    public void toBuy(View view){
        selectTab(0);
    }

    public void toImport(View view){
        selectTab(1);
    }

    /**
     * 请求知识卡片请求
     */
    private void loadXxzlPage() {
        // The blocking progress dialog is shown only for the first page; load-more relies on the
        // pull layout's own indicator.
        if (page == 1) {
            ProgressDialogUtil.show(getContext());
        }
        // A snapshot of the page this request asks for. For example, if page 2 is in flight and
        // the user switches tabs and back, page is reset to 1, so the late page-2 reply fails page
        // == requestPage and is ignored.
        final int requestPage = page;
        HttpManager.getInstance().fetchXXZLFirstType(page, pageSize, new HttpManager.XXZLListCallback2(){
            @Override
            public void onXXZLList(List<XXZLContent> list, int totalCount) {
                // A reply is applied only while tab 0 is shown and page still equals the requested
                // page.
                if (currentTab != 0 || page != requestPage) return;
                if (page == 1) {
                    // The total count is taken only from the first page's reply; load-more replies
                    // do not update it.
                    binding.countText.setText(String.format("共%d份", totalCount));
                    if (list.size() == 0) {
                        showEmptyBuyState();
                    } else {
                        contentAdapter.setItems(list);
                        showContentState();
                    }
                    // 刷新
                } else {
                    // 加载更多
                    contentAdapter.addItems(list);
                }

                // For example, page 1 returning 100 rows moves page to 2, so the next pull asks
                // for page 2; an empty reply leaves page unchanged and a later pull asks for the
                // same page again.
                if (list.size() > 0) {
                    page++;
                }

                if (list.size() > 0) {
                    // finishLoad gets 0 when rows arrived, -1 for an empty page, and 1 on
                    // network or server errors.
                    binding.pullToLoadLayout.finishLoad(0);
                } else {
                    binding.pullToLoadLayout.finishLoad(-1);
                }

            }

            /**
             * 网络请求异常
             */
            @Override
            public void onNetworkError() {
                if (currentTab != 0 || page != requestPage) return;
                if (page == 1) {
                    showNetErrorState();
                    binding.pullToLoadLayout.finishLoad(1);
                } else {
                    binding.pullToLoadLayout.finishLoad(1);
                    // On a failed later page the rows already loaded stay visible and only a toast
                    // is shown; a failed first page switches to the error view, where retry loads
                    // page 1 again.
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            /**
             * 请求返回错误
             *
             * @param errCode 错误代码
             * @param sysMsg  错误信息
             */
            @Override
            public void onServerError(int errCode, String sysMsg) {
                if (currentTab != 0 || page != requestPage) return;
                // The server's message is shown for every page, before the first-page or load-more
                // handling.
                ToastUtil.showCenterToast(sysMsg);
                if (page == 1) {
                    showNetErrorState();
                    binding.pullToLoadLayout.finishLoad(1);
                } else {
                    binding.pullToLoadLayout.finishLoad(1);
                }
            }

            @Override
            public void onFinish() {
                // This runs with no stale check. page is 1 after an empty or failed first load and
                // 2 after a successful one, so either case closes the dialog opened for page 1,
                // and later pages never opened one.
                if (page == 1 || page == 2) {
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 请求导入的知识点
     */
    private void loadKcPage() {
        if (page == 1) {
            ProgressDialogUtil.show(getContext());
        }
        final int requestPage = page;
        HttpManager.getInstance().fetchKCList(page, pageSize, new HttpManager.KCListCallback() {
            @Override
            public void onKCList(int count, List<KCInfo> list, boolean isForceExpire) {
                // Besides the tab and page checks used for tab 0, this also returns when binding
                // is null, before any view is touched.
                if (binding == null || currentTab != 1 || page != requestPage) return;
                if (page == 1) {
                    if (list.size() == 0) {
                        showEmptyImportState();
                    } else {
                        kcAdapter.setItems(list);
                        showContentState();
                    }
                    // 刷新
                } else {
                    // 加载更多
                    kcAdapter.appendItems(list);
                }

                if (list.size() > 0) {
                    page++;
                }

                if (list.size() > 0) {
                    binding.pullToLoadLayout.finishLoad(0);
                } else {
                    binding.pullToLoadLayout.finishLoad(-1);
                }
                // Unlike tab 0, the count here is refreshed from the reply on every page,
                // load-more included.
                binding.countText.setText(String.format("共%d份", count));
            }

            @Override
            public void onSuccess() {

            }

            /**
             * 网络请求异常
             */
            @Override
            public void onNetworkError() {
                if (binding == null || currentTab != 1 || page != requestPage) return;
                if (page == 1) {
                    showNetErrorState();
                    binding.pullToLoadLayout.finishLoad(1);
                } else {
                    binding.pullToLoadLayout.finishLoad(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            /**
             * 请求返回错误
             *
             * @param errCode 错误代码
             * @param sysMsg  错误信息
             */
            @Override
            public void onServerError(int errCode, String sysMsg) {
                if (binding == null || currentTab != 1 || page != requestPage) return;
                ToastUtil.showCenterToast(sysMsg);
                if (page == 1) {
                    showNetErrorState();
                    binding.pullToLoadLayout.finishLoad(1);
                } else {
                    binding.pullToLoadLayout.finishLoad(1);
                }
            }

            @Override
            public void onFinish() {
                // With a null binding the dialog is left alone; otherwise the same page 1 or 2
                // rule as tab 0 decides whether to close it.
                if (binding == null) return;
                if (page == 1 || page == 2) {
                    ProgressDialogUtil.hide();
                }
            }
        });
    }

    /**
     * Reloads the current value of page, so after a first-page failure (page still 1) it repeats
     * the first page.
     */
    public void retry(View view) {
        loadCurrentTab();
    }

    /**
     * Only tabs 0 and 1 load anything; with currentTab still -1 this does nothing.
     */
    private void loadCurrentTab() {
        if (currentTab == 0) {
            // 知识卡片
            loadXxzlPage();
        }
        if (currentTab == 1) {
            // 导入的知识点
            loadKcPage();
        }
    }


    /**
     * 校验相机权限
     */
    private void checkCameraPermission() {
        // If the camera is already granted, it goes straight to ensureCameraPermission, which
        // opens the camera. Otherwise a dialog first explains the purpose, and the system request
        // is made only after the user taps the agree button.
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (hasCameraPermission) {//有权限
            ensureCameraPermission();
        } else {
            String purpose = "使用相机拍摄照片";
            String message = String.format(SessionData.permissionPurposePrompt, "相机", purpose);
            dialogHelper.showConfirmCancel(getContext(), message, "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHelper.dismissConfirmCancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHelper.dismissConfirmCancel();
                    ensureCameraPermission();
                }
            });
        }
    }

    private void ensureCameraPermission() {
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (hasCameraPermission) {
            openCamera();
        } else {
            // Request code 995 is also checked in onRequestPermissionsResult and onActivityResult;
            // all three must match.
            final int requestCode = 995;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
        }
    }

    /**
     * Import parameters are configured and the KC import manager is reset before the camera screen
     * starts.
     */
    private void openCamera() {
        // 设置导入参数后打开相机导入页
        ImportManager.configure("", "1", 2, 1, 1);
        KCImportManager.getInstance().reset();
        startActivity(new Intent(getContext(), ImportTextByCameraActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 995) {//相机权限
            // An empty grantResults array, as when the request is cancelled, is treated the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意使用权限
                openCamera();
            } else {
                // After a denial, shouldShowRequestPermissionRationale returning false means the
                // system will not prompt again, so the user is sent to the app settings; true
                // means a gentler dialog offers to ask again.
                boolean isMoreTime = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (isMoreTime) {//多次拒绝
                    String purpose = "导入";
                    String message = String.format(SessionData.permissionPromptWithFeature, "相机", purpose);
                    dialogHelper.showConfirmCancel(getContext(), message, "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancel();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            // The settings screen is opened with request code 995, so on return
                            // onActivityResult checks the permission again.
                            startActivityForResult(intent, requestCode);
                        }
                    });
                } else {//再次温和提示
                    String purpose = "导入";
                    String message = String.format(SessionData.permissionRequestPrompt, "相机", purpose);
                    dialogHelper.showConfirmCancel(getContext(), message, "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancel();
                            ensureCameraPermission();
                        }
                    });
                }
            }
        }
        // super is called for every request code, including ones other than 995.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Delivered on the main thread, so the handlers below can update views and adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {

        // The import-list events in this branch take effect only while tab 1 is shown; while tab 0
        // is visible they are ignored, and tab 1 reloads from page 1 when it is selected again.
        if (currentTab == 1) {
            if ("EVENT_REFRESH_KC_LIST".equals(event.getKey()) ) {
                // 刷新列表
                if ("".equals(ImportManager.unitId)) {
                    // 在默认 粒度下刷新，刷新当前列表状态
                    KCInfo kcInfo =(KCInfo) event.getValue();
                    kcAdapter.replaceContent(kcInfo);
                }
            } else if ("EVENT_NEW_KC_LIST".equals(event.getKey())) {

                // With an empty unitId the new card is added to the list and the content state is
                // shown, replacing the empty-import view if it was visible; otherwise only the
                // count of the matching unit entry is raised.
                if ("".equals(ImportManager.unitId)) {
                    showContentState();
                    // 在默认 粒度下刷新
                    KCInfo info = (KCInfo) event.getValue();
                    kcAdapter.addContentItem(info);
                    binding.countText.setText(String.format("共%d份", kcAdapter.getTotalCount()));
                } else {
                    // 只刷新数量
                    kcAdapter.incrementContentCount(ImportManager.unitId);
                    binding.countText.setText(String.format("共%d份", kcAdapter.getTotalCount()));
                }
            } else if ( "EVENT_REFRESH_INFO".equals(event.getKey() ) ) {
                // 重置重新刷新
                page = 1;
                loadCurrentTab();
            } else if ("EVENT_MOVE_TO_FILE".equals(event.getKey())) {
                // Moving cards into a file also rebuilds the list from page 1.
                page = 1;
                loadCurrentTab();
            } else if ("EVENT_KC_NEW_FILE".equals(event.getKey())) {
                // 新创建
                FileInfo fileInfo = (FileInfo) event.getValue();
                kcAdapter.insertFileAtTop(fileInfo);
            } else if ("EVENT_DEL_FILE_KC_LIST".equals(event.getKey())) {
                // 有删除知识点刷新数量
                String fileID = (String) event.getValue();
                // The count of the file's entry is lowered, and the header total is re-read from
                // the adapter.
                kcAdapter.decrementContentCount(fileID);
                binding.countText.setText(String.format("共%d份", kcAdapter.getTotalCount()));
            } else if ("EVENT_KC_UPDATE_RED_PAGE".equals(event.getKey())) {
                // 跟新进度

                UpKcReadPage upKcReadPage = (UpKcReadPage) event.getValue();
                kcAdapter.updateReadProgress(upKcReadPage);
            }
        }

        // Reading-progress updates for content apply outside the tab check and go to both
        // adapters, so whichever list is shown next already has the new progress.
        if ("EVENT_XXZL_UPDATE_RED_PAGE".equals(event.getKey())) {
            // 跟新进度
            UpKcReadPage upKcReadPage = (UpKcReadPage) event.getValue();
            if (contentAdapter != null) {
                contentAdapter.updateReadProgress(upKcReadPage);
            }
            if (kcAdapter != null) {
                kcAdapter.updateReadProgress(upKcReadPage);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the settings screen the permission is checked again: granted opens the
        // camera, and still denied makes a new system request.
        if (requestCode == 995) { //相机权限
            ensureCameraPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
