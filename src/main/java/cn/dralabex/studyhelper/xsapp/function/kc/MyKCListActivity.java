/*
 * Lists the user's knowledge cards and files in a two-column grid, loaded page by page from
 * ApiService and extended by pull gestures. Either import button leads, depending on account type,
 * to a login or to a camera-permission flow that ends in the camera import screen. Opening a card
 * starts KCDetailActivity in file-card mode, and EventBus messages from other screens either patch
 * the adapter in place or trigger a reload from page 1. One showState method switches between
 * list, empty and error views, and the count label is rewritten after each change.
 */
package cn.dralabex.studyhelper.xsapp.function.kc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.core.common.main.constant.AppConfig;
import app.core.common.main.constant.DataHolder;
import app.core.common.main.databinding.ActivityMyKcListBinding;
import app.core.common.main.module.importing.ImportManager;
import app.core.common.main.module.importing.ImportState;
import app.core.common.main.module.login.LoginManager;
import app.core.common.main.module.network.ApiService;
import app.core.common.main.module.state.AppState;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.importContent.ImportTextByCameraActivity;
import cn.dralabex.studyhelper.xsapp.function.kc.adapter.KCListAdapter;
import cn.dralabex.studyhelper.xsapp.function.zskp.ZSDFlieDetailListActivity;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的知识卡片页面
 */
public class MyKCListActivity extends BaseActivity {
    private DialogHelper dialogHelper;
    ActivityMyKcListBinding binding;
    private KCListAdapter adapter;
    /**
     * Next page to request; advanced only when a page returns items and reset to 1 only by the
     * refresh and move events.
     */
    private int pageNumber = 1;
    /**
     * Read once from AppConfig, defaulting to 100 items per request.
     */
    private int pageSize = AppConfig.getInt(AppConfig.MY_KC_PAGE_SIZE, 100);
    /**
     * Shared by the toolbar and empty-state import buttons. Account type 1 goes to the camera
     * flow; any other value starts a login instead, with the progress dialog hidden as soon as
     * login() returns.
     */
    DebouncedClickListener importClickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            int accountType = AppState.getAccountType();
            logger.debug("点击导入按钮 AccountType:" + accountType);
            if (1 == accountType) {
                checkCameraAndImport();
            } else {
                ProgressDialogUtil.show(getContext());
                LoginManager.getInstance().login();
                ProgressDialogUtil.hide();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyKcListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dialogHelper = new DialogHelper();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.importButton.setOnClickListener(importClickListener);
        binding.emptyImportButton.setOnClickListener(importClickListener);
        adapter = new KCListAdapter(getContext(), this, "");

        adapter.setOnItemActionListener(new KCListAdapter.OnItemActionListener() {
            @Override
            public void onDataChanged() {
                // When the adapter reports a change, the count label is rewritten, and an item
                // count of zero switches to the empty view.
                binding.countText.setText(String.format("（共%d册）", adapter.getBookCount()));
                if (adapter.getItemCount() == 0) {
                    showEmpty();
                }
            }

            @Override
            public void onBookClick(int position, KCInfo kcInfo) {
                // Cards opened from here use contentType 2, which sends KCDetailActivity down its
                // file-card API path.
                KCDetailActivity.launch(getContext(), kcInfo.getContentID(), kcInfo.getTitle(), 2);
            }

            @Override
            public void onFileClick(int position, KCInfo kcInfo) {
                ZSDFlieDetailListActivity.launch(getContext(), kcInfo.getFileId(), kcInfo.getFileName());
            }
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns with 12dp horizontal and vertical gaps, converted to pixels for the current
        // screen.
        binding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F)));
        binding.recyclerView.setAdapter(adapter);
        // Only pull-up is enabled, and the loading happens in onRefresh, not onLoadMore; since
        // pageNumber is not reset there, each pull fetches the next page.
        binding.recyclerView.setCanPullUp(true);
        binding.recyclerView.setCanPullDown(false);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setLoadMoreEnabled(true);
        binding.refreshLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToRefreshLayout) {
                loadKcList();
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullToRefreshLayout) {

            }
        });
        loadKcList();
        // Registration must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Opens the import when the permission is already held, otherwise asks the system; the answer
     * arrives in onRequestPermissionsResult under request code 995.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCameraImport();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    995);
        }
    }

    /**
     * With the permission already granted it goes straight through requestCameraPermission;
     * otherwise an explanation dialog comes first and the system request follows only its confirm
     * button, while cancel just closes it.
     */
    private void checkCameraAndImport() {
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            dialogHelper.showConfirmDialog(getContext(),
                    String.format(DataHolder.PERMISSION_REQUEST_FORMAT, "相机", "使用相机拍摄照片"),
                    "取消",
                    "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismiss();
                            requestCameraPermission();
                        }
                    });
        }
    }

    private void openCameraImport() {
        // ImportState is configured and ImportManager reset on every call, before the camera
        // import screen is started.
        ImportState.setup("", "1", 2, 1, 1);
        ImportManager.getInstance().reset();
        Intent intent = new Intent(getContext(), ImportTextByCameraActivity.class);
        startActivity(intent);
    }

    private void loadKcList() {
        // The blocking progress dialog appears only for the first page.
        if (pageNumber == 1) {
            ProgressDialogUtil.show(getContext());
        }
        ApiService.getInstance().getMyKcList(pageNumber, pageSize, new ApiService.MyKcListCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoaded(int i, List<KCInfo> kcInfos, boolean isLoadMore) {
                if (binding == null) {
                    return;
                }
                // Page 1 replaces the adapter data and picks the content or empty view; later
                // pages append.
                if (pageNumber == 1) {
                    if (kcInfos.size() == 0) {
                        // 显示空界面
                        showEmpty();
                    } else {
                        adapter.setData(kcInfos);
                        showContent();
                    }
                } else {
                    adapter.addData(kcInfos);
                }
                // pageNumber moves on only when items came back, so an empty page is requested
                // again on the next pull. Example with page size 100: a full first page sets
                // pageNumber to 2, and if page 2 is empty it stays 2. finishLoad receives 0 after
                // items arrived and -1 after an empty page.
                if (kcInfos.size() > 0) {
                    pageNumber++;
                }
                if (kcInfos.size() > 0) {
                    binding.refreshLayout.finishLoad(0);
                } else {
                    binding.refreshLayout.finishLoad(-1);
                }
                binding.countText.setText(String.format("（共%d册）", adapter.getBookCount()));
            }

            @Override
            public void onError(int i, String s) {
                if (binding == null) {
                    return;
                }
                ToastUtil.showToast(s);
                // Only a page-1 failure replaces the screen with the error view; on later pages
                // the list stays and only the pull layout is finished, with code 1 in both cases.
                if (pageNumber == 1) {
                    showError();
                    binding.refreshLayout.finishLoad(1);
                } else {
                    binding.refreshLayout.finishLoad(1);
                }
            }

            @Override
            public void onNetworkError() {
                if (binding == null) {
                    return;
                }
                // Unlike onError, the toast here appears only for later pages, since page 1 shows
                // the error view instead.
                if (pageNumber == 1) {
                    showError();
                    binding.refreshLayout.finishLoad(1);
                } else {
                    binding.refreshLayout.finishLoad(1);
                    ToastUtil.showToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onComplete() {
                if (binding == null) {
                    return;
                }
                // Hides the dialog for pageNumber 1 or 2: if onComplete follows onLoaded, a
                // non-empty first page has already advanced pageNumber to 2, so checking both
                // values covers the first request.
                if (pageNumber == 1) {
                    ProgressDialogUtil.hide();
                } else if (pageNumber == 2) {
                    ProgressDialogUtil.hide();
                }
            }
        });
    }

    /**
     * Every region is hidden first; 0 then shows the count, import button and list, 1 the empty
     * view and 2 the error view.
     */
    private void showState(int type) {
        if (binding != null) {
            binding.countText.setVisibility(View.GONE);
            binding.importButton.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.GONE);
            if (type == 0) {
                binding.countText.setVisibility(View.VISIBLE);
                binding.importButton.setVisibility(View.VISIBLE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
            } else if (2 == type) {
                binding.errorView.setVisibility(View.VISIBLE);
            } else if (1 == type) {
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmpty() {
        showState(1);
    }

    private void showError() {
        showState(2);
    }

    private void showContent() {
        showState(0);
    }

    public void finish(View v) {
        finish();
    }

    public void retry(View v) {
        logger.debug("点击重试");
        // Reloads at the current pageNumber without resetting it.
        loadKcList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 995 is also used for the settings screen opened below; on return the
        // permission is checked again, opening the import if it was granted there or asking once
        // more.
        if (requestCode == 995) {
            requestCameraPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 995) {
            // An empty grantResults array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraImport();
            } else {
                // A false rationale result after a denial means the system will not show its own
                // prompt again, so the dialog offers the app's settings page; otherwise a
                // rationale dialog leads back to a fresh request.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    dialogHelper.showConfirmDialog(getContext(), String.format(DataHolder.PERMISSION_SETTINGS_FORMAT, "相机", "导入"),
                            "取消",
                            "去设置",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismiss();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismiss();
                                    //跳转去启动权限
                                    Intent intentSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intentSetting, 995);
                                }
                            });
                } else {
                    dialogHelper.showConfirmDialog(getContext(), String.format(DataHolder.PERMISSION_RATIONALE_FORMAT, "相机", "导入"),
                            "取消",
                            "下一步",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismiss();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismiss();
                                    requestCameraPermission();
                                }
                            });
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue eventMessage) {
        if ("EVENT_REFRESH_KC_LIST".equals(eventMessage.getKey())) {
            //修改
            if ("".equals(ImportState.currentFileId)) {
                KCInfo kcInfo = (KCInfo) eventMessage.getValue();
                adapter.updateKcInfo(kcInfo);
            }
        } else if ("EVENT_NEW_KC_LIST".equals(eventMessage.getKey())) {
            //新增
            if ("".equals(ImportState.currentFileId)) {
                showContent();
                KCInfo kcInfo = (KCInfo) eventMessage.getValue();
                adapter.addKcInfo(kcInfo);
                binding.countText.setText(String.format("（共%d册）", adapter.getBookCount()));
            } else {
                adapter.refreshFile(ImportState.currentFileId);
                binding.countText.setText(String.format("（共%d册）", adapter.getBookCount()));
            }
        } else if ("EVENT_REFRESH_INFO".equals(eventMessage.getKey())) {
            // Resetting to page 1 makes onLoaded replace the data through setData instead of
            // appending.
            pageNumber = 1;
            loadKcList();
        } else if ("EVENT_MOVE_TO_FILE".equals(eventMessage.getKey())) {
            // Handled the same way as EVENT_REFRESH_INFO: a full reload from page 1.
            pageNumber = 1;
            loadKcList();
        } else if ("EVENT_KC_NEW_FILE".equals(eventMessage.getKey())) {
            //添加新的文件
            FileInfo fileInfo = (FileInfo) eventMessage.getValue();
            adapter.addFile(fileInfo);
        } else if ("EVENT_DEL_FILE_KC_LIST".equals(eventMessage.getKey())) {
            //删除内容
            String contentId = (String) eventMessage.getValue();
            adapter.removeContent(contentId);
            binding.countText.setText(String.format("（共%d册）", adapter.getBookCount()));
        } else if ("EVENT_KC_UPDATE_RED_PAGE".equals(eventMessage.getKey())) {
            // Posted by KCDetailActivity.onPageSelected with the 1-based page just shown.
            UpKcReadPage updatePage = (UpKcReadPage) eventMessage.getValue();
            adapter.updateReadPage(updatePage);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the default bus from delivering events to, and holding, this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
