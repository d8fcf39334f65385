package app.upload.model;

import app.upload.RealTimeUploadListener;

/**
 * One upload request: local file, target bucket, remote key and a listener. fileName and manager
 * can be set but have no getters here.
 */
public class UploadTask {
    RealTimeUploadListener manager;
    String bucket, fileName, localPath, remoteKey;


    public String getLocalPath() {
        return localPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setManager(RealTimeUploadListener manager) {
        this.manager = manager;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setRemoteKey(String remoteKey) {
        this.remoteKey = remoteKey;
    }
}
