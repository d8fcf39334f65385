// PDF engine stand-in: document load progress.
package com.bririzo.ui.reader;

public interface IDocumentStatusCallback {
    void onLoading();

    void onLoadComplete();

    void onLoadFailed();
}
