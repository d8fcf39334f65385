/*
 * A MediaPlayer-based audio panel. setFilePath prepares a file synchronously, shows its length and
 * starts playing. A background loop posts message 101 about once a second; ProgressHandler then
 * updates the elapsed-time text and the seek bar. Buttons toggle play and pause, switch the stored
 * play mode in UserPrefs between "PLAY_MODE_NEXT" and "PLAY_MODEL_CIRCLE", and leave next and
 * previous to the listener. onCompletion uses the mode to either stop at zero or loop the file.
 * stopAndRelease ends the loop and releases the player.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.Mp3VoiceBinding;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.thread.BackgroundExecutor;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * 展示连续播放音乐
 */
public class Mp3VoiceFilePlayView extends ConstraintLayout implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

    public Logger logger = Logger.getLogger(getClass().getSimpleName());
    /**
     * Seek bar value when a drag starts; it is reported to onSeek together with the value at
     * release.
     */
    int startProgress;
    String filePath = "";
    private ProgressHandler progressHandler;
    private MediaPlayer mediaPlayer;
    private Context context;
    Mp3VoiceBinding binding;
    /**
     * Playback position in whole seconds, the same unit as the seek bar.
     */
    private int currentSecond = 0;
    Mp3PlaybackListener playbackListener;

    /**
     * volatile because the background loop reads it while stopAndRelease writes it from another
     * thread.
     */
    volatile boolean stopped = false;
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // stopped is only checked after each one-second sleep, so one more tick can be sent
            // after stopAndRelease. An interrupt is printed and the loop keeps going.
            while (!stopped) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only posts a message; reading the player and updating views is left to the
                // handler's thread.
                progressHandler.sendEmptyMessage(101);
            }
        }
    };

    public Mp3VoiceFilePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Passing true adds the inflated layout as children of this ConstraintLayout.
        binding = Mp3VoiceBinding.inflate(LayoutInflater.from(context), this, true);

        // Created without a Looper argument, so messages are handled on the looper of the thread
        // that constructs the view.
        progressHandler = new ProgressHandler();

        // One player serves the view for its whole life; setFilePath resets and reuses it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(Mp3VoiceFilePlayView.this);
        binding.seekBar.setOnSeekBarChangeListener(Mp3VoiceFilePlayView.this);

        binding.playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button icon shows the next action: "go" while paused and "pause" while
                // playing.
                if (mediaPlayer.isPlaying()) {
                    logger.debug("点击暂停音乐");
                    binding.playButton.setImageResource(R.mipmap.icon_voice_play_go);
                    mediaPlayer.pause();
                    if (playbackListener != null) {
                        playbackListener.onPause();
                    }
                } else {
                    logger.debug("点击播放音乐");
                    binding.playButton.setImageResource(R.mipmap.icon_voice_play_pause);
                    mediaPlayer.start();
                    if (playbackListener != null) {
                        playbackListener.onPlay();
                    }
                }
            }
        });

        binding.modeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is read on every tap; a stored value that matches neither string
                // makes the tap do nothing.
                if ("PLAY_MODE_NEXT".equals(UserPrefs.getMp3VoicePlayMode())) {
                    logger.debug("切换成循环播放");
                    ToastUtil.showCenterToast("已切换成循环播放");
                    // The mode is saved to UserPrefs, so onCompletion and later setFilePath calls
                    // use it.
                    UserPrefs.setMp3VoicePlayMode("PLAY_MODEL_CIRCLE");
                    binding.modeButton.setImageResource(R.mipmap.icon_voice_play_model_circle);
                    if (playbackListener != null) {
                        playbackListener.onCircleMode();
                    }
                } else if ("PLAY_MODEL_CIRCLE".equals(UserPrefs.getMp3VoicePlayMode())) {
                    logger.debug("切换成单次播放");
                    ToastUtil.showCenterToast("已切换成单次播放");
                    UserPrefs.setMp3VoicePlayMode("PLAY_MODE_NEXT");
                    binding.modeButton.setImageResource(R.mipmap.icon_voice_play_model_next);
                    if (playbackListener != null) {
                        playbackListener.onSingleMode();
                    }
                }
            }
        });

        // Changing track is left entirely to the listener; the view's own state is untouched.
        binding.nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playbackListener != null) {
                    playbackListener.onNext();
                }
            }
        });

        binding.prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playbackListener != null) {
                    playbackListener.onPrevious();
                }
            }
        });

        // Starts the ticker once per view. It runs even when nothing is playing, and
        // ProgressHandler ignores ticks unless the player is playing.
        BackgroundExecutor.getInstance().execute(progressRunnable);
    }

    /**
     * In next mode the UI is reset to zero and the icon shows "go", without telling the listener.
     * In circle mode the same file restarts from zero. Any other stored value leaves the UI as it
     * was at the end.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if ("PLAY_MODE_NEXT".equals(UserPrefs.getMp3VoicePlayMode())) {
            binding.playButton.setImageResource(R.mipmap.icon_voice_play_go);
            binding.currentTimeText.setText("00:00");
            binding.seekBar.setProgress(0);
            currentSecond = 0;
        } else if ("PLAY_MODEL_CIRCLE".equals(UserPrefs.getMp3VoicePlayMode())) {
            binding.currentTimeText.setText("00:00");
            binding.seekBar.setProgress(0);
            currentSecond = 0;
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }


    //进度发生改变时触发
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    //手指接触时触发
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 当拖动进度条时，保存拖动前的进度值
        startProgress = seekBar.getProgress();
    }


    //手指放开时触发
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is in seconds, so the seek target is seconds × 1000 ms; for example, progress
        // 75 seeks to 75000 ms.
        currentSecond = seekBar.getProgress();
        logger.debug("mStartPostion:" + currentSecond);
        mediaPlayer.seekTo(currentSecond * 1000);
        // Refreshes the time text at once instead of waiting for the next tick; this only has an
        // effect while playing.
        progressHandler.sendEmptyMessage(101);
        // 调用回调方法通知拖动操作完成
        if (playbackListener != null) {
            playbackListener.onSeek(startProgress, seekBar.getProgress());
        }
    }

    public void setFilePath(String filePath) {
        // The mode icon is refreshed from the stored preference each time a file is loaded.
        binding.seekBar.setProgress(0);
        if ("PLAY_MODE_NEXT".equals(UserPrefs.getMp3VoicePlayMode())) {
            binding.modeButton.setImageResource(R.mipmap.icon_voice_play_model_next);
        } else if ("PLAY_MODEL_CIRCLE".equals(UserPrefs.getMp3VoicePlayMode())) {
            binding.modeButton.setImageResource(R.mipmap.icon_voice_play_model_circle);
        }
        this.filePath = filePath;
        logger.debug("filePath:" + this.filePath);
        try {
            // reset returns the player to idle, so a new source can be set even during playback,
            // and prepare blocks until the file is ready. On IOException the method returns and
            // leaves the old total-time text in place.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this.filePath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The duration in ms is truncated to seconds. Examples: 125900 ms becomes 125 s, shown as
        // "02:05"; 3725 s is shown as "01:02:05".
        int playSecond = mediaPlayer.getDuration() / 1000;

        logger.debug("playSecond:" + playSecond);

        int hour = playSecond / 3600;
        int minute = playSecond % 3600 / 60;
        int second = playSecond % 60;

        if (hour > 0) {
            binding.totalTimeText.setText(String.format("%02d:%02d:%02d", hour, minute, second));
        } else {
            binding.totalTimeText.setText(String.format("%02d:%02d", minute, second));
        }
        binding.currentTimeText.setText("00:00");
        // The seek bar max is the length in seconds, which matches currentSecond and the seek
        // conversion in onStopTrackingTouch.
        binding.seekBar.setMax(playSecond);
        binding.seekBar.setProgress(0);
        currentSecond = 0;

        binding.playButton.setImageResource(R.mipmap.icon_voice_play_pause);
        // Playback starts on every successful load, so the icon is set to "pause" first.
        mediaPlayer.start();

        // Sends "TL" to HttpManager.reportVipUsage only after the file has been prepared.
        HttpManager.getInstance().reportVipUsage("TL");
    }

    /**
     * GONE also removes the buttons from the layout, not just from view.
     */
    public void setHasNext(boolean hasNext) {
        if (hasNext) {
            binding.prevButton.setVisibility(VISIBLE);
            binding.nextButton.setVisibility(VISIBLE);
        } else {
            binding.prevButton.setVisibility(GONE);
            binding.nextButton.setVisibility(GONE);
        }
    }

    public void setMp3VoicePlayInterface(Mp3PlaybackListener listener) {
        this.playbackListener = listener;
    }

    /**
     * The play icon still shows "pause", and the player is no longer playing, so the next tap on
     * it resumes playback.
     */
    public void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Do NOT call playbackListener!
        }
    }

    /**
     * stopped is set first, so the ticker exits when it next wakes. The mediaPlayer field still
     * refers to the released player afterwards.
     */
    public void stopAndRelease() {
        logger.debug("停止播放背诵录音");
        stopped = true;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    /**
     * Only swaps icons between normal and gray; the buttons stay clickable and still call the
     * listener.
     */
    public void updateNavButtons(boolean hasPrev, boolean hasNext) {
        if (hasNext) {
            binding.nextButton.setImageResource(R.mipmap.icon_voice_next);
        } else {
            binding.nextButton.setImageResource(R.mipmap.icon_voice_next_gray);
        }
        if (hasPrev) {
            binding.prevButton.setImageResource(R.mipmap.icon_voice_pre);
        } else {
            binding.prevButton.setImageResource(R.mipmap.icon_voice_pre_gray);
        }
    }

    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 101 is sent by the ticker and after a seek.
            if (msg.what == 101) {
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        // Elapsed ms is truncated to seconds; for example, 62500 ms becomes 62 s,
                        // shown as "01:02".
                        currentSecond = mediaPlayer.getCurrentPosition() / 1000;

                        int hour = currentSecond / 3600;
                        int minute = currentSecond % 3600 / 60;
                        int second = currentSecond % 60;

                        if (hour > 0) {
                            binding.currentTimeText.setText(String.format("%02d:%02d:%02d", hour, minute, second));
                        } else {
                            binding.currentTimeText.setText(String.format("%02d:%02d", minute, second));
                        }
                        binding.seekBar.setProgress(currentSecond);
                    }
                } catch (Exception e) {
                    // Exceptions from querying the player are logged so that one tick can't stop
                    // later updates.
                    logger.error(e);
                }

            }
        }
    }

    /**
     * Callbacks run on taps and seeks. onCircleMode and onSingleMode fire after the new mode has
     * been saved. onSeek gets the seek bar values in seconds.
     */
    public interface Mp3PlaybackListener {
        void onPause();

        void onPlay();

        void onCircleMode();

        void onSingleMode();

        void onSeek(int from, int to);

        void onNext();

        void onPrevious();
    }


}
