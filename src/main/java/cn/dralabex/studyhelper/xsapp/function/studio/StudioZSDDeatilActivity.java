/*
 * Shows a knowledge-point document as a PDF inside a WebView, after fetching the document's
 * details and downloading its files. onCreate requests the content info, and the callback picks a
 * main file and an optional extra file, queues them in downloadList and starts a download chain
 * that runs one file at a time, where each onComplete triggers the next downloadFrom step.
 * Download callbacks never touch views; they post messages with codes 101 (progress), 102 (all
 * done) and 103 (error) to ProgressHandler. ProgressHandler then updates the bar, opens the
 * bundled PDF viewer at the last read page, or shows the failure layout. When the viewer page
 * finishes loading, the JS bridge service is told it is ready, and page events that come back
 * through EventBus are reported to the server and posted again for other subscribers.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import app.aliyunlog.AliyunLogReporter;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.net.api.HttpManager;
import app.paths.FilePaths;
import app.ui.binding.StudioZsdDetailBinding;

import cn.dralabex.studyhelper.xsapp.JSBridge.EventLDJSParams;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSActivityInterface;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSCallbackContext;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSService;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLSubContent;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.Md5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识点详情
 */
public class StudioZSDDeatilActivity extends BaseActivity implements DownloadListener, LDJSActivityInterface {

    /**
     * Id from the EXTER_ID extra; it is used both to fetch the content and to report reading
     * progress.
     */
    private String contentId;
    private String title;
    private DownloadManager downloader;
    private ProgressHandler handler;

    /**
     * Bytes already counted for files that finished or were found on disk, each taken as fileSize
     * * 1024; onProgress adds the current task's finished bytes to this.
     */
    private int downloadedBytes;
    private List<XXZLSubContent> downloadList;
    // downloadTaskID -> subcontent
    HashMap<String, XXZLSubContent> downloadMap;
    // index in downloadList of the file being downloaded
    private int downloadIndex;
    // 目前已读
    private int currentPageRead;
    // page the viewer was opened at
    private int currentPage;
    // 总共的
    private int pageTotal;
    private int initialPage = 1;
    // 最大阅读页码
    private int maxPageReached;
    /**
     * Expected bytes across downloadList, summed from each file's size times 1024; if this is
     * zero, onProgress reports 100 at once.
     */
    private long totalBytes;

    /**
     * Set by classifyContents from the type 1 item; without it nothing is downloaded and the empty
     * state shows.
     */
    private XXZLSubContent mainContent;
    private XXZLSubContent extraContent;
    private XXZLSubContent answerContent;
    /**
     * True between onPageStarted and the next onPageFinished, so the bridge ready signal fires
     * once per started load.
     */
    private boolean pageLoading;
    private XXZLContentInfo contentInfo;


    /**
     * Starts this screen; onCreate reads the id and title back under the same keys, and EXTER_TYPE
     * is put but not read by this class.
     */
    public static void openActivity(Context context, String contentId, String type, String title) {
        Intent intent = new Intent(context, StudioZSDDeatilActivity.class);
        intent.putExtra("EXTER_ID", contentId);
        intent.putExtra("EXTER_TYPE", type);
        intent.putExtra("EXTER_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Resets the counters so every chain, including one started by a retry, begins at index zero;
     * it must run after downloadList is built because downloadFrom reads that list.
     */
    private void startDownloads() {
        downloadedBytes = 0;
        downloadIndex = 0;
        downloadMap.clear();
        showLoading();
        downloadFrom(downloadList, downloadIndex);
    }

    /**
     * State 0 shows the content, 1 the loading layout, and 2 and 3 both the failure layout; any
     * other value hides all three.
     */
    private void showState(int state) {
        if (binding != null) {
            binding.llLoad.setVisibility(View.GONE);
            binding.llNetNormal.setVisibility(View.GONE);
            binding.llNetFail.setVisibility(View.GONE);
            if (state == 0) {
                binding.llNetNormal.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.llLoad.setVisibility(View.VISIBLE);
            } else if (2 == state || 3 == state) {
                binding.llNetFail.setVisibility(View.VISIBLE);
            }
        }
    }

    HttpManager.XxzlContentCallback contentCallback = new HttpManager.XxzlContentCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFinish() {
            ProgressDialogUtil.hide();
        }

        @Override
        public void onNetworkError() {
            showEmpty();
        }

        // Example: a main file of size 300 and an extra of 200 give i = 500 and totalBytes =
        // 512000. The type 4 answer item is classified but never queued.
        @Override
        public void onTextXxzlLoaded(XXZLContentInfo info) {
            contentInfo = info;
            classifyContents(info.getSubContent());
            long i = 0;
            if (mainContent != null) {
                binding.tvProgress.setText("0%");
                binding.pbView.setProgress(0);
                downloadList = new ArrayList<>();
                // The local path is derived from the remote url with a .pdf suffix; downloadFrom
                // checks it to skip files already on disk, and onComplete moves each finished
                // download there.
                mainContent.setLocalUrl(FilePaths.xxzlFilePath(".pdf", mainContent.getUrl()));
                downloadList.add(mainContent);
                i += mainContent.getFileSize();

                if (extraContent != null) {
                    extraContent.setLocalUrl(FilePaths.xxzlFilePath(".pdf", extraContent.getUrl()));
                    downloadList.add(extraContent);
                    i += extraContent.getFileSize();
                }

                totalBytes = i * 1024L;
                startDownloads();
            } else {
                showEmpty();
            }
        }

        @Override
        public void onServerError(int code, String msg) {
            ToastUtil.showCenterToast(msg);
            showError();
        }

        @Override
        public void onLimitError(String msg) {
            ToastUtil.showCenterToast(msg);
            showError();
        }
    };

    /**
     * Walks every item once; for types 1 and 4, a later item replaces an earlier one.
     */
    private void classifyContents(List<XXZLSubContent> contentList) {
        for (int i = 0; i < contentList.size(); i++) {
            if ("1".equals(contentList.get(i).getType())) {
                mainContent = contentList.get(i);
            } else if ("2".equals(contentList.get(i).getType())) {
                // only the first type 2 is kept; a type 3 replaces it
                if (extraContent == null) {
                    extraContent = contentList.get(i);
                }
            } else if ("3".equals(contentList.get(i).getType())) {
                extraContent = contentList.get(i);
            } else if ("4".equals(contentList.get(i).getType())) {
                answerContent = contentList.get(i);
            }
        }
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView(WebView webView) {
        if (webView.getX5WebViewExtension() == null) {
            logger.debug("没有加载X5内核");
        } else {
            logger.debug("加载X5内核");
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);  //允许js执行
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);

        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Remove the risky built-in JavaScript interfaces.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                logger.debug("PDFweb加载完毕");
                // Only a load that onPageStarted flagged signals the bridge, so a second finish
                // callback for the same load doesn't send LDJSBridgeServiceReady twice.
                if (pageLoading) {
                    service.onWebPageFinished();
                    service.readyWithEventName("LDJSBridgeServiceReady");
                }
                pageLoading = false;
                showContent();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageLoading = true;

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                logger.warn("onReceivedError：" + error.toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                logger.warn("onReceivedHttpError：" + errorResponse.getStatusCode() + errorResponse.getEncoding());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // about: URLs are swallowed; any other URL goes to the bridge service first, and
                // returning false lets the WebView load whatever the service doesn't claim.
                if (url.startsWith("about:")) {
                    return true;
                } else {
                    boolean handled = service.handleURLFromWebview(url);
                    if (handled) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                logger.warn("onReceivedError：" + description);
            }


        });
        webView.getSettings().setCacheMode(0);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String localizedMessage, JsResult jsResult) {
                return false;
            }
        });
    }

    private LDJSService service;

    /**
     * Example: page 5 of 40 loads viewer.html?file=<local file uri>&page=5&pageNums=40&isSystem=1
     * from the app assets; mainContent must already be at its local path.
     */
    private void loadPdfPage(int page, int pageTotal) {
        this.currentPage = page;
        this.pageTotal = pageTotal;
        Uri firePath = Uri.fromFile((new File(mainContent.getLocalUrl())));

        final String pdf = "file:///android_asset/pdf/web/viewer.html?file=" + firePath +
                "&page=" + page +
                "&pageNums=" + pageTotal +
                "&isSystem=1";
        logger.debug("PDF 访问路径url:" + pdf);
        binding.wvView.loadUrl(pdf);
    }

    private void loadContent() {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().loadTextXxzlInfo(contentId, contentCallback);
    }


    private StudioZsdDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        binding = StudioZsdDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        contentId = getIntent().getStringExtra("EXTER_ID");
        title = getIntent().getStringExtra("EXTER_TITLE");
        binding.tvTitle.setText("知识点详情");
        // Replaces the fixed text set just above with the title passed in the intent.
        binding.tvTitle.setText(title);
        binding.tvNetFail.setText("知识点详情加载失败，请重试！");

        downloader = new DownloadManager();
        downloadMap = new HashMap<>();
        handler = new ProgressHandler(this);
        // The bridge service must exist before setupWebView, because the client callbacks call it.
        if (service == null) {
            service = new LDJSService(binding.wvView, this, "PluginConfig.json");
        }
        setupWebView(binding.wvView);
        updateProgress(0);
        // Clears any leftover tasks before a fresh content request starts a new chain.
        downloader.cancelAll();
        loadContent();
        // Registration lets onBaseEvent receive page events from the JS bridge; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the running tasks so their callbacks no longer post progress or errors for a
        // destroyed screen.
        downloader.cancelAll();
        super.onDestroy();
    }

    /**
     * Reloads the details; the callback rebuilds downloadList and restarts the chain, which skips
     * files already on disk.
     */
    public void retry(View view) {
        loadContent();
    }

    class ProgressHandler extends WeakHandler<StudioZSDDeatilActivity> {
        public ProgressHandler(StudioZSDDeatilActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler keeps only a weak reference, so a message for a collected or finishing
            // activity is dropped.
            StudioZSDDeatilActivity theActivity = reference.get();
            if (theActivity != null) {
                //可对该activity进行操作
                if (theActivity.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    case 101:
                        // msg.obj carries the percentage that onProgress boxed as an Integer.
                        theActivity.updateProgress((Integer) msg.obj);
                        break;
                    case 102:
                        // Forces the bar to 100, since onProgress caps at 99, and then opens the
                        // viewer.
                        theActivity.updateProgress(100);
                        theActivity.onAllDownloaded();
                        break;
                    case 103:
                        theActivity.showError();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void updateProgress(int progress) {
        binding.pbView.setProgress(progress);
        binding.tvProgress.setText(progress + "%");
    }

    @Override
    public void onProgress(DownloadTask task, long total, long finished) {
        int progress;
        if (totalBytes == 0) {
            progress = 100;
        } else {
            progress = ((int) (((downloadedBytes + finished) * 100) / totalBytes));
            if (progress >= 100) {
                progress = 99;
            }
        }
        Message message = new Message();
        message.obj = progress;
        message.what = 101;
        handler.sendMessage(message);
    }

    @Override
    public void onError(DownloadTask task, String reason) {
        // Any task failure posts 103 and shows the failure layout; the chain stops here because
        // downloadFrom is not called again.
        handler.sendEmptyMessage(103);
    }

    @Override
    public void onComplete(DownloadTask task, String path) {
        logger.debug("onDownloadSuccess getFileID:" + task.getFileId());
        // Tasks that this screen didn't enqueue are not in the map, so they are ignored.
        XXZLSubContent subContent = downloadMap.get(task.getTaskId());
        if (subContent != null) {
            if (new File(path).exists()) {
                downloadedBytes += subContent.getFileSize() * 1024;
                // 重命名为可读文件名
                boolean success = FileUtil.moveFile(path, subContent.getLocalUrl());
                logger.debug("onDownloadSuccess 下载成功重命名  路径：" + subContent.getLocalUrl() + " 结果:" + success);
                downloadFrom(downloadList, ++downloadIndex);
            } else {
                handler.sendEmptyMessage(103);
                logger.error("丢失下载成功文件的不正常case");
            }
        }
    }

    @Override
    public void onCancel(DownloadTask task) {

    }

    private void onAllDownloaded() {
        // Opens the viewer at the last page the server recorded, using the main file's page count.
        int curReadedSerialNum = contentInfo.getCurReadedSerialNum();
        loadPdfPage(curReadedSerialNum, mainContent.getTotalPageNo());
    }


    private void showEmpty() {
        showState(2);
    }

    private void showError() {
        showState(3);
    }

    private void showLoading() {
        showState(1);
    }

    private void showContent() {
        showState(0);
    }

    /**
     * Each call handles one index. A file already at its local path is counted and skipped by
     * calling again with the next index; otherwise one task is enqueued and onComplete resumes the
     * chain. Past the end of the list it posts 102. Both steps increment the downloadIndex field,
     * so callers must pass that field's current value as the index.
     */
    private void downloadFrom(List<XXZLSubContent> subContents, int index) {
        if (index < subContents.size()) {
            XXZLSubContent subContent = subContents.get(index);
            if (FileUtil.isRegularFile(subContent.getLocalUrl())) {
                downloadedBytes += subContent.getFileSize() * 1024;
                downloadFrom(subContents, ++downloadIndex);
            } else {
                String md5 = Md5Utils.getMD5(subContent.getLocalUrl());
                String taskID = downloader.enqueue(subContent.getUrl(), md5, this);
                // An id of -1 from enqueue means the task was not accepted, so the error state
                // shows instead of waiting for a callback.
                if (taskID.equals("-1")) {
                    handler.sendEmptyMessage(103);
                } else {
                    downloadMap.put(taskID, subContents.get(index));
                }
            }
        } else {
            handler.sendEmptyMessage(102);
        }
    }


    /**
     * Back presses and the finish(View) handler both end up here, so the exit event is reported
     * before every close.
     */
    private void exitPage() {
        AliyunLogReporter.getInstance().reportEvent("BXS473", "");
        finish();
    }

    public void finish(View view) {
        exitPage();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Gives the bridge interface access to this screen as its host Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Sends the page to the server with no callback, then posts it on EventBus under
     * EVENT_XXZL_UPDATE_RED_PAGE for other subscribers; this class's own onBaseEvent ignores that
     * key.
     */
    private void reportReadPage(int currentRet){
        HttpManager.getInstance().syncXxzlReadProgress(contentId, currentRet, null);
        UpKcReadPage page = new UpKcReadPage();
        page.setContentID(contentId);
        page.setCurReadedSerialNum(currentRet);
        EventBus.getDefault().post(new KeyValue<>("EVENT_XXZL_UPDATE_RED_PAGE", page));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        if ("event_getCurrentPage".equals(event.getKey())) {
            EventLDJSParams params = (EventLDJSParams) event.getValue();
            final LDJSCallbackContext callbackContext = params.callbackContext;
            int intValue = ((Integer) params.args.jsonParamForkey("page")).intValue();
            currentPageRead = intValue;
            if(intValue > maxPageReached){
                maxPageReached = intValue;
            }
            reportReadPage(intValue);

            try {
                JSONObject result = new JSONObject();
                result.put("retCode", 0);
                result.put("errMsg", "");
                callbackContext.success(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
