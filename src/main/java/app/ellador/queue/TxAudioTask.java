package app.ellador.queue;

import java.util.concurrent.Semaphore;

/**
 * Holds one word's audio, with both a remote URL and a local path, each kept exactly as set.
 */
public class TxAudioTask {
    String audioUrl;
    String audioPath;
    String word;
    /**
     * Shared by reference, so tasks holding one semaphore contend for the same permits.
     */
    Semaphore playbackLock;

    public String getAudioUrl() {
        return audioUrl;
    }

    public Semaphore getPlaybackLock() {
        return playbackLock;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getWord() {
        return word;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setPlaybackLock(Semaphore playbackLock) {
        this.playbackLock = playbackLock;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
