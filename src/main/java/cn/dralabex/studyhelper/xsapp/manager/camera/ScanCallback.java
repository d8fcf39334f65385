/*
 * Receives scan events: frame requests started, then each accepted result.
 */
package cn.dralabex.studyhelper.xsapp.manager.camera;


public interface ScanCallback {
    void onPreviewReady();

    void onResult(ScanResult ret);
}
