/*
 * Lists the user's own imported recite contents and folders, and starts new imports. refreshList
 * fetches the list and setState switches layouts. An import click checks the account type first.
 * Type 1 passes a VIP check and then opens the import choice dialog, while any other type starts
 * one-click login. Choosing camera runs a rationale and runtime-permission flow under request code
 * 995, with a detour to system settings, before startCameraImport creates a draft, configures
 * ImportManager and opens the camera screen. EventBus events patch the adapter in place after
 * imports, moves and deletions instead of always reloading.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.dialog.ImporReciteSelectDialog;
import cn.dralabex.studyhelper.xsapp.function.importContent.ImportTextByCameraActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.ReciteImportContentResultActivity;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ReciteContentAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.paths.SessionData;
import app.ui.binding.ReciteImportListBinding;
import app.content.kcimport.ImportManager;
import app.content.kcimport.ReciteImportManager;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.aliyunlog.AliyunLogReporter;
import app.prefs.UserPrefs;
import app.vip.VipHelper;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReciteImportFragment extends Fragment {
    Logger logger = Logger.getLogger(getClass());
    /**
     * One shared fragment, created on the first getInstance call and reused afterwards.
     */
    private static ReciteImportFragment instance;
    private ReciteImportListBinding binding;
    ReciteContentAdapter adapter;
    /**
     * Built in onActivityCreated. startCameraImport dismisses it, so that must not run before the
     * view is set up.
     */
    ImporReciteSelectDialog importDialog;
    /**
     * Set when camera import is chosen and read later in startCameraImport. It lives in a field
     * because the permission flow can pass through dialogs, the system prompt and the settings
     * screen before the import starts.
     */
    private String importType;

    public static ReciteImportFragment getInstance() {
        if (instance == null) {
            instance = new ReciteImportFragment();
        }
        return instance;
    }

    /**
     * If permission is missing, the system request goes out with code 995 and its answer arrives
     * in onRequestPermissionsResult. Otherwise the import starts at once. This is also the
     * re-entry point after the settings screen and after the "next" dialog.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 995);
        } else {
            startCameraImport();
        }
    }

    /**
     * When permission is already granted the purpose dialog is skipped. Otherwise the user first
     * sees why the camera is needed. Agreeing leads to the system request through
     * checkCameraPermission, and cancelling only closes the dialog.
     */
    private void showCameraRationale() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
        } else {
            permissionHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPurposePrompt,  "相机", "使用相机拍照识别导入内容"),
                    "取消", "同意并获取", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            permissionHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            permissionHelper.dismissConfirmCancel();
                            checkCameraPermission();
                        }
                    });
        }
    }

    /**
     * Shows progress at once and hides it in onFinish. Both a network error and a server error
     * switch to the error layout, and a server error also shows its message as a toast.
     */
    private void refreshList() {

        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().fetchBSList(new HttpManager.BSContentListCallback() {
            @Override
            public void onNetworkError() {
                showError();
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                showError();
            }

            @Override
            public void onBSContentList(int count, List<BSContent> contents) {
                // The view may have been destroyed before the response arrived.
                if (binding == null) {
                    return;
                }
                // An empty result shows only the empty layout, without the import layout, and
                // leaves the count text unchanged. With items, the count is written as "共%d篇", for
                // example "共5篇".
                if (count == 0) {
                    showEmpty();
                } else {
                    showList();
                    binding.countText.setText(String.format("共%d篇", count));
                    adapter.setContents(contents);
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
     * Hides the four managed layouts, then shows import and content for state 0, the empty layout
     * for state 1 and the error layout for state 2. The list's own visibility is never changed
     * here.
     */
    private void setState(int stateType) {
        if (binding != null) {
            binding.importLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.GONE);
            binding.netErrorLayout.setVisibility(View.GONE);
            if (stateType == 0) {
                binding.importLayout.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.VISIBLE);
            } else if (1 == stateType) {
                binding.emptyLayout.setVisibility(View.VISIBLE);
            } else if (2 == stateType) {
                binding.netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmpty(){
        setState(1);
    }

    private void showError(){
        setState(2);
    }

    /**
     * The draft must be created with the chosen importType before the camera screen opens. The
     * configure call differs from the edit-import path only in its last argument, which is 1 here
     * and 0 there.
     */
    private void startCameraImport() {
        ReciteImportManager importManager = ReciteImportManager.getInstance();
        importManager.createDraft(importType);

        ImportManager.configure("", importType, 0, 1, 1);
        startActivity(new Intent(getContext(), ImportTextByCameraActivity.class));
        importDialog.dismiss();
    }

    private void showList() {
        setState(0);
    }

    DialogHelper permissionHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ReciteImportListBinding.inflate(inflater, container, false);
        // Registered with each new view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setHasOptionsMenu(true);
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            refreshList();
        }
        super.onHiddenChanged(isVisibleToUser);
    }

    /**
     * Handles only code 995. If permission was granted, the import starts. If it was denied and
     * the system will not show a rationale, for example after "don't ask again", a dialog offers
     * the app's settings page. If a rationale is still allowed, a dialog whose "next" button asks
     * again is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 995) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraImport();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    permissionHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithFeature, "相机", "拍照导入"), "取消",
                            "去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    permissionHelper.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    permissionHelper.dismissConfirmCancel();
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(android.net.Uri.fromParts("package", getContext().getPackageName(), null));
                                    // Started with the same code 995, so onActivityResult checks
                                    // the permission again when the user comes back from settings.
                                    startActivityForResult(intent, 995);
                                }
                            });
                } else {
                    permissionHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestPrompt,  "相机", "拍照导入"),
                            "取消", "下一步", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    permissionHelper.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    permissionHelper.dismissConfirmCancel();
                                    checkCameraPermission();
                                }
                            });
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Account type 1 goes through a VIP check keyed "BS_IMPORT". Passing opens the full-screen
     * import dialog, and being blocked reports the event "BXS603". Any other account type starts
     * one-click login with the "背诵导入" source label.
     */
    public void importRecite(View view) {
        int accountType = UserPrefs.getAccountType();
        logger.debug("点击导入按钮 AccountType:" + accountType);
        if (1 == accountType) {
            VipHelper.showHint(getContext(), "BS_IMPORT", "BS_IMPORT",
                    new VipHelper.VipCallback() {
                        @Override
                        public void onPass() {
                            //打开弹框
                            importDialog.showFullScreen();
                        }
                        @Override
                        public void onBlock() {
                            AliyunLogReporter.getInstance().reportEvent("BXS603","");
                        }
                    });
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("背诵导入");
            // The progress dialog covers only the synchronous part of starting login, since it is
            // hidden as soon as the call returns.
            ProgressDialogUtil.hide();
        }
    }

    /**
     * Each key expects its own value type: BSContent for the two list events, String ids for count
     * and delete events, and FileInfo for a new folder. The two list events act on the top-level
     * list only when ImportManager.unitId is empty. Otherwise a new item only raises that unit's
     * count. Counts are written from getTotalCount, not getItemCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue keyValue) {
        if ("EVENT_REFRESH_BS_LIST".equals(keyValue.getKey())) {
            if ("".equals(ImportManager.unitId)) {
                BSContent content = (BSContent) keyValue.getValue();
                adapter.updateContent(content);
            }
        } else if ("EVENT_NEW_BS_LIST".equals(keyValue.getKey())) {
            if ("".equals(ImportManager.unitId)) {
                // Switching to the list first makes the first item added to an empty screen
                // visible.
                showList();
                BSContent content = (BSContent) keyValue.getValue();
                adapter.addContent(content);
                binding.countText.setText(String.format("共%d篇", adapter.getTotalCount()));
            } else {
                adapter.increaseContentCount(ImportManager.unitId);
                binding.countText.setText(String.format("共%d篇", adapter.getTotalCount()));
            }
        } else if ("EVENT_REFRESH_INFO".equals(keyValue.getKey())) {
            refreshList();
        } else if ("EVENT_RECITE_ADD_COUNT".equals(keyValue.getKey())) {
            String fileId = (String) keyValue.getValue();
            adapter.increaseBsCount(fileId);//背诵内容数量增1
        } else if ("EVENT_MOVE_TO_FILE".equals(keyValue.getKey())) {
            // Moving an item into a folder reloads the whole list rather than patching it.
            refreshList();
        } else if ("EVENT_BS_NEW_FILE".equals(keyValue.getKey())) {
            FileInfo info = (FileInfo) keyValue.getValue();
            adapter.addFile(info);
        } else if ("EVENT_DEL_FILE_BS_LIST".equals(keyValue.getKey())) {
            String folderId = (String) keyValue.getValue();
            adapter.decreaseContentCount(folderId);
            binding.countText.setText(String.format("共%d篇", adapter.getTotalCount()));
        }
    }

    /**
     * Unlike the account fragment, the adapter and import dialog are rebuilt with each new view.
     * Both import layouts lead to the same importRecite flow.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.importLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                importRecite(v);
            }
        });
        binding.importTwoLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                importRecite(v);
            }
        });
        binding.reloadButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                refreshList();
            }
        });
        // This replaces the helper created in onCreate, so the dialogs use the one made for the
        // current view.
        permissionHelper = new DialogHelper();
        importDialog = new ImporReciteSelectDialog(getContext());
        importDialog.setListener(new ImporReciteSelectDialog.ReciteImportListener() {
            @Override
            public void onCameraImport() {
                importType = "1";
                showCameraRationale();
            }

            // Editor import needs no permission. It uses the fixed type "1", ends configure with
            // 0, and closes the choice dialog after launching.
            @Override
            public void onEditImport() {
                ReciteImportManager importManager = ReciteImportManager.getInstance();
                importManager.createDraft("1");
                ImportManager.configure("", "1", 0, 1, 0);
                ReciteImportContentResultActivity.start(getContext());
                importDialog.dismiss();
            }
        });
        adapter = new ReciteContentAdapter(getContext(), getActivity(), "");
        adapter.setActionListener(new ReciteContentAdapter.ContentActionListener() {
            @Override
            public void onDataChanged() {
                // Refreshes the total and switches to the empty layout once the adapter has no
                // items left, for example after its last entry is removed.
                binding.countText.setText(String.format("共%d篇", adapter.getTotalCount()));
                if (adapter.getItemCount() == 0) {
                    showEmpty();
                }
            }

            @Override
            public void onArticleClick(int pos, BSContent content) {
                //点击背诵内容 进入查看页
                ReciteDetailShowActivity.launch(getContext(), ReciteImportFragment.class.getSimpleName(),
                        content.getContentType(), content.getSubContentID());
            }

            @Override
            public void onFolderClick(int pos, BSContent content) {
                // Opens the folder's own list using its id and name.
                ReciteImportFileDetailListActivity.start(getContext(), content.getFileId(),
                        content.getFileName());
            }
        });
        binding.list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.list.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F)));
        binding.list.setAdapter(adapter);
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the user returns from settings, the permission is checked again. The import starts
        // if it is now granted, and the system request is shown again if not.
        if (requestCode == 995) {
            checkCameraPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // makes sure the login manager singleton exists
        LoginAuthManager.getInstance();
        permissionHelper = new DialogHelper();
    }
}
