/*
 * Shows a titled page in the system Android WebView. onCreate reads the "url" and "title" intent
 * extras, sets the title text, configures the view and then loads the url. Requests whose URL
 * contains "[inject]" are answered from bundled assets instead of the network. Connection-level
 * load failures replace the view with an error layout, and retry(View) restores it. The activity
 * is registered on the default EventBus while it is alive and finishes on a matching KeyValue
 * event or through back(View).
 */
package cn.dralabex.studyhelper.xsapp.function.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import app.ui.binding.ActivityAndroidTitleWebBinding;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AndroidTitleWebActivity extends BaseActivity {

    /**
     * View binding inflated in onCreate; every view access below goes through it, so it must be
     * set before any other method touches the views.
     */
    private ActivityAndroidTitleWebBinding binding;

    /**
     * Address read from the "url" extra and kept so that retry(View) can reload it after a
     * failure.
     */
    private String url;
    /**
     * True from onPageStarted until onPageFinished of the current load.
     */
    private boolean loading;

    /**
     * Applies settings and both clients to the given view; onCreate calls it once, before the
     * first loadUrl, so the interceptor and error handling already cover that load.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView(android.webkit.WebView webView) {
        WebSettings webSettings = webView.getSettings();// 设置WebView属性设置

        webSettings.setJavaScriptEnabled(true);//支持js脚本

        // Single-column layout, wide viewport and overview mode fit the page to the screen width;
        // pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Drops these named JavaScript interfaces from the view so page script cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView webView, String s) {
                super.onPageFinished(webView, s);
                boolean isReload = loading;
                loading = false;
            }

            @Override
            public void onPageStarted(android.webkit.WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                loading = true;
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                logger.warn("onReceivedError：" + error.toString());
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                logger.warn("onReceivedHttpError：" + errorResponse.getStatusCode() + errorResponse.getEncoding());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
                if (url.contains("[inject]")) {
                    int endIndex = url.lastIndexOf("?");
                    int startIndex = url.lastIndexOf("/");
                    String filename = url.substring(startIndex + 1, endIndex);
                    try {
                        // The type is picked by substring in the order css, js, png, so the first
                        // match decides the MIME type and asset folder; any other name goes to the
                        // network.
                        if (filename.contains(".css")) {
                            InputStream is = getApplicationContext().getAssets().open("css/" + filename);
                            return new WebResourceResponse("text/css", "UTF-8", is);
                        } else if (filename.contains(".js")) {
                            InputStream is = getApplicationContext().getAssets().open("javascript/" + filename);
                            return new WebResourceResponse("text/javascript", "UTF-8", is);
                        } else if (filename.contains(".png")) {
                            InputStream is = getApplicationContext().getAssets().open("image/" + filename);
                            return new WebResourceResponse("image/png", "UTF-8", is);
                        } else
                            return super.shouldInterceptRequest(view, url);
                    } catch (Exception ex) {
                        // A missing asset or a read failure falls back to the normal network
                        // request instead of failing the page.
                        ex.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Returning true cancels navigation to about: URLs; every other URL is loaded by
                // the WebView itself.
                if (url.startsWith("about:")) {
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                logger.warn("onReceivedError：" + description);
                // Only host-lookup, connect and timeout failures switch to the error layout; the
                // request-based overload above only logs.
                if (errorCode == android.webkit.WebViewClient.ERROR_HOST_LOOKUP || errorCode == android.webkit.WebViewClient.ERROR_CONNECT || errorCode == android.webkit.WebViewClient.ERROR_TIMEOUT) {
                    showErrorView();
                }
            }
        });

        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);

        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
                // Returning false leaves the alert to the default WebChromeClient handling.
                return false;
            }
        });
    }

    public void showErrorView() {
        // Loading about:blank clears the failed page before the view is hidden, so only the error
        // layout remains visible.
        binding.webView.loadUrl("about:blank");
        binding.webView.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.VISIBLE);
    }

    public void showWebView() {
        binding.webView.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
    }

    public void back(View view) {
        finish();
    }

    /**
     * EventBus delivers KeyValue posts on the main thread; only the "event_close_routerprx" key
     * closes this screen, and other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        if ("event_close_routerprx".equals(event.getKey())) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("初始化网页时间");
        binding = ActivityAndroidTitleWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        logger.debug("初始化JSbRIDGE时间");
        // Paired with the unregister in onDestroy; without it the bus would keep delivering to and
        // referencing the finished activity.
        EventBus.getDefault().register(this);

        logger.debug("初始化webview时间");
        // Runs before loadUrl below so that the first request already passes through the custom
        // client.
        setupWebView(binding.webView);

        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        binding.titleText.setText(title);

        logger.debug("开始加载地址：" + url);
        binding.webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void retry(View view) {
        // Reloads the stored url and shows the view again; if this load fails the same way,
        // onReceivedError hides it again.
        binding.webView.loadUrl(url);
        showWebView();
    }

}
