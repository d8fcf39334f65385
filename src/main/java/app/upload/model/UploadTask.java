package app.upload.model;

import app.upload.RealTimeUploadListener;

/**
 * One upload request: task id, local file, target bucket, remote key and a listener. bucket and
 * listener can be set but have no getters here.
 */
public class UploadTask {
    RealTimeUploadListener listener;
    String remoteKey, bucket, localPath, taskId;


    public String getLocalPath() {
        return localPath;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setListener(RealTimeUploadListener listener) {
        this.listener = listener;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setRemoteKey(String remoteKey) {
        this.remoteKey = remoteKey;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
