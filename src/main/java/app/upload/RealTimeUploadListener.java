/*
 * Callbacks for one real-time upload: per-task outcome plus percentage progress.
 */
package app.upload;

import app.upload.model.UploadTask;

public interface RealTimeUploadListener {
    void onSucceeded(UploadTask task);
    void onFailed(UploadTask task,String mesage);
    void onProgress(int value);
}
