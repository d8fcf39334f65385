/*
 * Runs a timed, page-by-page word dictation screen. A countdown dialog runs first. When it is
 * dismissed, the screen asks TxCtrlManager for the task state and shows a preparing, failed or
 * ready view. Once ready, each page selected in the ViewPager2 plays its word. When playback
 * finishes, either a recording with voice-command recognition starts (manual mode) or a timer
 * advances to the next page (AUTO mode). Spoken commands, card taps, arrow buttons and swipes all
 * move through the same setCurrentItem → onPageSelected → playWord path. Finished hint clips come
 * back through onComplete, matched by their file path.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.dialog.TxSettingMorePopup;
import cn.dralabex.studyhelper.xsapp.dialog.TaskCountDownDialog;
import cn.dralabex.studyhelper.xsapp.function.recite.MessageSender;
import cn.dralabex.studyhelper.xsapp.function.setting.TxShowSettingActivity;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.WordCardAdapter;
import cn.dralabex.studyhelper.xsapp.util.ChineseTextUtil;
import cn.dralabex.studyhelper.xsapp.util.CountdownTimer;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.MusicUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.aliyunlog.AliyunLogReporter;
import app.audio3.PlayCallback;
import app.audio3.PlayStateListener;
import app.audio3.VoiceFilePlayManager;
import app.paths.FilePaths;
import app.paths.SysConfig;
import app.ellador.queue.ProgressCallback;
import app.ellador.queue.TxCtrlManager;
import app.ellador.queue.TxWordListener;
import app.prefs.UserPrefs;
import app.speech.recognizer.AsrResult;
import app.speech.recognizer.SpeechRecognizer;
import app.ui.binding.StudioTxEnglishBinding;
import app.upload.VoiceUploadUtil;

import com.baidu.speech.EventListener;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.UUID;

/**
 * Acts as the progress, play-state and playback callback for the shared TxCtrlManager and
 * VoiceFilePlayManager singletons, so those singletons report back into this activity's fields.
 */
public class TxSysEnglishProcessActivity extends BaseActivity implements ProgressCallback, PlayStateListener, PlayCallback {

    StudioTxEnglishBinding binding;
    private CountdownTimer countdownTimer;
    WordCardAdapter wordAdapter;
    private String wordType;
    /**
     * Index of the word that was last played; arrows, voice commands and the auto timer all step
     * from this value.
     */
    private int currentPosition;
    /**
     * X coordinate of the last ACTION_DOWN, kept so that ACTION_UP can work out which way the
     * finger moved.
     */
    private float touchDownX;
    /**
     * Set to true when a drag reaches SETTLING, and cleared at the start of each new drag. When
     * the pager turns IDLE with this still false, the drag ended without changing the page.
     */
    private boolean pageScrolling = false;
    /**
     * True when the last touch ended at or left of where it started, meaning the user was heading
     * toward later pages.
     */
    private boolean swipeLeft = false;
    private String textbookType;
    /**
     * False from the moment playWord starts a word until onPlaybackUpdate reports it finished;
     * continueTask uses it to decide whether to replay the word or to resume listening.
     */
    private boolean needPlayWord;
    /**
     * Gates handleRecognition. It is cleared after an edge hint or a repeat command, and set again
     * by startRecording or by a final partial result.
     */
    private boolean listening = true;
    private int contentType;
    /**
     * File name of the current command recording; it is also passed with every recognition log
     * entry.
     */
    private String audioFilePath;
    TaskCountDownDialog countDownDialog;
    private TxSettingMorePopup settingDialog;
    private VolumeChangeReceiver volumeReceiver;
    private String externType2;
    private DialogHelper dialogHelper;
    private String title;
    private String subContentId;
    /**
     * Default of "1"; onCreate overwrites it from the intent and falls back to "1" again when the
     * extra is empty.
     */
    String soundType = "1";
    /**
     * "1" selects the 生词 wording in the preparing and failure texts; any other value selects 单词.
     */
    String subject = "1";
    /**
     * Cleared just before this screen opens a settings page or the settings popup, so that the
     * following onStop only releases audio instead of asking to end the dictation.
     */
    private boolean stopOnStop = true;
    private String subtitle;

    /**
     * Flag 0 shows the hint panel with the dark button style. Any other value hides the panel,
     * restores the light style and stores that the first-time hint has been seen.
     */
    private void updateHintView(int flag) {
        if (flag == 0) {
            binding.layoutHint.setVisibility(View.VISIBLE);
            binding.tvShowHint.setBackgroundResource(R.drawable.shape_2e2e2e_11);
            binding.tvShowHint.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
        } else {
            binding.layoutHint.setVisibility(View.GONE);
            UserPrefs.setTxIsFirstShowHint(false);
            binding.tvShowHint.setBackgroundResource(R.drawable.shape_f4f4f4_11);
            binding.tvShowHint.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        }

    }

    private void updateModeView() {
        // The manual mode shows the hint button, and the hint itself only while it is still marked
        // as first-time. Every other mode shows a label with the per-word repeat count.
        if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            binding.tvShowHint.setVisibility(View.VISIBLE);
            binding.tvAutoMode.setVisibility(View.GONE);
            if (UserPrefs.isTxIsFirstShowHint()) {
                updateHintView(0);
            }
        } else {
            binding.tvShowHint.setVisibility(View.GONE);
            binding.tvAutoMode.setVisibility(View.VISIBLE);
            binding.tvAutoMode.setText(String.format("每个生词念%s遍", UserPrefs.getCustomerTxPerWordNum()));
        }
    }


    private void dismissGreenHint() {
        // Runs only once: the preference is set the first time, so later card taps leave the
        // layout alone.
        if (!UserPrefs.isErrorWordHint()) {
            UserPrefs.setErrorWordHint(true);
            binding.layoutGreenHint.setVisibility(View.GONE);
        }
    }

    private void updateVolumeHint() {

        // Threshold in percent, read from system config and defaulting to 50.
        int maxPercent = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
        // 获取系统的AudioManager管理类
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        logger.debug("系统音量StartActivity SYSTEM:max : " + max + "   current: " + streamVolume);
        // Integer percent of the music stream. For example, max 15 and current 7 give 700 / 15 =
        // 46, which is below 50, so the low-volume hint is shown.
        int percent = streamVolume * 100 / max;
        if (percent < maxPercent) {
            binding.layoutVolumeHint.setVisibility(View.VISIBLE);
        } else {
            binding.layoutVolumeHint.setVisibility(View.GONE);
        }
    }

    /**
     * Stops everything that could advance or record on its own: the auto timer, recognition and
     * word playback. It is called before the exit dialog and when the screen stops.
     */
    private void releaseResources() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        SpeechRecognizer.getInstance().cancel();
        VoiceFilePlayManager.getInstance().stop();
    }

    private void playWord(int index, boolean once) {
        // Indexes outside 0..itemCount-1 are ignored. This keeps setCurrentItem(currentPosition +
        // 1) on the last page, or any call made while the word list is empty, from playing
        // anything.
        if (index > -1 && index < wordAdapter.getItemCount()) {
            // Recognition is cancelled before the word plays, so a recording from the previous
            // word does not keep running.
            SpeechRecognizer.getInstance().cancel();
            this.currentPosition = index;
            needPlayWord = false;
            // Shows a 1-based position; index 2 of 10 words displays "3/10".
            binding.tvProgress.setText(String.format("%d/%d", index + 1, wordAdapter.getItemCount()));
            // Playback progress comes back through onPlaybackUpdate. The once flag is true only
            // for the repeat voice command.
            TxCtrlManager.getInstance().playVoice(soundType, index, once, this);
        }
    }

    private void continueTask() {
        // If the current word had not finished playing (or the position is past the end), it is
        // played again. Otherwise the word was already heard, so only listening and the auto timer
        // are resumed.
        if (!needPlayWord || currentPosition >= wordAdapter.getItemCount()) {
            playWord(currentPosition, false);
        } else {
            startRecording();
            startAutoCountdown();
        }
    }

    private void showTaskState(String state) {
        logger.debug("showTaskStateUI:" + state);
        // All three state layouts are hidden first, so exactly one of them is visible after each
        // call; an unknown state leaves all three hidden.
        binding.layoutContent.setVisibility(View.GONE);
        binding.layoutPreparing.setVisibility(View.GONE);
        binding.layoutFail.setVisibility(View.GONE);
        if (state.equals("TASK_STATE_SUCCESS")) {
            updateModeView();
            binding.layoutOperation.setVisibility(View.VISIBLE);
            binding.layoutContent.setVisibility(View.VISIBLE);
            // Loads the prepared word list and resets lastPosition to -1. Without the reset,
            // returning to page 0 after a restart could match the old lastPosition, and
            // onPageSelected would skip playing the first word.
            wordAdapter.setWords(TxCtrlManager.getInstance().getCurrentTXWords());
            lastPosition = -1;
            binding.viewPager.setCurrentItem(0);
            if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType()) && UserPrefs.isTxIsFirstShowHint()) {
                updateHintView(0);
            }
            updateVolumeHint();
        } else if (state.equals("TASK_STATE_ING")) {
            // 正在准备，显示动画
            Glide.with(getContext()).asGif().load(R.drawable.animat).into(binding.ivPreparing);
            // Loading GIF plus a message whose noun depends on subject.
            binding.tvPreparing.setText(String.format("正在准备听写%s的语音，请稍等...", "1".equals(this.subject) ? "生词" : "单词"));
            binding.layoutPreparing.setVisibility(View.VISIBLE);
        } else if (state.equals("TASK_STATE_FAIL")) {
            binding.tvFail.setText(String.format("听写%s的语音准备失败！", "1".equals(this.subject) ? "生词" : "单词"));
            binding.layoutFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Packs every launch argument into extras that onCreate reads back. Note the mapping:
     * textBookCode is stored as SUBTITLE and folderPath as SUBCONTENTID.
     */
    public static void start(Context context, int subType, String soundType, String subject, String title, String textBookCode, String folderPath, String wordType, String textbookType, String externType2) {
        Intent intent = new Intent(context, TxSysEnglishProcessActivity.class);
        intent.putExtra("CONTENT_TYPE", subType);
        intent.putExtra("SOUNDTYPE", soundType);
        intent.putExtra("SUBJECT", subject);
        intent.putExtra("TITLE", title);
        intent.putExtra("SUBTITLE", textBookCode);
        intent.putExtra("SUBCONTENTID", folderPath);
        intent.putExtra("TEXTBOOKTYPE", textbookType);
        intent.putExtra("WORDTYPE", wordType);
        intent.putExtra("EXTER_TYPE2", externType2);
        context.startActivity(intent);
    }

    private void startRecording() {
        // Recording happens only in manual mode, where voice commands drive navigation. The file
        // name joins a compact timestamp and a random UUID with a .pcm extension, so each
        // recording gets its own file in the upload temp directory.
        if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            audioFilePath = DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".pcm";
            SpeechRecognizer.getInstance().start(FilePaths.uploadTXTmpVoiceDir() + audioFilePath);
            listening = true;
        }
    }

    /**
     * Receives recognizer events by name. Partial results drive voice commands. MessageSender gets
     * ("1","1") when the engine is ready and ("0","1") on exit, on cancel, or on a finish error
     * with sub-code 1 or 2.
     */
    EventListener asrListener = new EventListener() {

        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            if (name.equals("asr.ready")) {
                // 引擎就绪，可以说话
                logger.debug("onEvent: 识别准备就绪说话");
                MessageSender.send("1", "1");
            } else if (name.equals("asr.begin")) {
                // 识别开始
            } else if (name.equals("asr.end")) {
                // 识别结束
            } else if (name.equals("asr.partial")) {
                logger.debug(params);
                AsrResult asrResult = AsrResult.parse(params);
                String[] results = asrResult.getResults();
                // Every partial result, final or not, is handled as a possible command; a final
                // result also re-enables listening for the next phrase.
                if (asrResult.isLast()) {
                    // 处理识别结果
                    handleRecognition(params, results);
                    listening = true;
                } else {
                    handleRecognition(params, results);
                }
            } else if (name.equals("asr.finish")) {
                AsrResult asrResult = AsrResult.parse(params);
                if (asrResult.isError()) {
                    logger.debug("百度识别出现异常，听写命令识别 asr error:" + params);
                    int subErrorCode = asrResult.getErrorCode();
                    // The error code is read before reset() is called, because the later
                    // comparison needs that value.
                    asrResult.reset();

                    logger.warn("百度语音识别出错asr error:" + params);

                    if (1 == subErrorCode || 2 == subErrorCode) {
                        MessageSender.send("0", "1");
                    }
                }
            } else if (name.equals("asr.exit")) {
                MessageSender.send("0", "1");
            } else if (name.equals("asr.cancel")) {
                MessageSender.send("0", "1");
            }
        }
    };

    /**
     * Playback, recognition and the timer are stopped first, so nothing moves on while the user
     * decides. During preparation the screen just closes. Otherwise "继续听写" resumes through
     * continueTask and "结束听写" opens the completion screen.
     */
    private void confirmExit() {
        releaseResources();
        if (binding.layoutPreparing.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            dialogHelper.showConfirmCancel(getContext(), "确认结束听写么", "继续听写",
                    "结束听写", v -> {
                        continueTask();
                        dialogHelper.dismissConfirmCancel();
                    }, v -> {
                        TxCompleteActivity.start(TxSysEnglishProcessActivity.this, subContentId, contentType, wordType, subject, textbookType, externType2);
                        dialogHelper.dismissConfirmCancel();
                    });
        }
    }

    /**
     * Converts the first recognized text to pinyin and looks for command substrings. The groups
     * are checked in a fixed order: next, previous, correction, repeat. Text that matches several
     * groups runs only the first, so text containing both "xiayi" and "shangyi" moves forward.
     */
    private void handleRecognition(String res, String[] results) {
        // 是否识别到语音指令
        boolean matched = false;
        // These defaults are what gets logged when nothing matches. Each branch narrows keywords
        // to its own group.
        String keywords = "hao,haole,xiayige,xiayi,shangyige,shangyi,zaiyici,zaiduo,zaidu,zhongfu,fuyi";
        String command = "";

        // The finally block logs every call with its match result, including calls made while
        // listening is off and calls that throw.
        try {
            if (listening) {
                logger.debug("进入识别流程");
                String recognizedText = results[0];
                String pinyin = ChineseTextUtil.toPinyinString(recognizedText);
                logger.debug("拼音：" + pinyin);
                if (pinyin.contains("hao") || pinyin.contains("haole") || pinyin.contains("xiayige")
                        || pinyin.contains("xiayi")) {
                    matched = true;
                    keywords = "hao,haole,xiayige,xiayi";
                    // Longer forms are checked first, because any text containing "haole" also
                    // contains "hao"; the same holds for xiayige/xiayi, shangyige/shangyi and
                    // zaiduo/zaidu.
                    if (pinyin.contains("haole")) {
                        command = "haole";
                    } else if (pinyin.contains("hao")) {
                        command = "hao";
                    } else if (pinyin.contains("xiayige")) {
                        command = "xiayige";
                    } else if (pinyin.contains("xiayi")) {
                        command = "xiayi";
                    }
                    // On the last word, the command cannot move forward, so a spoken hint plays
                    // and listening stops until a later event turns it back on.
                    if (currentPosition != wordAdapter.getItemCount() - 1) {
                        binding.viewPager.setCurrentItem(currentPosition + 1);
                    } else {
                        ToastUtil.showCenterToast("已经是最后一项了哦！");
                        SpeechRecognizer.getInstance().cancel();
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, this, null);
                        listening = false;
                    }
                } else if (pinyin.contains("shangyige") || pinyin.contains("shangyi")) {
                    matched = true;
                    keywords = "shangyige,shangyi";
                    if (pinyin.contains("shangyige")) {
                        command = "shangyige";
                    } else if (pinyin.contains("shangyi")) {
                        command = "shangyi";
                    }
                    // Mirror of the forward case: on the first word, a hint plays instead of
                    // moving.
                    if (currentPosition != 0) {
                        binding.viewPager.setCurrentItem(currentPosition - 1);
                    } else {
                        ToastUtil.showCenterToast("已经是第一项了哦！");
                        SpeechRecognizer.getInstance().cancel();
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("first_hint"), 1, 0, this, null);
                        listening = false;
                    }
                } else if (pinyin.contains("bushu")) {
                    matched = true;
                    keywords = "bushu";
                    SpeechRecognizer.getInstance().cancel();
                    TxCtrlManager.getInstance().setCorrection2(currentPosition, true);
                    VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("read_correction"), 1, 0, this, null);
                    wordAdapter.notifyItemChanged(currentPosition);
                } else if (pinyin.contains("zaiyici") || pinyin.contains("zaiduo") || pinyin.contains("zaidu")
                        || pinyin.contains("zhongfu") || pinyin.contains("fuyi")) {
                    // Replays the current word once and stops command handling until playback
                    // completes and recording restarts.
                    playWord(currentPosition, true);
                    listening = false;
                    keywords = "zaiyici,zaiduo,zaidu,zhongfu,fuyi";
                    matched = true;
                    if (pinyin.contains("zaiyici")) {
                        command = "zaiyici";
                    } else if (pinyin.contains("zaiduo")) {
                        command = "zaiduo";
                    } else if (pinyin.contains("zaidu")) {
                        command = "zaidu";
                    } else if (pinyin.contains("zhongfu")) {
                        command = "zhongfu";
                    } else if (pinyin.contains("fuyi")) {
                        command = "fuyi";
                    }
                }
            }
        } finally {
            // 记录本次语音指令识别结果
            VoiceUploadUtil.appendVoiceImport(audioFilePath, res, matched, keywords, command);
        }
    }

    /**
     * Page last handled by onPageSelected, or -1 before any page has been handled; it filters out
     * repeated selections of the same page.
     */
    int lastPosition = -1;

    private void startAutoCountdown() {
        // Manual mode never advances by time.
        if (!"AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            return;
        }
        // No timer is set on the last word, since there is no next page to move to.
        if (currentPosition != wordAdapter.getItemCount() - 1) {
            // The timer is created on the UI thread because this method is also reached from
            // playback callbacks; any earlier timer is cancelled first so only one is pending.
            runOnUiThread(() -> {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                int interval = 5;
                try {
                    // Pause in seconds comes from preferences; if the stored text is not a number,
                    // it falls back to 5. For example, "3" gives a 3000 ms timer with 1000 ms
                    // ticks.
                    interval = Integer.parseInt(UserPrefs.getCustomerTxPerWordPauseSec());
                } catch (NumberFormatException e) {
                    logger.error(e);
                }
                countdownTimer = new CountdownTimer(interval * 1000, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Moving the pager runs onPageSelected, which cancels this timer and plays
                        // the next word.
                        binding.viewPager.setCurrentItem(currentPosition + 1);
                    }
                }.start();
            });
        }
    }

    @Override
    public void onPauseChanged(int status) {
        // Status 0 resumes recording; any other status cancels recognition.
        if (status == 0) {
            startRecording();
        } else {
            SpeechRecognizer.getInstance().cancel();
        }
    }

    @Override
    public void onProgress(Object tag, String taskId, int position, int total) {

    }

    @Override
    public void onComplete(Object tag, String taskId, int current, int dtotal, boolean downSuccess) {
        String firstPath = FilePaths.txVoiceTmpPath("first_hint");
        String lastPath = FilePaths.txVoiceTmpPath("tx_complete");
        String correctionPath = FilePaths.txVoiceTmpPath("read_correction");

        if (firstPath.equals(taskId)) {
            // 第一项
            if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                // 自动播放
                runOnUiThread(() -> {
                    playWord(0, false);
                });
            } else {
                // 手动模式
                if (downSuccess) {
                    startRecording();
                }
            }
        } else if (lastPath.equals(taskId)) {
            // The completion screen opens only if the finish clip played successfully.
            if (!downSuccess) return;
            TxCompleteActivity.start(TxSysEnglishProcessActivity.this, subContentId, contentType, wordType, subject, textbookType, externType2);
        } else if (correctionPath.equals(taskId)) {
            // 订正提示
            if (downSuccess) {
                // After a correction clip, the pager moves to the next word. On the last word, a
                // last-item hint is played first, and setCurrentItem(position + 1) has nothing
                // further to play, since playWord ignores indexes past the end.
                runOnUiThread(() -> {
                    if (currentPosition == wordAdapter.getItemCount() - 1) {
                        ToastUtil.showCenterToast("已经是最后一项了哦！");
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, this, null);
                    }
                    binding.viewPager.setCurrentItem(currentPosition + 1);
                });
            }
        } else {
            if (downSuccess) {
                startRecording();
            }
        }
    }

    @Override
    public void onCancelled(Object tag, String taskId, boolean onCancelled, int position) {

    }

    public void closeHint(View view) {
        updateHintView(1);
    }

    public void closeVolumeHint(View view) {
        binding.layoutVolumeHint.setVisibility(View.GONE);
    }

    /**
     * Re-checks the volume threshold on each system volume change, so the hint appears or
     * disappears while the screen is open.
     */
    public class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The action string is compared directly; the filter registered in onCreate limits
            // delivery to this same action.
            if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                updateVolumeHint();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 保存手指按下时的位置
                touchDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                // A finger ending to the right of its start (for example 300 → 420) means
                // swipeLeft=false. No movement, or movement to the left, means true.
                if (ev.getX() - touchDownX > 0) {
                    swipeLeft = false;
                } else {
                    swipeLeft = true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void finish(View view) {
        txFinish(null);
    }

    public void greenHintClose(View view) {
        // Unlike dismissGreenHint, this hides the panel even if the preference was already set.
        UserPrefs.setErrorWordHint(true);
        binding.layoutGreenHint.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Display settings: a changed result redraws the current card, and the task resumes in
        // both cases.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                logger.debug("修改显示设置返回");
                wordAdapter.notifyItemChanged(currentPosition);
            }
            continueTask();
        } else if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                dialogHelper.showTitleConfirmDefault(getContext(), "由于您改变了播音类型，是否重新听写？",
                        "点击“是”，将会用修改后的播音类型重新听写；点击“否”，将会用原播音类 型继续听写，修改后的播音类型下次听写生效；", "否", "是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                continueTask();
                                dialogHelper.dismissTitleNotice();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                wordAdapter.setWords(null);
                                binding.tvProgress.setText("");
                                TxCtrlManager.getInstance().requestTranslationMode(UserPrefs.isCustomerTxPlayWordDesc());
                                countDownDialog.startCountDown();
                                dialogHelper.dismissTitleNotice();
                            }
                        });
            } else {
                continueTask();
            }
        } else if (requestCode == TxCompleteActivity.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                dialogHelper.dismissConfirmCancel();
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                TxCtrlManager.getInstance().resetCorrections();
                wordAdapter.setWords(null);
                binding.tvProgress.setText("");
                countDownDialog.startCountDown();
                dialogHelper.dismissConfirmCancel();
            }
        } else if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                updateModeView();
            }
            continueTask();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close directly; it goes through the same confirm flow as the finish
        // button.
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StudioTxEnglishBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the screen on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        subject = getIntent().getStringExtra("SUBJECT");
        title = getIntent().getStringExtra("TITLE");
        subtitle = getIntent().getStringExtra("SUBTITLE");
        soundType = getIntent().getStringExtra("SOUNDTYPE");
        wordType = getIntent().getStringExtra("WORDTYPE");
        textbookType = getIntent().getStringExtra("TEXTBOOKTYPE");
        // Content type falls back to 2 when the extra is missing.
        contentType = getIntent().getIntExtra("CONTENT_TYPE", 2);
        externType2 = getIntent().getStringExtra("EXTER_TYPE2");
        if (TextUtils.isEmpty(soundType)) {
            soundType = "1";
        }
        subContentId = getIntent().getStringExtra("SUBCONTENTID");
        binding.tvTitle.setText(title);
        if (!TextUtils.isEmpty(subtitle)) {
            binding.tvSubtitle.setText(subtitle);
            binding.layoutSubtitle.setVisibility(View.VISIBLE);
        } else {
            binding.layoutSubtitle.setVisibility(View.GONE);
        }

        logger.debug("播放模式：" + UserPrefs.getCustomerTxToNextWordWayType());

        dialogHelper = new DialogHelper();
        countDownDialog = new TaskCountDownDialog(getContext());
        countDownDialog.setBusType("2");
        countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                showTaskState("TASK_STATE_ING");
                // Both the state and the word callbacks only pass the state string on;
                // showTaskState reads the words from TxCtrlManager itself. Each callback is posted
                // to the UI thread before views are touched.
                TxCtrlManager.getInstance().requestCheckState(new TxWordListener() {
                    @Override
                    public void onState(final String state) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTaskState(state);
                            }
                        });
                    }

                    @Override
                    public void onWords(final String state, final List<TXWord> words) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTaskState(state);
                            }
                        });
                    }
                });
            }
        });
        MusicUtil.requestFocus(getContext());
        countDownDialog.startCountDown();

        wordAdapter = new WordCardAdapter(getContext());
        // A card tap toggles the word's correction mark and reports one of two log events. The
        // event, and whether to advance, are both decided by item.isCorrection() read after
        // setCorrection2 has run. When that reads true on the last word, a last-item hint plays
        // instead of moving on.
        wordAdapter.setOnCardClickListener(new WordCardAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(int position, TXWord item) {
                dismissGreenHint();
                TxCtrlManager.getInstance().setCorrection2(position, !item.isCorrection());
                if (item.isCorrection()) {
                    AliyunLogReporter.getInstance().reportEvent("BXS45", item.getWord());
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS46", item.getWord());
                }
                if (item.isCorrection()) {
                    if (currentPosition == wordAdapter.getItemCount() - 1) {
                        ToastUtil.showCenterToast("已经是最后一项了哦！");
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, TxSysEnglishProcessActivity.this, null);
                        return;
                    }
                    binding.viewPager.setCurrentItem(currentPosition + 1);
                }
            }
        });
        binding.viewPager.setAdapter(wordAdapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Central handler for page changes from any source. It cancels the pending auto timer,
            // plays the selected word and enables or disables the edge arrows. Repeats of the same
            // page are ignored through lastPosition.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                logger.debug("onPageSelected position:" + position + " mPostion:" + lastPosition);
                if (lastPosition == position) {
                    return;
                }
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                lastPosition = position;
                playWord(position, false);
                if (position == 0) {
                    //置灰左侧箭头
                    binding.ivLeft.setEnabled(false);
                } else {
                    binding.ivLeft.setEnabled(true);
                }
                if (position == wordAdapter.getItemCount() - 1) {
                    //置灰右侧箭头
                    binding.ivRight.setEnabled(false);
                } else {
                    binding.ivRight.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                logger.debug("onPageScrollStateChanged : " + state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    pageScrolling = false;
                }
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    pageScrolling = true;
                }

                if (state == ViewPager2.SCROLL_STATE_IDLE && !pageScrolling) {
                    if (swipeLeft) {
                        if (state == ViewPager2.SCROLL_STATE_IDLE && binding.viewPager.getCurrentItem() == wordAdapter.getItemCount() - 1) {
                            // 切换到最后一项了
                            if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                                SpeechRecognizer.getInstance().cancel();
                                VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("tx_complete"), 1, 0, TxSysEnglishProcessActivity.this, null);

                            } else {
                                ToastUtil.showCenterToast("已经是最后一项了哦！");
                                SpeechRecognizer.getInstance().cancel();
                                VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, TxSysEnglishProcessActivity.this, null);
                            }
                        }
                    } else {
                        if (state == ViewPager2.SCROLL_STATE_IDLE && binding.viewPager.getCurrentItem() == 0) {
                            ToastUtil.showCenterToast("已经是第一项了哦！");
                            SpeechRecognizer.getInstance().cancel();
                            VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("first_hint"), 1, 0, TxSysEnglishProcessActivity.this, null);
                        }
                    }
                }
            }
        });
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);

        // The recognizer sends its events to asrListener; it is released in onDestroy.
        SpeechRecognizer.getInstance().init(this, "1", false, asrListener);

        VoiceFilePlayManager.getInstance().setListener(this);
        // Leftover recordings and temp voice files from earlier sessions are cleared at start.
        FileUtil.deleteFile(FilePaths.uploadTXTmpVoiceDir());
        FileUtil.deleteFile(FilePaths.tmpVoiceDir());
        settingDialog = new TxSettingMorePopup(getContext(), this, "");
        settingDialog.setSettingListener(new TxSettingMorePopup.OnSettingListener() {
            @Override
            public void onSettingOpened() {
                // Opening the popup counts as an internal step, so the next onStop does not bring
                // up the exit dialog.
                stopOnStop = false;
            }
        });
        settingDialog.updateLayout(subject, contentType);

        // The operation bar stays hidden until the task state is success.
        binding.layoutOperation.setVisibility(View.GONE);

        if (!UserPrefs.isErrorWordHint()) {
            binding.layoutGreenHint.setVisibility(View.VISIBLE);
        } else {
            binding.layoutGreenHint.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(volumeReceiver);
        SpeechRecognizer.getInstance().release();
        VoiceFilePlayManager.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        logger.debug("onRestart()");
        // Pairs with pauseCountDown in onStop, so a countdown interrupted by leaving the app picks
        // up where it paused.
        countDownDialog.resumeCountDown();

        super.onRestart();
    }

    @Override
    protected void onStop() {
        // On a normal stop, a session that is running goes through confirmExit, while a countdown
        // still showing is only paused. When an internal settings page caused the stop, the flag
        // is reset and audio is released; onActivityResult then resumes.
        if (stopOnStop) {
            if (!countDownDialog.isShowing()) {
                confirmExit();
            } else {
                countDownDialog.pauseCountDown();
            }
        } else {
            stopOnStop = true;
            releaseResources();
        }
        super.onStop();
    }

    public void reStart(View view) {
        // Asks for preparation again, then reruns the countdown, whose dismissal checks the state
        // and updates the views.
        TxCtrlManager.getInstance().requestPrepare();
        countDownDialog.startCountDown();
    }

    public void showHint(View view) {
        if (binding.layoutHint.getVisibility() == View.VISIBLE) {
            updateHintView(1);
        } else {
            updateHintView(0);
        }
    }

    public void toSetting(View view) {
        settingDialog.showAt(view);
    }

    public void toShowSetting(View view) {
        // The flag is cleared before starting the settings page, so that this screen's onStop does
        // not show the exit dialog.
        stopOnStop = false;
        startActivityForResult(new Intent(getContext(), TxShowSettingActivity.class), 102);
    }

    public void toleft(View view) {
        // Steps relative to currentPosition; onPageSelected performs the playback, and the arrow
        // is disabled on the first page.
        binding.viewPager.setCurrentItem(currentPosition - 1);
    }

    public void toright(View view) {
        // Same as toleft in the other direction; the arrow is disabled on the last page.
        binding.viewPager.setCurrentItem(currentPosition + 1);

    }

    public void txFinish(View view) {
        confirmExit();
    }

    @Override
    public void onPlaybackUpdate(String soundType, final int index, boolean isSingle, boolean isCompleted) {
        if (isCompleted && index == wordAdapter.getItemCount() - 1 && !isSingle) {
            // 播放最后一项
            if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                TxCompleteActivity.start(TxSysEnglishProcessActivity.this, subContentId, contentType, wordType, subject, textbookType, externType2);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showCenterToast("已经是最后一项了哦！");
                    }
                });

            }
        }

        if (isCompleted) {
            // Lets continueTask resume listening instead of replaying the word after an
            // interruption.
            needPlayWord = true;
            startRecording();
            startAutoCountdown();
        }
    }

}
