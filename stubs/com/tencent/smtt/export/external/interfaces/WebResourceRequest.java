// Stand-in for the Tencent X5 WebResourceRequest handed to WebViewClient's error callbacks.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
}
