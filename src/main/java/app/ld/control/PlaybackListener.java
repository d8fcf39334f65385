package app.ld.control;

/**
 * 监听器
 */
public interface PlaybackListener {
    /**
     * Called only when playback stops while playing, not after a pause or stop.
     */
    void onPlayComplete();

    /**
     * 进度
     * @param tick 当前秒
     * @param maxTick 总长度秒
     */
    void onProgress(int tick, int maxTick);

    void onPlayStart();

}
