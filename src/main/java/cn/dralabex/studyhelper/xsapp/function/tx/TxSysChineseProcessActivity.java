/*
 * Runs one system dictation session, in which an adapter-backed pager shows the prepared words one
 * by one and each word is spoken through the task controller as its page is selected. A countdown
 * dialog opens the session, and when it is dismissed the controller's task state decides whether
 * the word list, a preparing card or a failure card is shown. When a word's playback completes,
 * recording starts and, in AUTO mode, a timer moves to the next page after the configured pause.
 * In MANUAL_OPERATION mode, speech results are turned into pinyin and matched against spoken
 * commands for next, previous, repeat and correction. Shared flags such as currentIndex,
 * taskReady, recognitionEnabled and exitOnStop link the playback callbacks, the recognizer events
 * and the lifecycle methods.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.content.BroadcastReceiver;
import com.bumptech.glide.Glide;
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

import app.ui.binding.ActivityTxSysProcessBinding;
import app.paths.FilePaths;
import app.paths.SysConfig;
import app.audio3.PlayCallback;
import app.audio3.PlayStateListener;
import app.audio3.VoiceFilePlayManager;
import app.aliyunlog.AliyunLogReporter;
import app.prefs.UserPrefs;
import app.ellador.queue.ProgressCallback;
import app.ellador.queue.TxCtrlManager;
import app.ellador.queue.TxWordListener;
import app.speech.recognizer.AsrResult;
import app.speech.recognizer.SpeechRecognizer;
import app.upload.VoiceUploadUtil;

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

import com.baidu.speech.EventListener;

import java.util.List;
import java.util.UUID;

/**
 * 系统听写的过程界面
 */
public class TxSysChineseProcessActivity extends BaseActivity implements ProgressCallback, PlayStateListener, PlayCallback {

    ActivityTxSysProcessBinding binding;
    //当前正在播放的听写内容下标
    private int currentIndex;

    /**
     * Replaced in onCreate by the SOUNDTYPE extra, and set back to "1" when that extra is empty;
     * it is passed to the controller on every playVoice call.
     */
    String soundType = "1";  // 发音类型

    TaskCountDownDialog countDownDialog;
    private String title;
    private String subtitle;
    String subject = "1";
    private String subContentId;
    /**
     * 听写词语类型
     */
    private String wordType;
    private int contentType;
    private String extraType;

    WordAdapter wordAdapter;

    DialogHelper dialogHelper;

    private TxSettingMorePopup settingDialog;

    private CountdownTimer countDownTimer;
    /**
     * Last page that onPageSelected handled; -1 means none, so the next selection always plays its
     * word. showTaskState resets it when a new word list loads.
     */
    int lastPosition = -1;
    private VolumeReceiver volumeReceiver;

    /**
     * Set true when a drag reaches SETTLING, which means the page actually changed. If the pager
     * goes IDLE while this is still false, the drag was refused at an end page.
     */
    private boolean isPageScrolling = false;
    /**
     * Direction of the last touch gesture, written by dispatchTouchEvent before the pager sees the
     * event; true means the finger moved left or did not move at all.
     */
    private boolean swipeLeft = false;
    private float downX;

    /**
     * Gate for handleRecognizedResult. Commands that start a prompt or a replay clear it so the
     * same utterance cannot fire twice; startRecording and a final partial result set it again.
     */
    private boolean recognitionEnabled = true;
    /**
     * onStop 时是否结束听写（打开设置时置为 false）
     */
    private boolean exitOnStop = true;
    /**
     * True only after the current word's playback has reported completion; playWordAt clears it.
     * resumeOrPlayCurrent uses it to choose between resuming recording and replaying the word.
     */
    private boolean taskReady;
    /**
     * Name of the PCM file from the latest startRecording call, reused by every upload record
     * until the next recording starts.
     */
    private String audioPath;

    /**
     * Flag 0 shows the hint list and styles the button as active; any other value hides the list
     * and stores that the first-time hint has been seen, so updateModeUi and showTaskState stop
     * opening it by themselves.
     */
    private void setHintVisible(int flag) {
        if (flag == 0) {
            binding.rvHint.setVisibility(View.VISIBLE);
            binding.btnShowHint.setBackgroundResource(R.drawable.shape_2e2e2e_11);
            binding.btnShowHint.setTextColor(ContextCompat.getColor(getContext(),R.color.color_ffffff));
        } else {
            binding.rvHint.setVisibility(View.GONE);
            UserPrefs.setTxIsFirstShowHint(false);
            binding.btnShowHint.setBackgroundResource(R.drawable.shape_f4f4f4_11);
            binding.btnShowHint.setTextColor(ContextCompat.getColor(getContext(),R.color.color_1f1f1f));
        }
    }

    /**
     * Chooses between the hint button (manual mode) and the "each word read N times" label (any
     * other mode); in manual mode the hint list opens by itself only while the first-time flag is
     * still set.
     */
    private void updateModeUi() {
        String way = UserPrefs.getCustomerTxToNextWordWayType();
        boolean isManual = "MANUAL_OPERATION".equals(way);
        if (isManual) {
            binding.btnShowHint.setVisibility(View.VISIBLE);
            binding.tvPlayNum.setVisibility(View.GONE);
            if (UserPrefs.isTxIsFirstShowHint()) {
                setHintVisible(0);
            }
        } else {
            binding.btnShowHint.setVisibility(View.GONE);
            binding.tvPlayNum.setVisibility(View.VISIBLE);
            binding.tvPlayNum.setText(String.format("每个生词念%s遍", UserPrefs.getCustomerTxPerWordNum()));
        }
    }

    /**
     * 绿色提示尚未记录时，记录标记并隐藏提示
     */
    private void maybeShowGreenHint() {
        // Has an effect only on the first word click, because the stored flag is true afterwards.
        if (!UserPrefs.isErrorWordHint()) {
            UserPrefs.setErrorWordHint(true);
            binding.llHintGreen.setVisibility(View.GONE);
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; it rechecks the music stream level on
     * every volume change so the low-volume banner follows the hardware keys.
     */
    public class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action string is the one the filter in onCreate registers, so only that
            // broadcast reaches the check.
            if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                checkSystemVolume();
            }
        }
    }


    /**
     * 检查系统播放音量
     */
    private void checkSystemVolume() {
        //低于此音量百分比时显示音量提示
        int maxVolumePercentage = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int systemMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int systemCurrentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The check uses integer arithmetic: with a maximum of 15 and a current level of 6, 6 *
        // 100 / 15 = 40, which is below the default threshold of 50, so the banner shows; at level
        // 8, 800 / 15 = 53 and the banner hides.
        logger.debug("系统音量StartActivity SYSTEM:max : " + systemMaxVolume + "   current: " + systemCurrentVolume);
        /**
         * 如果 当前音量 * 100 / 系统最大音量 < 配置的音量百分比
         *  播放的音量在 低音量范围
         */
        if (systemCurrentVolume * 100 / systemMaxVolume * 1 < maxVolumePercentage) {
            binding.llVolumeHint.setVisibility(View.VISIBLE);
        } else {
            binding.llVolumeHint.setVisibility(View.GONE);
        }

    }

    /**
     * The extra keys, including "EXTER_TYPE2", must match the ones onCreate reads; contentType is
     * read with a default of 2 when the extra is missing.
     */
    public static void launch(Context context, int contentType,String soundType, String subject, String title,String subtitle, String subContentId, String wordType,String extraType) {
        Intent intent = new Intent(context, TxSysChineseProcessActivity.class);

        intent.putExtra("SOUNDTYPE", soundType);
        intent.putExtra("CONTENT_TYPE", contentType);
        intent.putExtra("SUBJECT", subject);
        intent.putExtra("TITLE",title);
        intent.putExtra("SUBTITLE",subtitle);
        intent.putExtra("SUBCONTENTID",subContentId);
        intent.putExtra("WORDTYPE",wordType);
        intent.putExtra("EXTER_TYPE2",extraType);

        context.startActivity(intent);
    }

    /**
     * Recording happens only in MANUAL_OPERATION mode; in AUTO mode pages advance by timer and no
     * speech file is made.
     */
    private void startRecording() {
        if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            // A compact timestamp plus a random UUID keeps each recording's file name distinct
            // inside the upload temp directory, which onCreate clears.
            audioPath = DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".pcm";
            SpeechRecognizer.getInstance().start(FilePaths.uploadTXTmpVoiceDir() + audioPath);
            recognitionEnabled = true;
        }
    }

    /**
     * Speech engine callback: partial results drive the command handling, and the ready, finish,
     * exit and cancel events are forwarded through MessageSender.
     */
    EventListener eventListener = new EventListener() {

        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {

            if (name.equals("asr.ready")) {
                // 引擎准备就绪，可以开始说话
                logger.debug("onEvent: 识别准备就绪说话");
                MessageSender.send("1", "1");
            } else if (name.equals("asr.begin")) {
                //检测到说话开始

            } else if (name.equals("asr.end")) {
                //检测到说话结束

            } else if (name.equals("asr.partial")) {
                logger.debug(params);
                // Final and non-final partial results both go through command matching; only the
                // final one turns recognition back on for the next utterance.
                AsrResult r = AsrResult.parse(params);
                String[] result = r.getWords();

                if (!r.isFinal()) {
                    handleRecognizedResult(params, result);
                } else {
                    handleRecognizedResult(params, result);
                    recognitionEnabled = true;
                }
            } else if (name.equals("asr.finish")) {
                // Only error codes 1 and 2 produce a message; other error codes are logged and
                // their error is cleared with nothing sent.
                AsrResult r = AsrResult.parse(params);
                if (r.hasError()) {
                    logger.debug("百度识别出现异常，听写命令识别 asr error:" + params);
                    int errorCode = r.getErrorCode();
                    r.clearError();

                    logger.warn("百度语音识别出错asr error:" + params);
                    if (1 == errorCode) {
                        MessageSender.send("0", "1");
                    }
                    else if (2 == errorCode) {
                        MessageSender.send("0", "1");
                    }
                }

            } else if (name.equals("asr.exit")) {
                //引擎退出
                MessageSender.send("0", "1");
            } else if (name.equals("asr.cancel")) {
                //识别被取消
                MessageSender.send("0", "1");
            }

        }

    };

    /**
     * Maps one recognized phrase to a pager action by pinyin substring matching and always records
     * the attempt for upload. uploadOption names the group of commands that matched, and command
     * names the exact word; both keep their defaults when nothing matches.
     */
    private void handleRecognizedResult(String params, String[] result) {
        boolean uploaded = false;
        String command = "";
        // The default lists every command word, and it is sent unchanged when recognition is
        // disabled or no group matches.
        String uploadOption = "hao,haole,xiayige,xiayi,shangyige,shangyi,zaiyici,zaiduo,zaidu,zhongfu,fuyi";
        try {
            // Returning here still runs the finally block, so ignored results are recorded too,
            // with uploaded false.
            if (!recognitionEnabled) {
                return;
            }
            logger.debug("进入识别流程");
            // Only the first candidate word is matched.
            String py = ChineseTextUtil.toPinyinString(result[0]);
            logger.debug("拼音：" + py);

            // "haole" already contains "hao", so this test alone would accept it; the inner chain
            // checks the longer words first so command records the most specific match. For
            // example, "haole" gives command "haole", not "hao".
            if (py.contains("hao")
                    || py.contains("haole")
                    || py.contains("xiayige")
                    || py.contains("xiayi")) {
                uploadOption = "hao,haole,xiayige,xiayi";
                uploaded = true;
                if (py.contains("haole")) {
                    command = "haole";
                } else if (py.contains("hao")) {
                    command = "hao";
                } else if (py.contains("xiayige")) {
                    command = "xiayige";
                } else if (py.contains("xiayi")) {
                    command = "xiayi";
                }
                // At the last item the recognizer stops and a spoken hint plays instead of paging;
                // that hint's completion in onComplete restarts recording.
                if (currentIndex == wordAdapter.getItemCount() - 1) {
                    ToastUtil.showCenterToast("已经是最后一项了哦！");
                    SpeechRecognizer.getInstance().cancel();
                    VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("last_hint"), 1, 0, this, null);
                    recognitionEnabled = false;

                } else {
                    binding.vpView.setCurrentItem(currentIndex + 1);
                }
            } else if (py.contains("shangyige") || py.contains("shangyi")) {
                // "shangyige" is tested before "shangyi" because it contains it.
                uploadOption = "shangyige,shangyi";
                uploaded = true;
                if (py.contains("shangyige")) {
                    command = "shangyige";
                } else if (py.contains("shangyi")) {
                    command = "shangyi";
                }
                // The same edge rule applies at the first item: spoken hint, no paging, and
                // recognition disabled until recording restarts.
                if (currentIndex == 0) {
                    ToastUtil.showCenterToast("已经是第一项了哦！");
                    SpeechRecognizer.getInstance().cancel();
                    VoiceFilePlayManager.getInstance().playTimes(FilePaths.txVoiceTmpPath("first_hint"), 1, 0, this, null);
                    recognitionEnabled = false;
                } else {
                    binding.vpView.setCurrentItem(currentIndex - 1);
                }
            } else if (py.contains("bushu")) {
                uploadOption = "bushu";
                uploaded = true;
                // The recognizer is cancelled before the correction prompt plays, and the word is
                // marked corrected. When the prompt completes, onComplete moves on to the next
                // item.
                SpeechRecognizer.getInstance().cancel();
                TxCtrlManager.getInstance().setCorrection2(currentIndex, true);
                String path = FilePaths.txVoiceTmpPath("read_correction");
                //播放订正语音提示
                VoiceFilePlayManager.getInstance().playTimes(path, 1, 0, this, null);
                wordAdapter.notifyItemChanged(currentIndex);
            } else if (py.contains("zaiyici")
                    || py.contains("zaiduo")
                    || py.contains("zaidu")
                    || py.contains("zhongfu")
                    || py.contains("fuyi")) {
                //重新播放当前词语
                playWordAt(currentIndex, true);
                // 暂停命令识别
                recognitionEnabled = false;
                // "zaiduo" is tested before "zaidu" because it contains it; the replay itself was
                // already started above.
                uploadOption = "zaiyici,zaiduo,zaidu,zhongfu,fuyi";
                uploaded = true;
                if (py.contains("zaiyici")) {
                    command = "zaiyici";
                } else if (py.contains("zaiduo")) {
                    command = "zaiduo";
                } else if (py.contains("zaidu")) {
                    command = "zaidu";
                } else if (py.contains("zhongfu")) {
                    command = "zhongfu";
                } else if (py.contains("fuyi")) {
                    command = "fuyi";
                }
            }
        } finally {
            // Runs on every path, including the early return and exceptions thrown by matching.
            VoiceUploadUtil.appendVoiceImport(audioPath, params, uploaded, uploadOption, command);
        }
    }

    /**
     * Reads the launch extras, builds the pager and its callbacks, registers the volume receiver
     * and sets up the recognizer and player. It then starts the countdown dialog, whose dismissal
     * loads the task state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTxSysProcessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        subject = getIntent().getStringExtra("SUBJECT");
        title = getIntent().getStringExtra("TITLE");
        subtitle = getIntent().getStringExtra("SUBTITLE");
        soundType = getIntent().getStringExtra("SOUNDTYPE");
        wordType = getIntent().getStringExtra("WORDTYPE");
        contentType = getIntent().getIntExtra("CONTENT_TYPE", 2);
        extraType = getIntent().getStringExtra("EXTER_TYPE2");
        // A missing or empty SOUNDTYPE falls back to "1", which is later passed to the controller.
        if (TextUtils.isEmpty(soundType)){
            soundType = "1";
        }
        subContentId = getIntent().getStringExtra("SUBCONTENTID");
        binding.tvTitle.setText(title);
        if (!TextUtils.isEmpty(subtitle)) {
            binding.tvSubTitle.setText(subtitle);
            binding.llSubTitle.setVisibility(View.VISIBLE);
        } else {
            binding.llSubTitle.setVisibility(View.GONE);
        }
        String mode = UserPrefs.getCustomerTxToNextWordWayType();
        logger.debug("播放模式：" + mode);

        dialogHelper = new DialogHelper();
        // The dialog stays tied to the activity: onStop pauses it, onRestart resumes it, and
        // reStart and a redo from the completion screen start it again.
        countDownDialog = new TaskCountDownDialog(getContext());
        countDownDialog.setBusType("2");
        countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showTaskState("TASK_STATE_ING");
                // The state reply may arrive off the UI thread, so the view updates are posted. A
                // state that matches none of the three leaves all three layouts hidden.
                TxCtrlManager.getInstance().requestCheckState(new TxWordListener() {
                    @Override
                    public void onWords(String state, List<TXWord> words) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTaskState(state);
                            }
                        });
                    }

                    @Override
                    public void onState(String state) {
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
        // Audio focus is requested before the countdown starts, so playback happens while other
        // audio is paused.
        MusicUtil.requestFocus(getContext());
        countDownDialog.startCountDown();
        //显示内容适配器
        wordAdapter = new WordAdapter(getContext());
        //选中
        wordAdapter.setOnWordClickListener(new WordAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(int po, TXWord txWord) {
                //点击后隐藏绿色提示
                maybeShowGreenHint();
                // Toggles the correction mark by passing the inverse of the word's current value.
                // The event report and the auto-advance below both read isCorrection() after this
                // call.
                TxCtrlManager.getInstance().setCorrection2(po, !txWord.isCorrection());
                if (txWord.isCorrection()) {
                    AliyunLogReporter.getInstance().reportEvent("BXS45", txWord.getWord());
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS46", txWord.getWord());
                }
                // 标记后自动切到下一项，已是最后一项时只给出提示
                if (txWord.isCorrection()) {
                    // At the last item the click plays the spoken hint instead of paging.
                    if (currentIndex == wordAdapter.getItemCount() - 1) {
                        ToastUtil.showCenterToast("已经是最后一项了哦！");
                        String path = FilePaths.txVoiceTmpPath("last_hint");
                        VoiceFilePlayManager.getInstance().playTimes(path, 1, 0, TxSysChineseProcessActivity.this, null);
                    } else {
                        binding.vpView.setCurrentItem(currentIndex + 1);
                    }
                }
            }
        });
        binding.vpView.setAdapter(wordAdapter);
        // The scroll-state handler plays end-of-list feedback when a swipe is refused; the
        // selection handler plays each newly shown word and enables or disables the arrows.
        binding.vpView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrollStateChanged(int state) {
                logger.debug("onPageScrollStateChanged : " + state);
                // A new drag clears the flag, so only a drag that settles onto another page marks
                // the gesture as a real page change.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    isPageScrolling = false;
                }
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    isPageScrolling = true;
                }
                // 在首尾页继续滑动时给出提示
                if (state == ViewPager2.SCROLL_STATE_IDLE && !isPageScrolling) {
                    // A left swipe that cannot move means the user is past the last page. In AUTO
                    // mode the completion prompt plays, and its completion in onComplete opens the
                    // completion screen; other modes get the last-item hint.
                    if (swipeLeft) {
                        if (state == ViewPager2.SCROLL_STATE_IDLE
                                && binding.vpView.getCurrentItem() == wordAdapter.getItemCount() - 1) {
                            if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                                SpeechRecognizer.getInstance().cancel();
                                String path = FilePaths.txVoiceTmpPath("tx_complete");
                                VoiceFilePlayManager.getInstance().playTimes(path, 1, 0, TxSysChineseProcessActivity.this, null);
                            } else {
                                ToastUtil.showCenterToast("已经是最后一项了哦！");
                                SpeechRecognizer.getInstance().cancel();
                                String path = FilePaths.txVoiceTmpPath("last_hint");
                                VoiceFilePlayManager.getInstance().playTimes(path, 1, 0, TxSysChineseProcessActivity.this, null);
                            }
                        }

                    } else {
                        // A right swipe refused at page 0 plays the first-item hint; in AUTO mode
                        // that hint's completion replays word 0.
                        if (state == ViewPager2.SCROLL_STATE_IDLE && binding.vpView.getCurrentItem() == 0) {
                            ToastUtil.showCenterToast("已经是第一项了哦！");
                            SpeechRecognizer.getInstance().cancel();
                            String path = FilePaths.txVoiceTmpPath("first_hint");
                            VoiceFilePlayManager.getInstance().playTimes(path, 1, 0, TxSysChineseProcessActivity.this, null);
                        }

                    }
                }

            }


            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                logger.debug("onPageSelected position:" + position + " mPostion:" + lastPosition);

                // Selecting the same position again, for example when the pager re-reports it,
                // neither restarts the word nor resets the timer.
                if (lastPosition != position) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    // Any pending auto-advance timer is cancelled first, so a manual page change
                    // cannot be followed by a second jump from the old timer.
                    lastPosition = position;
                    playWordAt(position, false);

                    // The arrows mirror the ends of the list: for 10 words, position 0 disables
                    // the left arrow and position 9 disables the right one.
                    if (position == 0) {
                        binding.ivLeftArrow.setEnabled(false);
                    } else {
                        binding.ivLeftArrow.setEnabled(true);
                    }

                    if (position == wordAdapter.getItemCount() - 1) {
                        binding.ivRightArrow.setEnabled(false);
                    } else {
                        binding.ivRightArrow.setEnabled(true);
                    }
                }
            }

        });

        // 注册音量变换广播监听
        volumeReceiver = new VolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Registration here pairs with unregisterReceiver in onDestroy.
        registerReceiver(volumeReceiver, filter);

        // The recognizer is set up with the event listener above, and the player reports back to
        // this activity through PlayStateListener.
        SpeechRecognizer.getInstance().init(this,"1",false,eventListener);
        VoiceFilePlayManager.getInstance().setListener(this);
        // Temp recording and voice folders are cleared at the start of each session, before any
        // new file is written to them.
        FileUtil.deleteFile(FilePaths.uploadTXTmpVoiceDir());
        FileUtil.deleteFile(FilePaths.tmpVoiceDir());
        //处理点击设置处理回调
        settingDialog = new TxSettingMorePopup(getContext(), this, "");
        // Opening settings clears exitOnStop, so the onStop caused by the settings screen releases
        // audio instead of asking to end the session.
        settingDialog.setSettingListener(new TxSettingMorePopup.OnSettingListener() {
            @Override
            public void onSettingOpened() {
                //打开设置时，离开页面不结束听写
                exitOnStop = false;
            }
        });
        settingDialog.updateLayout(subject, contentType);
        binding.clStart.setVisibility(View.GONE);
        // The green hint shows until a word click or the close button stores that it has been
        // seen.
        if (!UserPrefs.isErrorWordHint()) {
            binding.llHintGreen.setVisibility(View.VISIBLE);
        } else {
            binding.llHintGreen.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops volume callbacks from reaching views while the activity is
        // being destroyed; the player listener is cleared so it no longer calls into this
        // activity.
        unregisterReceiver(volumeReceiver);
        SpeechRecognizer.getInstance().release();
        VoiceFilePlayManager.getInstance().setListener(null);
        super.onDestroy();
    }

    /**
     * 根据任务状态切换界面
     */
    private void showTaskState(String taskState) {
        logger.debug("showTaskStateUI:" + taskState);
        // All three state layouts are hidden first, so at most one is visible afterwards; an
        // unknown state leaves them all hidden.
        binding.linearLayout12.setVisibility(View.GONE);
        binding.cvNoRead.setVisibility(View.GONE);
        binding.cvReadFail.setVisibility(View.GONE);
        //可进入
        if (taskState.equals("TASK_STATE_SUCCESS")) {
            updateModeUi();
            binding.clStart.setVisibility(View.VISIBLE);
            binding.linearLayout12.setVisibility(View.VISIBLE);
            //显示内容
            wordAdapter.setWords(TxCtrlManager.getInstance().getCurrentTXWords());
            //重置位置并定位到第一个词
            lastPosition = -1;
            // lastPosition was just reset, so the next onPageSelected for position 0 passes its
            // check and plays the first word.
            binding.vpView.setCurrentItem(0);

            if ("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType()) && UserPrefs.isTxIsFirstShowHint()) {
                setHintVisible(0);
            }
            checkSystemVolume();
        } else {
            //准备中
            if (taskState.equals("TASK_STATE_ING")) {
                // The preparing card's text says "生词" when subject is "1" and "单词" for any other
                // subject.
                Glide.with(getContext()).asGif().load(R.drawable.animat).into(binding.ivAnimat);
                String txType = "1".equals(subject) ? "生词" : "单词";
                binding.tvMsgNoRead.setText(String.format("正在准备听写%s的语音，请稍等...", txType));
                binding.cvNoRead.setVisibility(View.VISIBLE);
            }
            //准备失败
            else if (taskState.equals("TASK_STATE_FAIL")) {
                String txType = "1".equals(subject) ? "生词" : "单词";
                binding.tvMsgReadFail.setText(String.format("听写%s的语音准备失败！", txType));
                binding.cvReadFail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops everything that can make sound or move a page: the auto-advance timer, the recognizer
     * and the word player. Used before the exit dialog and when the activity is stopped.
     */
    private void releaseRecognizer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        SpeechRecognizer.getInstance().cancel();
        VoiceFilePlayManager.getInstance().stop();
    }

    /**
     * Indexes outside 0 to count-1 are ignored; otherwise the recognizer stops so it does not
     * record the word being spoken. taskReady stays false until onPlaybackUpdate reports
     * completion.
     */
    private void playWordAt(int index, boolean reading) {
        if (index <= -1 || index >= wordAdapter.getItemCount()) {
            return;
        }
        SpeechRecognizer.getInstance().cancel();
        currentIndex = index;
        taskReady = false;
        // Shows the position as 1-based, for example "3/10" for index 2 of 10 words.
        binding.tvIndex.setText(String.format("%d/%d", index + 1, wordAdapter.getItemCount()));
        // The reading flag is true only for the spoken replay command; page selection and resume
        // pass false.
        TxCtrlManager.getInstance().playVoice(soundType, index, reading, this);
    }

    private void resumeOrPlayCurrent() {
        // If the word already finished playing, only recording and the auto-advance timer restart;
        // otherwise the whole word plays again.
        if (taskReady && currentIndex < wordAdapter.getItemCount()) {
            startRecording();
            startAutoAdvance();
        } else {
            playWordAt(currentIndex, false);
        }
    }

    /**
     * Audio and timers are released before the dialog opens, so nothing plays or pages behind it.
     * The continue button then resumes the current word, and the end button opens the completion
     * screen.
     */
    private void handleExit() {
        releaseRecognizer();
        // While the preparing card is visible there is no word list to finish, so the activity
        // closes without asking.
        if (binding.cvNoRead.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }
        dialogHelper.showConfirmCancel(getContext(), "确认结束听写么", "继续听写", "结束听写", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeOrPlayCurrent();
                dialogHelper.dismissConfirmCancel();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TxCompleteActivity.start(TxSysChineseProcessActivity.this, subContentId, contentType, wordType, subject, "0", extraType);
                dialogHelper.dismissConfirmCancel();
            }
        });
    }

    /**
     * Only AUTO mode advances by timer, and never from the last item; in that case
     * onPlaybackUpdate handles completion instead.
     */
    private void startAutoAdvance() {
        boolean isAuto = "AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType());
        if (isAuto && currentIndex != wordAdapter.getItemCount() - 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // The pause comes from user preferences in seconds; a value that does not
                    // parse keeps 5, so "3" gives a 3000 ms timer and "abc" gives 5000 ms.
                    int delaySeconds = 5;
                    try {
                        delaySeconds = Integer.parseInt(UserPrefs.getCustomerTxPerWordPauseSec());
                    } catch (NumberFormatException e) {
                        logger.error(e);
                    }

                    // The timer is created on the UI thread by runOnUiThread, whichever thread
                    // calls this method.
                    countDownTimer = new CountdownTimer(delaySeconds * 1000, 1000) {
                        @Override
                        public void onFinish() {
                            // Changing the page fires onPageSelected, which plays the next word
                            // and so starts the next cycle.
                            binding.vpView.setCurrentItem(currentIndex + 1);
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    };
                    countDownTimer.start();
                }
            });
        }
    }

    /**
     * ViewPager2 keeps the target within the adapter's range, so at an end the current page stays.
     */
    public void toright(View v) {
        binding.vpView.setCurrentItem(currentIndex + 1);
    }

    public void toleft(View v) {
        binding.vpView.setCurrentItem(currentIndex - 1);
    }

    public void toSetting(View v) {
        settingDialog.showAt(v);
    }

    /**
     * Retry after a failed preparation: the controller prepares again and the new countdown's
     * dismissal checks the state once more.
     */
    public void reStart(View v) {
        TxCtrlManager.getInstance().requestPrepare();
        countDownDialog.startCountDown();
    }

    public void finish(View v) {
        txFinish(null);
    }

    @Override
    protected void onRestart() {
        logger.debug("onRestart()");
        // Resumes the countdown that onStop paused while the dialog was showing.
        countDownDialog.resumeCountDown();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // Leaving the page normally ends the session through handleExit, unless the countdown is
        // still running, in which case the countdown is only paused.
        if(exitOnStop) {
            if(!countDownDialog.isShowing()) {
                handleExit();
            } else {
                countDownDialog.pauseCountDown();
            }
        } else {
            // A stop caused by the settings screen is handled once: the flag is reset, and
            // onActivityResult resumes the word when settings return.
            exitOnStop = true;
            releaseRecognizer();
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the result, the current word then continues; RESULT_OK also redraws the current
        // item so changed display settings show.
        if (requestCode == 102) {
            // 显示设置返回
            if (resultCode == RESULT_OK) {
                logger.debug("修改显示设置返回");
                wordAdapter.notifyItemChanged(currentIndex);
            }
            // 继续当前词
            resumeOrPlayCurrent();
        }else if(requestCode==TxCompleteActivity.requestCode){
            // 听写完成界面返回
            if (resultCode == RESULT_OK) {
                // 关闭当前界面
                dialogHelper.dismissConfirmCancel();
                // Closing here also closes this session when the completion screen reports
                // success.
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // 重新听写：清除订正记录并重新倒计时
                TxCtrlManager.getInstance().resetCorrections();
                wordAdapter.setWords(null);
                binding.tvIndex.setText("");
                // The new countdown's dismissal runs the state check again, which reloads the
                // words and selects position 0.
                countDownDialog.startCountDown();
                dialogHelper.dismissConfirmCancel();
            }
        }
        else if(requestCode==105) {
            // Only RESULT_OK refreshes the mode-dependent UI; either way the current word
            // continues.
            if (resultCode==RESULT_OK){
                updateModeUi();
            }
            // 继续当前词
            resumeOrPlayCurrent();
        }
    }

    /**
     * Toggles the hint list, and hiding it also records that the first-time hint was seen.
     */
    public void showHint(View v) {
        if (binding.rvHint.getVisibility()==View.VISIBLE){
            setHintVisible(1);
        }else {
            setHintVisible(0);
        }
    }

    public void closeHint(View v) {
        setHintVisible(1);
    }

    public void closeVolumeHint(View v) {
        binding.llVolumeHint.setVisibility(View.GONE);
    }

    /**
     * Stores the same flag that maybeShowGreenHint sets, so the hint stays hidden in later
     * sessions.
     */
    public void greenHintClose(View v) {
        UserPrefs.setErrorWordHint(true);
        binding.llHintGreen.setVisibility(View.GONE);
    }

    /**
     * Records the direction of each touch before the pager handles it, so onPageScrollStateChanged
     * can tell which end was pushed against.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Compares the lift-off X with the touch-down X: a positive difference is a right
                // swipe, and zero or negative counts as left.
                if (ev.getX() - downX > 0) {
                    //右滑
                    swipeLeft = false;
                } else {
                    //左滑
                    swipeLeft = true;
                }
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    public void txFinish(View v) {
        handleExit();
    }

    /**
     * Back goes through the same confirm dialog as the finish buttons instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onProgress(Object tag, String id, int position, int total) {
    }

    @Override
    public void onPauseChanged(int status) {
        // Status 0 restarts recording; any other status stops the recognizer.
        if (status == 0) {
            startRecording();
        } else {
            SpeechRecognizer.getInstance().cancel();
        }
    }

    /**
     * Called when word playback changes state. A completed sequence on the last item ends the
     * session in AUTO mode or shows the last-item toast otherwise, while a single replay does
     * neither.
     */
    @Override
    public void onPlaybackUpdate(String soundType, int index, boolean isSingle, boolean isCompleted) {
        if (isCompleted && index == wordAdapter.getItemCount() - 1 && !isSingle) {
            if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                TxCompleteActivity.start(TxSysChineseProcessActivity.this, subContentId, contentType, wordType, subject, "0", extraType);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showCenterToast("已经是最后一项了哦！");
                    }
                });
            }
        }
        // Every completed playback marks the word ready, starts recording in manual mode and
        // starts the auto-advance timer in AUTO mode.
        if (isCompleted) {
            taskReady = true;
            startRecording();
            startAutoAdvance();
        }
    }

    @Override
    public void onCancelled(Object tag, String id, boolean completed, int position) {
    }

    /**
     * Completion callback for the prompt files played with playTimes; the id is compared with each
     * prompt's path to pick the follow-up. Ids matching none of the checked prompts, such as the
     * last-item hint, only restart recording.
     */
    @Override
    public void onComplete(Object tag, String id, int count, int total, boolean completed) {
        String firstPath = FilePaths.txVoiceTmpPath("first_hint");
        String completePath = FilePaths.txVoiceTmpPath("tx_complete");
        String readPath = FilePaths.txVoiceTmpPath("read_correction");
        if (firstPath.equals(id)) {
            // In AUTO mode, finishing the first-item hint replays word 0 on the UI thread; in
            // other modes recording restarts.
            if ("AUTO".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playWordAt(0, false);
                    }
                });
            } else if (completed) {
                startRecording();
            }
        } else if (completePath.equals(id)) {
            if (completed) {
                // 听写完成，打开听写完成界面
                TxCompleteActivity.start(this, subContentId, contentType, wordType, subject, "0", extraType);
            }
        } else if (readPath.equals(id)) {
            // After the correction prompt, the pager moves on; at the last item the last-item hint
            // plays instead.
            if (completed) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentIndex == wordAdapter.getItemCount() - 1) {
                            ToastUtil.showCenterToast("已经是最后一项了哦！");
                            String path = FilePaths.txVoiceTmpPath("last_hint");
                            VoiceFilePlayManager.getInstance().playTimes(path, 1, 0, TxSysChineseProcessActivity.this, null);
                        }
                        binding.vpView.setCurrentItem(currentIndex + 1);
                    }
                });
            }
        } else {
            if (completed) {
                startRecording();
            }
        }
    }
}
