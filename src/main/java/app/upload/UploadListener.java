/*
 * Outcome callbacks for background uploads and their timer retries, given the record.
 */
package app.upload;

import app.upload.model.UploadRecord;

public interface UploadListener {
    void onTaskSucceeded(UploadRecord task);
    void onTaskFailed(UploadRecord task,String message);
}
