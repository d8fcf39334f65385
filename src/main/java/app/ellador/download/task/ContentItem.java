package app.ellador.download.task;

import java.util.concurrent.Semaphore;

/**
 * Holds one file to download: its local path, MD5, prepare result and URL. All fields stay null
 * until their setters run.
 */
public class ContentItem {
    String localPath;
    String md5;
    String prepareResult;
    String audioUrl;
    /**
     * The semaphore is stored by reference, so items given the same instance share its permits.
     */
    Semaphore playbackLock;


    public String getLocalPath() {
        return localPath;
    }

    public String getMd5() {
        return md5;
    }

    public String getPrepareResult() {
        return prepareResult;
    }

    public Semaphore getPlaybackLock() {
        return playbackLock;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPrepareResult(String prepareResult) {
        this.prepareResult = prepareResult;
    }

    public void setPlaybackLock(Semaphore playbackLock) {
        this.playbackLock = playbackLock;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
