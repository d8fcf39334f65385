/*
 * Callbacks that announce each clip as sequential playback reaches it, and the end of playback.
 */
package app.audio;

public interface PlaybackListener {
    void onPlayItem(int index, String paragraphId, int paragraphSerialNum);

    /**
     * 顺序播放全部结束
     */
    void onPlayEnd();
}
