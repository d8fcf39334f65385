package app.audio3;

/**
 * onComplete with false for a missing file is called from the QueueWorker thread, and a request
 * superseded while still queued gets no callback at all.
 */
public interface PlayCallback {
    /**
     * 播放进度回调
     *
     * @param tag          业务自定义标识
     * @param fileUri      文件 URI
     */
    void onProgress(Object tag, String fileUri, int position, int total);

    /**
     * 播放完成回调（文件不存在或任务中途失效时 isCompleted=false）
     *
     * @param tag             业务自定义标识
     * @param fileUri         文件 URI
     * @param repeatTimes     播放次数
     * @param intervalSeconds 每轮间隔秒数（无时为 0）
     * @param isCompleted     true = 正常播完；false = 文件不存在或任务失效
     */
    void onComplete(Object tag, String fileUri, int repeatTimes, int intervalSeconds, boolean isCompleted);

    /**
     * 播放取消回调
     *
     * @param tag           业务自定义标识
     * @param fileUri       文件 URI
     */
    void onCancelled(Object tag, String fileUri, boolean started, int position);
}
