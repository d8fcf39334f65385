/*
 * Runs after each round of a reminder request and chooses the next step. A superseded request ends
 * with a false result. Remaining rounds are replayed after waitSeconds through DelayedReplayTask.
 * Once all rounds are done, an optional reminder tone plays once before the result. The counters
 * it reads live on the manager (repeatCount, cancelPending, remindPlayed), and playEntry resets
 * them for each request.
 */
package app.audio3;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import app.paths.SysConfig;

/**
 * 主音频播放完成回调
 * <p>
 * 一轮播完后按以下流程处理：
 * <ol>
 *   <li>若队列已切换到新任务 → 取消标记 → 直接回调失败结束</li>
 *   <li>若未达到重复次数 → 延迟指定秒后由 DelayedReplayTask 重播</li>
 *   <li>若已达到次数且存在尚未播放的提示音文件 → 播放提示音（仅播一遍）</li>
 *   <li>若提示音已播或不存在 → 回调结束</li>
 * </ol>
 * </p>
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    /** 上级管理器，用于访问 MediaPlayer 及状态 */
    final Mp3PlayManager manager;
    /** 本次播放请求 */
    final PlayRequest request;

    PlaybackCompletionListener(Mp3PlayManager manager, PlayRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // 1. 队列已切换到新任务 → 失败结束
        if (!manager.isCurrent(request.getTaskId())) {
            manager.cancelPending=true;
            manager.notifyDone(request, false);
        } else if (manager.repeatCount < request.repeatTimes) {
            // 2. 未达重复次数 → 延迟重播
            manager.repeatCount++;
            // Example: waitSeconds 5 gives a 5000 ms delay. new Handler() binds to the Looper of
            // the thread that delivers this completion.
            new Handler().postDelayed(new DelayedReplayTask(PlaybackCompletionListener.this), request.getWaitSeconds() * 1000);
        } else if (TextUtils.isEmpty( request.getRemindUri())) {
            // 2.1 无提示音 → 结束
            manager.notifyDone(request, !manager.cancelPending);
        } else if (manager.remindPlayed){
            // 3. 提示音已播 → 结束
            manager.notifyDone(request, !manager.cancelPending);
        } else{
            // 3.1 有提示音且尚未播 → 播提示音
            manager.remindPlayed = true;
            // The stored interval defaults to 1 and is passed as times*1000. The tone ends through
            // manager.remindListener, which finishes the request with true.
            int times = SysConfig.getInt(SysConfig.lastReminderIntervalKey, 1);
            VoiceFilePlayManager.getInstance().playTimes(
                    request.getRemindUri(), 1, times * 1000,
                    manager.remindListener, request);
        }
    }

}
