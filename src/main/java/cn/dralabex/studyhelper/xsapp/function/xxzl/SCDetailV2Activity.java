/*
 * Shows one study-material item from intent extras and lets the user save or share it. loadContent
 * asks the server for thumbnails when the user lacks access, and for full order data when isMember
 * is true. The save and share buttons check the login state; buyAndSave then fetches download data
 * or opens the VIP hint. Saving goes through storage-permission steps (below Android 10), a
 * free-space check and XXZLDownLoadDialog, whose callback writes images to the gallery or copies
 * the PDF. Sharing downloads the PDF when no local copy exists, and orderInfo, isMember,
 * pendingAction and isSaving carry state between these asynchronous steps.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.FullImgUrls;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.LocalOriginalUrl;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderInfo;
import cn.dralabex.studyhelper.xsapp.dialog.OpenVipHintDialog;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.ThumbnailAdapter;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.FileShareUtil;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.UriStringUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.paths.FilePaths;
import app.paths.SessionData;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.ui.binding.ActivityXxzldetailBinding;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * orderInfo stays null until the member branch of loadContent or buyAndSave receives order data.
 * saveFiles, hasEnoughStorage and startDownload read it, so they can only run after one of those
 * responses.
 */
public class SCDetailV2Activity extends BaseActivity {

    ActivityXxzldetailBinding binding;
    //页面主题信息
    private String title, contentId;
    private String orderId; //订单ID
    private String contentType; // "1"为手抄报，其余为打印纸
    /**
     * Starts from the EXTER_TYPE2 extra and can only turn true later: when the server reports the
     * item paid for a logged-in account, or when a download response carries msgCode 1.
     * updateBuyBanner reads it.
     */
    private boolean isMember = false; //是否拥有权限
    private DialogHelper dialogHelper;
    private ThumbnailAdapter contentAdapter;
    //最新内容信息
    private ZLOrderInfo orderInfo;
    //下载对话框
    private XXZLDownLoadDialog downloadDialog;
    //true-保存到本机，false-分享
    private boolean isSaving;

    /**
     * Set by saveLocal or toShare right before buyAndSave. The download response compares it with
     * shareAction and treats any other value as a save.
     */
    private String pendingAction;//保存当前操作类型
    private String saveAction = "TYPE_SAVE";
    private String shareAction = "TYPE_SHARE";

    /**
     * 更新列表界面状态
     */
    private void showRetryView() {
        updateViewState(2);
    }

    private void showContentView() {
        updateViewState(0);
    }

    /**
     * Estimates the space a download needs: the sum of all image sizes for type "1", otherwise the
     * single file size, times a factor from SysConfig (default 5). For example, three images of 2
     * MB each need 6 MB × 5 = 30 MB free. orderInfo must already be set.
     */
    private boolean hasEnoughStorage() {
        long totalSize = 0;
        if ("1".equals(contentType)) {//图片
            for (int i = 0; i < orderInfo.getUrls().size(); i++) {
                totalSize += orderInfo.getUrls().get(i).getFileSize();
            }
        } else {
            totalSize = orderInfo.getFileSize();
        }
        long needfreeStorage = SysConfig.getInt("KEY_ZL_DOWNLOAD_DEVICE_RAM", 5) * totalSize;
        long freeSpace = FileUtil.getAvailableStorageSize();
        return (freeSpace >= needfreeStorage);
    }

    /**
     * Always makes the download bar visible, even before content has loaded; updateViewState hides
     * it again in the error state.
     */
    private void updateSaveButton() {
        binding.llBottomDownload.setVisibility(View.VISIBLE);
        if ("1".equals(contentType)) {
            binding.tvSave.setText("保存到相册");
        } else {
            binding.tvSave.setText("保存到本机");
        }
    }

    //获取资料内容并展示
    private void loadContent() {
        // The member branch reloads full order data by orderId and swaps in full-size images. The
        // other branch fetches only thumbnails and also checks whether the item is already paid.
        if (isMember) {
            ProgressDialogUtil.show(getContext());
            HttpManager.getInstance().fetchZlOrderInfo(orderId, contentId, new HttpManager.ZlOrderCallback() {
                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                    showRetryView();
                }

                @Override
                public void onServerError(int code, String message) {
                    ToastUtil.showCenterToast(message);
                    showRetryView();
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onZlOrderInfo(ZLOrderInfo newOrderInfo) {
                    showContentView();
                    // contentId is replaced by the server's value, so the later download request
                    // uses the ID from this response.
                    orderInfo = newOrderInfo;
                    contentId = newOrderInfo.getContentID();
                    contentAdapter.setFullImages(newOrderInfo.getUrls());
                }

                @Override
                public void onSuccess() {
                }
            });
        } else {
            //先查看一次是否已购买
            // 显示加载动画
            ProgressDialogUtil.show(getContext());
            HttpManager.getInstance().loadZlInfo(contentType, contentId, new HttpManager.ZlContentCallback() {
                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                    showRetryView();
                }

                @Override
                public void onServerError(int code, String message) {
                    ToastUtil.showCenterToast(message);
                    showRetryView();
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onZlContent(ZLContentInfo zlContent) {
                    showContentView();
                    // 处理资料内容
                    if (1 == UserPrefs.getAccountType() && zlContent.isPay()) {
                        //当前资料已购买，直接获取购买链接列表及点击的购买项内容
                        isMember = true;//更新状态
                        // With isMember now true, this recursive call takes the member branch and
                        // asks for full order data. The thumbnails set below are still applied in
                        // this call, and setFullImages replaces them once that response arrives.
                        loadContent();
                        updateBuyBanner();
                    }
                    contentAdapter.setThumbnails(zlContent.getUrls());
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    //购买，下载，保存数据
    private void buyAndSave() {
        // 显示加载动画
        ProgressDialogUtil.show(getContext());
        // On a download-data response, an EventBus event keyed by content type carries contentId
        // to subscribers. Then orderInfo, isMember, the adapter images and the banner are
        // refreshed before the pending save or share continues.
        HttpManager.getInstance().loadZlDownloadUrl(contentType, contentId, new HttpManager.ZlDownloadCallback() {

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onZlDownloadUrl(int msgCode, ZLOrderInfo zlOrderInfo) {
                if ("1".equals(contentType)) {
                    EventBus.getDefault().post(new KeyValue<>("EVENT_XXZL_SCB_BUY_FILE", contentId));
                } else {
                    EventBus.getDefault().post(new KeyValue<>("EVENT_XXZL_DYMB_BUY_FILE", contentId));
                }

                //当前资料已购买，直接获取购买链接列表及点击的购买项内容
                orderInfo = zlOrderInfo;
                // Only msgCode 1 grants access. Other codes still go on with the returned order
                // data but leave isMember unchanged.
                if (1 == msgCode) {
                    isMember = true;//更新状态
                }
                contentAdapter.setFullImages(orderInfo.getUrls());//图片
                updateBuyBanner();

                if (shareAction.equals(pendingAction)) {
                    // A PDF already stored at the path FilePaths.xxzlFilePath derives from its URL
                    // is shared at once. Otherwise it is downloaded first with isSave false, and
                    // the dialog callback shares it.
                    String localFile = FilePaths.xxzlFilePath(".pdf", orderInfo.getFileUrl());
                    if (FileUtil.isRegularFile(localFile)) {
                        FileShareUtil.shareFile(getContext(), localFile, UriStringUtil.getLastPathSegment(orderInfo.getFileUrl()));
                    } else {
                        startDownload(false);
                    }
                } else {
                    // Any action other than share, including save, continues through the
                    // permission-explanation flow.
                    requestStoragePermission();
                }
            }

            @Override
            public void onOrderRequired(String msg) {
                OpenVipHintDialog openVipHintDialog = new OpenVipHintDialog(getContext());
                // Picks one of four page types from action and content type: share with type "1"
                // gives ZL_SCB_EXPORT, other shares give ZL_DYZ_EXPORT, save with type "1" gives
                // ZL_SCB_TO_PHONEVIEW, and other saves give ZL_DYZ_TO_PHONEVIEW.
                String pageType = shareAction.equals(pendingAction) ? "1".equals(contentType) ? "ZL_SCB_EXPORT" : "ZL_DYZ_EXPORT" : "1".equals(contentType) ? "ZL_SCB_TO_PHONEVIEW" : "ZL_DYZ_TO_PHONEVIEW";
                openVipHintDialog.showHint("ZL_SAVE", pageType, msg);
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
     * Asks the system directly, with no explanation dialog. It runs after the user agrees in a
     * dialog, after returning from app settings, and after a denial that may still be asked again.
     * From Android 10, no runtime storage permission is checked and saving starts at once. Request
     * code 994 links this call to onRequestPermissionsResult and onActivityResult.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//10及以上
            saveFiles();
        } else {
            int valueStorage = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (valueStorage == PackageManager.PERMISSION_GRANTED) {
                //已获得存储权限，直接保存
                saveFiles();
            } else {
                //当前未授权，发出申请
                ActivityCompat.requestPermissions(SCDetailV2Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 994);
            }
        }
    }

    /**
     * Entry point from the download response. Below Android 10, when permission is missing, it
     * first explains the purpose in a dialog and asks the system only after the user agrees.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//10及以上
            saveFiles();
        } else {
            int valueStorage = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (valueStorage == PackageManager.PERMISSION_GRANTED) {
                //已获得存储权限，直接保存
                saveFiles();
            } else {
                String usage = "1".equals(contentType) ? "保存图片到相册" : "保存文件到手机";
                //当前未授权，先说明用途再申请
                dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPurposePrompt, "存储", usage), "取消", "同意并获取", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissConfirmCancel();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissConfirmCancel();
                        checkStoragePermission();
                    }
                });
            }
        }
    }

    /**
     * Called right after each place where isMember is set, so the purchase hint is hidden once the
     * user has access.
     */
    private void updateBuyBanner() {
        if (isMember) {
            binding.llHintBottom.getRootView().setVisibility(View.GONE);
        } else {
            binding.llHintBottom.getRootView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by saveFiles when every image is already present; confirming the dialog closes the
     * screen.
     */
    private void showSavedDialog() {
        dialogHelper.showSign(getContext(), "已保存到系统相册！", "好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Packs the arguments under the keys onCreate reads. isMember travels as EXTER_TYPE2, and
     * orderId is only used by the member branch of loadContent.
     */
    public static void start(Context context, String title, String type, boolean isMember, String contentId, String orderId) {
        context.startActivity(new Intent(context, SCDetailV2Activity.class).putExtra("EXTER_TITLE", title).putExtra("EXTER_TYPE", type).putExtra("EXTER_TYPE2", isMember).putExtra("EXTER_ORDER_ID", orderId).putExtra("EXTER_ID", contentId));
    }

    /**
     * Hides the error view, the list and the download bar first. State 0 then shows the list plus
     * the bar (through updateSaveButton), state 2 shows only the error view, and any other value
     * shows none of them.
     */
    private void updateViewState(int state) {
        if (binding != null) {
            binding.llNetError.setVisibility(View.GONE);
            binding.nsvList.setVisibility(View.GONE);
            binding.llBottomDownload.setVisibility(View.GONE);
            if (state == 0) {
                binding.nsvList.setVisibility(View.VISIBLE);
                updateSaveButton();
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For image sets, the download is skipped when every expected file exists at the path
     * FilePaths.sharedPicPath builds from the name <category>-<title>-<n>.png, with n starting at
     * 1. For example, three images of category A and title B are looked up as A-B-1, A-B-2 and
     * A-B-3, and the first missing one stops the check. An empty image list also counts as all
     * present. PDFs always go to the space check and a new download.
     */
    private void saveFiles() {//下载到本机并保存
        //首先判断对应画册是否已下载
        boolean finish = false;
        if ("1".equals(contentType)) {
            List<FullImgUrls> items = orderInfo.getUrls();

            boolean allDownloaded = true;
            for (int i = 0; i < items.size(); i++) {
                String picName = orderInfo.getCategoryName() + "-" + title + "-" + (i + 1);
                String filePath = FilePaths.sharedPicPath(".png", picName);
                if (!FileUtil.isRegularFile(filePath)) {
                    allDownloaded = false;
                    break;
                }
            }
            if (allDownloaded) {
                //已全部下载
                showSavedDialog();
                finish = true;
            }
        }
        if (!finish) {
            if (hasEnoughStorage()) {
                startDownload(true);
            } else {
                ToastUtil.showCenterToast("存储空间不足，请清理后重试！");
            }
        }
    }

    /**
     * Stores the mode in isSaving because the dialog callback and its retry buttons read it later.
     * Sharing always downloads the PDF, even for type "1", while saving fetches every image as
     * .png or the single PDF.
     */
    private void startDownload(boolean isSave) {
        isSaving = isSave;
        //开始下载
        if (isSaving) {
            if ("1".equals(contentType)) {
                downloadDialog.downloadImages(".png", orderInfo.getUrls());
            } else {
                downloadDialog.downloadFile(".pdf", orderInfo.getFileUrl(), orderInfo.getFileSize());
            }
        } else {
            //分享前先下载pdf文件
            downloadDialog.downloadFile(".pdf", orderInfo.getFileUrl(), orderInfo.getFileSize());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The app settings page is opened with request code 994, so returning from it re-checks
        // the permission. A permission granted there leads straight to saveFiles.
        if (requestCode == 994) {
            checkStoragePermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏录屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityXxzldetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("EXTER_TITLE");
        contentId = getIntent().getStringExtra("EXTER_ID");
        orderId = getIntent().getStringExtra("EXTER_ORDER_ID");
        contentType = getIntent().getStringExtra("EXTER_TYPE");
        isMember = getIntent().getBooleanExtra("EXTER_TYPE2", false);

        // Runs before any content loads: the banner follows the isMember extra, and the save
        // button label and bar are set from the content type.
        updateBuyBanner();
        updateSaveButton();

        binding.tvTitle.setTitle(title);
        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });

        dialogHelper = new DialogHelper();
        downloadDialog = new XXZLDownLoadDialog(getContext());
        // onComplete saves or shares depending on isSaving. onCancel and onError both close the
        // dialog and offer a retry in the same mode.
        downloadDialog.setCallback(new XXZLDownLoadDialog.DownloadCallback() {
            @Override
            public void onComplete(List<LocalOriginalUrl> localOriginalFiles) {
                //完成了下载动作，需要继续走保存、分享等动作
                downloadDialog.dismiss();
                if (isSaving) {
                    if ("1".equals(contentType)) {
                        //保存图片
                        for (int j = 0; j < localOriginalFiles.size(); j++) {
                            // Each gallery name joins category, title, a compact timestamp taken
                            // per image and the 1-based index, with no separator before the index.
                            // For example, the second image's name ends in the timestamp followed
                            // by 2.
                            FileShareUtil.saveImageToGallery(getContext(), localOriginalFiles.get(j).getLocalUrl(), orderInfo.getCategoryName() + "-" + title + "-" + DateUtils.formatNowCompact() + (j + 1));
                        }
                        //提示用户已导出
                        dialogHelper.showSign(getContext(), "已保存到系统相册！", "好的", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        //保存pdf文件并提示用户
                        LocalOriginalUrl localFile = localOriginalFiles.get(0);
                        // Only the first downloaded entry is used for a PDF. An existing file with
                        // the same name (the URL's last path segment) is deleted first, so the
                        // copy writes a new file. A failed copy is reported as low storage and
                        // returns with the screen still open.
                        File newPDFFile = new File(FilePaths.sharedFilePath(UriStringUtil.getLastPathSegment(orderInfo.getFileUrl())));
                        if (newPDFFile.exists()) {
                            //先删除已存在的文件
                            FileUtil.deleteFileOrDirectory(newPDFFile);
                        }
                        if (!FileUtil.copyFileToAppFile(localFile.getLocalUrl(), newPDFFile.getAbsolutePath())) {
                            ToastUtil.showCenterToast("存储空间不足，请清理后重试！");
                            return;
                        }
                        String saveInfo;
                        // Only the message text depends on the Android version; the file location
                        // itself comes from FilePaths.sharedFilePath.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// 10及以上
                            saveInfo = "文件已保存到/手机存储/Download/studyapp/file/" + newPDFFile.getName();
                        } else {
                            saveInfo = "文件已保存到/手机存储/studyapp/file/" + newPDFFile.getName();
                        }
                        dialogHelper.showTitleContentSign(getContext(), "保存成功！", saveInfo, "好的", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                } else {
                    //分享已下载的文件
                    LocalOriginalUrl localFile = localOriginalFiles.get(0);
                    // Sharing uses the first downloaded file, named by its URL's last path
                    // segment, and leaves the screen open.
                    FileShareUtil.shareFile(getContext(), localFile.getLocalUrl(), UriStringUtil.getLastPathSegment(orderInfo.getFileUrl()));
                }
            }

            // The dialog reports an I/O error, such as a full storage, as a cancel.
            @Override
            public void onCancel() {
                //关闭下载对话框
                downloadDialog.dismiss();
                // Retry reruns startDownload in the stored mode; the free-space check in saveFiles
                // is not repeated.
                dialogHelper.showTitleConfirmDefault(getContext(), "下载失败", "您的设备存储空间不足，请清理后重试！", "取消", "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissTitleNotice();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissTitleNotice();
                        //重新触发下载调用
                        startDownload(isSaving);
                    }
                });
            }

            @Override
            public void onError() {
                //关闭下载对话框并提示网络错误
                downloadDialog.dismiss();
                // Same retry flow as onCancel, with a network message.
                dialogHelper.showTitleConfirmDefault(getContext(), "下载失败", "您的网络好像走丢了哦！请切换网络重试！", "取消", "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissTitleNotice();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissTitleNotice();
                        //重新触发下载调用
                        startDownload(isSaving);
                    }
                });
            }
        });

        contentAdapter = new ThumbnailAdapter(getContext());
        contentAdapter.setOnItemClickListener(new ThumbnailAdapter.OnItemClickListener() {
        });
        // 纵向列表，不反向布局
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvList.setLayoutManager(manager);
        binding.rvList.setAdapter(contentAdapter);

        //首次加载数据：未购买时获取缩略图列表，已购买时获取原图列表
        loadContent();
    }

    /**
     * Handles the 994 request: a grant saves at once. On a denial where the system will no longer
     * show its dialog, the user is sent to app settings, and onActivityResult handles the return.
     * Otherwise a dialog leads back to checkStoragePermission for another request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        //申请回调成功
        if (requestCode == 994) {
            // grantResults can be empty when the request is interrupted, and that case is treated
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限申请成功
                saveFiles();
            } else {
                String usage = "1".equals(contentType) ? "保存到相册" : "文件到本机";
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //用户点击了拒绝并选择了不再询问
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithAction, "保存手机存储", usage), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //去设置
                            dialogHelper.dismissConfirmCancel();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            //进入本应用详情页
                            startActivityForResult(intent, 994);
                        }
                    });
                } else {
                    //无权限但可再次申请，调用这个弹框
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestAction, "保存手机存储", usage), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                            checkStoragePermission();
                        }
                    });
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reloads with the current isMember and contentId, so a retry after the paid check uses the
     * member branch.
     */
    public void retry(View view) {
        loadContent();
    }

    /**
     * Continues only when ViewClickUtil.isFastClick returns true. Account type 1 goes straight to
     * buyAndSave with the save action. Any other type starts one-click login instead, and this
     * method does not resume the save afterwards.
     */
    public void saveLocal(View view) {//保存到本机
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        if ("1".equals(contentType))
            AliyunLogReporter.getInstance().reportEvent("BXS125", "");
        else
            AliyunLogReporter.getInstance().reportEvent("BXS126", "");

        if (1 == UserPrefs.getAccountType()) {
            //已登录，直接启动保存
            pendingAction = saveAction;
            buyAndSave();
        } else {
            // 在需要触发登录的地方获取单例并调用
            ProgressDialogUtil.show(getContext());
            String clickPage = "1".equals(contentType) ? "手抄报保存到相册" : "打印纸保存到本机";
            LoginAuthManager.getInstance().startOneClickLogin(clickPage);
            ProgressDialogUtil.hide();
        }
    }

    /**
     * Same login gate as saveLocal, with one log event for both content types and the share action
     * set before buyAndSave.
     */
    public void toShare(View view) {//导出分享
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS124", "");

        if (1 == UserPrefs.getAccountType()) {
            //已登录，直接分享
            pendingAction = shareAction;
            buyAndSave();
        } else {
            // 在需要触发登录的地方获取单例并调用
            ProgressDialogUtil.show(getContext());
            String clickPage = "导出手抄报·打印纸";
            LoginAuthManager.getInstance().startOneClickLogin(clickPage);
            ProgressDialogUtil.hide();
        }
    }
}
