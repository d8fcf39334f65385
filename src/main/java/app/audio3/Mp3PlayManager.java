/*
 * Plays audio in several modes. Most modes share one MediaPlayer, and network clips use a second
 * player. enqueueRemind gives each reminder request a fresh UUID, stores that id as currentKey and
 * puts the request on a blocking queue. The QueueWorker thread takes each request and hands it to
 * playEntry, which plays it only if its id still matches; PlaybackCompletionListener then decides
 * whether to replay, play a tone or finish. playLooped and playList install their own completion
 * listeners on the same player, and playSegment ends a clip with a main-looper Handler. Each
 * public entry first calls clearAndStop, which clears currentKey and sets cancelled. That stops
 * older requests and pending prepares from taking effect. The latest call wins, because all modes
 * share cancelled, repeatCount, listener and the completion listener.
 */
package app.audio3;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import cn.dralabex.studyhelper.xsapp.bean.studio.Mp3PlayInfo;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

/**
 * 音频播放管理器
 * <p>
 * 基于 {@link MediaPlayer} 播放本地音频：提醒播放请求经队列交给 {@link QueueWorker} 线程处理，
 * 只有最新提交的请求会被播放；另支持单文件循环播放、列表顺序播放，以及播放网络音频片段。
 * </p>
 */
public class Mp3PlayManager {

    private static Mp3PlayManager instance;

    /**
     * The lazy singleton is synchronized, so concurrent first calls still create a single
     * instance. The constructor is public, though, and each extra instance starts its own worker
     * thread.
     */
    public static synchronized Mp3PlayManager getInstance() {
        if (instance == null) {
            instance = new Mp3PlayManager();
        }
        return instance;
    }

    /** 本地音频播放器 */
    private final MediaPlayer mediaPlayer;
    /** 循环/列表/片段播放的完成回调 */
    private PlayCallback listener;
    /** 当前已经播放了多少次 */
    int repeatCount;
    /** 系统记忆提醒：播放队列（阻塞消费，{@link QueueWorker} 独占消费） */
    LinkedBlockingQueue<PlayRequest> remindQueue;
    /** 系统记忆提醒：最新请求的任务标识（UUID，用于判断是否仍为最新任务） */
    String currentKey = "";
    /** currentKey 的锁 */
    Object keyLock = new Object();
    /** playState 的锁 */
    Object stateLock = new Object();
    /** 播放状态："STATE_WAIT" 或 "STATE_ING" */
    String playState = "STATE_WAIT";
    /** 系统记忆提醒：正在播放的任务已被新请求取代 */
    boolean cancelPending;
    /** 系统记忆提醒：是否已经播放过提示音 */
    boolean remindPlayed;
    /** 系统记忆提醒：队列消费线程 */
    QueueWorker worker;
    /** 系统记忆提醒：队列消费线程运行标记 */
    boolean running = true;
    /** 停止标记：为 true 时准备完成后不开始播放 */
    boolean cancelled;
    /** 队列音列表：当前播放至第几首（0-based） */
    int queueIndex;
    /** 提示音回调：播放完毕后通知本次播放结果 */
    PlayCallback remindListener;

    Logger logger = Logger.getLogger("Mp3PlayManager");

    /**
     * 创建播放器并启动队列消费线程
     */
    public Mp3PlayManager() {
        // One player serves the reminder, loop and list modes; resetting it for each file keeps
        // them from overlapping. The constructor also starts the queue consumer, so the worker
        // runs from the moment the instance exists.
        mediaPlayer = new MediaPlayer();
        /** 系统记忆提醒：提示音播放完毕后，回调用户事务结果 */
        remindListener = new PlayCallback() {
            @Override
            public void onProgress(Object tag, String fileUri, int position, int total) {
            }

            @Override
            public void onComplete(Object tag, String fileUri, int repeatTimes, int intervalSeconds, boolean isCompleted) {
                // The cast holds because PlaybackCompletionListener passes its PlayRequest as the
                // tag when it plays the reminder tone. After the tone the request always ends with
                // a true result.
                notifyDone((PlayRequest) tag, true);
            }

            @Override
            public void onCancelled(Object tag, String fileUri, boolean started, int position) {
            }
        };
        remindQueue = new LinkedBlockingQueue<>();
        worker = new QueueWorker();
        worker.start();
    }


    /**
     * 系统记忆提醒管线消费线程。
     * <p>
     * 阻塞拉取队列中的下一项，交给 {@link #playEntry} 处理。
     * 该线程是系统记忆提醒队列的<strong>唯一消费者</strong>。
     * </p>
     */
    class QueueWorker extends Thread {
        @Override
        public void run() {
            // take() blocks until a request arrives. An interrupt is only logged, and the loop
            // keeps waiting for as long as running stays true.
            while (running) {
                try {
                    PlayRequest request = remindQueue.take();
                    playEntry(request);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger.warn("CoreThreadRun run InterruptedException: ", e);
                }
            }
        }
    }

    /**
     * 判断给定任务标识是否为最新提交的请求。
     *
     * @param key 请求的唯一标识，需与 {@link PlayRequest#getTaskId()} 一致
     * @return true 表示该请求可继续执行；false 表示已被更新任务取代，应跳过
     */
    final boolean isCurrent(String key) {
        // The lock is needed because enqueueRemind and clearAndStop write currentKey from other
        // threads. After clearAndStop, currentKey is "", so no UUID task id matches it.
        synchronized (keyLock) {
            if (key.equals(currentKey)) {
                return true;
            }
            return false;
        }
    }


    /**
     * 执行系统记忆提醒播放项（在 {@link QueueWorker} 线程中调用）。
     * <ul>
     *   <li>已不是最新请求时直接跳过。</li>
     *   <li>文件不存在时直接回调失败并跳过。</li>
     *   <li>正常路径：设为播放状态 → 重置标记 → 注册播完监听器 → 开始播放首轮。</li>
     * </ul>
     *
     * @param playRequest 待播放的请求项
     */
    private void playEntry(PlayRequest playRequest) {
        // This drops a request that was superseded while it waited in the queue. For example, if
        // two enqueueRemind calls arrive back to back, the first id no longer equals currentKey,
        // so only the second request plays.
        if (!isCurrent(playRequest.getTaskId())){
            return;
        }
        File uriFile = new File(playRequest.getFileUri());
        // A missing path or a directory gives the request's callback a false result. playState is
        // not touched on this path.
        if (!uriFile.exists() || !uriFile.isFile()) {
            logger.error("文件不存在：" + playRequest.getFileUri());
            if (playRequest.callback != null) {
                playRequest.callback.onComplete(playRequest.tag, playRequest.getFileUri(), playRequest.getRepeatTimes(), playRequest.getWaitSeconds(), false);
            }
            return;
        }

        // 设置播放状态为播放
        synchronized (stateLock) {
            playState = "STATE_ING";
        }
        // 重置新任务的执行标志
        synchronized (keyLock) {
            // The check runs again because clearAndStop may have run on another thread since the
            // test above. If it has, onPrepared will see cancelled and skip start.
            cancelled = !isCurrent(playRequest.getTaskId());
        }
        // A count of 1 stands for the round about to start. PlaybackCompletionListener increments
        // it and compares it with repeatTimes, and the new completion listener must be set before
        // playback so that the end of the first round reaches it.
        repeatCount = 1;
        cancelPending = false;
        remindPlayed = false;
        // 注册队列主播放结束监听器
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(Mp3PlayManager.this, playRequest));
        // 开始播放
        prepareAndPlay(playRequest.getFileUri(), playRequest.getStartPosition());
    }

    /**
     * 通知任务播放结束（成功/失败）。
     *
     * @param entry          播放请求
     * @param isCompleted 是否正常播完（true） / 失败或中途失效（false）
     */
    final void notifyDone(PlayRequest entry, boolean isCompleted) {
        // 设置播放状态为等待
        synchronized (stateLock) {
            // Going back to STATE_WAIT means a later clearAndStop no longer tries to pause the
            // shared player.
            playState = "STATE_WAIT";
        }
        if (entry.callback != null) {
            entry.callback.onComplete(entry.tag, entry.getFileUri(), entry.getRepeatTimes(), entry.getWaitSeconds(), isCompleted);
        }
    }

    /**
     * 从头播放指定路径的音频文件。
     *
     * @param fileUri 文件路径
     */
    final void playFile(String fileUri) {
        // Replays, loop rounds and list items always start from 0; only playEntry passes a start
        // position.
        prepareAndPlay(fileUri, 0);
    }

    /**
     * 通用：准备+开始播放（setDataSource 必须在 prepareAsync 之前）。
     * <p>
     * 播放完成后的后续决策（重播/提示音/结束）由各业务自己的 setOnCompletionListener 实现，
     * 此方法不注册结束回调。
     * </p>
     *
     */
    private void prepareAndPlay(final String fileUri, final int seekToMsec) {
        logger.debug("播放音频：" + fileUri);
        // reset returns the player to the idle state, the only state in which setDataSource is
        // accepted, whatever the previous mode left behind.
        mediaPlayer.reset();

        // 在 prepareAsync 之前注册 prepared 监听
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // cancelled is read when preparation finishes, not when it starts. A clearAndStop
                // that runs between prepareAsync and this callback therefore keeps the file
                // silent.
                mediaPlayer.seekTo(seekToMsec);
                if (!cancelled) {
                    try {
                        Mp3PlayManager.this.mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        });

        try {
            mediaPlayer.setDataSource(fileUri);
            // prepareAsync returns at once, and the prepared listener above starts playback later.
            // Exceptions from either call are only printed.
            mediaPlayer.prepareAsync();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 停止当前正在播放的音频并设置中止标记。
     */
    public void stop() {
        // Stops playback without invoking any callback.
        clearAndStop();
    }


    /** 提交不带提示音的提醒播放请求，见 {@link #enqueueRemind}。 */
    public void playRemind(String fileURI, int times, int interval, PlayCallback listener, Object tag) {
        // An empty reminder path means the completion listener finds no tone to play and ends the
        // request directly.
        enqueueRemind(fileURI, times, interval, listener, tag, "");
    }

    /** 将单个文件连续播放 repeatTimes 次，路径为空或次数不大于 0 时直接回调完成。 */
    public void playLooped(final String uri, final int repeatTimes, final Mp3PlayInfo info, PlayCallback listener) {
        clearAndStop();
        // clearAndStop has just set cancelled, so it has to be cleared again here or onPrepared
        // would never start playback.
        cancelled = false;
        repeatCount = 1;
        this.listener = listener;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Rounds follow each other immediately, with no interval. Example with repeatTimes
                // 3: the counts go 1→2 and then 2→3 with replays, and on the third completion 3 <
                // 3 is false, so onComplete fires.
                if (repeatCount < repeatTimes) {

                    repeatCount++;
                    playFile(uri);
                } else {
                    synchronized (stateLock) {
                        playState = "STATE_WAIT";
                    }
                    if (Mp3PlayManager.this.listener != null) {
                        Mp3PlayManager.this.listener.onComplete(info, uri, repeatTimes, 0, true);
                    }
                }
            }
        });
        // 设置播放状态为播放
        synchronized (stateLock) {
            playState = "STATE_ING";
        }
        // An empty path or a count of zero or less completes at once with a true result and plays
        // nothing. The completion listener set above stays on the player.
        if (android.text.TextUtils.isEmpty(uri) || repeatTimes <= 0) {
            synchronized (stateLock) {
                playState = "STATE_WAIT";
            }
            if (listener != null) {
                listener.onComplete(info, uri, repeatTimes, 0, true);
            }
        } else {
            playFile(uri);
        }
    }


    /** 从第一首开始按顺序播放列表中的文件，全部播完后回调完成。 */
    public void playList(final List<String> uriList, PlayCallback listener, final Object tag) {
        clearAndStop();
        cancelled = false;
        queueIndex = 0;
        this.listener = listener;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                queueIndex++;
                // Example with two files: the first completion moves the index to 1 and plays the
                // second file; the next completion moves it to 2, which ends the list with tag and
                // an empty path.
                if (queueIndex < uriList.size()) {
                    playFile(uriList.get(queueIndex));
                } else {
                    synchronized (stateLock) {
                        playState = "STATE_WAIT";
                    }
                    if (Mp3PlayManager.this.listener != null) {
                        Mp3PlayManager.this.listener.onComplete(tag, "", 0, 0, true);
                    }
                }
            }
        });
        // 设置播放状态为播放
        synchronized (stateLock) {
            playState = "STATE_ING";
        }
        // The list must hold at least one entry, because get(0) throws on an empty list.
        this.playFile(uriList.get(0));
    }

    /** 播放音频地址中从 startTime 到 endTime 的片段 */
    public void playSegment(Context context, String soundUrl, int startTime, int endTime, PlayCallback callback) {
        logger.debug("soundUrl:" + soundUrl + " startTime:" + startTime + " endTime:" + endTime);
        clearAndStop();
        // The segment player is created on first use and kept for later segments; it is separate
        // from the shared player.
        if (player == null) {
            player = new MediaPlayer();
        }
        cancelled = false;
        this.listener = callback;
        final Runnable ended = new Runnable() {
            @Override
            public void run() {
                // 播放结束: the clip's end or the file's end; nothing after clearAndStop.
                if (cancelled || segmentEnded != this) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                }
                if (listener != null) {
                    // listener is the manager's field, which this method set to callback above.
                    listener.onComplete("", "", 0, 0, true);
                }
            }
        };
        // Using the main looper means the end-of-clip runnable always runs on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        segmentEnded = ended;
        player.reset();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A preparation finishing for a call that has since been superseded or stopped is
                // ignored here.
                if (segmentEnded != ended) {
                    return;
                }
                mp.seekTo(startTime);
                mp.start();
                // The delay is the clip length measured from start. For example, startTime 2000
                // and endTime 5000 stop the clip 3000 ms later.
                handler.postDelayed(ended, endTime - startTime);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // If the file ends before the timer fires, the timer is removed first so the
                // callback fires once, not twice.
                handler.removeCallbacks(ended);
                ended.run();
            }
        });
        try {
            player.setDataSource(soundUrl);
            // A failure to set the source or to start preparing reports false to the caller right
            // away.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onComplete("", "", 0, 0, false);
            }
        }
    }

    /**
     * 提交提醒播放请求：先停止当前播放，再以新的任务标识入队，由 {@link QueueWorker} 播放。
     *
     * @param uri         主音频文件路径
     * @param repeatTimes 播放次数
     * @param interval    每轮之间的间隔（秒）
     * @param listener    播放结果回调，可为 {@code null}
     * @param tag         业务自定义标识，透传给回调
     * @param remindUri   播完后再播一遍的提示音路径，可为空
     */
    public void enqueueRemind(final String uri, final int repeatTimes, final int interval, final PlayCallback listener, final Object tag, String remindUri) {
        logger.debug("playWithRemind fileURI:" + uri + " times:" + repeatTimes);
        // Stopping first clears currentKey, which turns any queued request or pending
        // DelayedReplayTask stale before the new id is published.
        clearAndStop();
        cancelled = false;

        PlayRequest request = new PlayRequest(uri, repeatTimes, interval, listener, tag, remindUri);

        synchronized (keyLock) {
            // The id is created and stored under one lock, so isCurrent never sees a request whose
            // id is not yet current.
            request.setTaskId(UUID.randomUUID().toString());
            // 记录最新任务标识
            currentKey = request.getTaskId();
        }

        try {// 正常入队
            // The queue has no capacity bound, so put does not wait for space. If it is
            // interrupted, the request is dropped even though currentKey already points to it.
            remindQueue.put(request);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("AddSystemRemind: ", e);
        }
    }


    /**
     * Used only by playSegment; it stays null until the first segment call.
     */
    MediaPlayer player;
    /** 当前片段的结束任务 */
    private Runnable segmentEnded;

    /**
     * Stops everything and invalidates pending work without invoking any callback.
     */
    public void clearAndStop() {
        synchronized (keyLock) {
            // cancelled and currentKey change together under the lock that playEntry uses to
            // derive cancelled, so that derivation cannot interleave with this update.
            cancelled = true;
            currentKey = "";
        }
        // Nulling segmentEnded turns any posted end runnable, and any pending segment preparation,
        // into a no-op.
        segmentEnded = null;
        // 仅在播放状态时暂停
        synchronized (stateLock) {
            // The shared player is paused only while a mode has marked playback as active. Pausing
            // leaves it for the next reset.
            if ("STATE_ING".equals(playState)) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        }
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

}
