/*
 * Shows one study-material item, as a set of images when the content type is "1" and as a single
 * file otherwise, and lets the user buy it, save it locally or share it. onCreate reads the launch
 * extras that start() packs, wires the download dialog and the list adapter, then calls
 * loadContent. That method fetches either the full order info or a preview, depending on isPaid.
 * Saving runs saveLocal, then ensureStoragePermission, requestStoragePermission, saveFiles,
 * hasEnoughStorage and startDownload, and the download dialog's callback finishes the job. The
 * steps share isPaid, orderInfo and saveAfterDownload, and every save or share path reads
 * orderInfo, so it must already be loaded.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.main.config.DataHolder;
import app.common.core.main.config.PathUtils;
import app.common.core.main.config.PrefsHelper;
import app.common.core.main.databinding.XXZLDetailV2Binding;
import app.common.core.main.service.state.AppState;
import app.common.core.main.service.api.XXZLApi;
import app.common.core.main.service.login.LoginManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.FullImgUrls;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.LocalOriginalUrl;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderInfo;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.XXZLAdapter;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.FileUtils;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ShareUtils;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.UrlUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class XXZLDetailV2Activity extends BaseActivity {
    XXZLDetailV2Binding binding;

    /**
     * Starts from the launch extra and can later become true after a content check or a purchase;
     * it decides which bottom bars show and which request loadContent sends.
     */
    private boolean isPaid;
    /**
     * Set only when the order-info request or a purchase succeeds; it supplies the URLs, sizes and
     * category name that the download, save and share steps read.
     */
    private ZLOrderInfo orderInfo;
    private DialogHelper dialogHelper;
    private XXZLDownLoadDialog downloadDialog;
    private String title, contentId, orderId, contentType;

    /**
     * Written by startDownload and read by the download callback to choose between saving and
     * sharing; the retry buttons pass it back so a retry repeats the same action.
     */
    private boolean saveAfterDownload;
    private XXZLAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_SECURE stops screenshots and screen recording of this window and hides its content
        // in the recent-apps view.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        binding = XXZLDetailV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // These extra keys must match the ones start() writes; "EXTER_TYPE2" carries the paid
        // flag, not a type.
        title = getIntent().getStringExtra("EXTER_TITLE");
        contentId = getIntent().getStringExtra("EXTER_ID");
        orderId = getIntent().getStringExtra("EXTER_ORDER_ID");
        contentType = getIntent().getStringExtra("EXTER_TYPE");
        isPaid = getIntent().getBooleanExtra("EXTER_TYPE2", false);

        // Sets the bars from the intent's paid flag before any data arrives, so a paid item never
        // shows the buy bar while it loads.
        updateBuyButton();
        updateSaveButtons();

        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });

        dialogHelper = new DialogHelper();
        downloadDialog = new XXZLDownLoadDialog(getContext());
        downloadDialog.setCallback(new XXZLDownLoadDialog.Callback() {
            @Override
            public void onNetworkError() {
                // The progress dialog is closed first so the retry dialog is not stacked on top of
                // it.
                downloadDialog.dismiss();
                dialogHelper.showRetryDialog(getContext(), "下载失败", "您的网络好像走丢了哦！请切换网络重试！", "取消", "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissRetryDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissRetryDialog();
                        startDownload(saveAfterDownload);
                    }
                });
            }

            @Override
            public void onNoStorage() {
                downloadDialog.dismiss();
                dialogHelper.showRetryDialog(getContext(), "下载失败", "您的设备存储空间不足，请清理后重试！", "取消", "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissRetryDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissRetryDialog();
                        startDownload(saveAfterDownload);
                    }
                });
            }

            @Override
            public void onSuccess(List<LocalOriginalUrl> list) {
                downloadDialog.dismiss();
                // saveAfterDownload is true only when the download began from saveFiles or a retry
                // of it; toShare starts it with false, which leads to the share branch.
                if (saveAfterDownload) {
                    if ("1".equals(contentType)) {
                        // Each downloaded image goes to the album under category-title-index with
                        // a 1-based index, for example A-T-1, A-T-2 for two images, the same names
                        // saveFiles checks before downloading again.
                        for (int i = 0; i < list.size(); i++) {
                            // Each album name is category-title- followed by a 1-based index, the
                            // names saveFiles checks for before saving again.
                            ShareUtils.saveToAlbum(getContext(), list.get(i).getLocalUrl(), orderInfo.getCategoryName() + "-" + title + "-" + (i + 1));
                        }
                        dialogHelper.showSingleButtonDialog(getContext(), "已保存到系统相册！", "好的", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        // For a single file only the first entry of the result list is used.
                        String s = list.get(0).getLocalUrl();
                        File targetFile = new File(PathUtils.getDownloadPath(UrlUtils.getFileName(orderInfo.getFileUrl())));
                        // An older copy at the target path is deleted first so the copy writes a
                        // new file instead of running into the old one.
                        if (targetFile.exists()) {
                            FileUtils.delete(targetFile);
                        }
                        if (FileUtils.copy(s, targetFile.getAbsolutePath())) {
                            String showPath;
                            // Only the message text differs by Android version; the file itself is
                            // always written to the path built by PathUtils.getDownloadPath.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                showPath = "文件已保存到/手机存储/Download/baixiaosong/file/" + targetFile.getName();
                            } else {
                                showPath = "文件已保存到/手机存储/baixiaosong/file/" + targetFile.getName();
                            }

                            dialogHelper.showTitledMessage(getContext(), "保存成功！", showPath, "好的", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        } else {
                            // A failed copy is reported as a lack of storage, and the screen stays
                            // open.
                            ToastUtil.showToast("存储空间不足，请清理后重试！");
                        }
                    }

                } else {
                    // Sharing sends the first downloaded file, named after the last part of the
                    // file URL.
                    LocalOriginalUrl data = list.get(0);
                    ShareUtils.shareFile(getContext(), data.getLocalUrl(), UrlUtils.getFileName(orderInfo.getFileUrl()));
                }
            }
        });
        // The adapter callback is an empty anonymous implementation, so the adapter gets a
        // callback object with no overrides.
        adapter = new XXZLAdapter(getContext());
        adapter.setCallback(new XXZLAdapter.Callback() {

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        //获取数据
        loadContent();
    }


    /**
     * A paid item is fetched with the order id and shown with full URLs through showFull, while an
     * unpaid one is fetched by type and id and shown with preview URLs. In both branches onFinish
     * hides the progress dialog that was opened before the request.
     */
    private void loadContent() {
        if (isPaid) {
            ProgressDialogUtil.show(getContext());
            XXZLApi.getInstance().getOrderInfo(orderId, contentId, new XXZLApi.OrderCallback() {

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onNetworkError() {
                    ToastUtil.showToast("网络异常，请检查网络");
                    showErrorState();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showToast(msg);
                    showErrorState();
                }

                @Override
                public void onSuccess(ZLOrderInfo data) {
                    // showContentState runs before orderInfo is assigned; it calls
                    // updateSaveButtons, which reads only isPaid and contentType, so the order
                    // does not matter there.
                    showContentState();
                    orderInfo = data;
                    adapter.showFull(orderInfo.getUrls());
                }

                @Override
                public void onCancel() {

                }
            });

        } else {
            ProgressDialogUtil.show(getContext());
            XXZLApi.getInstance().getContentInfo(contentType, contentId, new XXZLApi.ContentCallback() {

                @Override
                public void onSuccess(ZLContentInfo data) {
                    showContentState();
                    // When user type 1 is reported as already paid, the flag flips and loadContent
                    // runs again, this time asking for order info; the preview URLs are still
                    // passed to the adapter on the next line, and the later order success passes
                    // the full URLs.
                    if (AppState.getUserType() == 1 && data.isPay()) {
                        isPaid = true;
                        loadContent();
                        updateBuyButton();
                        updateSaveButtons();
                    }
                    adapter.showPreview(data.getUrls());
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onNetworkError() {
                    ToastUtil.showToast("网络异常，请检查网络");
                    showErrorState();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showToast(msg);
                    showErrorState();
                }

                @Override
                public void onCancel() {

                }
            });


        }
    }

    /**
     * Reruns loadContent, which picks its request from the current value of isPaid, so after an
     * earlier flip it retries the order request rather than the preview.
     */
    public void retry(View view) {
        loadContent();
    }

    /**
     * The event key depends on the content type, and the content id rides along as the value. On
     * success the order is stored, the full images are shown and both bars are refreshed. A
     * failure only shows a toast, so isPaid and orderInfo keep their old values.
     */
    private void buyFile() {
        ProgressDialogUtil.show(getContext());
        XXZLApi.getInstance().buyContent(contentType, contentId, new XXZLApi.BuyCallback() {

            @Override
            public void onSuccess(int code, ZLOrderInfo data) {
                if ("1".equals(contentType)) {
                    EventBus.getDefault().post(new KeyValue<String>("EVENT_XXZL_SCB_BUY_FILE", contentId));
                } else {
                    EventBus.getDefault().post(new KeyValue<String>("EVENT_XXZL_DYMB_BUY_FILE", contentId));
                }
                orderInfo = data;
                adapter.showFull(orderInfo.getUrls());
                isPaid = true;
                updateBuyButton();
                updateSaveButtons();
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showToast("网络异常，请检查网络");
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The handler goes on only when ViewClickUtil.isFastClick returns true. User type 1 buys right
     * away, while every other type is sent to login, and the progress dialog is hidden as soon as
     * login() returns.
     */
    public void freeDown(View view) {
        if (ViewClickUtil.isFastClick(view)) {
            if (AppState.getUserType() == 1) {
                buyFile();
            } else {
                ProgressDialogUtil.show(getContext());
                LoginManager.getInstance().login();
                ProgressDialogUtil.hide();
            }
        }
    }

    /**
     * The bottom bar is hidden once the item is paid and shown while it is unpaid.
     */
    private void updateBuyButton() {
        if (isPaid) {
            binding.bottomBar.getRoot().setVisibility(View.GONE);
        } else {
            binding.bottomBar.getRoot().setVisibility(View.VISIBLE);

        }
    }

    /**
     * Launches this screen with the extras that onCreate reads; isPayed goes under "EXTER_TYPE2"
     * and dataType under "EXTER_TYPE".
     */
    public static void start(Context context, String title, String dataType, boolean isPayed, String dataId, String orderId) {
        context.startActivity(new Intent(context, XXZLDetailV2Activity.class).putExtra("EXTER_TITLE", title)
                .putExtra("EXTER_TYPE", dataType)
                .putExtra("EXTER_TYPE2", isPayed)
                .putExtra("EXTER_ORDER_ID", orderId)
                .putExtra("EXTER_ID", dataId));
    }

    public void saveLocal(View view) {
        if (ViewClickUtil.isFastClick(view)) {
            ensureStoragePermission();
        }
    }

    /**
     * If read access is already granted it goes straight to the write check. Otherwise it first
     * shows a dialog explaining the storage permission, with the action wording matched to images
     * or a file. Cancel only closes that dialog, and the other button moves on to the system
     * request.
     */
    private void ensureStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        } else {
            String targetName;
            if ("1".equals(contentType)) {
                targetName = "保存图片到相册";
            } else {
                targetName = "保存文件到手机";
            }
            dialogHelper.showConfirmDialog(getContext(), String.format(DataHolder.PERMISSION_EXPLAIN_FORMAT, "存储", targetName),
                    "取消", "同意并获取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismiss();
                            requestStoragePermission();
                        }
                    });
        }
    }

    /**
     * With write access granted saving starts at once; otherwise both storage permissions are
     * requested together under code 994, and the answer arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            saveFiles();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 994);
        }
    }

    /**
     * For images it checks each album file named category-title-index with .png. For example,
     * three URLs check A-T-1, A-T-2 and A-T-3, and one missing file stops the loop and forces a
     * download. An empty URL list leaves allExists true, so the saved dialog appears. Non-image
     * content always takes the download route.
     */
    private void saveFiles() {
        boolean hasDownloaded = false;
        if ("1".equals(contentType)) {
            List<FullImgUrls> urls = orderInfo.getUrls();
            boolean allExists = true;
            for (int i = 0; i < urls.size(); i++) {
                if (!FileUtils.exists(PathUtils.getAlbumPath(".png", orderInfo.getCategoryName() + "-" + title + "-" + (i + 1)))) {
                    allExists = false;
                    break;
                }
            }
            if (allExists) {
                //已经存在所有文件
                hasDownloaded = true;
                showSavedToAlbumDialog();
            }
        }

        if (!hasDownloaded) {
            if (hasEnoughStorage()) {
                startDownload(true);
            } else {
                ToastUtil.showToast("存储空间不足，请清理后重试！");
            }
        }
    }

    /**
     * The needed space is the total download size times a multiplier stored in preferences, which
     * defaults to 5. For example, images of 2 and 3 give 5, times 5 needs 25 free, and the check
     * passes only if getAvailableSize reports at least that much.
     */
    private boolean hasEnoughStorage() {
        long fileSize;
        if ("1".equals(contentType)) {
            fileSize = 0;
            for (int i = 0; i < orderInfo.getUrls().size(); i++) {
                fileSize = fileSize + orderInfo.getUrls().get(i).getFileSize();
            }
        } else {
            fileSize = orderInfo.getFileSize();
        }
        long expectDownloadSize = fileSize * PrefsHelper.getInt("KEY_ZL_DOWNLOAD_DEVICE_RAM", 5);
        long remainingSize = FileUtils.getAvailableSize();
        return remainingSize >= expectDownloadSize;
    }

    /**
     * A cached .pdf for the file URL is shared directly; otherwise the file is downloaded with
     * isSave false, and the callback's share branch finishes the job.
     */
    public void toShare(View view) {
        if (ViewClickUtil.isFastClick(view)) {
            String localCachePath = PathUtils.getCachePath(".pdf", orderInfo.getFileUrl());
            if (FileUtils.exists(localCachePath)) {
                ShareUtils.shareFile(getContext(), localCachePath, UrlUtils.getFileName(orderInfo.getFileUrl()));
            } else {
                startDownload(false);
            }
        }
    }

    /**
     * Only a save of image content downloads the image list; a file save and any share both
     * download the single file with its size.
     */
    private void startDownload(boolean isSave) {
        saveAfterDownload = isSave;
        if (isSave) {
            if ("1".equals(contentType)) {
                downloadDialog.downloadImages(".png", orderInfo.getUrls());
            } else {
                downloadDialog.downloadFile(".pdf", orderInfo.getFileUrl(), orderInfo.getFileSize());
            }
        } else {
            downloadDialog.downloadFile(".pdf", orderInfo.getFileUrl(), orderInfo.getFileSize());
        }
    }

    /**
     * 存储权限授权回调
     *
     * @param requestCode  请求授权的时候传的请求码
     * @param permissions  授权的权限
     * @param grantResults 授权的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant check reads only grantResults[0], the first permission requested, read
        // storage; an empty array counts as a denial.
        if (requestCode == 994) {
            //授权被取消时grantResults 是一个空的数组
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveFiles();
            } else {
                String intro;
                if ("1".equals(contentType)) {
                    intro = "保存到相册";
                } else {
                    intro = "文件到本机";
                }
                // A true rationale means the user denied without choosing never ask again, so a
                // request can be shown again; false leads to the settings dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    //没有拒绝并且勾选不再提示，重新获取
                    dialogHelper.showConfirmDialog(getContext(), String.format(DataHolder.PERMISSION_RETRY_FORMAT, "手机存储", intro),
                            "取消", "下一步", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismiss();
                                    requestStoragePermission();
                                }
                            });
                } else {
                    //选中不再提示
                    dialogHelper.showConfirmDialog(getContext(), String.format(DataHolder.PERMISSION_SETTINGS_FORMAT, "手机存储", intro),
                            "取消", "去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismiss();
                                    // Opens this app's detail page in system settings; on return,
                                    // onActivityResult sees code 994 and checks again.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 994);
                                }
                            });
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 跳转到设置页面回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 994) {
            // Whatever the result code, it checks write access again, and it either saves or asks
            // once more.
            requestStoragePermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows the same message and close behaviour as the album branch of the download callback, for
     * when every image already exists.
     */
    private void showSavedToAlbumDialog() {
        dialogHelper.showSingleButtonDialog(getContext(), "已保存到系统相册！", "好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A paid item swaps the buy layout for the save layout and labels the save button for album or
     * local storage; an unpaid item does the opposite.
     */
    private void updateSaveButtons() {
        if (isPaid) {
            binding.buyLayout.setVisibility(View.GONE);
            binding.saveLayout.setVisibility(View.VISIBLE);
            if ("1".equals(contentType)) {
                binding.saveButton.setText("保存到相册");
            } else {
                binding.saveButton.setText("保存到本地");
            }
        } else {
            binding.buyLayout.setVisibility(View.VISIBLE);
            binding.saveLayout.setVisibility(View.GONE);
        }
    }

    private void showErrorState() {
        switchState(2);
    }

    private void showContentState() {
        switchState(0);
    }

    // 0 shows the content, 2 shows the error view
    private void switchState(int state) {
        // Every layout is hidden first, then one is shown. The content state also restores the buy
        // or save layout through updateSaveButtons, while the error state leaves both hidden, and
        // the null check skips all of this while binding is unset.
        if (binding != null) {
            binding.errorLayout.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.GONE);
            binding.buyLayout.setVisibility(View.GONE);
            binding.saveLayout.setVisibility(View.GONE);

            if (state == 0) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                updateSaveButtons();
            } else if (2 == state) {
                binding.errorLayout.setVisibility(View.VISIBLE);

            }
        }
    }

}
