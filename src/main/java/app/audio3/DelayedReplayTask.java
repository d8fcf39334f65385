/*
 * Replays the listener's file from position 0 after its delay, but only while the listener's
 * request still holds the manager's latest task id, so a replay that was already scheduled does
 * nothing after a newer request or a stop.
 */
package app.audio3;

/**
 * 延迟重播任务
 * <p>
 * 由 PlaybackCompletionListener 在播完一轮后创建，延迟指定秒数后重播当前音频。
 * 重播前检查当前播放请求是否仍为最新任务，若否则跳过，避免播放已过期的音频。
 * </p>
 */
class DelayedReplayTask implements Runnable {

    /** 创建该任务的播放完成监听器 */
    final PlaybackCompletionListener listener;

    DelayedReplayTask(PlaybackCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 检查任务是否仍为当前请求（防止任务已切换）
        if (listener.manager.isCurrent(listener.request.getTaskId())) {
            listener.manager.playFile(listener.request.getFileUri());
        }
    }
}
