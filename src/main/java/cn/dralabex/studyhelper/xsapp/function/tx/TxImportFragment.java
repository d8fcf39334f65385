/*
 * Lists imported items in a two-column grid and starts new imports by camera or by editing, for
 * subject types "1" and "2". loadList fetches the list through HttpManager and switches among the
 * list, empty and error panels. Events posted by other screens add, update or recount items and
 * reset the "共N项" label, or trigger a full reload. A camera import goes through a purpose dialog
 * and the runtime permission request with code 995. A denial leads to a rationale dialog or the
 * app settings screen, and the return from settings checks the permission again. adapter,
 * importDialog and the final dialogHelper are built in onActivityCreated, and binding exists only
 * between onCreateView and onDestroyView.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.dialog.ImporSelectDialog;
import cn.dralabex.studyhelper.xsapp.function.importContent.ImportTextByCameraActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.TxImportContentResultV2Activity;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.TXContentAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.ReciteImportListBinding;
import app.aliyunlog.AliyunLogReporter;
import app.content.kcimport.ImportManager;
import app.content.kcimport.TxImportManager;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.vip.VipHelper;
import app.paths.SessionData;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TxImportFragment extends Fragment {
    Logger logger = Logger.getLogger(getClass());
    /**
     * Created in onActivityCreated and replaced each time that runs.
     */
    TXContentAdapter adapter;
    ImporSelectDialog importDialog;
    DialogHelper dialogHelper;
    /**
     * Set to "1" or "2" by the camera choices before the permission flow starts. openCamera reads
     * it after the async permission result, so it must be set before showCameraPermissionDialog
     * runs.
     */
    private String selectedType;
    private ReciteImportListBinding binding;

    private static TxImportFragment instance = null;

    public static TxImportFragment getInstance() {
        if (instance == null)
            instance = new TxImportFragment();
        return instance;
    }

    /**
     * If the permission is missing, the request goes out with code 995 and the outcome arrives in
     * onRequestPermissionsResult. If it is already granted, the camera opens at once.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 995);
            return;
        }
        openCamera();
    }

    /**
     * The purpose dialog appears only while the permission is missing. Agreeing leads to the
     * system request, and cancelling just closes the dialog. With the permission granted it goes
     * straight on.
     */
    private void showCameraPermissionDialog() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            dialogHelper.showConfirmCancel(getContext(),
                    String.format(SessionData.permissionPurposePrompt, "相机", "使用相机拍照识别导入内容"),
                    "取消",
                    "同意并获取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                            requestCameraPermission();
                        }
                    });
            return;
        }
        requestCameraPermission();
    }

    /**
     * The progress dialog is hidden in onFinish and not in each branch. A network error and a
     * server error both end on the error panel with its reload button.
     */
    private void loadList() {

        ProgressDialogUtil.show(getContext());

        HttpManager.getInstance().loadTxList(new HttpManager.TxListCallback() {

            @Override
            public void onNetworkError() {
                TxImportFragment.this.showErrorState();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onServerError(int network_status, String message) {
                ToastUtil.showCenterToast(message);
                TxImportFragment.this.showErrorState();
            }

            @Override
            public void onTXContentList(int total, List<TXContent> list) {
                // The binding may already be cleared when the response arrives, and then the
                // update is skipped. With a total of zero the adapter's old items are cleared.
                // A total of 12 shows "共12项".
                if (TxImportFragment.this.binding != null)
                    if (total == 0) {
                        TxImportFragment.this.adapter.setContents(new ArrayList<TXContent>());
                        TxImportFragment.this.showEmptyState();
                    } else {
                        TxImportFragment.this.showListState();
                        TxImportFragment.this.binding.countText.setText(String.format("共%d项", total));
                        TxImportFragment.this.adapter.setContents(list);
                    }
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    // 0：列表，1：空，2：网络错误
    private void setViewState(int state) {
        // All four panels are hidden first. State 0 shows the import bar with the grid, and states
        // 1 and 2 each show one panel.
        if (this.binding != null) {
            this.binding.importLayout.setVisibility(View.GONE);
            this.binding.emptyLayout.setVisibility(View.GONE);
            this.binding.contentLayout.setVisibility(View.GONE);
            this.binding.netErrorLayout.setVisibility(View.GONE);
            if (0 == state) {
                this.binding.importLayout.setVisibility(View.VISIBLE);
                this.binding.contentLayout.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                this.binding.emptyLayout.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                this.binding.netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showListState() {
        setViewState(0);
    }

    private void showEmptyState() {
        setViewState(1);
    }

    private void showErrorState() {
        setViewState(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = ReciteImportListBinding.inflate(inflater, container, false);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setHasOptionsMenu(true);
        // Unregistering before the binding is cleared keeps the event handlers, which write to
        // binding.countText, from running against a null binding. EventBus rejects a second
        // register of the same object, so this must stay paired with the register in onCreateView.
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        // The framework passes true when the fragment becomes hidden, so the list reloads each
        // time it is shown again.
        if (!isVisibleToUser) {
            loadList();
        }
        super.onHiddenChanged(isVisibleToUser);
    }

    private void openCamera() {
        // Uses selectedType from the camera choice. Here the last configure argument is 1, while
        // the edit-import paths pass 0 with the same other values.
        TxImportManager.getInstance().createDraft(selectedType);
        ImportManager.configure("", selectedType, 1, 1, 1);
        startActivity(new Intent(getContext(), ImportTextByCameraActivity.class));
        // The import chooser is closed only after the camera screen has started.
        importDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for code 995 are handled here; any other code goes straight to the
        // superclass.
        if (requestCode == 995) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // When the system allows a rationale, the next step asks again directly. Otherwise
                // the only way forward is the app's settings page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestPrompt, "相机", "拍照导入"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                            requestCameraPermission();
                        }
                    });
                } else {
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithFeature, "相机", "拍照导入"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getContext().getPackageName(), null));
                            // Code 995 brings the return from settings to onActivityResult, which
                            // starts the permission check again.
                            TxImportFragment.this.startActivityForResult(intent, 995);
                        }
                    });
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Account type 1 must pass the VipHelper check before the import chooser opens, and a block
     * only logs BXS609. Other account types start the one-click login flow instead. The progress
     * dialog is hidden right after that call returns.
     */
    public void importRecite(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS162", "");

        int type = UserPrefs.getAccountType();
        logger.debug("点击导入按钮 AccountType:" + type);
        if (1 == type) {
            VipHelper.showHint(getContext(), "TX_IMPORT", "TX_IMPORT", new VipHelper.VipCallback() {
                @Override
                public void onPass() {
                    importDialog.showFullScreen();
                }

                @Override
                public void onBlock() {
                    AliyunLogReporter.getInstance().reportEvent("BXS609", "");
                }
            });

        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("听写导入");
            ProgressDialogUtil.hide();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        // Item updates and inserts apply only while ImportManager.unitId is empty. A refresh event
        // with a unit id set changes nothing.
        if ("EVENT_REFRESH_TX_LIST".equals(event.getKey())) {
            if ("".equals(ImportManager.unitId)) {
                this.showListState();
                TXContent c = (TXContent) event.getValue();
                adapter.updateContent(c);
            }
        } else if ("EVENT_NEW_TX_LIST".equals(event.getKey())) {
            //未指定单元时插入列表，否则只更新对应计数
            if ("".equals(ImportManager.unitId)) {
                this.showListState();
                TXContent c = (TXContent) event.getValue();
                adapter.addContent(c);
                // The label is rebuilt from the adapter's display count after each change, not
                // from the server total. Three items followed by one insert show "共4项".
                binding.countText.setText(String.format("共%d项", adapter.getDisplayCount()));
            } else {
                adapter.incrementContentCount(ImportManager.unitId);
                binding.countText.setText(String.format("共%d项", adapter.getDisplayCount()));
            }
        } else if ("EVENT_REFRESH_INFO".equals(event.getKey())) {
            // Both of these keys reload the whole list from the server rather than patching the
            // adapter.
            loadList();
        } else if ("EVENT_MOVE_TO_FILE".equals(event.getKey())) {
            loadList();
        } else if ("EVENT_TX_NEW_FILE".equals(event.getKey())) {
            FileInfo fileInfo = (FileInfo) event.getValue();
            // A new file entry is added, but the count label is left as it is.
            adapter.addFile(fileInfo);
        } else if ("EVENT_DEL_FILE_TX_LIST".equals(event.getKey())) {
            String fileId = (String) event.getValue();
            // Lowers the count on the entry with this file id and then rebuilds the label from the
            // adapter.
            adapter.decrementContentCount(fileId);
            binding.countText.setText(String.format("共%d项", adapter.getDisplayCount()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The two import entries share the same handler.
        this.binding.importLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                importRecite(view);
            }
        });
        this.binding.importTwoLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                importRecite(view);
            }
        });
        this.binding.reloadButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                loadList();
            }
        });

        // Replaces the helper created in onCreate.
        dialogHelper = new DialogHelper();

        importDialog = new ImporSelectDialog(getContext());
        // The camera choices go through the permission flow with their subject type. The edit
        // choices create the draft and open the editor at once, since they need no permission.
        importDialog.setListener(new ImporSelectDialog.ImportSelectListener() {
            @Override
            public void onCameraImport() {
                selectedType = "1";
                showCameraPermissionDialog();
            }

            @Override
            public void onEditImport() {
                TxImportManager.getInstance().createDraft("1");
                ImportManager.configure("", "1", 1, 1, 0);
                TxImportContentResultV2Activity.launch(getContext());
                importDialog.dismiss();
            }

            @Override
            public void onEnglishEditImport() {
                TxImportManager.getInstance().createDraft("2");
                ImportManager.configure("", "2", 1, 1, 0);
                TxImportContentResultV2Activity.launch(getContext());
                importDialog.dismiss();
            }

            @Override
            public void onEnglishCameraImport() {
                selectedType = "2";
                showCameraPermissionDialog();
            }
        });

        adapter = new TXContentAdapter(getContext(), getActivity(), "");
        adapter.setListener(new TXContentAdapter.OnContentActionListener() {
            @Override
            public void onDataChanged() {
                binding.countText.setText(String.format("共%d项", adapter.getDisplayCount()));
                if (adapter.getItemCount() == 0) {
                    showEmptyState();
                }
            }

            @Override
            public void onMoreClick(int position, TXContent content) {
                AliyunLogReporter.getInstance().reportEvent("BXS161", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、导入、" + content.getTitle());
                TxImportFileDetailListActivity.start(getContext(), content.getFileId(), content.getFileName());
            }

            @Override
            public void onItemClick(int position, TXContent item) {
                AliyunLogReporter.getInstance().reportEvent("BXS494", "听写," + item.getTitle());
                AliyunLogReporter.getInstance().reportEvent("BXS161", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、导入、" + item.getTitle());
                // Subject "2" opens the English detail page; every other subject opens the
                // multiple-item page.
                if ("2".equals(item.getSubject())) {
                    TXEnglishDetailActivity.launch(getContext(), 2, item.getSubContentID());
                } else {
                    MultipleTXDetailActivity.start(getContext(), "PAGE_TYPE_TX", 2, item.getSubContentID(), "1");
                }

            }
        });

        // Two columns with 12dp spacing both ways; the span count of 2 matches the
        // GridLayoutManager.
        binding.list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.list.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F)));
        binding.list.setAdapter(adapter);

        // The first load runs only after the adapter is attached, so its result has somewhere to
        // go.
        loadList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings page checks the permission again. If it is now granted the
        // camera opens, and if not the system request is shown.
        if (requestCode == 995) {
            requestCameraPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 预先创建单例
        LoginAuthManager.getInstance();
        dialogHelper = new DialogHelper();
    }
}
