/*
 * A playback panel for a recording played through VoiceFilePlayManager. setFilePath estimates the
 * duration from the file size at 32000 bytes per second. The play button starts or stops playback
 * from a stored byte position, and PlayCallback events keep that position current. Every UI
 * refresh goes through ProgressHandler message 101, which converts the byte position back to
 * seconds for the time text and seek bar. The panel shows an initial layout until the first tap on
 * play.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.ui.binding.ViewVoicePlayBinding;
import app.audio3.PlayCallback;
import app.audio3.VoiceFilePlayManager;

import cn.dralabex.studyhelper.R;

import java.io.File;
import java.math.BigDecimal;

import org.apache.log4j.Logger;

/**
 * 展示语音录音
 */
public class VoiceFilePlayView extends LinearLayout implements SeekBar.OnSeekBarChangeListener, PlayCallback {

    public Logger logger = Logger.getLogger(getClass().getSimpleName());
    String filePath = "";
    ProgressHandler handler;
    ViewVoicePlayBinding binding;
    private Context context;
    /**
     * Byte offset into the file, not seconds; callbacks and seeks set it, and playback resumes
     * from it.
     */
    private int currentPosition = 0;
    /**
     * File size in bytes; seek targets are capped at this value.
     */
    private long fileLength = 0;
    /**
     * True while a play request is active; cleared on stop, on file change and when a cancel
     * reports full playback.
     */
    private boolean playing = false;

    public VoiceFilePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 把字节数换成秒
     */
    private int secondsFromBytes(long bytes) {
        // 每秒 32000 字节，四舍五入
        BigDecimal bigTotal = new BigDecimal(bytes);
        // Rounds half-up at scale 0. For example, 48000 bytes is 1.5 s and becomes 2, while 47999
        // bytes becomes 1.
        BigDecimal bigPerSec = new BigDecimal(32000);
        return bigTotal.divide(bigPerSec, BigDecimal.ROUND_HALF_UP).toBigInteger().intValue();
    }

    /**
     * 秒转换成大约的字节差
     */
    private int bytesFromProgress(int position) {
        // Example: 5 s gives 160000 bytes, capped at fileLength so a drag to the end cannot point
        // past the file.
        int bytes = position * 32000;
        if (bytes > fileLength) {
            bytes = (int) fileLength;
        }
        return bytes;
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        handler = new ProgressHandler();

        binding = ViewVoicePlayBinding.inflate(LayoutInflater.from(context), this, true);

        // The first tap swaps the initial layout for the seek view before playback starts.
        binding.ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.llInitState.setVisibility(View.GONE);
                binding.llVeiwState.setVisibility(View.VISIBLE);
                togglePlayback();
            }
        });

        binding.llInitState.setVisibility(View.VISIBLE);
        binding.llVeiwState.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(Object pattern, String filePath, boolean isPlayAll, int position) {
        // A partial stop keeps the reported byte offset so playback can resume there; full
        // playback rewinds to zero.
        if (!isPlayAll) {
            // 没有播放完全，记录播放到的字节位置
            currentPosition = position;
        } else {
            // 播放完毕
            currentPosition = 0;
            playing = false;
        }
        // The refresh also resets the play icon once playing has been cleared.
        handler.sendEmptyMessage(101);
    }

    /**
     * Not used; onCancelled handles the end of playback through its isPlayAll flag.
     */
    @Override
    public void onComplete(Object pattern, String filePath, int playBytes, int totalBytes, boolean playResult) {

    }

    @Override
    public void onProgress(Object pattern, String pcmPath, int position, int total) {
        // The callback thread isn't known here, so view updates are left to the handler.
        currentPosition = position;
        handler.sendEmptyMessage(101);
    }

    /**
     * currentPosition is kept, so a later togglePlayback resumes from the same place.
     */
    public void stopPlayback() {
        logger.debug("停止播放背诵录音");
        playing = false;
        VoiceFilePlayManager.getInstance().stop();
        binding.ivPlay.setImageResource(R.mipmap.icon_voice_play);
    }

    public int getTimeSecond() {
        return binding.pbView.getMax();
    }

    public void togglePlayback() {
        if (playing) {
            playing = false;
            VoiceFilePlayManager.getInstance().stop();
            binding.ivPlay.setImageResource(R.mipmap.icon_voice_play);
        } else {
            playing = true;

            // Passes currentPosition, a byte offset, and this view to receive the callbacks.
            VoiceFilePlayManager.getInstance().playFromSecond(filePath, currentPosition, VoiceFilePlayView.this);

            binding.ivPlay.setImageResource(R.mipmap.icon_voice_pause);
        }
    }


    //进度发生改变时触发
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    //手指接触时触发
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops audio during the drag but leaves playing set, so onStopTrackingTouch can restart
        // at the new point.
        VoiceFilePlayManager.getInstance().stop();
    }


    //手指放开时触发
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts seconds to bytes; for example, progress 10 becomes 320000, capped at
        // fileLength.
        currentPosition = bytesFromProgress(seekBar.getProgress());
        logger.debug("mStartPostion:" + currentPosition);
        if (playing) {
            VoiceFilePlayManager.getInstance().playFromSecond(filePath, currentPosition, VoiceFilePlayView.this);
        }
        handler.sendEmptyMessage(101);
    }

    public void setFilePath(String filePath) {
        // Any active playback stops and the panel returns to its initial layout before the new
        // file's length is read.
        if (playing) {
            VoiceFilePlayManager.getInstance().stop();
        }
        playing = false;
        binding.ivPlay.setImageResource(R.mipmap.icon_voice_play);

        binding.llInitState.setVisibility(View.VISIBLE);
        binding.llVeiwState.setVisibility(View.GONE);


        this.filePath = filePath;
        File audioFile = new File(filePath);
        // File.length returns 0 for a missing file, which gives "00:00" and a seek bar max of 0.
        fileLength = audioFile.length();
        logger.debug("pcmFile.length():" + audioFile.length());
        // Example: 4000000 bytes is 125 s, shown as "02:05".
        int playSecond = secondsFromBytes(audioFile.length());

        logger.debug("playSecond:" + playSecond);

        int hour = playSecond / 3600;
        int minute = playSecond % 3600 / 60;
        int second = playSecond % 60;

        if (hour > 0) {
            binding.tvEndTime.setText(String.format("%02d:%02d:%02d", hour, minute, second));
        } else {
            binding.tvEndTime.setText(String.format("%02d:%02d", minute, second));
        }
        binding.tvStartTime.setText("00:00");
        binding.pbView.setMax(playSecond);
        binding.pbView.setProgress(0);
        // The seek listener is attached only here, so dragging does nothing to playback before the
        // first file is set.
        binding.pbView.setOnSeekBarChangeListener(this);
        currentPosition = 0;
    }

    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                // Resets the icon after a full-playback cancel or a stop.
                if (!playing) {
                    binding.ivPlay.setImageResource(R.mipmap.icon_voice_play);
                }

                // Rounding means 16000 bytes, half a second, already shows "00:01".
                int curSecond = secondsFromBytes(currentPosition);

                int hour = curSecond / 3600;
                int minute = curSecond % 3600 / 60;
                int second = curSecond % 60;
                if (hour > 0) {
                    binding.tvStartTime.setText(String.format("%02d:%02d:%02d", hour, minute, second));
                } else {
                    binding.tvStartTime.setText(String.format("%02d:%02d", minute, second));
                }
                binding.pbView.setProgress(curSecond);
            }
        }
    }


}
