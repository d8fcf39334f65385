/*
 * Receives a download task's progress, final file path, error code string or cancellation.
 */
package app.download;

public interface DownloadListener {

    void onProgress(DownloadTask task, long total, long current);

    void onComplete(DownloadTask task, String localFile);

    void onError(DownloadTask task, String msg);

    void onCancel(DownloadTask task);
}
