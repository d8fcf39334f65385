package app.audio2;

/**
 * Callbacks for playback progress in seconds, completion, and the item now playing.
 */
public interface PrepareListener {
    void onProgress(int seconds, int totalSeconds);

    void onComplete();

    void onPlayPosition(int segmentType, String paragraphId, int paragraphSerialNum, int verseChapter);
}
