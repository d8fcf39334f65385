package app.ellador.queue;

public interface ProgressCallback {
    /**
     * Reports the sound type and index of the word played, whether it was a single play, and
     * whether the play completed.
     */
    void onPlaybackUpdate(String soundType, int index, boolean isSingle,boolean isCompleted);
}
