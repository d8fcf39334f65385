/*
 * Sends a result back to the page as a JavaScript call with the quoted callbackId and the result
 * as a literal, loaded into the WebView from the view's thread.
 */
package cn.dralabex.studyhelper.xsapp.JSBridge;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * Answers one bridge call: the result goes to the page's LDJSBridge.callback(callbackId, result).
 */
public class LDJSCallbackContext {

    private final String callbackId;
    private final WebView webView;

    public LDJSCallbackContext(String callbackId, WebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success(JSONObject result) {
        send(result.toString());
    }

    public void success(String result) {
        // quote turns the text into an escaped JavaScript string literal, so quotes or newlines
        // inside it cannot break the script.
        send(JSONObject.quote(result));
    }

    private void send(final String result) {
        // post queues the load onto the view's thread, so success may be called from any thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The window.LDJSBridge guard makes the call do nothing on a page that never
                // defined the bridge.
                webView.loadUrl("javascript:window.LDJSBridge && LDJSBridge.callback(" + JSONObject.quote(callbackId) + "," + result + ");");
            }
        });
    }
}
