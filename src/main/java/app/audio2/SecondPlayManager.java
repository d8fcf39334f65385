/*
 * Plays one local audio file at a time through a single shared MediaPlayer and reports to a
 * PlayCallback. playWithPosition pauses any current playback, records the file, callback, tag and
 * start offset under the instance lock, then resets and prepares the player, whose prepared
 * listener seeks and starts. A loop started by the constructor polls every 500 ms and sends
 * onProgress while the player is playing. Pause, failure and completion all go through
 * onCancelled: the boolean is true for pause or failure and false for completion.
 */
package app.audio2;

import android.media.MediaPlayer;

import app.audio3.PlayCallback;

import cn.dralabex.studyhelper.xsapp.util.thread.BackgroundExecutor;

import java.io.File;

import org.apache.log4j.Logger;

public class SecondPlayManager {
    private static SecondPlayManager instance;

    Logger logger = Logger.getLogger("Mp3SecondPlayManager");

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private String fileUri;
    /**
     * Written in onPrepared and read by the progress loop on another thread, hence volatile.
     */
    private volatile int duration;
    private PlayCallback listener;
    private Object listenerTag;
    private int startPosition;

    /**
     * Each constructed instance submits its own endless progress loop to the executor.
     */
    public SecondPlayManager() {
        //后台循环上报播放进度
        BackgroundExecutor.getInstance().execute(progressRunnable);
    }

    public synchronized static SecondPlayManager getInstance() {
        if (null == instance) {
            instance = new SecondPlayManager();
        }
        return instance;
    }

    //开始播放
    public void playWithPosition(String fileURI, int startPosition, PlayCallback listener, Object tag) {
        logger.debug("PlayWithPosition fileURI:" + fileURI + " startPosition:" + startPosition);
        // Pausing first reports the old file's stop position to the old callback, before the
        // fields below are replaced.
        pause();
        File fs = new File(fileURI);
        if (fs.exists() && fs.isFile()) {
            // Same monitor the progress loop uses, so the loop never pairs a new listener with an
            // old tag or URI.
            synchronized (this) {
                this.fileUri = fileURI;
                this.listener = listener;
                this.listenerTag = tag;
                this.startPosition = startPosition;
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (SecondPlayManager.this.startPosition != 0) {
                        mediaPlayer.seekTo(SecondPlayManager.this.startPosition);
                    }
                    duration = mediaPlayer.getDuration();
                    SecondPlayManager.this.mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reads the fields when it fires, so it reports to whichever callback the
                    // latest call installed.
                    if (null != SecondPlayManager.this.listener) {
                        SecondPlayManager.this.listener.onCancelled(listenerTag, fileUri, false, 0);
                    }
                }
            });
            // Reset returns the player to its idle state, so setDataSource is allowed even when a
            // previous file was loaded.
            mediaPlayer.reset(); //还原为初始状态
            try {
                //设置数据媒体文件路径
                mediaPlayer.setDataSource(fileURI);
                //准备
                mediaPlayer.prepare();

            } catch (Exception ex) {
                ex.printStackTrace();
                // A setDataSource or prepare failure is reported as a cancel with true and
                // position 0.
                if (null != listener) {
                    listener.onCancelled(tag, fileURI, true, 0);
                }
            }
        } else {
            logger.error("文件不存在：" + fileURI);
            if (null != listener) {
                listener.onCancelled(tag, fileURI, true, 0);
            }
        }
    }

    public void pause() {
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (null != listener) {
                // Reports the position at the moment of pausing, for example 12500 when paused
                // 12.5 seconds in.
                listener.onCancelled(listenerTag, fileUri, true, mediaPlayer.getCurrentPosition());
            }
        }
    }

    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PlayCallback currentListener;
                Object currentTag;
                String currentUri;
                // Copies the three fields under the lock, then calls the callback outside it, so a
                // slow callback does not hold up playWithPosition.
                synchronized (SecondPlayManager.this) {
                    currentListener = listener;
                    currentTag = listenerTag;
                    currentUri = fileUri;
                }
                if (mediaPlayer.isPlaying() && null != currentListener) {
                    currentListener.onProgress(currentTag, currentUri, mediaPlayer.getCurrentPosition(), duration);
                }
            }
        }
    };
}
