package app.ellador.queue;

public interface ProgressCallback {
    /**
     * Reports the current word and its index, plus the loop and offline-file flags.
     */
    void onPlaybackUpdate(String word, int index, boolean isLoop,boolean isOfflineFile);
}
