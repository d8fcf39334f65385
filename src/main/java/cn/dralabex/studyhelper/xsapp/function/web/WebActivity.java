/*
 * Shows a page in an X5 WebView and connects it to a JavaScript bridge, an LDJSService built with
 * "PluginConfig.json". onCreate inflates the binding, registers on EventBus, creates the bridge,
 * configures the view and loads the "url" extra; start() launches the screen with that extra. The
 * WebViewClient drives the bridge: it notifies the bridge when a started load finishes and offers
 * each navigation URL to it before the view loads it. Requests marked "[inject]" are served from
 * assets, network failures swap in an error layout that retry(View) undoes, and a close event can
 * report a log event before finishing.
 */
package cn.dralabex.studyhelper.xsapp.function.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import app.ui.binding.WebBinding;
import app.aliyunlog.AliyunLogReporter;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSActivityInterface;
import cn.dralabex.studyhelper.xsapp.JSBridge.LDJSService;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseActivity implements LDJSActivityInterface {

    /**
     * Inflated in onCreate before anything else uses the views.
     */
    private WebBinding binding;

    /**
     * Address from the "url" extra; retry(View) reloads it and onBaseEvent compares against it.
     */
    private String url;
    /**
     * True from onPageStarted until the matching onPageFinished; it gates the bridge
     * notifications.
     */
    private boolean loading;

    /**
     * Bridge that the client callbacks below call into; it must exist before the first page load,
     * or those callbacks fail on null.
     */
    private LDJSService jsService;

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView(WebView webView) {
        // A null X5 extension means the view runs without the X5 kernel; this is only logged and
        // nothing below branches on it.
        if (webView.getX5WebViewExtension() == null) {
            logger.debug("没有加载X5内核");
        } else {
            logger.debug("加载X5内核");
        }
        WebSettings webSettings = webView.getSettings();// 设置WebView属性设置

        webSettings.setJavaScriptEnabled(true);//支持js脚本

        // Fits the page to the screen width and allows pinch zoom without the on-screen zoom
        // buttons.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Removes these named JavaScript interfaces from the view so page script cannot reach
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The flag makes the bridge hear about a page once per started load, so a repeated
                // onPageFinished without a new onPageStarted sends neither call again.
                if (loading) {
                    jsService.onWebPageFinished();
                    jsService.readyWithEventName("LDJSBridgeServiceReady");
                }
                loading = false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                loading = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                logger.warn("onReceivedError：" + error.toString());
                // -2: host lookup, -6: connect, -8: timeout
                if (error.getErrorCode() == -2 || error.getErrorCode() == -6 || error.getErrorCode() == -8) {
                    // Both error overloads switch to the error layout for these codes; all other
                    // failures are only logged.
                    showErrorView();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                logger.warn("onReceivedHttpError：" + errorResponse.getStatusCode() + errorResponse.getEncoding());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.contains("[inject]")) {
                    int endIndex = url.lastIndexOf("?");
                    int startIndex = url.lastIndexOf("/");
                    String filename = url.substring(startIndex + 1, endIndex);
                    try {
                        // Substring tests run in the order css, js, png, so the first match picks
                        // the MIME type and asset folder; any other name goes to the network.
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
                        // A missing asset or a read error falls back to the normal network
                        // request.
                        ex.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // about: URLs are swallowed; any other URL goes to the bridge, and a true result
                // means the bridge consumed it and the view does not navigate.
                if (url.startsWith("about:")) {
                    return true;
                } else {
                    if (jsService.handleURLFromWebview(url)) return true;
                    else return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                logger.warn("onReceivedError：" + description);
                // -2: host lookup, -6: connect, -8: timeout
                if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                    showErrorView();
                }
            }
        });

        webView.getSettings().setCacheMode(0);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false leaves the alert to the default handling.
                return false;
            }
        });
    }

    /**
     * Builds an intent carrying only the "url" extra that onCreate reads, then starts this screen
     * from the given context.
     */
    public static void start(Context context, String url){
        Intent intent = new Intent(context,WebActivity.class).putExtra("url",url);
        context.startActivity(intent);
    }

    public void showErrorView() {
        // Blanking the page before hiding it leaves only the error layout visible.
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
     * On the close key, the log event is reported only when the loaded url equals the page
     * compared here, then the screen finishes; other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        if ("event_close_routerprx".equals(event.getKey())) {
            if ("https://web.vendor.example/app/servicedesc/vipservice.html".equals(url))
                AliyunLogReporter.getInstance().reportEvent("BXS155", "");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        // Balanced by the unregister in onDestroy so the bus stops referencing this activity once
        // it is destroyed.
        EventBus.getDefault().register(this);

        // Created only when unset, and before setupWebView and loadUrl, because the client
        // callbacks call into it during the first load.
        if (jsService == null) {
            jsService = new LDJSService(binding.webView, this, "PluginConfig.json");
        }
        logger.debug("初始化webview时间");
        setupWebView(binding.webView);

        url = getIntent().getStringExtra("url");

        logger.debug("开始加载地址：" + url);
        binding.webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void retry(View view) {
        // Reloads the stored url and shows the view again; another connection failure swaps back
        // to the error layout.
        binding.webView.loadUrl(url);
        showWebView();
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.color_ffffff;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
