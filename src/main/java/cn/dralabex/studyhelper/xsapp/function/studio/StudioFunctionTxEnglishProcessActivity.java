/*
 * Runs one listening-dictation session over a list of word cards. A countdown dialog comes first.
 * Its dismissal asks TxCtrlManager for the task state and switches between the preparing, failed
 * and content layouts. Selecting a page in the ViewPager2 plays that word's voice. When playback
 * completes, manual mode starts a recording with speech recognition and auto mode starts a timer
 * that turns to the next page. Partial recognition results are converted to pinyin and matched
 * against spoken commands. Hint voice files come back through onComplete, which picks the next
 * step by file path. currentIndex, playbackFinished, recognitionActive and countdownTimer are
 * shared by all these paths.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.content.BroadcastReceiver;
import android.content.Context;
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

import com.baidu.speech.EventListener;
import com.bumptech.glide.Glide;

import app.paths.FilePaths;
import app.paths.SysConfig;
import app.ui.binding.StudioTxEnglishBinding;
import app.audio3.Mp3PlayManager;
import app.audio3.PlayCallback;
import app.audio3.PlayStateListener;
import app.audio3.VoiceFilePlayManager;
import app.aliyunlog.AliyunLogReporter;
import app.prefs.UserPrefs;
import app.speech.recognizer.AsrResult;
import app.speech.recognizer.SpeechRecognizer;
import app.ellador.queue.ProgressCallback;
import app.ellador.queue.TxWordListener;
import app.upload.VoiceUploadUtil;

import java.util.List;
import java.util.UUID;

/**
 * The activity passes itself as the callback to TxCtrlManager and VoiceFilePlayManager, so
 * playback completions reach onPlaybackUpdate and onComplete here, often off the UI thread.
 */
public class StudioFunctionTxEnglishProcessActivity extends BaseActivity implements ProgressCallback, PlayStateListener, PlayCallback {
    private TxSettingMorePopup settingPopup;
    DialogHelper dialogHelper;
    TaskCountDownDialog countDownDialog;
    StudioTxEnglishBinding binding;
    WordCardAdapter adapter;
    private VolumeChangeReceiver volumeReceiver;
    private CountdownTimer countdownTimer;
    /**
     * Only playItem sets this. The arrow buttons, the auto-advance timer, card clicks and voice
     * commands all compute the neighbouring page as currentIndex plus or minus one.
     */
    private int currentIndex;
    String soundType = "1";
    String subject = "1";
    private int contentType;
    private String subtitle;
    private String title;
    private String subContentId;
    private String wordType;
    private String textbookType;
    /**
     * Set on finger-up by dispatchTouchEvent and read by the page scroll callback to decide
     * whether a drag that did not turn the page hit the first card or the last.
     */
    private boolean swipeToNext = false;
    /**
     * Gates processRecognition. It is cleared after an edge hint or a replay command, so later
     * partial results of the same utterance are ignored. A final result or a new recording sets it
     * back to true.
     */
    private boolean recognitionActive = true;
    /**
     * Becomes true once the current word's voice has finished. playCurrent then resumes with
     * recording instead of replaying the word.
     */
    private boolean playbackFinished;
    /**
     * While true, onStop treats leaving the screen as an exit request. The settings paths clear it
     * before leaving, and onStop restores it.
     */
    private boolean exitOnStop = true;
    private float downX;
    private String exterType2;
    /**
     * Name of the PCM file for the current recording. It is created in startRecording and sent
     * with every recognition result to VoiceUploadUtil.
     */
    private String pcmFileName;

    /**
     * Becomes true when a SETTLING state is seen, meaning the page actually moved. An IDLE state
     * reached after DRAGGING alone therefore means the drag was stopped at the first or last card.
     */
    private boolean pageDragging = false;


    /**
     * Status 0 shows the beginner hint. Any other value hides it and records in prefs that it was
     * seen, so updateTipView and showTaskState no longer open it by themselves.
     */
    private void updateHintView(int status) {
        if (status == 0) {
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

    private void updateTipView() {
        // Manual mode shows the hint button. Any other mode shows a label with the per-word count
        // taken from prefs.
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

    // 隐藏绿色提示卡片并更新状态
    private void hideGreenHint() {
        // Acts only the first time a card is clicked. After that the pref is true and later clicks
        // leave the layout alone.
        if (!UserPrefs.isErrorWordHint()) {
            UserPrefs.setErrorWordHint(true);
            binding.layoutGreenHint.setVisibility(View.GONE);
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Each system volume change re-evaluates
     * the low-volume banner.
     */
    public class VolumeChangeReceiver extends BroadcastReceiver {
        @Override

        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                updateVolumeHint();
            }
        }
    }

    // 系统音量太低处理
    private void updateVolumeHint() {
        // Threshold as a percentage of the music stream's maximum volume, defaulting to 50.
        int maxPretent = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        logger.debug("系统音量StartActivity SYSTEM:max : " + maxVolume + "   current: " + volume);
        // Integer arithmetic. For example, with a maximum of 15 and a volume of 7, 700/15 is 46,
        // which is below 50, so the banner shows. At a volume of 8 the result is 53 and the banner
        // hides.
        if (volume * 100 / maxVolume < maxPretent) {
            binding.layoutVolumeHint.setVisibility(View.VISIBLE);
        } else {
            binding.layoutVolumeHint.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the pending auto-advance timer, recognition and both players. It runs before the
     * exit dialog appears and when the screen stops for a settings page.
     */
    private void stopAllPlayback() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        SpeechRecognizer.getInstance().cancel();
        VoiceFilePlayManager.getInstance().stop();
        Mp3PlayManager.getInstance().clearAndStop();
    }

    /**
     * Out-of-range indexes are ignored, which covers the -1 and count cases produced by neighbour
     * arithmetic. duplicatePlay is true only for the spoken replay command.
     */
    private void playItem(int index, boolean duplicatePlay) {
        // 检查索引合法性
        if (index <= -1 || index >= this.adapter.getItemCount()) return;
        // 停止语音识别
        SpeechRecognizer.getInstance().cancel();
        currentIndex = index;
        playbackFinished = false;
        // 更新进度文字
        binding.tvProgress.setText(String.format("%d/%d", index + 1, adapter.getItemCount()));
        // 触发播放
        TxCtrlManager.getInstance().playWordVoice(soundType, index, duplicatePlay, this);
    }

    /**
     * Resumes after a dialog or settings page. If the word had already finished playing, only
     * recording and auto-advance restart. Otherwise the word is played again from the start.
     */
    private void playCurrent() {
        if (playbackFinished && currentIndex < adapter.getItemCount()) {
            startRecording();
            startAutoNext();
        } else {
            playItem(currentIndex, false);
        }
    }

    /**
     * All three state layouts are hidden first, so at most one shows afterwards. Any state other
     * than the three known ones leaves the screen blank.
     */
    private void showTaskState(String state) {
        logger.debug("showTaskStateUI:" + state);
        binding.layoutContent.setVisibility(View.GONE);
        binding.layoutPreparing.setVisibility(View.GONE);
        binding.layoutFail.setVisibility(View.GONE);
        if (state.equals("TASK_STATE_SUCCESS")) {
            updateTipView();
            binding.layoutOperation.setVisibility(View.VISIBLE);
            binding.layoutContent.setVisibility(View.VISIBLE);
            adapter.setWords(TxCtrlManager.getInstance().collectPlayWords());
            // Resetting lastPosition makes onPageSelected treat page 0 as new, so the first word
            // plays even though the pager may already be on page 0.
            lastPosition = -1;
            binding.viewPager.setCurrentItem(0);
            if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType()) && UserPrefs.isTxIsFirstShowHint()) {
                updateHintView(0);
            }
            updateVolumeHint();
        } else if (state.equals("TASK_STATE_ING")) {
            Glide.with(getContext()).asGif().load(R.drawable.animat).into(binding.ivPreparing);
            // The label depends only on whether subject equals "1".
            binding.tvPreparing.setText(String.format("正在准备听写%s的语音，请稍等...", !"1".equals(this.subject) ? "单词" : "生词"));
            binding.layoutPreparing.setVisibility(View.VISIBLE);
        } else if (state.equals("TASK_STATE_FAIL")) {
            binding.tvFail.setText(String.format("听写%s的语音准备失败！", !"1".equals(this.subject) ? "单词" : "生词"));
            binding.layoutFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static void start(Context context, int contentType, String soundType, String subject, String title, String subtitle, String subContentId, String wordType, String textbookType, String exterType2) {
        context.startActivity(new Intent(context, StudioFunctionTxEnglishProcessActivity.class)
                .putExtra("CONTENT_TYPE", contentType)
                .putExtra("SOUNDTYPE", soundType)
                .putExtra("SUBJECT", subject)

                .putExtra("TITLE", title)
                .putExtra("SUBTITLE", subtitle)
                .putExtra("SUBCONTENTID", subContentId)
                .putExtra("TEXTBOOKTYPE", textbookType)
                .putExtra("WORDTYPE", wordType)
                .putExtra("EXTER_TYPE2", exterType2)
        );
    }

    /**
     * Last page that onPageSelected acted on. Repeated callbacks for the same page are ignored. -1
     * means none has been handled yet.
     */
    int lastPosition = -1;

    @Override
    public void onComplete(Object obj, String fileURI, int position, int count, boolean isCompleted) {
        logger.debug("onVoiceFilePlayFinished fileURI:" + fileURI + " isCompleted:" + isCompleted);
        final String keyFirst = FilePaths.txVoiceTmpPath("first_hint");
        final String keyLast = FilePaths.txVoiceTmpPath("tx_complete");
        final String keyRead = FilePaths.txVoiceTmpPath("read_correction");
        if (keyFirst.equals(fileURI)) { // 第一项提示播放完成
            // After the first-card hint in auto mode, the first word plays again, so the session
            // keeps running hands-free.
            if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                runOnUiThread(() -> playItem(0, false));
            } else if (isCompleted) {
                startRecording();
            }
        } else if (keyLast.equals(fileURI)) { // 听写完成提示播放完成
            if (isCompleted) {
                // The completion screen is opened with "0" in the textbook-type position, unlike
                // the other launches, which pass textbookType.
                StudioFunctionTxCompleteActivity.start(this, subContentId, contentType, wordType, subject, "0", exterType2);
            }
        } else if (keyRead.equals(fileURI)) {
            // This runs after the correction announcement triggered by the spoken marking command.
            // On the last card the end hint plays. Otherwise the pager moves on, and
            // onPageSelected then plays the next word.
            if (isCompleted) {
                runOnUiThread(() -> {
                    if (currentIndex == adapter.getItemCount() - 1) {
                        ToastUtil.showCenterToast("已经是最后一项了哦！");
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, this, null);
                    }
                    binding.viewPager.setCurrentItem(currentIndex + 1);
                });
            }
        } else {
            if (isCompleted) {
                startRecording();
            }
        }
    }

    @Override
    public void onProgress(Object object, String s, int position, int total) {

    }

    @Override
    public void onPauseChanged(int status) {
        if (status == 0) {
            startRecording();
        } else {
            SpeechRecognizer.getInstance().cancel();
        }
    }


    // 关闭提示
    public void closeHint(View view) {
        updateHintView(1);
    }

    // 关闭系统音量太低提示
    public void closeVolumeHint(View view) {
        binding.layoutVolumeHint.setVisibility(View.GONE);
    }


    // 判断滑动方向
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the down and up positions are recorded. A zero difference counts as a swipe towards
        // the next card. The event is always passed on, so the pager still scrolls normally.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // 差值大于0，说明手指向右滑动
                if (event.getX() - downX > 0) {
                    // 向右滑动，判断为跳转到上一项
                    this.swipeToNext = false;
                } else {
                    // 否则为向左滑动，判断为跳转到下一项
                    this.swipeToNext = true;
                }
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Click handler that leads to the same exit confirmation as txFinish and the back key.
     */
    public void finish(View view) {
        txFinish(null);
    }

    /**
     * 关闭绿色提示
     */
    public void greenHintClose(View view) {
        // Unlike hideGreenHint, this closes the banner no matter what the pref held before.
        UserPrefs.setErrorWordHint(true);
        binding.layoutGreenHint.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the display-settings page. On OK only the current card is redrawn. Playback
        // resumes whatever the result.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                logger.debug("修改显示设置返回");
                adapter.notifyItemChanged(currentIndex);
            }
            playCurrent();
        } else if (requestCode == 104) {
            if (resultCode == RESULT_OK) {
                // "No" resumes the current word. "Yes" empties the pager, requests a new
                // preparation with the translation setting and restarts the countdown, whose
                // dismissal runs the state check again.
                dialogHelper.showTitleConfirmDefault(getContext(), "由于您改变了播音类型，是否重新听写？", "点击“是”，将会用修改后的播音类型重新听写；点击“否”，将会用原播音类 型继续听写，修改后的播音类型下次听写生效；", "否", "是", v -> {
                    playCurrent();
                    dialogHelper.dismissTitleNotice();
                }, v -> {
                    adapter.setWords(null);
                    binding.tvProgress.setText("");
                    TxCtrlManager.getInstance().requestTranslationMode(UserPrefs.isCustomerTxPlayWordDesc());
                    countDownDialog.startCountDown();
                    dialogHelper.dismissTitleNotice();
                });
            }
        } else if (requestCode == StudioFunctionTxCompleteActivity.REQUEST_CODE) {
            // OK closes this screen. RESULT_CANCELED clears the marked words and restarts the
            // countdown, so the same list is dictated again.
            if (resultCode == RESULT_OK) {
                dialogHelper.dismissConfirmCancel();
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                TxCtrlManager.getInstance().clearCorrections();
                adapter.setWords(null);
                binding.tvProgress.setText("");
                countDownDialog.startCountDown();
                dialogHelper.dismissConfirmCancel();
            }
        } else if (requestCode == 105) {
            // 105 refreshes the mode tip on OK and then resumes playback.
            if (resultCode == RESULT_OK) {
                updateTipView();
            }
            playCurrent();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. It stops all audio and asks for confirmation.
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is bound before anything touches binding. The dismiss listener is set before
        // startCountDown, so the state check runs when the countdown ends.
        super.onCreate(savedInstanceState);
        binding = StudioTxEnglishBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.subject = getIntent().getStringExtra("SUBJECT");
        this.title = getIntent().getStringExtra("TITLE");
        this.subtitle = getIntent().getStringExtra("SUBTITLE");
        this.soundType = getIntent().getStringExtra("SOUNDTYPE");
        this.wordType = getIntent().getStringExtra("WORDTYPE");
        this.textbookType = getIntent().getStringExtra("TEXTBOOKTYPE");
        // A missing CONTENT_TYPE defaults to 2. A null or empty sound type falls back to "1".
        this.contentType = getIntent().getIntExtra("CONTENT_TYPE", 2);
        this.exterType2 = getIntent().getStringExtra("EXTER_TYPE2");
        if (TextUtils.isEmpty(this.soundType)) this.soundType = "1";
        this.subContentId = getIntent().getStringExtra("SUBCONTENTID");
        binding.tvTitle.setText(title);
        if (!TextUtils.isEmpty(subtitle)) {
            binding.tvSubtitle.setText(subtitle);
            binding.layoutSubtitle.setVisibility(View.VISIBLE);
        } else {
            binding.layoutSubtitle.setVisibility(View.GONE);
        }
        dialogHelper = new DialogHelper();
        countDownDialog = new TaskCountDownDialog(getContext());
        countDownDialog.setBusType("2");
        // The task callbacks may arrive off the UI thread, so each state change is posted with
        // runOnUiThread. The list passed to onWords is not used; the words are read later through
        // collectPlayWords.
        countDownDialog.setOnDismissListener(dialog -> {
            showTaskState("TASK_STATE_ING");
            TxCtrlManager.getInstance().requestCheckState(new TxWordListener() {
                @Override
                public void onState(String state) {
                    runOnUiThread(() -> showTaskState(state));
                }

                @Override
                public void onWords(String state, List<TXWord> list) {
                    runOnUiThread(() -> showTaskState(state));
                }
            });
        });
        MusicUtil.requestFocus(getContext());
        countDownDialog.startCountDown();

        adapter = new WordCardAdapter(getContext());
        adapter.setOnCardClickListener((position, word) -> {
            hideGreenHint();
            // The flag is toggled with the negation of the card's current state. When the card
            // ends up marked, the pager moves to the next card, or the end hint plays on the last
            // one.
            TxCtrlManager.getInstance().setWordCorrection(position, !word.isCorrection());
            if (word.isCorrection()) {
                AliyunLogReporter.getInstance().reportEvent("BXS45", word.getWord());
            } else {
                AliyunLogReporter.getInstance().reportEvent("BXS46", word.getWord());
            }
            if (word.isCorrection()) {
                if (currentIndex == adapter.getItemCount() - 1) {
                    ToastUtil.showCenterToast("已经是最后一项了哦！");
                    VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, this, null);
                } else {
                    binding.viewPager.setCurrentItem(currentIndex + 1);
                }
            }
        });
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int status) {
                logger.debug("onPageScrollStateChanged : " + status);
                if (status == ViewPager2.SCROLL_STATE_DRAGGING) {
                    pageDragging = false;
                }
                if (status == ViewPager2.SCROLL_STATE_SETTLING) {
                    pageDragging = true;
                }
                // 拖动后未翻页，说明已到首项或末项
                if (status == ViewPager2.SCROLL_STATE_IDLE && !pageDragging) {
                    if (swipeToNext) {// 最后一项
                        if (status == ViewPager2.SCROLL_STATE_IDLE && (binding.viewPager.getCurrentItem() == adapter.getItemCount() - 1)) {
                            // In auto mode, dragging past the last card plays the completion
                            // voice, and onComplete then opens the completion screen. Manual mode
                            // only shows the end hint.
                            if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                                SpeechRecognizer.getInstance().cancel();
                                VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("tx_complete"), 1, 0, StudioFunctionTxEnglishProcessActivity.this, null);
                            } else {
                                ToastUtil.showCenterToast("已经是最后一项了哦！");
                                SpeechRecognizer.getInstance().cancel();
                                VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, StudioFunctionTxEnglishProcessActivity.this, null);
                            }
                        }
                    } else {// 第一项提示
                        if (status == ViewPager2.SCROLL_STATE_IDLE && binding.viewPager.getCurrentItem() == 0) {
                            ToastUtil.showCenterToast("已经是第一项了哦！");
                            SpeechRecognizer.getInstance().cancel();
                            // When this hint finishes in auto mode, onComplete replays the first
                            // word.
                            VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("first_hint"), 1, 0, StudioFunctionTxEnglishProcessActivity.this, null);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                logger.debug("onPageSelected position:" + i + " mPostion:" + lastPosition);
                // Prevents replaying a word when the same page is reported again.
                if (lastPosition == i) {
                    return;
                }
                // A pending auto-advance timer is cancelled, so it cannot turn the page again
                // after a manual change.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                lastPosition = i;
                playItem(i, false);
                // The arrow buttons are disabled at each end, so toleft and toright are not
                // offered past the first or last card.
                if (i == 0) {
                    binding.ivLeft.setEnabled(false);
                } else {
                    binding.ivLeft.setEnabled(true);
                }
                if (i == adapter.getItemCount() - 1) {
                    binding.ivRight.setEnabled(false);
                } else {
                    binding.ivRight.setEnabled(true);
                }
            }
        });
        this.volumeReceiver = new VolumeChangeReceiver();
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        this.registerReceiver(volumeReceiver, intentFilter);
        // Recognition events reach eventListener. Player completions reach this activity through
        // the listener set on the next line.
        SpeechRecognizer.getInstance().init(this, "1", false, eventListener);
        VoiceFilePlayManager.getInstance().setListener(this);
        // Temporary upload and voice folders are emptied at start, so files from earlier sessions
        // do not remain.
        FileUtil.deleteFile(FilePaths.uploadTXTmpVoiceDir());
        FileUtil.deleteFile(FilePaths.tmpVoiceDir());
        settingPopup = new TxSettingMorePopup(getContext(), this, "");
        settingPopup.setSettingListener(new TxSettingMorePopup.OnSettingListener() {
            @Override
            public void onSettingOpened() {
                // While the settings popup opens another screen, onStop pauses instead of asking
                // to exit.
                exitOnStop = false;
            }
        });
        settingPopup.updateLayout(subject, contentType);
        // The operation bar stays hidden until showTaskState reports success.
        binding.layoutOperation.setVisibility(View.GONE);
        if (!UserPrefs.isErrorWordHint()) {
            binding.layoutGreenHint.setVisibility(View.VISIBLE);
        } else {
            binding.layoutGreenHint.setVisibility(View.GONE);
        }
    }

    /**
     * Matches one recognition result against spoken commands. The finally block always reports the
     * raw payload, the matched keyword group and the subtype, even when recognition is inactive or
     * matching throws. An unmatched result is reported with shouldStop false and the full keyword
     * list.
     */
    private void processRecognition(String payload, String[] words) {
        boolean shouldStop = false;
        String subtype = "";
        String matchKeywords = "hao,haole,xiayige,xiayi,shangyige,shangyi,zaiyici,zaiduo,zaidu,zhongfu,fuyi";
        try {
            if (recognitionActive) {
                logger.debug("进入识别流程");
                // 获取当前语音识别结果
                String content = words[0];
                // 转成拼音后按关键词匹配语音指令
                String pinyinString = ChineseTextUtil.toPinyinString(content);
                logger.debug("拼音：" + pinyinString);
                // The longer keyword is tested before the one it contains. For example, "haole"
                // also contains "hao", so checking "haole" first gives subtype "haole" rather than
                // "hao".
                if (pinyinString.contains("haole")) {
                    subtype = "haole";
                } else if (pinyinString.contains("hao")) {
                    subtype = "hao";
                } else if (pinyinString.contains("xiayige")) {
                    subtype = "xiayige";
                } else if (pinyinString.contains("xiayi")) {
                    subtype = "xiayi";
                }
                // The forward group is tested first, so an utterance containing both forward and
                // backward keywords moves forward.
                if (pinyinString.contains("hao") || pinyinString.contains("haole") || pinyinString.contains("xiayige") || pinyinString.contains("xiayi")) {// 下一项
                    matchKeywords = "hao,haole,xiayige,xiayi";
                    shouldStop = true;
                    // 不是最后一项
                    if (currentIndex != adapter.getItemCount() - 1) {
                        binding.viewPager.setCurrentItem(currentIndex + 1);
                    } else {
                        ToastUtil.showCenterToast("已经是最后一项了哦！");
                        SpeechRecognizer.getInstance().cancel();
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, this, null);
                        // At the last card, matching stops until the final result arrives, so
                        // repeated partial results do not replay the end hint.
                        recognitionActive = false;
                    }
                } else if (pinyinString.contains("shangyige") || pinyinString.contains("shangyi")) {// 上一项
                    matchKeywords = "shangyige,shangyi";
                    shouldStop = true;
                    subtype = "shangyige";
                    if (pinyinString.contains("shangyige")) {
                        subtype = "shangyige";
                    } else {
                        subtype = "shangyi";
                    }
                    // 不是第一项
                    if (currentIndex != 0) {
                        binding.viewPager.setCurrentItem(currentIndex - 1);
                    } else {
                        ToastUtil.showCenterToast("已经是第一项了哦！");
                        SpeechRecognizer.getInstance().cancel();
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("first_hint"), 1, 0, this, null);
                        recognitionActive = false;
                    }
                } else if (pinyinString.contains("bushu")) {
                    matchKeywords = "bushu";
                    shouldStop = true;
                    // 停止识别
                    SpeechRecognizer.getInstance().cancel();
                    TxCtrlManager.getInstance().setWordCorrection(currentIndex, true);
                    VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("read_correction"), 1, 0, this, null);
                    adapter.notifyItemChanged(currentIndex);
                } else if (pinyinString.contains("zaiyici") || pinyinString.contains("zaiduo") || pinyinString.contains("zaidu") || pinyinString.contains("zhongfu") || pinyinString.contains("fuyi")) {
                    // 关键词检测
                    playItem(currentIndex, true);
                    recognitionActive = false;
                    matchKeywords = "zaiyici,zaiduo,zaidu,zhongfu,fuyi";
                    shouldStop = true;
                    if (pinyinString.contains("zaiyici")) {
                        subtype = "zaiyici";
                    } else if (pinyinString.contains("zaiduo")) {
                        subtype = "zaiduo";
                    } else if (pinyinString.contains("zaidu")) {
                        subtype = "zaidu";
                    } else if (pinyinString.contains("zhongfu")) {
                        subtype = "zhongfu";
                    } else if (pinyinString.contains("fuyi")) {
                        subtype = "fuyi";
                    }
                }
            }
        } finally {
            VoiceUploadUtil.appendVoiceImport(pcmFileName, payload, shouldStop, matchKeywords, subtype);
        }
    }


    /**
     * Does nothing in manual mode or on the last card, so the session never auto-advances past the
     * end. Any earlier timer is cancelled first, so only one countdown is active at a time.
     */
    private void startAutoNext() {
        if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            if (currentIndex != adapter.getItemCount() - 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        int interval = 5;
                        // The pause comes from prefs in seconds. For example, "3" gives a 3000 ms
                        // countdown. Text that does not parse is logged, and the 5-second default
                        // is kept.
                        try {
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
                                // Turning the page triggers onPageSelected, which plays the next
                                // word.
                                binding.viewPager.setCurrentItem(currentIndex + 1);
                            }
                        }.start();
                    }
                });
            }
        }
    }

    /**
     * Handles speech SDK events by name. Both partial and final results go through
     * processRecognition. A final result also re-enables matching for the next utterance.
     */
    EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            if (name.equals("asr.ready")) {
                logger.debug("onEvent: 识别准备就绪说话");
            } else if (name.equals("asr.begin")) {

            } else if (name.equals("asr.end")) {

            } else if (name.equals("asr.partial")) {

                logger.debug(params);
                AsrResult result = AsrResult.parse(params);
                String[] words = result.getResults();
                if (!result.isFinalResult()) {// 中间识别结果
                    processRecognition(params, words);
                } else {
                    processRecognition(params, words);
                    recognitionActive = true;// 打开识别
                }

            } else if (name.equals("asr.finish")) {
                AsrResult result = AsrResult.parse(params);
                if (result.hasError()) {// 识别错误
                    logger.debug("百度识别出现异常，听写命令识别 asr error:" + params);
                    int code = result.getErrorCode();
                    result.clear();
                    logger.warn("百度语音识别出错asr error:" + params);
                    // Only error codes 1 and 2 send the message. The exit and cancel events send
                    // the same message unconditionally.
                    if (1 == code || 2 == code) {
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


    // 退出时释放识别资源

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is unregistered here, the recognizer is released and
        // the player's listener is dropped.
        unregisterReceiver(this.volumeReceiver);
        SpeechRecognizer.getInstance().release();
        VoiceFilePlayManager.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Resumes the countdown that onStop paused while the dialog was showing.
        logger.debug("onRestart()");
        countDownDialog.resumeCountDown();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // A stop with exitOnStop still set runs confirmExit, which stops audio and shows the exit
        // dialog, unless the countdown dialog is up, in which case only the countdown pauses. A
        // stop for a settings page resets the flag and silences everything, and onActivityResult
        // resumes later with playCurrent.
        if (exitOnStop) {
            if (!countDownDialog.isShowing()) {
                confirmExit();
            } else {
                countDownDialog.pauseCountDown();
            }
        } else {
            this.exitOnStop = true;
            stopAllPlayback();
        }
        super.onStop();
    }


    public void reStart(View view) {
        // Retry handler for the failed state. It asks for a new preparation and restarts the
        // countdown, whose dismissal checks the state again.
        TxCtrlManager.getInstance().requestStartPrepare();
        countDownDialog.startCountDown();
    }


    // 新手提示
    public void showHint(View view) {
        // Toggles the hint. Hiding it also records it as seen.
        if (binding.layoutHint.getVisibility() == View.VISIBLE) { // 显示状态点击后隐藏
            updateHintView(1);
        } else { // 隐藏状态点击后显示提示
            updateHintView(0);
        }
    }

    // 设置点击
    public void toSetting(View view) {
        settingPopup.showAt(view);
    }

    // 显示设置
    public void toShowSetting(View view) {
        // Cleared so onStop silences playback instead of showing the exit dialog. Request code 102
        // is handled in onActivityResult.
        this.exitOnStop = false;
        startActivityForResult(new Intent(getContext(), TxShowSettingActivity.class), 102);
    }

    public void toleft(View view) {
        binding.viewPager.setCurrentItem(currentIndex - 1);
    }

    public void toright(View view) {
        binding.viewPager.setCurrentItem(currentIndex + 1);
    }

    public void txFinish(View view) {
        confirmExit();
    }

    /**
     * While the preparing layout is visible there is no progress to keep, so the screen closes
     * without a dialog. Otherwise "continue" resumes with playCurrent and "end" opens the
     * completion screen.
     */
    private void confirmExit() {
        stopAllPlayback();
        if (binding.layoutPreparing.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }

        dialogHelper.showConfirmCancel(getContext(), "确认结束听写么", "继续听写", "结束听写", v -> {
            // 继续听写：恢复当前项
            playCurrent();
            dialogHelper.dismissConfirmCancel();
        }, v -> {
            // 结束听写：跳转到完成界面
            StudioFunctionTxCompleteActivity.start(this, subContentId, contentType, wordType, subject, textbookType, exterType2);
            dialogHelper.dismissConfirmCancel();
        });
    }

    @Override
    public void onPlaybackUpdate(String soundType, int index, boolean isSingle, boolean isCompleted) {
        // 最后一项播放完成
        if ((isCompleted) && (index == adapter.getItemCount() - 1) && !isSingle) {
            if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                StudioFunctionTxCompleteActivity.start(this, subContentId, contentType, wordType, subject, textbookType, exterType2);
            } else {
                runOnUiThread(() -> ToastUtil.showCenterToast("已经是最后一项了哦！"));
            }
        }
        // 开始录音或自动切换下一个
        if (isCompleted) {
            // 标记播放已完成，可以开始录音
            playbackFinished = true;
            startRecording();
            startAutoNext();
        }
    }


    @Override
    public void onCancelled(Object tag, String fileURI, boolean isPlaying, int position) {

    }

    /**
     * Records only in manual mode. Each recording gets a fresh file name made of a compact
     * timestamp, a random UUID and ".pcm", placed in the upload folder. Matching is re-enabled for
     * the new utterance.
     */
    private void startRecording() {
        if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            this.pcmFileName = DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".pcm";
            SpeechRecognizer.getInstance().start(FilePaths.uploadTXTmpVoiceDir() + pcmFileName);
            recognitionActive = true;
        }
    }

}
