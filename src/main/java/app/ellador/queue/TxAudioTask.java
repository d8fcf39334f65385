package app.ellador.queue;

import java.util.concurrent.Semaphore;

/**
 * Holds one word's audio of one sound type: its prepare result and its local path, each kept
 * exactly as set.
 */
public class TxAudioTask {
    String prepareResult;
    String audioPath;
    String soundType;
    /**
     * Shared by reference, so tasks holding one semaphore contend for the same permits.
     */
    Semaphore downloadDone;

    public String getPrepareResult() {
        return prepareResult;
    }

    public Semaphore getDownloadDone() {
        return downloadDone;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getSoundType() {
        return soundType;
    }

    public void setPrepareResult(String prepareResult) {
        this.prepareResult = prepareResult;
    }

    public void setDownloadDone(Semaphore downloadDone) {
        this.downloadDone = downloadDone;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }
}
