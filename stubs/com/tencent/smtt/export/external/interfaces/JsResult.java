// Stand-in for the Tencent X5 JsResult handed to WebChromeClient.onJsAlert.
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
}
