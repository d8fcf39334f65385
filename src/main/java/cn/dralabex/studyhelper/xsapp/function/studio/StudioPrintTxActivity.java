/*
 * Shows a printable worksheet that the server builds from a word list and lets the user view, save
 * or share it. A tab choice starts a conversion request whose task id is polled once a second.
 * When the server reports 100% it gives a file URL, which is downloaded, or reused if it is
 * already on disk, and then shown in a bundled PDF viewer page. The progress bar is split in two:
 * server conversion fills 0–50% and the download fills 50–100%. The fields localPath, fileName and
 * taskId are shared by the network callbacks, the polling thread, the download listener and the
 * save and share buttons.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.KeyValueInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.FileUrl;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.tx.WriteOfMemoryInfo;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.FileShareUtil;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.UriStringUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;

import app.ui.binding.ActivityPrintTxBinding;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.vip.VipHelper;
import app.paths.FilePaths;
import app.paths.SessionData;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.Md5Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as its own DownloadListener, so every download it enqueues reports back to the four
 * listener methods further down.
 */
public class StudioPrintTxActivity extends BaseActivity implements DownloadListener {

    ActivityPrintTxBinding binding;
    /**
     * Single-thread scheduler that drives pollProgress every second from onCreate until onDestroy
     * shuts it down.
     */
    private ScheduledExecutorService scheduler;

    //中文或英语区分 1.中文 其他值：英语
    private String externalType;

    //值为"2"时使用另一种转换接口
    private String externalType3;
    //选中了那个TAB 下载那个文件
    private int tabIndex;

    //需要转换的单词列表
    private List<TXWord> words;

    //课程id
    private String courseId;

    /**
     * Passed unchanged to both conversion requests in startConvert.
     */
    private String subContentIds;

    /**
     * Passed only to the createTxWriteOfMemoryTask request, not to the correction request.
     */
    private String wordType;

    //下载文件的文件名
    private String fileName;

    //转换任务id对应的本地文件缓存
    private HashMap<String, KeyValueInfo> cache;

    //下载的本地文件地址
    private String localPath;

    /**
     * Server task currently being polled; an empty value means there is nothing to poll, so
     * pollProgress returns early.
     */
    private String taskId;

    //下载任务的启动和管理
    private DownloadManager downloader;

    /**
     * Read from the CONTENT_TYPE extra with 2 as the default, and sent only with
     * createTxWriteOfMemoryTask.
     */
    private int contentType;

    private DialogHelper dialogUtil;

    /**
     * The word list goes through the static SessionData.txWords rather than the Intent, and the
     * boolean extra EXTER_TYPE2 records whether it was set. With null words the flag is false, so
     * onCreate leaves words null instead of picking up a list left over from an earlier launch.
     */
    public static void start(Activity from, String courseId, String subContentIds, int contentType, String wordType, String externalType, List<TXWord> words, String externalType3) {
        boolean hasWords = false;
        if (words != null) {
            hasWords = true;
            SessionData.txWords = words;
        }
        from.startActivity(new Intent(from, StudioPrintTxActivity.class).putExtra("COURSSEID", courseId).putExtra("EXTER_TYPE", externalType)
                .putExtra("CONTENT_TYPE", contentType).putExtra("EXTER_TYPE2", hasWords).putExtra("SUBCONTENTIDS", subContentIds).putExtra("WORDTYPE", wordType)
                .putExtra("EXTER_TYPE3", externalType3));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityPrintTxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        externalType = getIntent().getStringExtra("EXTER_TYPE");
        courseId = getIntent().getStringExtra("COURSSEID");
        subContentIds = getIntent().getStringExtra("SUBCONTENTIDS");
        externalType3 = getIntent().getStringExtra("EXTER_TYPE3");
        wordType = getIntent().getStringExtra("WORDTYPE");
        // contentType falls back to 2 when the caller did not supply it.
        contentType = getIntent().getIntExtra("CONTENT_TYPE", 2);
        boolean hasWords = getIntent().getBooleanExtra("EXTER_TYPE2", false);
        if (hasWords) {
            words = SessionData.txWords;
        }
        // These must exist before updateTabLabels runs at the end of onCreate, because selectTab
        // calls downloader.cancelAll and startConvert, and the download callbacks post to handler.
        cache = new HashMap<>();
        downloader = new DownloadManager();
        handler = new ProgressHandler(this);
        dialogUtil = new DialogHelper();
        if (binding.wvView.getX5WebViewExtension() == null) {
            logger.debug("没有加载X5内核");
        } else {
            logger.debug("加载X5内核");
        }
        //WebView加载web资源
        WebSettings webSettings = binding.wvView.getSettings();
        //允许执行JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置跨源
        webSettings.setAllowFileAccessFromFileURLs(true);
        //设置跨源
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //不保存密码
        webSettings.setSavePassword(false);
        //设置WebView可否支持缩放
        webSettings.setBuiltInZoomControls(true);

        binding.wvView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                logger.debug("PDFweb加载完毕");
                // Each time the viewer page finishes loading, the ready layout (state 0) replaces
                // the loading or failure layout.
                showReadyState();
            }

            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
            }

            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                logger.warn("onReceivedError：" + webResourceError.toString());
            }

            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                logger.warn("onReceivedHttpError：" + webResourceResponse.getStatusCode() + webResourceResponse.getEncoding());
            }

            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                logger.warn("onReceivedError：" + description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true tells the WebView that the host handled the URL; nothing else
                // happens here, so links inside the viewer page do not navigate away.
                return true;
            }
        });
        // Runs last, after the WebView is configured, because it triggers the first conversion and
        // starts polling.
        updateTabLabels();
    }

    //下载进度与结果在主线程更新界面
    class ProgressHandler extends WeakHandler<StudioPrintTxActivity> {

        /**
         * Held through WeakHandler's reference, so a pending message does not keep a destroyed
         * activity alive; messages are dropped once the activity is finishing.
         */
        public ProgressHandler(StudioPrintTxActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            StudioPrintTxActivity activity = reference.get();
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    case 101:
                        //下载进度
                        int x5Progress = (int) msg.obj;
                        // The download percent is mapped onto the upper half of the bar. For
                        // example, a download at 40% gives (100 + 40) * 100 / 200 = 70%. Because
                        // onProgress caps its value at 99, this case never exceeds 99%.
                        int oursTotal = 200;
                        //x5的／2+100
                        int xsAppProgress = (100 + x5Progress) * 100 / oursTotal;
                        activity.updateProgress(xsAppProgress);
                        break;
                    // Sent by onComplete after the file has been moved to localPath, so the viewer
                    // opens the finished file.
                    case 102:
                        activity.updateProgress(100);
                        activity.openPdfViewer();
                        break;
                    // Sent by onError; the failed layout offers retry.
                    case 103:
                        activity.showFailedState();
                        break;
                }
            }
        }
    }

    /**
     * Labels the two tabs for Chinese or English practice and restores the last tab the user
     * chose. Chinese uses tab values 1 and 2, and English uses 3 and 4.
     */
    private void updateTabLabels() {
        int cacheTabIndex;
        if ("1".equals(externalType)) {
            binding.btnTab1.setText("看拼音写汉字");
            binding.btnTab2.setText("看汉字写拼音");
            cacheTabIndex = UserPrefs.getMultiplePrintChinaSelectTab();
        } else {
            binding.btnTab1.setText("看汉译写单词");
            binding.btnTab2.setText("看单词写汉译");
            cacheTabIndex = UserPrefs.getMultiplePrintEnglishSelectTab();
        }
        selectTab(cacheTabIndex);
        //进度条控制的任务，有一个遍历的定时循环查询的任务
        startProgressPolling();
    }


    /**
     * Does nothing when the tab is unchanged. tabIndex starts at 0, so the first call from
     * updateTabLabels always starts a conversion for any non-zero stored tab.
     */
    private void selectTab(int newTabIndex) {
        if (tabIndex != newTabIndex) {
            tabIndex = newTabIndex;
            binding.btnTab1.setBackgroundResource(R.color.color_e6e6e6);
            binding.btnTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
            binding.btnTab2.setBackgroundResource(R.color.color_e6e6e6);
            binding.btnTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
            // Both buttons are reset to the unselected style first; then tab values 1 or 3
            // highlight the first button and 2 or 4 highlight the second.
            if (tabIndex == 1 || tabIndex == 3) {
                binding.btnTab1.setBackgroundResource(R.drawable.shape_ffffff_8);
                binding.btnTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            }
            if (tabIndex == 2 || tabIndex == 4) {
                binding.btnTab2.setBackgroundResource(R.drawable.shape_ffffff_8);
                binding.btnTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            }
            //切换后取消下载并开始转换
            this.taskId = "";
            updateProgress(0);
            downloader.cancelAll();
            startConvert();
        }
    }

    /**
     * Shows a blocking progress dialog, which callback.onFinish hides. The tab value is sent as a
     * string, and externalType3 "2" picks the correction request over the memory-writing one. Both
     * report through the same callback.
     */
    private void startConvert() {
        ProgressDialogUtil.show(getContext());
        if ("2".equals(externalType3)) {
            HttpManager.getInstance().requestCorrectionWriteTask(subContentIds, tabIndex + "", words, callback);
        } else {
            HttpManager.getInstance().createTxWriteOfMemoryTask(subContentIds, contentType, wordType, tabIndex + "", words, callback);
        }
    }

    /**
     * Receives the result of a conversion request; the task id is delivered through onTaskId, not
     * onSuccess.
     */
    HttpManager.TaskIdCallback callback = new HttpManager.TaskIdCallback() {

        @Override
        public void onSuccess() {

        }

        @Override
        public void onNetworkError() {
            // A network failure shows the failure layout (state 2), which offers retry.
            showEmptyState();
        }

        @Override
        public void onServerError(int code, String mes) {
            //发现没有转换的权限
            if (code == 500004) {
                // Code 500004 shows the separate state-4 layout without a toast. Any other server
                // error toasts the server message and shows the retryable failure layout.
                showErrorState();
                return;
            }
            ToastUtil.showCenterToast(mes);
            showFailedState();
        }

        @Override
        public void onTaskId(String taskId) {
            // The cache is keyed by task id. If the server returns an id that already finished in
            // this activity and its file still exists, the viewer opens at once and taskId is left
            // empty, so nothing is polled. If the cached file is gone, the method falls through
            // and polls again.
            if (cache.get(taskId) != null) {
                KeyValueInfo info = cache.get(taskId);
                localPath = info.getKey();
                fileName = info.getValue();
                if (FileUtil.isRegularFile(localPath)) {
                    openPdfViewer();
                    return;
                }
            }
            StudioPrintTxActivity.this.taskId = taskId;
            // Setting taskId is what makes the next scheduled pollProgress run query this task.
            showLoadingState();
        }

        @Override
        public void onFinish() {
            ProgressDialogUtil.hide();
        }
    };

    /**
     * Field-held Runnable handed to the scheduler; every tick just calls pollProgress.
     */
    Runnable pollTask = new Runnable() {
        public void run() {
            pollProgress();
        }
    };

    //开启定时循环轮询任务 每隔1秒轮询 是否有新的进度更新
    private void startProgressPolling() {
        try {
            scheduler = Executors.newScheduledThreadPool(1);
            // Initial delay 0 and period 1 second; with a single thread, a slow run delays the
            // next one rather than overlapping it.
            scheduler.scheduleAtFixedRate(pollTask, 0, 1, TimeUnit.SECONDS);
        } catch (Exception e) {
            logger.error("OBSUploadManager start error", e);
        }
    }

    //单次轮询处理
    private void pollProgress() {
        // Runs on the scheduler thread. It returns early while the activity is finishing or while
        // no task is pending, so most ticks cost nothing.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        // Captures the id at request time. A reply that arrives after a tab switch has changed or
        // cleared taskId is then ignored instead of updating the bar or downloading the wrong
        // file.
        final String polledTaskId = taskId;
        HttpManager.getInstance().fetchWriteOfMemoryFile(polledTaskId, new HttpManager.WriteMemoryCallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onWriteMemory(WriteOfMemoryInfo info) {
                // Ignores the reply when the view binding is no longer present.
                if (binding == null) {
                    return;
                }
                if (!polledTaskId.equals(taskId)) {
                    return;
                }
                // Server progress covers the lower half of the bar; for example, 60 reported
                // becomes 30%.
                int progress = info.getProgress() / 2;
                updateProgress(progress);
                if (info.getProgress() == 100) {
                    if (info.getFileUrls().size() > 0) {
                        // The polled task id becomes the cache key, so a later onTaskId with the
                        // same id can open the local file without polling.
                        cacheFileUrl(polledTaskId, info);
                    } else {
                        showFailedState();
                    }
                    // Clearing taskId at 100% stops further polling whether or not a file URL came
                    // back.
                    taskId = "";
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNetworkError() {
                // Network and server failures while polling show the failure layout but leave
                // taskId set, so the next tick queries the same task again.
                showFailedState();
            }

            @Override
            public void onServerError(int code, String mes) {
                ToastUtil.showCenterToast(mes);
                showFailedState();
            }
        });
    }

    /**
     * Writes the same value to the bar and the percentage label; callers pass values from 0 to
     * 100.
     */
    private void updateProgress(int progress) {
        binding.pbView.setProgress(progress);
        binding.tvProgress.setText(progress + "%");
    }

    /**
     * The five wrappers give names to setViewState codes: 0 ready, 1 loading, 2 and 3 failure, 4
     * the file-missing layout.
     */
    private void showEmptyState() {
        setViewState(2);
    }

    private void showErrorState() {
        setViewState(4);
    }

    private void showFailedState() {
        setViewState(3);
    }

    private void showReadyState() {
        setViewState(0);
    }

    private void showLoadingState() {
        setViewState(1);
    }

    //转换成功后 首先检查本地是否存在缓存 如果存在直接打开 不存在则重新下载远程的文件
    private void cacheFileUrl(String taskId, WriteOfMemoryInfo info) {
        //只处理第一个文件URL
        for (FileUrl fileUrl : info.getFileUrls()) {
            // The local path is derived from the URL by FilePaths.txPrintFilePath, and the file
            // name is the URL's last path segment. Both are stored in the fields that save, share
            // and the viewer read later.
            String fileUrlIgnoreDownload = fileUrl.getUrl();
            fileName = UriStringUtil.getLastPathSegment(fileUrlIgnoreDownload);
            //根据URL得到本地文件地址
            localPath = FilePaths.txPrintFilePath(fileUrlIgnoreDownload);
            //设置缓存中转换后的文件地址
            cache.put(taskId, new KeyValueInfo(localPath, fileName));
            //如果已经存在就直接打开
            if (FileUtil.isRegularFile(localPath)) {
                openPdfViewer();
            } else {
                //如果文件不存在则开始下载
                String tag = Md5Utils.getMD5(localPath);
                String checkTaskId = downloader.enqueue(fileUrlIgnoreDownload, tag, this);
                if (checkTaskId.equals("-1")) {
                    //下载任务创建失败
                    showFailedState();
                }
            }
            // The break keeps only the first URL, so localPath and fileName always describe a
            // single file.
            break;
        }
    }

    /**
     * Cancellation, for example from selectTab's cancelAll, leaves the layout unchanged because a
     * new conversion has already started.
     */
    @Override
    public void onCancel(@NonNull DownloadTask task) {
    }

    @Override
    public void onError(@NonNull DownloadTask task, @Nullable String message) {
        //重新恢复进度
        handler.sendEmptyMessage(103);
    }

    @Override
    public void onComplete(@NonNull DownloadTask task, @NonNull String path) {
        //下载完成后移动到本地文件地址
        FileUtil.moveFile(path, localPath);
        handler.sendEmptyMessage(102);
    }

    @Override
    public void onProgress(@NonNull DownloadTask task, long totalBytes, long downloadedBytes) {
        //下载进度公式
        int percent = (int) ((downloadedBytes * 100) / totalBytes);
        if (percent >= 100) {
            percent = 99;
        }
        Message msg = new Message();
        msg.what = 101;
        msg.obj = percent;
        handler.sendMessage(msg);
    }

    //下载进度消息处理
    ProgressHandler handler;

    /**
     * Click handler, presumably bound by the layout, that closes the screen.
     */
    public void finish(View view) {
        finish();
    }

    /**
     * Sends the conversion request again for the current tab without resetting the progress bar.
     */
    public void retry(View view) {
        startConvert();
    }

    //切换到第一个TAB
    public void switchTab1(View view) {
        if ("1".equals(externalType)) {
            UserPrefs.setMultiplePrintChinaSelectTab(1);
            selectTab(1);
        } else {
            UserPrefs.setMultiplePrintEnglishSelectTab(3);
            selectTab(3);
        }

    }

    public void switchTab2(View view) {
        if ("1".equals(externalType)) {
            UserPrefs.setMultiplePrintChinaSelectTab(2);
            selectTab(2);
        } else {
            UserPrefs.setMultiplePrintEnglishSelectTab(4);
            selectTab(4);
        }
    }

    private void openPdfViewer() {
        File fileQuery = new File(localPath);
        logger.debug("path:" + fileQuery.getAbsolutePath());
        binding.wvView.loadUrl("file:///android_asset/pdf/web/viewer.html?file=" + Uri.fromFile(fileQuery) + "&isSystem=0");
    }


    //保存文件到本地
    public void saveLocal(View view) {
        // Taps that ViewClickUtil reports as too quick are ignored, so repeated taps do not open
        // several dialogs.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS115", "");
        //题型转换的文件保存到本地
        VipHelper.checkVipAndShow(getContext(), courseId, "TEXT_BOOK_TX_WOM_SAVE", "TEXT_BOOK_TX_WOM_SAVE", new VipHelper.VipCallback() {
            @Override
            public void onPass() {
                requestStoragePermission();
            }

            @Override
            public void onBlock() {

            }
        });
    }

    private static final int REQUEST_CODE = 994;

    private void requestStoragePermission() {
        // From Android Q on, no storage permission is requested before saving. On older versions a
        // granted permission saves at once; otherwise an explanation dialog comes first and only
        // its agree button triggers the system request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToDownloads();
        } else {
            int result = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                saveToDownloads();
            } else {
                dialogUtil.showConfirmCancel(getContext(), String.format(SessionData.permissionPurposePrompt, "存储", "保存文件到手机"), "取消", "同意并获取", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogUtil.dismissConfirmCancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogUtil.dismissConfirmCancel();
                        saveWithPermission();
                    }
                });
            }
        }
    }

    /**
     * Deletes any file already at the shared target so the copy replaces it. copyFileToAppFile
     * returning false is reported as lack of storage space.
     */
    private void saveToDownloads() {
        String targetPath = FilePaths.sharedFilePath(fileName);
        if (FileUtil.isRegularFile(targetPath)) {
            FileUtil.deleteFile(targetPath);
        }
        File saveFile = new File(FilePaths.sharedFilePath(fileName));
        if (FileUtil.copyFileToAppFile(localPath, saveFile.getAbsolutePath())) {
            String savedPath = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The message shown depends on the Android version, matching the two locations the
                // saved file is reported in.
                savedPath = "文件已保存到/手机存储/Download/studyapp/file/" + saveFile.getName();
            } else {
                savedPath = "文件已保存到/手机存储/studyapp/file/" + saveFile.getName();
            }
            dialogUtil.showTitleContentSign(getContext(), "保存成功！", savedPath, "好的", new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });
        } else {
            ToastUtil.showCenterToast("存储空间不足，请清理后重试！");
        }
    }


    /**
     * Same check as requestStoragePermission but without the explanation dialog; when permission
     * is missing it asks the system directly with REQUEST_CODE.
     */
    private void saveWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToDownloads();
        } else {
            int result = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                saveToDownloads();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // An empty result array, which happens when the request is interrupted, is handled as
            // a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveToDownloads();
            } else {
                //如果不再授权 跳转到APP应用授权设置界面
                //表示没有授权
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    dialogUtil.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithAction, "保存手机存储", "文件到本机"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogUtil.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogUtil.dismissConfirmCancel();
                            //跳转到应用设置
                            Intent localIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            // The settings screen is started with REQUEST_CODE, so
                            // onActivityResult checks the permission again when the user returns.
                            startActivityForResult(localIntent, REQUEST_CODE);
                        }
                    });
                } else {
                    dialogUtil.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestAction, "保存手机存储", "文件到本机"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogUtil.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogUtil.dismissConfirmCancel();
                            // The rationale path asks again through the system dialog.
                            saveWithPermission();
                        }
                    });
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // The result code is ignored; saveWithPermission re-reads the actual permission state,
            // saving if granted or asking once more if not.
            saveWithPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only makes the matching layout visible; setViewState must hide the others first, otherwise
     * several layouts would show at once.
     */
    private void showState(int position) {
        if (1 == position) {
            binding.llLoad.setVisibility(View.VISIBLE);
        } else if (2 == position || 3 == position) {
            binding.llNetFail.setVisibility(View.VISIBLE);
        } else if (4 == position) {
            binding.llFileNoExite.setVisibility(View.VISIBLE);
        } else if (0 == position) {
            binding.llNetNormal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without a binding. Unknown state codes leave all four layouts hidden.
     */
    private void setViewState(int state) {
        if (binding != null) {
            binding.llLoad.setVisibility(View.GONE);
            binding.llNetNormal.setVisibility(View.GONE);
            binding.llNetFail.setVisibility(View.GONE);
            binding.llFileNoExite.setVisibility(View.GONE);
            showState(state);
        }
    }

    //分享转换后的文件
    public void toShare(View view) {
        // Shares only when a downloaded file exists at localPath. Before a download finishes, a
        // tap that passes the VIP check only writes a debug log.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS114", "");
        VipHelper.checkVipAndShow(getContext(), courseId, "TEXT_BOOK_TX_WOM_EXPORT", "TEXT_BOOK_TX_WOM_EXPORT", new VipHelper.VipCallback() {
            @Override
            public void onPass() {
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

    @Override
    protected void onDestroy() {
        // Stops future polling runs; a run already in progress sees isFinishing and returns.
        scheduler.shutdown();
        super.onDestroy();
    }
}
