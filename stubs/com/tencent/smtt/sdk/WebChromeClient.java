// Stand-in for the Tencent X5 WebChromeClient: the JS alert hook WebView's system client hands on.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
