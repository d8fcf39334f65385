/*
 * Shows one card's PDF in an embedded Tencent WebView. onCreate reads the extras and blocks screen
 * capture, then builds the downloader, the message handler and the JS bridge. It configures the
 * WebView and calls loadContentInfo, which takes the PDF url from the first sub-item of type "2".
 * showPdf uses an existing local copy or starts a download. Download callbacks reach the UI only
 * as messages to PdfHandler. Once the file is local, the bundled viewer page under assets loads it
 * by file URI. The viewer's page reports arrive as EventBus events; they are synced to the server
 * and re-posted so folder lists can update read progress.
 */
package cn.dralabex.studyhelper.xsapp.function.zskp;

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

import androidx.annotation.NonNull;

import app.aliyunlog.AliyunLogReporter;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.net.api.HttpManager;
import app.paths.FilePaths;
import app.ui.binding.PdfActivityBinding;

import cn.dralabex.studyhelper.xsapp.JSBridge.EventLDJSParams;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSActivityInterface;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSCallbackContext;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSService;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCSubContent;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.util.FileShareUtil;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.UriStringUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ZSDPDFActivity extends BaseActivity implements DownloadListener ,LDJSActivityInterface {
    private String title;
    private String contentId;
    /**
     * Taken from the loaded item and sent as a string with each page sync.
     */
    private int contentType;
    PdfActivityBinding binding;
    private String pdfUrl;
    private String fileName;
    /**
     * Cache location for the PDF, derived from pdfUrl in showPdf. It is the target of the
     * downloaded file's move and the path that loadLocalPdf and sharing read.
     */
    private String localPath;

    private DownloadManager pdfDownloader;

    private PdfHandler handler;
    private LDJSService jsService;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so the bridge ready steps run only for a
     * load whose start was seen.
     */
    private boolean pageStarted;

   /**
    * Drops messages once the referenced activity is gone or finishing. 101 carries a progress
    * value in obj, 102 means the file is ready, and 103 means the download failed.
    */
   static class PdfHandler extends WeakHandler<ZSDPDFActivity> {

        public PdfHandler(ZSDPDFActivity bean) {
            super(bean);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ZSDPDFActivity bean = reference.get();
            if (null != bean ) {
                if(bean.isFinishing()){return;}

                switch (msg.what) {
                    case 101:
                        bean.updateProgress((int) msg.obj);
                        break;
                    case 102:
                        // Fills the bar to 100 before loading, since onProgress never reports more
                        // than 99.
                        bean.updateProgress(100);
                        bean.loadLocalPdf();
                        break;
                    case 103:
                        bean.showErrorState();

                        break;
                }
            }

        }
    }

    private void updateProgress(int progress){
        binding.progressBar.setProgress(progress);
        binding.tvProgress.setText(progress+"%");
    }


    /**
     * Stores the content id under "EXTER_TYPE" and the source label under "EXTER_TYPE2"; onCreate
     * reads the same keys.
     */
    public static void start(Context ctx, String contentID, String title,String type){
        ctx.startActivity(new Intent(ctx, ZSDPDFActivity.class)
                .putExtra("EXTER_TYPE",contentID)
                .putExtra("EXTER_TITLE",title)
                .putExtra("EXTER_TYPE2",type)
        );
    }

    private void loadContentInfo() {
        ProgressDialogUtil.show(getContext());
        // Requests page 1 with up to 100 sub-items. The progress dialog shown just before is
        // hidden in onFinish.
        HttpManager.getInstance().getImportKcItems(contentId, 1, 100, new HttpManager.KcInfoCallback() {
            @Override
            public void onNetworkError() {
                showErrorState();
            }

            @Override
            public void onServerError(int errCode, String errMsg) {
                showErrorState();
                ToastUtil.showCenterToast(errMsg);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onKcInfo(int errCode, KCInfo item, boolean isNotNet) {

                contentType = item.getContentType();
                boolean isHave = false;
                // Stops at the first sub-item of type "2" and takes its PDF uri. If no sub-item
                // matches, showPdf is not called and the panes stay as they were.
                for (KCSubContent subItem : item.getKcInfoItems()) {
                    if ("2".equals(subItem.getType())) {
                        pdfUrl = subItem.getPdfUri();
                        isHave = true;
                        break;
                    }
                }

                if (isHave) {
                    showPdf();

                }

            }
        });
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void configureWebView(WebView webView)
    {
        if(webView.getX5WebViewExtension() == null)
        {
            logger.debug("没有加载X5内核");
        }
        else
        {
            logger.debug("加载X5内核");
        }
        WebSettings webSettings = webView.getSettings();

        // JavaScript is needed by the bundled viewer page and by the bridge.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        // File access from file URLs lets the viewer page, itself a file URL, read the local PDF
        // passed in its query. Universal access from file URLs stays off.
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);

        //不显示放大缩小按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 移除系统默认注入的JS接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        //设置WebViewClient类

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // about: URLs are not navigated. URLs the bridge recognises are consumed by
                // jsService, and all others load normally.
                if (url.startsWith("about:")) {
                    return true;
                }
                if(jsService.handleURLFromWebview(url)){
                    //在WebService中已经处理,不需要网页再处理了。
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                pageStarted = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                logger.debug("PDFweb加载完毕");
                // Runs the bridge's ready steps only after a matching page start. Then the flag is
                // cleared, and the content pane is shown on every finish.
                if(pageStarted) {
                    jsService.onWebPageFinished();
                    jsService.readyWithEventName("LDJSBridgeServiceReady");
                }
                pageStarted = false;
                showContentState();
            }
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                logger.warn("onReceivedError：" + webResourceError.toString());
            }
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                logger.warn("onReceivedHttpError：" + errorResponse.getStatusCode()+errorResponse.getEncoding());
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                return super.shouldInterceptRequest(view, url);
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
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // Returning false leaves the alert to default handling.
                return false;
            }
        });
    }



    private void showPdf() {
        // The file name is the url's last path segment and is used when sharing. An existing
        // regular file at localPath is shown without downloading.
        fileName = UriStringUtil.getLastPathSegment(pdfUrl);
        localPath = FilePaths.xxzlFilePath(".pdf", pdfUrl);


        if (FileUtil.isRegularFile(localPath)) {
            loadLocalPdf();
        } else {
            showLoadingState();

            // The download task key is the MD5 of the local path. A task id of "-1" from enqueue
            // is treated as a failed start.
            String fileId = Md5Utils.getMD5(localPath);
            String taskId = pdfDownloader.enqueue(pdfUrl, fileId, this);
            if (taskId.equals("-1")) {
                //下载资源失败
                showErrorState();
            }
        }
    }


    private void loadLocalPdf() {
        File file = new File(localPath);

        logger.debug("path:"+file.getAbsolutePath());
        // Loads the asset viewer with the local file's URI in the "file" parameter and isSystem=0.
        String url = "file:///android_asset/pdf/web/viewer.html?file=" + Uri.fromFile(file)+"&isSystem=0";
        binding.webView.loadUrl(url);

    }


    /*
     *  显示viewstate：0 内容，1 加载中，2/3 错误
     * */
    private void showViewState(int state) {

        // All three panes are hidden first, and states 2 and 3 both show the error pane.
        if (null != binding) {
            binding.llLoading.setVisibility(View.GONE);
            binding.llContent.setVisibility(View.GONE);
            binding.llError.setVisibility(View.GONE);

            if (0 == state) {
                binding.llContent.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.llLoading.setVisibility(View.VISIBLE);
            } else if (2 == state || 3 == state) {
                binding.llError.setVisibility(View.VISIBLE);
            }

        }
    }

    private void showErrorState() {
        showViewState(3);
    }

    private void showLoadingState() {
        showViewState(1);
    }

    private void showContentState() {
        showViewState(0);
    }

    public void finish(View view) {
        finish();
    }


    //上报当前页面属性 pageNum 页码
    /*
     *  更新知识点阅读页码
     * */
    private void reportCurrentPage(int pageNum) {

        // Syncs the page to the server, then posts EVENT_XXZL_UPDATE_RED_PAGE.
        // ZSDFlieDetailListActivity passes that event to its adapter's updateReadProgress.
        HttpManager.getInstance().syncKCReadedInfo(contentId, pageNum, contentType + "");

        UpKcReadPage upKcReadPage = new UpKcReadPage();
        upKcReadPage.setContentID(contentId);
        upKcReadPage.setCurReadedSerialNum(pageNum);
        EventBus.getDefault().post(new KeyValue("EVENT_XXZL_UPDATE_RED_PAGE", upKcReadPage));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        if ("event_getCurrentPage".equals(event.getKey())) {
            EventLDJSParams dataRequest = (EventLDJSParams) event.getValue();
            LDJSCallbackContext callbackContext= dataRequest.callbackContext;
            // Reads the page number from the bridge arguments, reports it, then answers the
            // JavaScript caller with retCode 0 and an empty errMsg.
            int pageNumber = (int) dataRequest.args.jsonParamForkey("page");
            reportCurrentPage(pageNumber);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("retCode", 0);
                jsonObject.put("errMsg", "");
                callbackContext.success(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and insecure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        binding = PdfActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        contentId = getIntent().getStringExtra("EXTER_TYPE");
        title = getIntent().getStringExtra("EXTER_TITLE");
        String type = getIntent().getStringExtra("EXTER_TYPE2");

        binding.tvTitle.setText(title);

        pdfDownloader = new DownloadManager();

        handler = new PdfHandler(this);

        // The bridge is built over this WebView with PluginConfig.json, and only if none exists
        // yet.
        if(jsService==null)
            jsService = new LDJSService(binding.webView,this,"PluginConfig.json");

        // Logs the view together with the source label passed to start.
        AliyunLogReporter.getInstance().reportEvent("BXS328", type+",知识点");

        // The WebView is configured before the content request, so it is ready if the PDF is
        // already cached and loads at once.
        configureWebView(binding.webView);
        loadContentInfo();

        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void retry(View view) {
        loadContentInfo();
    }

    /*
     *  用户点击分享文件
     * */
    public void toShare(View view) {

        // Sharing does nothing until the PDF exists locally, for example while the download is
        // still running.
        if (FileUtil.isRegularFile(localPath)) {
            FileShareUtil.shareFile(getContext(), localPath, fileName);
        }

    }

    @Override
    public void onError(DownloadTask task, String error) {
        //下载失败，隐藏loading
        handler.sendEmptyMessage(103);
    }

    @Override
    public void onComplete(DownloadTask task, String filePath) {
        //pdf下载成功 加载到webview中
        FileUtil.moveFile(filePath, localPath);
        handler.sendEmptyMessage(102);
    }

    @Override
    public void onCancel(DownloadTask task) {

    }

    @Override
    public void onProgress(DownloadTask task, long contentLength, long loadedLen) {

        // Example: 512 of 1024 bytes gives 51200 / 1024 = 50. A result of 100 or more is held at
        // 99 until onComplete.
        int rate = (int) ((loadedLen * 100) / contentLength);
        if(rate>=100){
            rate = 99;
        }

        Message msg = new Message();
        msg.what = 101;
        msg.obj = rate;
        handler.sendMessage(msg);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
