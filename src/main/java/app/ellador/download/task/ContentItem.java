package app.ellador.download.task;

import java.util.concurrent.Semaphore;

/**
 * Holds one audio entry. All fields stay null until their setters run.
 */
public class ContentItem {
    String title;
    String subtitle;
    String tag;
    String audioUrl;
    /**
     * The semaphore is stored by reference, so items given the same instance share its permits.
     */
    Semaphore playbackLock;


    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag() {
        return tag;
    }

    public Semaphore getPlaybackLock() {
        return playbackLock;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPlaybackLock(Semaphore playbackLock) {
        this.playbackLock = playbackLock;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
