/*
 * Displays a PDF answer inside a Tencent X5 WebView by passing a local file URI to a bundled
 * viewer page. The source string arrives as the "EXTER_TYPE" extra. loadFile maps it to a local
 * path and shows the PDF at once if that file exists; otherwise it queues a download with this
 * activity as the listener. Download callbacks post messages to AnswerHandler, which updates the
 * progress bar, opens the viewer on completion or shows the error view. The page-finished callback
 * switches to the content view.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.FileShareUtil;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.UriStringUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;

import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.paths.FilePaths;
import app.ui.binding.XxzlAnswerBinding;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.Md5Utils;

import java.io.File;

//学习资料答案页，使用腾讯X5内核加载网页
public class XXZLAnswoerActivity extends BaseActivity implements DownloadListener {
    XxzlAnswerBinding binding;
    private AnswerHandler handler;
    /**
     * Message codes for AnswerHandler; only WHAT_PROGRESS carries a value, the percent in obj.
     */
    private static final int WHAT_PROGRESS = 101;
    private static final int WHAT_FINISH = 102;
    private static final int WHAT_FAIL = 103;

    /**
     * Holds the intent's source string, which serves as the download source, the input for the
     * local path and the share name.
     */
    private String type;
    private DownloadManager presenter;

    private String fileName;
    /**
     * Recomputed by every loadFile call; it is also where a finished download is moved to and the
     * file that toShare sends.
     */
    private String localPath;

    public static void start(Context context,String Url) {
        context.startActivity(new Intent(context, XXZLAnswoerActivity.class)
                .putExtra("EXTER_TYPE",Url));
    }

    private void updateProgress(int progress) {
        binding.progressBar.setProgress(progress);
        binding.progressText.setText(progress + "%");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        binding = XxzlAnswerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        type = getIntent().getStringExtra("EXTER_TYPE");

        presenter = new DownloadManager();
        // The handler must exist before loadFile, because download callbacks post to it.
        handler = new AnswerHandler(this);
        if (binding.webView.getX5WebViewExtension() == null) {
            logger.debug("没有加载X5内核");
        } else {
            logger.debug("加载X5内核");
        }
        WebSettings webSettings = binding.webView.getSettings();
        // JavaScript runs the viewer page, and file access lets it read the local PDF URL;
        // universal access from file URLs stays off.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setBuiltInZoomControls(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                logger.debug("PDFweb加载完毕");
                // The loading view stays up until the viewer page has finished loading; only then
                // is the content shown.
                showContent();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                logger.warn("onReceivedError：" + webResourceError.toString());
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


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                logger.warn("onReceivedError：" + description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from navigating away when a link inside the
                // viewer is followed.
                return true;
            }
        });
        //加载答案文件
        loadFile();
    }



    /**
     * Runs the whole load again, so a file that has since arrived locally is shown without a
     * download.
     */
    public void retry(View view) {
        loadFile();
    }

    private void loadFile() {
        fileName = UriStringUtil.getLastPathSegment(type);
        // The local path is derived from the ".pdf" extension and the source string, so the same
        // source always maps to the same file.
        localPath = FilePaths.xxzlFilePath(".pdf", type);
        if (FileUtil.isRegularFile(localPath)) {
            showPdf();
        } else {
            showLoading();
            String md5 = Md5Utils.getMD5(localPath);
            // A task ID of "-1" means the download was not queued, so the error view replaces the
            // loading view at once; otherwise loading stays until a callback arrives.
            String taskId = presenter.enqueue(type, md5, this);
            if(taskId.equals("-1")){
                showError();
            }
        }
    }

    // 0: 内容, 1: 加载中, 2/3: 错误
    private void setViewState(int state) {
        // All three panels are hidden first, so at most one is visible; any state other than 0–3
        // leaves all of them hidden.
        if(binding == null){
            return;
        }
        binding.loadingView.setVisibility(View.GONE);
        binding.contentView.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.GONE);
        if (0 == state) {
            binding.contentView.setVisibility(View.VISIBLE);
        } else if (1 == state) {
            binding.loadingView.setVisibility(View.VISIBLE);
        } else if (2 == state || 3 == state) {
            binding.errorView.setVisibility(View.VISIBLE);
        }
    }

    private void showPdf() {
        File pdfFile = new File(localPath);
        logger.debug("path:"+pdfFile.getAbsolutePath());
        // The viewer page gets the PDF's file URI as its file query parameter.
        binding.webView.loadUrl("file:///android_asset/pdf/web/viewer.html?file=" + Uri.fromFile(pdfFile)+"&isSystem=1");
    }

    private void showError() {
        setViewState(3);
    }

    private void showLoading() {
        setViewState(1);
    }

    private void showContent() {
        setViewState(0);
    }

    @Override
    public void onError(DownloadTask task, String message) {
        // Download callbacks never touch views themselves; they post to the handler, which applies
        // the change on its own thread.
        handler.sendEmptyMessage(WHAT_FAIL);
    }

    @Override
    public void onProgress(DownloadTask task, long totalBytes, long downloadedBytes) {
        // Computed in long arithmetic before the cast, so 512 of 1024 bytes gives 50. Values are
        // capped at 99, so 100% appears only after WHAT_FINISH.
        int percent = (int) (downloadedBytes * 100 / totalBytes);
        percent = (percent >= 100) ? 99 : percent;
        Message message = new Message();
        message.what = WHAT_PROGRESS;
        message.obj = percent;
        handler.sendMessage(message);
    }

    @Override
    public void onCancel(DownloadTask task) {

    }

    @Override
    public void onComplete(DownloadTask task, String tmpFile) {
        // The file is moved into place before the finish message is posted, so showPdf, toShare
        // and later loadFile calls find it as a regular file.
        FileUtil.moveFile(tmpFile, localPath);
        handler.sendEmptyMessage(WHAT_FINISH);
    }


    public void finish(View view) {
        finish();
    }

    /**
     * Holds the activity through WeakHandler's reference; messages are dropped if the activity is
     * gone or finishing.
     */
    class AnswerHandler extends WeakHandler<XXZLAnswoerActivity> {
        public AnswerHandler(XXZLAnswoerActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            XXZLAnswoerActivity activity = reference.get();
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    case WHAT_PROGRESS:
                        // The cast relies on onProgress storing an Integer in obj.
                        activity.updateProgress((Integer) msg.obj);
                        break;
                    case WHAT_FINISH:
                        activity.updateProgress(100);
                        activity.showPdf();
                        break;
                    case WHAT_FAIL:
                        activity.showError();
                        break;
                }
            }
        }
    }

    /**
     * Shares only once the file exists locally, named by the last path segment of the source.
     */
    public void toShare(View view) {
        if (FileUtil.isRegularFile(localPath)) {
            FileShareUtil.shareFile(getContext(), localPath, UriStringUtil.getLastPathSegment(type));
        }
    }
}
