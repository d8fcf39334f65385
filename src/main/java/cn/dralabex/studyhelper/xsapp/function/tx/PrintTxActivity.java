/*
 * Shows a printable dictation sheet as a PDF: it asks the server to generate a sheet for the
 * chosen tab, polls that task every second, downloads the resulting file and renders it in an X5
 * WebView through a bundled PDF viewer page, then lets the user share it or copy it to phone
 * storage. Control passes from selectTab to loadContent, whose listener stores the task id in
 * requestId; the timer's pollWriteProgress reads that id and, once the server reports 100,
 * handleFileUrl either opens an existing file or enqueues a download whose callbacks reach the UI
 * through MessageHandler. One progress bar covers both phases: generation fills 0 to 50 and the
 * download 50 to 100. Switching tabs clears requestId and cancels downloads, so progress replies
 * for the old task are ignored.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.tx.WriteOfMemoryInfo;
import cn.dralabex.studyhelper.xsapp.util.FileShareUtil;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.UriStringUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.Md5Utils;

import app.ui.binding.ActivityPrintTxBinding;
import app.paths.FilePaths;
import app.paths.SessionData;
import app.prefs.UserPrefs;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.download.DownloadListener;
import app.net.api.HttpManager;
import app.net.api.HttpManager.TaskIdCallback;
import app.net.api.HttpManager.WriteMemoryCallback;
import app.aliyunlog.AliyunLogReporter;
import app.vip.VipHelper;
import app.vip.VipHelper.VipCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PrintTxActivity extends BaseActivity implements DownloadListener {
    /**
     * Created in onCreate before any other method of this class uses it.
     */
    ActivityPrintTxBinding binding;

    /**
     * Keyed by the server requestId; filled in handleFileUrl and read in onTaskId, so a repeated
     * request whose file is still on disk skips polling.
     */
    private HashMap<String, KeyValue<String>> cache;//文件本地路径，文件名称
    /**
     * Shared by all tabs; selectTab cancels every queued task before starting a new request.
     */
    private DownloadManager downloader;
    private DialogHelper dialog;
    private MessageHandler handler;
    /**
     * Single-thread scheduler created in startProgressTimer that runs pollWriteProgress once per
     * second until onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduler;

    //参数
    private String examType;//"1"语文，其他英语
    private String subContentIds;
    /**
     * Only set when start() was given a non-null list; otherwise null is passed to the request.
     */
    private List<TXWord> words;
    private String wordType;
    private int tabType;//1看拼音写汉字，2看汉字写拼音，3看汉译写单词，4看单词写汉译
    /**
     * Defaults to 2 when the intent lacks CONTENT_TYPE; only the non-correction request sends it.
     */
    private int contentType;
    /**
     * The value "2" routes loadContent to the correction-report request.
     */
    private String sourceType;

    //缓存
    private String requestId;//当前生成requestId
    private String localPath;//当前文件下载路径
    /**
     * Last path segment of the download URL, used as the name when sharing and when copying to
     * shared storage.
     */
    private String fileName;

    //http部分
    TaskIdCallback listener = new TaskIdCallback() {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onNetworkError() {
            showNoNetworkState();
        }

        @Override
        public void onServerError(int code, String msg) {
            // Server code 500004 is shown the same as a lost connection; any other code shows its
            // message and the failure panel.
            if (code == 500004) {
                showNoNetworkState();
            } else {
                ToastUtil.showCenterToast(msg);
                showErrorState();
            }
        }

        // An empty result shows the same failure panel as a server error.
        public void onEmpty() {
            showEmptyState();
        }

        @Override
        public void onTaskId(String requestId) {
            // If this requestId already produced a file that still exists, it is opened at once
            // and the requestId field is not updated, so the timer has nothing new to poll.
            if (cache.get(requestId) != null) {
                KeyValue<String> valueInfo = cache.get(requestId);
                localPath = valueInfo.getKey();
                fileName = valueInfo.getValue();
                if (FileUtil.isRegularFile(localPath)) {
                    openPdfViewer();
                    return;
                }
            }
            // Storing the id here is what starts polling, because the timer task skips while
            // requestId is empty.
            PrintTxActivity.this.requestId = requestId;
            showLoadingState();
        }

        @Override
        public void onFinish() {
            // Hides the progress dialog that loadContent showed.
            ProgressDialogUtil.hide();
        }

        public void onCancel() {

        }
    };

    private void loadContent() {
        // The dialog stays up until the listener's onFinish hides it.
        ProgressDialogUtil.show(getContext());
        if ("2".equals(sourceType)) {
            //订正考试报告
            HttpManager.getInstance().requestCorrectionWriteTask(subContentIds, tabType + "", words, listener);
        } else {
            // Otherwise a new generation task is created from content ids, content type, word type
            // and the current tab, with tabType sent as a string such as "3".
            HttpManager.getInstance().createTxWriteOfMemoryTask(subContentIds, contentType, wordType, tabType + "", words, listener);
        }
    }

    //webView部分
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityPrintTxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //获取参数
        examType = getIntent().getStringExtra("EXTER_TYPE");
        subContentIds = getIntent().getStringExtra("SUBCONTENTIDS");
        sourceType = getIntent().getStringExtra("EXTER_TYPE3");
        wordType = getIntent().getStringExtra("WORDTYPE");
        contentType = getIntent().getIntExtra("CONTENT_TYPE", 2);
        // The list itself is not in the intent; this flag only says start() placed it in
        // SessionData.txWords.
        boolean hasValue = getIntent().getBooleanExtra("EXTER_TYPE2", false);
        if (hasValue) {
            //从内存获取
            words = SessionData.txWords;
        }
        //初始化
        cache = new HashMap<>();
        downloader = new DownloadManager();
        handler = new MessageHandler(this);
        dialog = new DialogHelper();
        //处理webView
        if (binding.wvView.getX5WebViewExtension() == null) {
            logger.debug("没有加载X5内核");
        } else {
            logger.debug("加载X5内核");
        }
        WebSettings webSetting = binding.wvView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(true);
        webSetting.setAllowUniversalAccessFromFileURLs(true);
        webSetting.setDomStorageEnabled(true);

        webSetting.setSavePassword(false);
        webSetting.setBuiltInZoomControls(true);

        binding.wvView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                logger.debug("PDFweb加载完毕");
                // The PDF panel becomes visible only when the viewer page finishes loading, not
                // when the download ends.
                showPdfState();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                logger.warn("onReceivedError：" + webResourceError.toString());
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                logger.warn("onReceivedError：" + description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the WebView from following any link, so it stays on the
                // viewer page.
                return true;
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                logger.warn("onReceivedHttpError：" + webResourceResponse.getStatusCode() + webResourceResponse.getEncoding());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }
        });
        // Runs after the WebView and downloader are set up, since it triggers the first request
        // and starts the timer.
        refreshTabs();
    }

    private void refreshTabs() {
        int selectIndex;
        if ("1".equals(examType)) {
            binding.btnTab1.setText("看拼音写汉字");
            binding.btnTab2.setText("看汉字写拼音");
            // The saved tab decides which request is made first.
            selectIndex = UserPrefs.getMultiplePrintChinaSelectTab();
        } else {
            binding.btnTab1.setText("看汉译写单词");
            binding.btnTab2.setText("看单词写汉译");
            selectIndex = UserPrefs.getMultiplePrintEnglishSelectTab();
        }
        // tabType starts at 0, so any saved index other than 0 loads content here.
        selectTab(selectIndex);
        // The timer starts after the first request; its ticks do nothing until onTaskId supplies a
        // requestId.
        startProgressTimer();
    }

    private void showPdfState() {
        setViewState(PDF_STATE);
    }

    private void showNoNetworkState() {
        setViewState(NO_NETWORK_STATE);
    }

    private void showEmptyState() {
        setViewState(NO_FILE_STATE);
    }

    private void showLoadingState() {
        setViewState(LOAD_STATE);
    }

    private void showErrorState() {
        setViewState(NET_FAIL_STATE);
    }

    /**
     * 隐藏其他视图
     *
     * @param viewState
     */
    private void setViewState(int viewState) {
        // All four panels are hidden first, so at most one is visible; NO_FILE_STATE and
        // NET_FAIL_STATE share llNetFail, while NO_NETWORK_STATE shows llFileNoExite.
        if (binding != null) {
            binding.llLoad.setVisibility(View.GONE);
            binding.llNetNormal.setVisibility(View.GONE);
            binding.llNetFail.setVisibility(View.GONE);
            binding.llFileNoExite.setVisibility(View.GONE);

            if (PDF_STATE == viewState) {
                binding.llNetNormal.setVisibility(View.VISIBLE);
            } else if (LOAD_STATE == viewState) {
                binding.llLoad.setVisibility(View.VISIBLE);
            } else if (NO_FILE_STATE == viewState || NET_FAIL_STATE == viewState) {
                binding.llNetFail.setVisibility(View.VISIBLE);
            } else if (NO_NETWORK_STATE == viewState) {
                binding.llFileNoExite.setVisibility(View.VISIBLE);
            }
        }
    }

    //返回按钮事件
    public void finish(View view) {
        finish();
    }

    public void retry(View view) {
        // Re-sends the request for the current tab without clearing requestId, the cache or
        // running downloads.
        loadContent();
    }

    /**
     * 分享文件
     *
     * @param view
     */
    public void toShare(View view) {
        // The tap is only handled when isFastClick returns true, so filtered taps skip reporting
        // and the VIP check.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        //上报埋点
        AliyunLogReporter.getInstance().reportEvent("BXS114", "");
        //VIP提示
        VipHelper.showHint(getContext(), "TX_WOM_SAVE", "TX_WOM_EXPORT", new VipCallback() {
            @Override
            public void onPass() {
                //分享文件
                if (FileUtil.isRegularFile(localPath)) {
                    FileShareUtil.shareFile(getContext(), localPath, fileName);
                } else {
                    logger.debug("文件不存在不正常case");
                }
            }

            @Override
            public void onBlock() {

            }
        });

    }

    /**
     * 保存文件到手机
     *
     * @param view
     */
    public void saveLocal(View view) {
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        //上报埋点
        AliyunLogReporter.getInstance().reportEvent("BXS115", "");
        //VIP提示
        VipHelper.showHint(getContext(), "TX_WOM_SAVE", "TX_WOM_SAVE", new VipCallback() {
            @Override
            public void onPass() {
                requestStoragePermission();
            }

            @Override
            public void onBlock() {

            }
        });
    }

    private void requestStoragePermission() {
        // From Android 10 (API 29) saving goes ahead with no runtime request; earlier versions
        // need WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //安卓10不需要申请存储空间权限
            saveFile();
        } else {
            if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                //已有权限
                saveFile();
            } else {
                // Before the system prompt, a dialog explains why storage is needed; only its
                // confirm button moves on to checkStoragePermission.
                dialog.showConfirmCancel(getContext(), String.format(SessionData.permissionPurposePrompt, "存储", "保存文件到手机"), "取消", "同意并获取", view -> dialog.dismissConfirmCancel(), view -> {
                    dialog.dismissConfirmCancel();
                    checkStoragePermission();
                });
            }
        }
    }

    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //安卓10不需要申请存储空间权限
            saveFile();
        } else {
            if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //已有权限
                saveFile();
            } else {
                // Request code 994 links this request to onRequestPermissionsResult and to the
                // return from settings in onActivityResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 994);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 994) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //写权限通过
                saveFile();
            } else {
                //认为拒绝权限
                boolean showPrompt = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // A true rationale after a denial means the app may ask again, so the user gets
                // another prompt; false leads to the app's system settings page.
                if (showPrompt) {
                    dialog.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestAction, "保存手机存储", "文件到本机"), "取消", "下一步", view -> dialog.dismissConfirmCancel(), view -> {
                        dialog.dismissConfirmCancel();
                        checkStoragePermission();
                    });
                } else {
                    //用户点了不再询问
                    dialog.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithAction, "保存手机存储", "文件到本机"), "取消", "去设置", view -> dialog.dismissConfirmCancel(), view -> {
                        dialog.dismissConfirmCancel();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        // Coming back from settings with code 994 runs the check again in
                        // onActivityResult.
                        startActivityForResult(intent, 994);
                    });
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is ignored; whether the user granted access is read from the permission state
        // instead.
        if (requestCode == 994) {
            //设置页回来
            checkStoragePermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void saveFile() {
        // The copy goes to a shared folder under the same file name, replacing any earlier copy of
        // that name.
        String destPath = FilePaths.sharedFilePath(fileName);
        if (FileUtil.isRegularFile(destPath)) {
            //删除
            FileUtil.deleteFile(destPath);
        }
        File destFile = new File(FilePaths.sharedFilePath(fileName));
        boolean copyResult = FileUtil.copyFileToAppFile(localPath, destFile.getAbsolutePath());
        // Any copy failure is reported to the user as low storage.
        if (!copyResult) {
            ToastUtil.showCenterToast("存储空间不足，请清理后重试！");
            return;
        }
        // The message names a Download subfolder from Android 10 on and a top-level folder before
        // that; only the text varies here, the real path comes from FilePaths.
        String message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "文件已保存到/手机存储/Download/baixiaosong/file/" + destFile.getName() : "文件已保存到/手机存储/baixiaosong/file/" + destFile.getName();
        dialog.showTitleContentSign(getContext(), "保存成功！", message, "好的", view -> {

        });
    }

    /**
     * 打开默写打印页
     *
     * @param activity
     * @param subContentIds 子内容id
     * @param wordType      单词分类
     * @param examType      "1"为语文，其他为英语
     */
    public static void start(Activity activity, String subContentIds, int contentType, String wordType, String examType, List<TXWord> words, String sourceType) {
        // The word list travels through the static SessionData.txWords, not the intent;
        // EXTER_TYPE2 tells onCreate whether to read it. With null words the old static value
        // stays but is not read.
        boolean hasValue = false;
        if (words != null) {
            SessionData.txWords = words;
            hasValue = true;
        }
        activity.startActivity(new Intent(activity, PrintTxActivity.class)
                .putExtra("EXTER_TYPE", examType)
                .putExtra("CONTENT_TYPE", contentType)
                .putExtra("EXTER_TYPE2", hasValue)
                .putExtra("SUBCONTENTIDS", subContentIds)
                .putExtra("WORDTYPE", wordType)
                .putExtra("EXTER_TYPE3", sourceType)
        );
    }


    public void switchTab1(View view) {
        // The first button means tab 1 for Chinese or 3 for English; the choice is saved per
        // subject so refreshTabs restores it next time.
        int selectIndex = 1;
        if ("1".equals(examType)) {
            //保存选中的tab
            UserPrefs.setMultiplePrintChinaSelectTab(selectIndex);
        } else {
            selectIndex = 3;
            UserPrefs.setMultiplePrintEnglishSelectTab(selectIndex);
        }
        selectTab(selectIndex);
    }

    public void switchTab2(View view) {
        // The second button means tab 2 for Chinese or 4 for English.
        int selectIndex = 2;
        if ("1".equals(examType)) {
            //保存选中的tab
            UserPrefs.setMultiplePrintChinaSelectTab(selectIndex);
        } else {
            selectIndex = 4;
            UserPrefs.setMultiplePrintEnglishSelectTab(selectIndex);
        }
        selectTab(selectIndex);
    }

    private void selectTab(int tabIndex) {
        // Tapping the tab that is already selected does nothing, so no duplicate request is made.
        if (tabType != tabIndex) {
            tabType = tabIndex;
            binding.btnTab1.setBackgroundResource(R.color.color_e6e6e6);
            binding.btnTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
            binding.btnTab2.setBackgroundResource(R.color.color_e6e6e6);
            binding.btnTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
            // Tabs 1 and 3 highlight the first button, 2 and 4 the second; any other value leaves
            // both greyed.
            if (tabType == 1 || tabType == 3) {
                binding.btnTab1.setBackgroundResource(R.drawable.shape_ffffff_8);
                binding.btnTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            }
            if (tabType == 2 || tabType == 4) {
                binding.btnTab2.setBackgroundResource(R.drawable.shape_ffffff_8);
                binding.btnTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            }
            //取消进度屏并重置
            requestId = "";
            updateProgress(0);
            //所有正在下载的取消
            downloader.cancelAll();
            loadContent();
        }
    }

    /**
     * Runs on the scheduler thread once per second.
     */
    private void pollWriteProgress() {
        if (isFinishing()) {
            return;
        }
        // An empty requestId means no generation task is pending, so each timer tick is a no-op
        // until onTaskId sets one.
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        // Captured so a reply is applied only if its task is still the current one when it
        // arrives.
        final String pollId = requestId;
        HttpManager.getInstance().fetchWriteOfMemoryFile(pollId, new WriteMemoryCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
                showErrorState();
            }

            @Override
            public void onWriteMemory(WriteOfMemoryInfo memoryInfo) {
                if (binding != null && pollId.equals(requestId)) {
                    // Server progress fills only the first half of the bar, e.g. 60 shows as 30%;
                    // the download fills the rest.
                    int progress = memoryInfo.getProgress() / 2;
                    updateProgress(progress);
                    // At 100 the first file URL is used, or the failure panel is shown if there is
                    // none; requestId is cleared either way so this task is not polled again.
                    if (memoryInfo.getProgress() == 100) {
                        if (memoryInfo.getFileUrls().size() > 0) {
                            handleFileUrl(pollId, memoryInfo);
                        } else {
                            showErrorState();
                        }
                        requestId = "";
                    }
                }
            }

            @Override
            public void onFinish() {
            }

            public void onEmpty() {
                showErrorState();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                showErrorState();
            }

            public void onCancel() {
            }
        });
    }


    private void handleFileUrl(String requestId, WriteOfMemoryInfo memoryInfo) {
        // Only the first URL is used even if the server returns several.
        String downloadUrl = memoryInfo.getFileUrls().get(0).getUrl();
        fileName = UriStringUtil.getLastPathSegment(downloadUrl);
        //检查文件
        this.localPath = FilePaths.txPrintFilePath(downloadUrl);
        // Cached before the download completes, so a later onTaskId for this requestId
        // reopens the file only if it then exists.
        cache.put(requestId, new KeyValue<>(this.localPath, this.fileName));
        //重新下载和打开
        if (FileUtil.isRegularFile(localPath)) {
            openPdfViewer();
        } else {
            // The download id is the MD5 of the local path.
            String fileId = Md5Utils.getMD5(localPath);
            String taskId = downloader.enqueue(downloadUrl, fileId, PrintTxActivity.this);
            // A task id of "-1" is treated as a failed start and shows the failure panel.
            if (taskId.equals("-1")) {
                //下载失败
                showErrorState();
            }
        }
    }

    private void updateProgress(int progress) {
        binding.pbView.setProgress(progress);
        binding.tvProgress.setText(progress + "%");
    }

    @Override
    public void onError(DownloadTask task, String error) {
        // Download callbacks only post messages; MessageHandler does the view work.
        handler.sendEmptyMessage(DOWNLOAD_ERROR);
    }

    @Override
    public void onComplete(DownloadTask task, String filePath) {
        // The finished file is moved to localPath, the path cached for this requestId and opened
        // by DOWNLOAD_END.
        FileUtil.moveFile(filePath, localPath);
        handler.sendEmptyMessage(DOWNLOAD_END);
    }

    @Override
    public void onCancel(DownloadTask task) {

    }

    @Override
    public void onProgress(DownloadTask task, long totalSize, long currentSize) {
        // Download percent, capped at 99 so 100 appears only on DOWNLOAD_END; e.g. 500 of 1000
        // bytes gives 50.
        int progress = (int) (currentSize * 100 / totalSize);
        if (progress >= 100) {
            progress = 99;
        }
        Message messageUpate = new Message();
        messageUpate.what = DOWNLOAD_UPDATE;
        messageUpate.obj = progress;
        handler.sendMessage(messageUpate);
    }

    private void openPdfViewer() {
        File destFile = new File(localPath);
        logger.debug("path:" + destFile.getAbsolutePath());
        binding.wvView.loadUrl("file:///android_asset/pdf/web/viewer.html?file=" + Uri.fromFile(destFile) + "&isSystem=0");
    }

    private void startProgressTimer() {
        //创建ScheduledExecutorService对象
        try {
            // One thread runs the ticks in turn; an initial delay of 0 makes the first poll
            // immediate.
            scheduler = Executors.newScheduledThreadPool(1);
            //启动定时任务
            //添加任务，定时器1秒做一次
            scheduler.scheduleAtFixedRate(progressTask, 0, 1, TimeUnit.SECONDS);
        } catch (Exception e) {
            logger.error("OBSUploadManager start error", e);
        }
    }

    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            pollWriteProgress();
        }
    };

    @Override
    protected void onDestroy() {
        // Stops further ticks; a poll already running still checks isFinishing before acting.
        scheduler.shutdown();
        super.onDestroy();
    }

    class MessageHandler extends WeakHandler<PrintTxActivity> {

        public MessageHandler(PrintTxActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The reference is weak, so once the activity is collected or finishing the message is
            // dropped.
            PrintTxActivity activity = reference.get();
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                switch (message.what) {
                    case DOWNLOAD_END:
                        //跳转页面展示
                        activity.updateProgress(100);
                        activity.openPdfViewer();
                        break;
                    case DOWNLOAD_ERROR:
                        activity.showErrorState();
                        break;
                    case DOWNLOAD_UPDATE:
                        //直接更新进度
                        int progress = (int) message.obj;
                        // Download percent p becomes 50 + p/2 on the bar, e.g. 40 gives
                        // (40+100)*100/200 = 70, and the cap of 99 gives 99.
                        activity.updateProgress((progress + 100) * 100 / 200);
                        break;
                }
            }
        }
    }

    //页面状态
    private static final int NO_FILE_STATE = 2;
    /**
     * View states passed to setViewState; each picks which panel is shown.
     */
    private static final int LOAD_STATE = 1;
    private static final int PDF_STATE = 0;
    private static final int NET_FAIL_STATE = 3;
    private static final int NO_NETWORK_STATE = 4;

    /**
     * Message codes sent from the download callbacks to MessageHandler.
     */
    private static final int DOWNLOAD_ERROR = 103;
    private static final int DOWNLOAD_END = 102;
    private static final int DOWNLOAD_UPDATE = 101;
}
