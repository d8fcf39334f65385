/*
 * Runs one dictation session. A countdown dialog comes first, and its dismissal asks TxCtrlManager
 * whether the word voices are ready. On success the words fill a ViewPager2, and each page
 * selection plays that word through loadItem. When a word finishes playing, the screen either
 * starts speech recognition (manual mode) or starts a timed move to the next page (auto mode).
 * Recognized speech is turned into pinyin and matched against command syllables to move pages,
 * mark a correction or replay. The playback callbacks, the recognition listener and the UI
 * callbacks share currentIndex, readFinished, recognizing and countDownTimer, and every exit path
 * runs releaseResources before asking whether to end.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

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
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.WordAdapter;
import cn.dralabex.studyhelper.xsapp.util.ChineseTextUtil;
import cn.dralabex.studyhelper.xsapp.util.CountdownTimer;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.MusicUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.paths.FilePaths;
import app.paths.SysConfig;
import app.ui.binding.ActivityTxSysProcessBinding;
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

import com.baidu.speech.EventListener;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.UUID;

/**
 * Through the three implemented interfaces it receives word playback progress, pause changes and
 * the completion of prompt voices played by VoiceFilePlayManager.
 */
public class StudioFunctionTxChineseProcessActivity extends BaseActivity implements ProgressCallback, PlayStateListener, PlayCallback {

    /**
     * Gates handleRecognition. A command that cancels recognition or replays the word sets it to
     * false, so later partial results of the same utterance are ignored; startRecording and a
     * final partial result set it back to true.
     */
    private boolean recognizing = true;
    /**
     * Bare file name of the current pcm recording, built in startRecording and passed with every
     * recognition result to VoiceUploadUtil; it stays null until the first recording starts.
     */
    private String audioPath;

    DialogHelper confirmDialogHelper;
    /**
     * Overwritten from the intent in onCreate; "1" selects the 生词 wording in the status texts and
     * any other value selects 单词.
     */
    String subject = "1";
    private String externType;
    private String title;
    private String subtitle;
    private String subContentId;
    private String wordType;
    private int contentType;
    /**
     * Index of the word being played. Only loadItem assigns it; the arrows, voice commands,
     * correction clicks and the auto-advance timer all move relative to it.
     */
    private int currentIndex;
    /**
     * Written by dispatchTouchEvent on each down event and read on up to decide the swipe
     * direction.
     */
    private float touchStartX;
    /**
     * Despite its name, this is true only when a settling phase followed the last drag, meaning
     * the pager actually moved.
     */
    private boolean dragging = false;
    private boolean swipedLeft = false;
    private TxSettingMorePopup settingsDialog;
    private VolumeChangeReceiver volumeReceiver;
    /**
     * When false, the next onStop only releases playback instead of asking to exit. Opening the
     * settings popup clears it, and that one onStop sets it back to true.
     */
    private boolean stopEnabled = true;


    /**
     * State 0 expands the hint list and any other value collapses it.
     */
    private void setHintState(int state) {
        if (state == 0) {// 设置提示展开的状态
            binding.rvHint.setVisibility(View.VISIBLE);
            binding.btnShowHint.setBackgroundResource(R.drawable.shape_2e2e2e_11);
            binding.btnShowHint.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
        } else { // 设置提示关闭的状态
            binding.rvHint.setVisibility(View.GONE);
            // Collapsing clears the first-show flag, so neither updateModeView nor showTaskState
            // expands the hint automatically again.
            UserPrefs.setTxIsFirstShowHint(false);
            binding.btnShowHint.setBackgroundResource(R.drawable.shape_f4f4f4_11);
            binding.btnShowHint.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        }
    }


    /**
     * 恢复播放（从设置界面或确认弹窗返回时）
     */
    private void resumePlayback() {
        // 当前条目已读完时只恢复识别和自动翻页，否则重新播放当前条目
        if (readFinished && currentIndex < wordAdapter.getItemCount()) {
            // The word has already played and releaseResources cancelled the follow-up steps, so
            // only recognition (manual mode) and the advance timer (auto mode) are restarted
            // instead of replaying the word.
            startRecording();
            startAutoAdvance();
        } else {
            loadItem(currentIndex, false);
        }
    }


    private void updateVolumeHint() {
        // The threshold is a percentage of the music stream maximum, 50 unless configured. With a
        // maximum of 15 and a current volume of 7, integer math gives 700 / 15 = 46, which is
        // below 50, so the hint is shown.
        int size = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxV = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int cV = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        logger.debug("系统音量StartActivity SYSTEM:max : " + maxV + "   current: " + cV);
        if ((cV * 100 / maxV) < size) {
            binding.llVolumeHint.setVisibility(View.VISIBLE);
        } else {
            binding.llVolumeHint.setVisibility(View.GONE);
        }
    }

    /**
     * Manual mode shows the hint button and may expand the hint on first use; any other mode shows
     * how many times each word is read instead.
     */
    private void updateModeView() {
        if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            binding.btnShowHint.setVisibility(View.VISIBLE);
            binding.tvPlayNum.setVisibility(View.GONE);
            if (UserPrefs.isTxIsFirstShowHint()) {
                setHintState(0);
            }
        } else {
            binding.btnShowHint.setVisibility(View.GONE);
            binding.tvPlayNum.setVisibility(View.VISIBLE);
            binding.tvPlayNum.setText(String.format("每个生词念%s遍", UserPrefs.getCustomerTxPerWordNum()));
        }
    }

    /**
     * Runs only while the preference is unset. Setting it means onCreate keeps the green hint
     * hidden in later sessions.
     */
    private void hideGreenHintOnce() {
        if (!UserPrefs.isErrorWordHint()) {
            UserPrefs.setErrorWordHint(true);
            binding.llHintGreen.setVisibility(View.GONE);
        }
    }

    public void closeHint(View view) {
        setHintState(1);
    }

    public void closeVolumeHint(View view) {
        binding.llVolumeHint.setVisibility(View.GONE);
    }

    /**
     * Only the horizontal direction of the last gesture is recorded. An up event at or left of the
     * down point counts as leftward, so a tap with no movement also sets swipedLeft. For example,
     * down at x=300 and up at x=120 gives -180, so swipedLeft is true. The event is always passed
     * on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (event.getX() - touchStartX > 0) {
                    swipedLeft = false;
                } else {
                    swipedLeft = true;//向左滑了
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void finish(View view) {
        txFinish(null);
    }


    public void greenHintClose(View view) {
        UserPrefs.setErrorWordHint(true);
        binding.llHintGreen.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 102 and 105 resume playback whatever the result code, because leaving for
        // another screen stopped playback in onStop. An OK result first refreshes the current page
        // (102) or the mode views (105).
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {//修改显示设置后刷新页面
                logger.debug("修改显示设置返回");
                wordAdapter.notifyItemChanged(currentIndex);
            }
            resumePlayback();
        } else if (requestCode == StudioFunctionTxCompleteActivity.REQUEST_CODE) {
            // OK from the completion screen closes this screen as well.
            if (resultCode == Activity.RESULT_OK) { // 人工结束，退出当前页面
                confirmDialogHelper.dismissConfirmCancel();
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {//重新听写
                // Redo: clears the marked corrections and empties the pager. It then reruns the
                // countdown, whose dismissal checks the task state again and reloads the words.
                TxCtrlManager.getInstance().clearCorrections();
                wordAdapter.setWords(null);
                binding.tvIndex.setText("");
                countDownDialog.startCountDown();
                confirmDialogHelper.dismissConfirmCancel();
            }
        } else if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                updateModeView();
            }
            resumePlayback();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Its dismiss listener, set in onCreate, is the only place the readiness check starts; onStop
     * pauses it and onRestart resumes it.
     */
    TaskCountDownDialog countDownDialog;

    ActivityTxSysProcessBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTxSysProcessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the screen on so the display does not sleep during a session that may involve no
        // touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        subject = getIntent().getStringExtra("SUBJECT");
        title = getIntent().getStringExtra("TITLE");
        subtitle = getIntent().getStringExtra("SUBTITLE");
        soundType = getIntent().getStringExtra("SOUNDTYPE");
        wordType = getIntent().getStringExtra("WORDTYPE");
        contentType = getIntent().getIntExtra("CONTENT_TYPE", 2);
        externType = getIntent().getStringExtra("EXTER_TYPE2");

        // Sound type "1" is the default when the caller passes none; it is forwarded unchanged to
        // playWordVoice.
        if (TextUtils.isEmpty(soundType)) {
            soundType = "1";
        }

        subContentId = getIntent().getStringExtra("SUBCONTENTID");

        binding.tvTitle.setText(title);// 标题
        if (!TextUtils.isEmpty(subtitle)) {// 子标题
            binding.tvSubTitle.setText(subtitle);
            binding.llSubTitle.setVisibility(View.VISIBLE);
        } else {
            binding.llSubTitle.setVisibility(View.GONE);
        }

        confirmDialogHelper = new DialogHelper();

        // 开始倒计时
        countDownDialog = new TaskCountDownDialog(getContext());
        countDownDialog.setBusType("2");
        // After the countdown, the preparing panel is shown and the state is requested. Both
        // callbacks switch to the UI thread before updating views. onWords ignores its list,
        // because showTaskState fetches the words itself on success.
        countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showTaskState("TASK_STATE_ING");
                TxCtrlManager.getInstance().requestCheckState(new TxWordListener() {
                    @Override
                    public void onState(String state) {
                        runOnUiThread(() -> showTaskState(state));
                    }

                    @Override
                    public void onWords(String state, List<TXWord> words) {
                        runOnUiThread(() -> showTaskState(state));
                    }
                });
            }
        });

        MusicUtil.requestFocus(getContext());
        countDownDialog.startCountDown();
        // 单词条目适配器
        wordAdapter = new WordAdapter(getContext());
        // Tapping a word toggles its correction mark. The event code and the move to the next page
        // depend on word.isCorrection() as read after the toggle call.
        wordAdapter.setOnWordClickListener(new WordAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(int index, TXWord word) {
                hideGreenHintOnce();
                TxCtrlManager.getInstance().setWordCorrection(index, !word.isCorrection());
                if (word.isCorrection()) {
                    AliyunLogReporter.getInstance().reportEvent("BXS45", word.getWord());
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS46", word.getWord());
                }
                if (word.isCorrection()) {//纠错后自动滑到下一个元素
                    // On the last item there is no next page, so the last_hint prompt plays
                    // instead; its completion restarts recording in onComplete.
                    if (currentIndex == (wordAdapter.getItemCount() - 1)) {
                        ToastUtil.showCenterToast("已经是最后一项了哦！");
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, StudioFunctionTxChineseProcessActivity.this, null);
                    } else {
                        binding.vpView.setCurrentItem(currentIndex + 1);
                    }
                }
            }
        });
        binding.vpView.setAdapter(wordAdapter);
        // currentPosition filters out repeated selections of the same page. A real change cancels
        // any pending auto-advance so it cannot fire onto the new page, loads the word and enables
        // or disables the arrows at either end.
        binding.vpView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                logger.debug("onPageSelected position:" + position + " mPostion:" + currentPosition);
                if (currentPosition != position) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    currentPosition = position;
                    loadItem(position, false);

                    if (position == 0) {// 第一个需要禁用上一个
                        binding.ivLeftArrow.setEnabled(false);
                    } else {
                        binding.ivLeftArrow.setEnabled(true);
                    }

                    if (position == (wordAdapter.getItemCount() - 1)) { // 最后一个需要禁用下一个
                        binding.ivRightArrow.setEnabled(false);
                    } else {
                        binding.ivRightArrow.setEnabled(true);
                    }
                }
            }

            // States 1, 2 and 0 are ViewPager2 dragging, settling and idle. Reaching idle with
            // dragging still false means the drag never settled onto another page, which is what
            // happens when swiping past either end. Example: on the last page, a leftward swipe
            // gives 1 then 0, so the last-item branch runs.
            @Override
            public void onPageScrollStateChanged(int state) {
                logger.debug("onPageScrollStateChanged : " + state);
                if (state == 1) {
                    dragging = false;
                }
                if (state == 2) {
                    dragging = true;
                }
                if (state == 0) {
                    if (!dragging) {
                        if (swipedLeft) {// 在最后一项继续向左滑
                            if (state == ViewPager2.SCROLL_STATE_IDLE && binding.vpView.getCurrentItem() == (wordAdapter.getItemCount() - 1)) {
                                // Swiping past the last word in auto mode plays tx_complete, and
                                // its completion in onComplete opens the completion screen. Manual
                                // mode only gives the last-item prompt.
                                if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                                    SpeechRecognizer.getInstance().cancel();
                                    VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("tx_complete"), 1, 0, StudioFunctionTxChineseProcessActivity.this, null);
                                } else {
                                    ToastUtil.showCenterToast("已经是最后一项了哦！");
                                    SpeechRecognizer.getInstance().cancel();
                                    VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, StudioFunctionTxChineseProcessActivity.this, null);
                                }
                            }
                        } else {// 在第一项继续向右滑
                            if (state == ViewPager2.SCROLL_STATE_IDLE && binding.vpView.getCurrentItem() == 0) {
                                ToastUtil.showCenterToast("已经是第一项了哦！");
                                SpeechRecognizer.getInstance().cancel();
                                VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("first_hint"), 1, 0, StudioFunctionTxChineseProcessActivity.this, null);
                            }
                        }
                    }

                }
            }
        });
        // 初始化音频广播
        volumeReceiver = new VolumeChangeReceiver();
        // The receiver keeps the low-volume hint in step with the system volume; onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
        // Recognition events arrive in asrListener. VoiceFilePlayManager reports prompt playback
        // to this activity until onDestroy clears the listener.
        SpeechRecognizer.getInstance().init(this, "1", false, asrListener);
        VoiceFilePlayManager.getInstance().setListener(this);
        // 删除音频文件目录
        FileUtil.deleteFile(FilePaths.uploadTXTmpVoiceDir());
        FileUtil.deleteFile(FilePaths.tmpVoiceDir());
        settingsDialog = new TxSettingMorePopup(getContext(), this, "");
        settingsDialog.setSettingListener(new TxSettingMorePopup.OnSettingListener() {
            @Override
            public void onSettingOpened() {
                stopEnabled = false;
            }
        });
        settingsDialog.updateLayout(subject, contentType);
        binding.llSetting.setVisibility(View.GONE);

        // The green correction hint shows until the user closes it or taps a word for the first
        // time.
        if (!UserPrefs.isErrorWordHint()) {
            binding.llHintGreen.setVisibility(View.VISIBLE);
        } else {
            binding.llHintGreen.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration, initialization and listener set in onCreate.
        unregisterReceiver(volumeReceiver);
        SpeechRecognizer.getInstance().release();
        VoiceFilePlayManager.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        logger.debug("onRestart()");
        // Resumes the countdown that onStop paused while it was showing.
        countDownDialog.resumeCountDown();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // Leaving the screen normally counts as an exit request: confirmExit releases playback and
        // shows the dialog, or finishes while voices are preparing. During the countdown it is
        // only paused. After the settings popup opens, one stop just releases resources.
        if (stopEnabled) {
            if (!countDownDialog.isShowing()) {
                confirmExit();
            } else {
                countDownDialog.pauseCountDown();
            }
        } else {
            stopEnabled = true;
            releaseResources();
        }
        super.onStop();
    }

    /**
     * Stops every active source: the auto-advance timer, recognition, prompt playback and word
     * playback. currentIndex and readFinished are left unchanged so resumePlayback can choose
     * where to continue.
     */
    private void releaseResources() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        SpeechRecognizer.getInstance().cancel();
        VoiceFilePlayManager.getInstance().stop();
        Mp3PlayManager.getInstance().clearAndStop();
    }

    /**
     * 重新准备听写
     */
    public void reStart(View v) {
        // Asks TxCtrlManager to prepare again, then reruns the countdown, whose dismissal checks
        // the state once more.
        TxCtrlManager.getInstance().requestStartPrepare();
        countDownDialog.startCountDown();
    }

    /**
     * 显示语音控制提示
     */
    public void showHint(View v) {
        // Toggles the hint list by its current visibility.
        if (binding.rvHint.getVisibility() == View.VISIBLE) {
            setHintState(1);
        } else {
            setHintState(0);
        }
    }

    public void toSetting(View v) {
        settingsDialog.showAt(v);
    }

    //上一项
    public void toleft(View view) {
        // onPageSelected disables this arrow on the first page and the right arrow on the last.
        binding.vpView.setCurrentItem(currentIndex - 1);
    }

    //下一项
    public void toright(View view) {
        binding.vpView.setCurrentItem(currentIndex + 1);
    }

    public void txFinish(View view) {
        confirmExit();
    }

    /**
     * Resources are released before the dialog so nothing plays or listens behind it. "继续听写"
     * resumes through resumePlayback, and "结束听写" opens the completion screen, whose result
     * onActivityResult handles under StudioFunctionTxCompleteActivity.REQUEST_CODE.
     */
    private void confirmExit() {
        releaseResources();
        // cvNoRead is visible only while voices are preparing, so there is no session to confirm
        // and the screen closes at once.
        if (binding.cvNoRead.getVisibility() == View.VISIBLE) { // 语音准备中时直接关闭界面
            this.finish();
        } else {
            confirmDialogHelper.showConfirmCancel(getContext(), "确认结束听写么", "继续听写", "结束听写",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//恢复播放（继续监听）
                            resumePlayback();
                            confirmDialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//结束听写并退出
                            StudioFunctionTxCompleteActivity.start(StudioFunctionTxChineseProcessActivity.this, subContentId, contentType, wordType, StudioFunctionTxChineseProcessActivity.this.subject, "0", externType);//到停止界面
                            confirmDialogHelper.dismissConfirmCancel();
                        }
                    });
        }
    }

    /**
     * All three panels are hidden first so at most one shows. A state other than the three handled
     * here leaves all of them hidden.
     */
    private void showTaskState(final String state) {
        logger.debug("showTaskStateUI:" + state);
        binding.clStart.setVisibility(View.GONE);
        binding.cvNoRead.setVisibility(View.GONE);
        binding.cvReadFail.setVisibility(View.GONE);

        // On success, currentPosition is reset to -1 so that selecting page 0 passes the check in
        // onPageSelected and loads the first word.
        if (state.equals("TASK_STATE_SUCCESS")) {
            // 更新展示
            updateModeView();
            binding.llSetting.setVisibility(View.VISIBLE);
            binding.clStart.setVisibility(View.VISIBLE);
            List<TXWord> words = TxCtrlManager.getInstance().collectPlayWords();
            wordAdapter.setWords(words);
            currentPosition = -1;
            binding.vpView.setCurrentItem(0);
            if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType()) && UserPrefs.isTxIsFirstShowHint()) {
                setHintState(0);
            }
            updateVolumeHint();
        } else if (state.equals("TASK_STATE_ING")) {
            // 加载准备中的动画
            Glide.with(getContext()).asGif().load(R.drawable.animat).into(binding.ivAnimat);
            // The preparing animation is a GIF loaded with Glide into the panel shown during the
            // readiness check.
            binding.tvMsgNoRead.setText(String.format("正在准备听写%s的语音，请稍等...", "1".equals(subject) ? "生词" : "单词"));
            binding.cvNoRead.setVisibility(View.VISIBLE);//准备数据中
        } else if (state.equals("TASK_STATE_FAIL")) {
            binding.tvMsgReadFail.setText(String.format("听写%s的语音准备失败！", "1".equals(subject) ? "生词" : "单词"));
            binding.cvReadFail.setVisibility(View.VISIBLE);//不支持听写
        }
    }

    /**
     * Inner, non-static receiver, so it can call updateVolumeHint on this activity.
     */
    public class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 检查是否是音量变化的广播
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // 处理音量变化
                updateVolumeHint();
            }
        }
    }

    /**
     * The extra keys here must match those read in onCreate, including "EXTER_TYPE2" for
     * externType.
     */
    public static void launch(Context context, int contentType, String soundType, String subject, String title, String subtitle, String subContentId, String wordType, String externType) {
        context.startActivity(
                new Intent(context, StudioFunctionTxChineseProcessActivity.class)
                        .putExtra("SOUNDTYPE", soundType)
                        .putExtra("CONTENT_TYPE", contentType)
                        .putExtra("SUBJECT", subject)
                        .putExtra("TITLE", title)
                        .putExtra("SUBTITLE", subtitle)
                        .putExtra("SUBCONTENTID", subContentId)
                        .putExtra("WORDTYPE", wordType)
                        .putExtra("EXTER_TYPE2", externType));
    }


    WordAdapter wordAdapter;


    String soundType = "1";
    /**
     * Last page handled by onPageSelected; -1 means none, so the next selection always loads.
     */
    int currentPosition = -1;


    /**
     * 开启识别
     */
    private void startRecording() {
        // Recording runs only in manual mode, so voice commands never apply in auto mode even
        // though several callbacks call this method. Each start gets a new file, named by a
        // compact timestamp plus a UUID, in the upload temp directory.
        if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            audioPath = DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".pcm";
            String path = FilePaths.uploadTXTmpVoiceDir() + audioPath;
            SpeechRecognizer.getInstance().start(path);
            recognizing = true;
        }
    }


    /**
     * Only the first recognition result is used. Its pinyin string is matched by substring in a
     * fixed order: next, previous, bushu, then replay. The first group that matches wins, so a
     * result containing "hao" always moves forward. br holds the group's keywords (the full list
     * if nothing matched) and eo the keyword found. The finally block logs the audio name, raw
     * params, match flag, br and eo even when recognizing is false or an exception is thrown.
     */
    private void handleRecognition(String log, String[] resultArray) {
        String br = "hao,haole,xiayige,xiayi,shangyige,shangyi,zaiyici,zaiduo,zaidu,zhongfu,fuyi", eo = "";
        boolean matched = false;
        try {
            if (recognizing) {//识别正常
                logger.debug("进入识别流程");
                // An empty result array throws here, before any matching; the finally block still
                // logs the attempt.
                String ds = resultArray[0];
                String py = ChineseTextUtil.toPinyinString(ds);
                logger.debug("拼音：" + py);
                // 好 / 下一个 => 到下一项
                if (py.contains("hao") || py.contains("haole") || py.contains("xiayige") || py.contains("xiayi")) {
                    br = "hao,haole,xiayige,xiayi";
                    matched = true;
                    // "haole" is checked before "hao" because any string containing "haole" also
                    // contains "hao"; the reverse order would never record "haole".
                    if (py.contains("haole")) {
                        eo = "haole";
                    } else if (py.contains("hao")) {
                        eo = "hao";
                    } else if (py.contains("xiayige")) {
                        eo = "xiayige";
                    } else if (py.contains("xiayi")) {
                        eo = "xiayi";
                    } else {
                        eo = "";
                    }
                    if (currentIndex == (wordAdapter.getItemCount() - 1)) {
                        ToastUtil.showCenterToast("已经是最后一项了哦！");
                        SpeechRecognizer.getInstance().cancel();
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, StudioFunctionTxChineseProcessActivity.this, null);
                        // This blocks the remaining partial results of this utterance, which would
                        // otherwise replay the prompt. The final result in asrListener sets the
                        // flag back to true.
                        recognizing = false;
                    } else {
                        binding.vpView.setCurrentItem(currentIndex + 1);
                    }
                }
                // 上一个 => shangyige
                else if (py.contains("shangyige") || py.contains("shangyi")) {
                    br = "shangyige,shangyi";
                    matched = true;
                    // "shangyige" is checked first because it contains "shangyi".
                    if (py.contains("shangyige")) {
                        eo = "shangyige";
                    } else {
                        eo = "shangyi";
                    }
                    if (currentIndex == 0) {
                        ToastUtil.showCenterToast("已经是第一项了哦！");
                        SpeechRecognizer.getInstance().cancel();
                        VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("first_hint"), 1, 0, StudioFunctionTxChineseProcessActivity.this, null);
                        recognizing = false;
                    } else {
                        binding.vpView.setCurrentItem(currentIndex - 1);
                    }
                }
                // 不熟 => 标记纠错
                else if (py.contains("bushu")) {
                    br = "bushu";
                    matched = true;
                    // Recognition stops and the read_correction prompt plays. Its completion in
                    // onComplete moves to the next page, so the mark and the move happen in that
                    // order.
                    SpeechRecognizer.getInstance().cancel();
                    TxCtrlManager.getInstance().setWordCorrection(currentIndex, true);
                    VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("read_correction"), 1, 0, StudioFunctionTxChineseProcessActivity.this, null);
                    wordAdapter.notifyItemChanged(currentIndex);
                }
                // 再来一次 => 重播当前项
                else if (py.contains("zaiyici") || py.contains("zaiduo") || py.contains("zaidu") || py.contains("zhongfu") || py.contains("fuyi")) {
                    // manualSet true asks playWordVoice to replay the current word. recognizing is
                    // cleared so further partial results of this utterance cannot trigger another
                    // replay.
                    loadItem(currentIndex, true);
                    recognizing = false;
                    br = "zaiyici,zaiduo,zaidu,zhongfu,fuyi";
                    matched = true;
                    if (py.contains("zaiyici")) {
                        eo = "zaiyici";
                    } else if (py.contains("zaiduo")) {
                        eo = "zaiduo";
                    } else if (py.contains("zaidu")) {
                        eo = "zaidu";
                    } else if (py.contains("zhongfu")) {
                        eo = "zhongfu";
                    } else if (py.contains("fuyi")) {
                        eo = "fuyi";
                    } else {
                        eo = "";
                    }
                }
            }
        } finally {
            // 记录识别音频和识别语句
            VoiceUploadUtil.appendVoiceImport(audioPath, log, matched, br, eo);
        }
    }

    /**
     * Out-of-range indices, including -1 and any index in an empty adapter, are ignored without
     * effect. Otherwise recognition stops, readFinished resets and the counter shows a 1-based
     * position (index 2 of 10 shows "3/10"). Progress comes back through onPlaybackUpdate.
     */
    private void loadItem(int index, boolean manualSet) {
        if (index > -1 && index < wordAdapter.getItemCount()) {
            SpeechRecognizer.getInstance().cancel();
            currentIndex = index;
            readFinished = false;
            binding.tvIndex.setText(String.format("%d/%d", index + 1, wordAdapter.getItemCount()));
            TxCtrlManager.getInstance().playWordVoice(soundType, index, manualSet, this);
        }
    }

    @Override
    public void onPlaybackUpdate(String soundType, int index, boolean isSingle, boolean isCompleted) {
        // The last word finishing a non-single playback ends the session in auto mode by opening
        // the completion screen; manual mode only shows a toast.
        if (isCompleted) {
            if (index == (wordAdapter.getItemCount() - 1)) {
                if (!isSingle) {
                    if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                        StudioFunctionTxCompleteActivity.start(StudioFunctionTxChineseProcessActivity.this, subContentId, contentType, wordType, StudioFunctionTxChineseProcessActivity.this.subject, "0", externType);//到停止界面
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showCenterToast("已经是最后一项了哦！");
                            }
                        });
                    }
                }

            }
        }
        if (isCompleted) {
            // Every completed playback marks the word as read and starts the follow-up step.
            // startRecording acts only in manual mode, and startAutoAdvance only in auto mode
            // before the last word.
            readFinished = true;
            startRecording();
            startAutoAdvance();
        }
    }


    /**
     * At most one timer is pending. It is cancelled on a page change, on release and before a new
     * one is created.
     */
    private CountdownTimer countDownTimer;

    /**
     * 自动模式下一个生词念完后：停顿一定时间（在配置界面进行配置）之后：自动到下一个生词
     */
    private void startAutoAdvance() {
        // 只有自动模式才带收尾倒计时
        boolean isAutoAdvance = "AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType());
        // Nothing is scheduled outside auto mode or on the last word, because onPlaybackUpdate
        // already handles the end of the list.
        if (!isAutoAdvance) {
            return;
        }
        if (currentIndex == wordAdapter.getItemCount() - 1) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                int timerCount = 5;
                try {
                    // The pause length comes from the user preference in seconds. A value that
                    // does not parse, including null, which also throws NumberFormatException,
                    // keeps the default of 5. For example, "3" gives a 3000 ms timer with 1000 ms
                    // ticks.
                    timerCount = Integer.parseInt(UserPrefs.getCustomerTxPerWordPauseSec());
                } catch (NumberFormatException e) {
                    logger.error(e);
                }
                countDownTimer = new CountdownTimer(1000 * timerCount, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // currentIndex is read when the timer finishes, not when it is created.
                        // The resulting page change goes through onPageSelected, which loads the
                        // next word.
                        binding.vpView.setCurrentItem(currentIndex + 1);
                    }
                }.start();
            }
        });
    }

    //当前生词是否读完
    private boolean readFinished;

    @Override
    public void onPauseChanged(int status) {
        // Status 0 resumes listening, which only takes effect in manual mode; any other status
        // stops recognition.
        if (status == 0) {//恢复识别
            startRecording();
        } else {//其他状态取消识别
            SpeechRecognizer.getInstance().cancel();
        }
    }


    @Override
    public void onCancelled(Object tag, String voiceType, boolean isInterrupt, int position) {

    }

    /**
     * Prompts are told apart by comparing voiceType with the prompt file paths. first_hint replays
     * item 0 in auto mode or listens again in manual mode. tx_complete opens the completion
     * screen. read_correction moves on. Any other prompt, such as last_hint, restarts recording if
     * it played successfully.
     */
    @Override
    public void onComplete(Object tag, String voiceType, int index, int total, boolean isSuccess) {
        String hint = FilePaths.txVoiceTmpPath("first_hint");
        String last_hint = FilePaths.txVoiceTmpPath("tx_complete");
        String read_correction = FilePaths.txVoiceTmpPath("read_correction");
        if (hint.equals(voiceType)) {//第一项提示语播放完成：自动模式重新播放第一项，否则开启识别
            if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StudioFunctionTxChineseProcessActivity.this.loadItem(0, false);
                    }
                });
            } else {
                if (isSuccess) {
                    startRecording();
                }
            }
        } else if (last_hint.equals(voiceType)) {//听写完成提示语播放完成
            if (isSuccess) {
                StudioFunctionTxCompleteActivity.start(this, subContentId, contentType, wordType, subject, "0", externType);
            }
        } else if (read_correction.equals(voiceType)) {
            if (isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On the last word, the last_hint prompt plays, and its completion falls
                        // into the final branch, which restarts recording.
                        if (currentIndex == (wordAdapter.getItemCount() - 1)) {
                            ToastUtil.showCenterToast("已经是最后一项了哦！");
                            VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, StudioFunctionTxChineseProcessActivity.this, null);
                        }
                        binding.vpView.setCurrentItem(currentIndex + 1);
                    }
                });
            }
        } else {
            if (isSuccess) {
                startRecording();
            }
        }
    }

    @Override
    public void onProgress(Object tag, String voiceType, int position, int total) {
    }

    // 语音识别事件监听
    EventListener asrListener = new EventListener() {
        // Events are dispatched by name. Both partial and final results go to handleRecognition,
        // but only a final result resets recognizing to true, so a command suppressed during an
        // utterance is accepted again from the next utterance. Error codes 1 and 2 on finish, plus
        // exit and cancel, each send the same message.
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            if (name.equals("asr.ready")) {// 引擎准备就绪，可以开始说话
                logger.debug("onEvent: 识别准备就绪说话");
            } else if (name.equals("asr.begin")) {//检测到用户的已经开始说话
            } else if (name.equals("asr.end")) { //检测到用户的已经停止说话
            } else if (name.equals("asr.partial")) {//连续上屏结果进行返回
                logger.debug(params);
                // The event params are parsed into an AsrResult, which supplies the candidate
                // words and whether this result is final.
                AsrResult result = AsrResult.parse(params);
                String[] results = result.getWords();
                if (!result.isFinal()) {
                    handleRecognition(params, results);
                } else {
                    handleRecognition(params, results);
                    recognizing = true;
                }
            } else if (name.equals("asr.finish")) {//识别结束
                AsrResult result = AsrResult.parse(params);
                if (result.isError()) {
                    logger.debug("百度识别出现异常，听写命令识别 asr error:" + params);
                    int errorCode = result.getErrorCode();
                    result.logError();
                    logger.warn("百度语音识别出错asr error:" + params);
                    if (1 == errorCode || 2 == errorCode) {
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

}
