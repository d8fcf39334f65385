/*
 * Shows the countdown before a recitation or dictation task starts. startCountDown shows the
 * dialog and plays a spoken intro, with this class as the playback callback. When onComplete
 * reports completion, it marks the countdown as started and posts message 101, whose handler
 * starts the timer. Each tick shows the remaining seconds and speaks 3, 2 and 1, and the finish
 * plays a start sound and dismisses the dialog 500 ms later. Before the start, pause and resume
 * act on the intro voice; afterwards they act on the timer.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.WindowManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.CountDownHelper;

import app.ui.binding.TaskCountDownBinding;
import app.paths.FilePaths;
import app.paths.SysConfig;
import app.audio3.PlayCallback;
import app.audio3.VoiceFilePlayManager;

import org.apache.log4j.Logger;

public class TaskCountDownDialog extends Dialog implements PlayCallback {

    TaskCountDownBinding binding;
    private Context context;
    private CountDownHelper timer;  // 倒计时
    public Logger logger = Logger.getLogger("TaskCountDownDialog");
    private int countDownSeconds; // 倒计时秒数
    private String busType;
    private CountDownHandler handler;
    /**
     * False while the intro plays and true once it has completed; pauseCountDown and
     * resumeCountDown choose between voice and timer by it.
     */
    boolean started = false;

    public TaskCountDownDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public TaskCountDownDialog(Context context, int style) {
        super(context, style);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        binding = TaskCountDownBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        handler = new CountDownHandler();

        // Read once when the dialog is built, default 3; the timer runs that many seconds in 1 s
        // ticks.
        countDownSeconds = SysConfig.getInt("KEY_START_LEARN_TASK_COUNT_DOWN_SEC", 3);
        timer = new CountDownHelper(countDownSeconds * 1000, 1000L) {
            @Override
            public void onFinish() {
                VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("start"), 1, 0, null, null);
                timer.stopTimer();
                logger.debug("倒计时结束");
                // A Handler built with no Looper argument posts to the current thread's looper;
                // after 500 ms it dismisses the dialog, but only if it is still showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                            logger.debug("倒计时结束，开始准备数据");
                        }
                    }
                }, 500);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished != 0 && binding != null) {
                    logger.debug("倒计时" + millisUntilFinished);
                    // Maps the time left to the second shown: 3000 gives 2900/1000+1 = 3, 2050
                    // gives 2, and anything up to 1099 gives 1. Counts above 3 from a longer
                    // config are shown without voice.
                    long sec = (millisUntilFinished - 100) / 1000 + 1;
                    if (sec == 3) {
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("three"), 1, 0, null, null);
                    }
                    if (sec == 2) {
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("two"), 1, 0, null, null);
                    }
                    if (sec == 1) {
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("one"), 1, 0, null, null);
                    }
                    binding.countText.setText("" + sec);
                }
            }
        };
    }

    private void playStartSound() {
        // busType "1" plays the recitation intro, and any other value, including null, plays the
        // dictation intro; both pass this as the callback so onComplete can start the timer.
        if ("1".equals(busType)) {
            // 开始背诵
            VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("bs_start"), 1, 0, this, null);
        } else {
            // 开始听写
            VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("tx_start2"), 1, 0, this, null);
        }
    }

    @Override
    public void onProgress(Object tag, String path, int position, int total) {

    }

    @Override
    public void onCancelled(Object tag, String path, boolean userCancelled, int position) {

    }

    @Override
    public void onComplete(Object tag, String path, int resultCode, int code, boolean showToast) {
        // Only a completion with showToast true starts the countdown; CountDownHandler handles
        // message 101 on the looper of the thread that built the dialog.
        if (showToast) {
            started = true;
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * 暂停倒计时
     */
    public void pauseCountDown() {
        if (started) {
            if (isShowing() && timer != null) {
                timer.cancel();
            }
        } else {
            // Before the intro completes no timer is running, so pausing stops the voice instead,
            // and resumeCountDown then replays the intro from the start.
            VoiceFilePlayManager.getInstance().stop();
        }
    }

    /**
     * 恢复倒计时
     */
    public void resumeCountDown() {
        if (started) {
            if (isShowing() && timer != null) {
                timer.resume();
            }
        } else {
            // 恢复提示语音播放
            playStartSound();

        }
    }

    /**
     * 设置业务类型
     * @param busType 1 背诵，其余为听写
     */
    public void setBusType(String busType) {
        this.busType = busType;
        logger.debug("busType:" + busType);
        if ("1".equals(busType)) {
            binding.hintText.setText("背诵即将开始，请准备");
        } else {
            binding.hintText.setText("请拿出纸和笔，准备好后开始听写\n将生词写在纸上");
        }
    }

    class CountDownHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                // 提示语音播放完成后开始倒计时
                if (timer != null) {
                    timer.start();
                }
            }
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        show();
        // Resets started so a repeated call replays the intro before counting, and shows the full
        // count until the first tick.
        started = false;
        binding.countText.setText("" + countDownSeconds);
        playStartSound();
    }
}
