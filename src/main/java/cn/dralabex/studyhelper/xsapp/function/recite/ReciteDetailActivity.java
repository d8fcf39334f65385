/*
 * Runs one voice recitation session over a text taken from SessionData, turning speech-recognition
 * events into colored highlights on the text view. onCreate wires up the dialogs and calls
 * startRecite, which shows a countdown; when that dialog closes, restartRecite starts the idle
 * timer and a new PCM recording. Recognizer events from asrListener feed ReciteMatchManager, whose
 * listener callbacks post numbered messages to ReciteHandler, which redraws results, ends the
 * session or shows the idle prompt. recitePhase is shared by the timer task, the back and stop
 * handling and the dialogs. finishRecite stops everything, then after a short delay merges the
 * recorded PCM files for playback and uploads the result.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;
import cn.dralabex.studyhelper.xsapp.dialog.NoUpdateReciteDialog;
import cn.dralabex.studyhelper.xsapp.dialog.TaskCountDownDialog;
import cn.dralabex.studyhelper.xsapp.function.about.CustomerActivity;
import cn.dralabex.studyhelper.xsapp.function.about.dialog.GGHPDialog;
import cn.dralabex.studyhelper.xsapp.function.about.dialog.YQHYDialog;
import cn.dralabex.studyhelper.xsapp.function.setting.VaguePinYinSettingActivity;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;
import cn.dralabex.studyhelper.xsapp.util.view.recite.AnswerHighlight;

import com.baidu.speech.EventListener;

import app.paths.FilePaths;
import app.paths.SessionData;
import app.paths.SysConfig;
import app.ui.binding.ReciteDetailBinding;
import app.net.api.HttpManager;
import app.aliyunlog.AliyunLogReporter;
import app.audio.ReciteMatchManager;
import app.audio.ScriptRunner;
import app.audio.TaskListener;
import speech.tts.model.ReciteResult;
import speech.tts.model.VoiceInfo;
import app.share.ThirdPartyShare;
import app.speech.recognizer.AsrResult;
import app.speech.recognizer.SpeechRecognizer;
import app.upload.VoiceUploader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the match listener of its own presenter; the four callbacks at the end of the class
 * either hand data to ReciteHandler or store it.
 */
public class ReciteDetailActivity extends BaseActivity implements ReciteMatchManager.ReciteMatchListener {

    /**
     * 跳转本界面应该传递的参数字段
     */
    public static String ACTIVITY_KEY = "activity";
    /**
     * 显示各种状态的视图结合
     */
    ReciteDetailBinding binding;


    // 模拟回放
    private ScriptRunner scriptRunner;


    //背诵结果计算器
    ReciteMatchManager presenter;
    private String activityName;

    /**
     * Latest results pushed by onResultsUpdated; they are drawn, with missed text transparent,
     * when the countdown dialog closes, so a restarted session shows the current state.
     */
    private List<ReciteResult> matchResults;
    //语音背诵倒计时弹窗
    TaskCountDownDialog countDownDialog;
    //通用弹窗
    DialogHelper dialogHelper;
    // 输入内容
    List<Paragraph> paragraphs;
    private List<Integer> sentenceIndexes = new ArrayList<Integer>();
    private List<SoundSource> soundSources;
    //当前背诵内容
    private BSContent content;

    /**
     * File name, not full path, of the current recording, renewed by each startRecording; it is
     * also the key under which recognizer output and undo records are appended for upload.
     */
    private String pcmFilePath;

    //当前界面状态， 0未开始，1背诵中，2背诵结束
    private int recitePhase;

    /**
     * Stays "1" until setupContent copies the content's subject; this field is what startRecite
     * passes to the recognizer.
     */
    private String subject = "1";
    private int bsType;

    /**
     * Receives messages 1 to 4 from the listener callbacks and from the timer task; ReciteHandler
     * decides what each one does.
     */
    private ReciteHandler handler = new ReciteHandler(this);

    private YQHYDialog promptDialog;
    private GGHPDialog noticeDialog;

    /**
     * Idle prompt shown by showLongSilenceDialog; its end button shows the final result and its
     * continue button sets the phase back to 1 and resumes recording.
     */
    NoUpdateReciteDialog noUpdateDialog;

    /**
     * Request code for the fuzzy-pinyin settings screen, matched in onActivityResult.
     */
    private int requestCode = 133;

    /**
     * Idle limit in milliseconds: the configured seconds times 1000, so the default of 15 gives
     * 15000.
     */
    private long reminderDelayMs;
    /**
     * Time of the last activity; reset when the timer starts and whenever results or undo results
     * are rendered.
     */
    private long lastActivityTime;

    /**
     * Timer and task are replaced together; cancelTimers nulls both so startTimer builds new ones,
     * because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask timerTask;


    /**
     * 开始背诵
     */
    private void startRecite() {
        // The recognizer is initialized with the subject and asrListener, but recording does not
        // begin here; it starts when the countdown dialog is dismissed, whose listener calls
        // restartRecite.
        SpeechRecognizer.getInstance().init(this, subject, true, asrListener);
        countDownDialog.startCountDown();
        presenter.setReciteContent(paragraphs);
        HttpManager.getInstance().reportClickEvent(content.getSubContentID(), "1");

    }

    private void startRecording() {
        logger.debug("开始背诵");
        // The name is the compact current time followed by a random UUID, so every restart writes
        // a separate .pcm file in the temp voice directory; finishRecite later merges all of them.
        pcmFilePath = DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".pcm";
        SpeechRecognizer.getInstance().start(FilePaths.tmpVoiceDir() + pcmFilePath);
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        //背诵中设置时间变化的值 lastActivityTime

        lastActivityTime = System.currentTimeMillis();
        // Clearing first means a repeated call never leaves two tasks running; both fields are
        // null afterwards, so the checks below create new objects.
        cancelTimers();
        //开启计时器
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread once per second after a one-second delay. Example:
                    // with 15000 ms, if no result arrives for 15 s while recitePhase is 1, message
                    // 3 is sent; showLongSilenceDialog then sets the phase to 2 and cancels the
                    // timer, so the prompt is not repeated.
                    if (recitePhase == 1 && System.currentTimeMillis() - lastActivityTime >= reminderDelayMs) {
                        handler.sendEmptyMessage(3);
                    }
                }
            };

        }

        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Stops listening and the idle check without changing recitePhase, so the caller decides
     * whether the session ends or resumes.
     */
    private void pauseRecite() {
        //停掉语音识别
        stopRecognition();
        cancelTimers();

    }

    /**
     * Pauses before asking, so no speech is matched and the idle prompt cannot fire while the
     * dialog is open. Ending shows the full colored result; continuing calls restartRecite, which
     * opens a new recording file.
     */
    private void confirmEndRecite() {
        logger.debug("确认结束背诵弹窗");
        pauseRecite();
        dialogHelper.showConfirmCancel(this, "确认结束背诵么？", "结束背诵", "继续背诵",
                v -> {
                    logger.debug("确认结束背诵弹窗--结束背诵按钮");
                    dialogHelper.dismissConfirmCancel();
                    //结束背诵
                    showFinalResult();

                }, v -> {
                    logger.debug("确认结束背诵弹窗--取消按钮");
                    dialogHelper.dismissConfirmCancel();
                    restartRecite();
                });
    }

    private void stopRecognition() {
        SpeechRecognizer.getInstance().stop();
    }

    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Hides both panels, then shows the one for the state: 0 shows content, 2 shows the network
     * error, any other value leaves both hidden. Returns early if the view binding does not exist
     * yet.
     */
    private void showStatePanel(int panelState) {
        if (binding == null) {
            return;
        }
        binding.llHasContent.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);

        switch (panelState) {
            case 0:
                binding.llHasContent.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.llNetError.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showInitialPanel() {
        // hasContent is set to true here, so state 0, the content panel, is chosen.
        boolean hasContent = true;
        showStatePanel(hasContent ? 0 : 2);
    }

    /**
     * Builds one highlight per result in the same order; reverse is false for live updates and
     * true for the final view, and it only changes how missed text is colored.
     */
    private List<AnswerHighlight> toViewItems(List<ReciteResult> reciteResults, boolean reverse) {
        List<AnswerHighlight> items = new ArrayList<>();
        for (ReciteResult reciteResult : reciteResults) {
            AnswerHighlight item = new AnswerHighlight();
            // Start and end paragraph are both taken from getParagraphNum, so each highlight stays
            // inside one paragraph. Its offsets come from getStartOffsetOfParagraph and
            // getEndOffsetOfParagraph, the same fields logged as paragraph offsets in the undo
            // record.
            item.setStartParagraph(reciteResult.getParagraphNum());
            item.setEndParagraph(reciteResult.getParagraphNum());
            item.setStartOffset(reciteResult.getStartOffsetOfParagraph());
            item.setEndOffset(reciteResult.getEndOffsetOfParagraph());
            item.setVisible(true);
            // getMatchResult is the match state. State 0 is a missed part: it is transparent while
            // reciting and turns red only when reverse is true, as in the final result. An unknown
            // state is logged, but its item is still added without a color being set.
            if (reciteResult.getMatchResult() == 0) {
                // 漏记：结束时标红，背诵中透明
                if (reverse) {
                    item.setColor(ContextCompat.getColor(getContext(), R.color.color_ff0000));
                } else {
                    item.setColor(ContextCompat.getColor(getContext(), R.color.color_00000000));
                }
            } else if (reciteResult.getMatchResult() == 1) {
                // 黑色
                item.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            } else if (reciteResult.getMatchResult() == 2) {
                // 红色
                item.setColor(ContextCompat.getColor(getContext(), R.color.color_ff0000));
            } else if (reciteResult.getMatchResult() == 3) {
                // 灰色
                item.setColor(ContextCompat.getColor(getContext(), R.color.color_a8a8a8));
            } else if (reciteResult.getMatchResult() == 4) {
                // 橙色
                item.setColor(ContextCompat.getColor(getContext(), R.color.color_ffad33));
            } else {
                logger.warn("getSpecified: reciteResult.get_matchResult():" + reciteResult.getMatchResult());
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Static and given the activity, so ReciteHandler can call it with the activity it holds
     * weakly. Each update counts as activity for the idle timer, recolors the text and scrolls to
     * the last highlight so the view follows the newest match; an empty list recolors but does not
     * scroll.
     */
    private static void renderResults(ReciteDetailActivity activity, List<ReciteResult> results) {
        activity.lastActivityTime = System.currentTimeMillis();

        List<AnswerHighlight> items = activity.toViewItems(results, false);
        activity.binding.cvContent.updateTextStyles(items);
        if (items.size() > 0) {
            AnswerHighlight last = items.get(items.size() - 1);
            activity.binding.cvContent.scrollToPosition(last.getParagraph(), last.getOffset());
        }
    }

    public void addSysHint(View v) {
        //系统提示
        presenter.requestTips();
    }


    /**
     * 显示完整背诵结果并结束背诵
     */
    private void showFinalResult() {
        // Uses every result with reverse set to true so missed text turns red, then finishRecite
        // stops recording and starts the upload.
        List<AnswerHighlight> items = toViewItems(presenter.getAllReciteResults(), true);
        binding.cvContent.updateTextStyles(items);
        finishRecite();
    }

    public void cancelRecite(View v) {
        //撤回操作
        tryCancelRecite();
    }

    /**
     * 尝试撤回
     */
    private void tryCancelRecite() {
        // A false return from undoLastMatch means nothing is left to undo, so the undo button is
        // greyed out; the undone results themselves arrive through onUndoResults as message 4, and
        // the next message 1 enables the button again.
        if (!presenter.undoLastMatch()) {
            // 不可以再撤回了
            setCancelEnabled(false);
        }
    }

    public void closeVolumeHint(View v) {
        binding.llVolumeHint.setVisibility(View.GONE);
    }

    /**
     * Layout click handler that goes through the same phase check as the back key.
     */
    public void finish(View v) {
        onExitRequested();
    }

    /**
     * Playback is stopped before finishing so the merged recording does not keep playing.
     */
    private void exitRecite() {
        binding.vfpPlay.stopPlayback();
        finish();
    }

    /**
     * Needs content and binding to be set already: setupContent reads content's fields into the
     * view before the presenter is created with this activity as its listener.
     */
    private void initPresenter() {

        // 加载背诵内容
        setupContent(paragraphs);
        presenter = new ReciteMatchManager(this);

        // 加载设置
        presenter.loadPinyinSettings();

        // 进入未背诵状态
        setRecitePhase(0);

        // The runner is named by the content title; its finish callback changes the title through
        // runOnUiThread, so the view is touched on the UI thread whichever thread calls onFinish.
        scriptRunner = new ScriptRunner(content.getTitle(), new TaskListener() {
            @Override
            public void onFinish() {
                ReciteDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvTitle.setText("课文详情(模拟)");
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    /**
     * While reciting (phase 1), leaving must be confirmed, which also pauses recognition; in any
     * other phase the screen closes at once.
     */
    private void onExitRequested() {
        logger.debug("用户点击离开界面");
        //如果正在录音中， 弹出提示
        if (recitePhase == 1) {
            confirmEndRecite();
        } else {
            exitRecite();
        }
    }

    /**
     * Shared by the countdown dismissal, the idle prompt's continue button, the confirm dialog's
     * continue button, network recovery and the error retry. It resets the idle clock, opens a new
     * recording file and closes the idle prompt.
     */
    private void restartRecite() {
        startTimer();
        startRecording();
        noUpdateDialog.dismiss();
    }

    /**
     * Only clickability, text color and icon change; false blocks the undo button and greys it
     * out.
     */
    private void setCancelEnabled(boolean enabled) {
        if (enabled) {
            binding.llCancelRecite.setClickable(true);
            binding.tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
            binding.ivCancel.setImageResource(R.mipmap.icon_cancel_recite);
        } else {
            binding.llCancelRecite.setClickable(false);
            binding.tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a8a8a8));
            binding.ivCancel.setImageResource(R.mipmap.icon_reback_gray);
        }

    }

    /**
     * Copies the subject from content so that startRecite initializes the recognizer for it;
     * annotations are cleared with null and an empty string.
     */
    private void setupContent(List<Paragraph> reciteContent) {
        this.subject = content.getSubject();
        binding.cvContent.setContent(reciteContent, content.getTitle(), content.getDynasty(),
                content.getAuthor(), content.getSubject());
        binding.cvContent.setAnnotations(null, "");
    }

    /**
     * Hides all phase panels and the settings icon, then shows the panel for phase 0, 1 or 2; the
     * settings icon appears only after the session ends. Any other value leaves everything hidden.
     */
    private void setRecitePhase(int phase) {
        this.recitePhase = phase;
        binding.llStartRecite.setVisibility(View.GONE);
        binding.llReciteEnd.setVisibility(View.GONE);
        binding.llReciting.setVisibility(View.GONE);
        binding.ivSetting.setVisibility(View.GONE);
        if (0 == phase) {
            binding.llStartRecite.setVisibility(View.VISIBLE);
        }
        if (1 == phase) {
            binding.llReciting.setVisibility(View.VISIBLE);

        }
        if (2 == phase) {
            binding.llReciteEnd.setVisibility(View.VISIBLE);
            binding.ivSetting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets recitePhase to 2 directly rather than through setRecitePhase, so the reciting panel
     * stays on screen behind the dialog while the timer task and onStop no longer treat the
     * session as running.
     */
    private void showLongSilenceDialog() {
        logger.debug("长时间没有匹配，弹出弹窗");
        recitePhase = 2;
        cancelTimers();
        stopRecognition();
        noUpdateDialog.show();
    }

    /**
     * Timers and recognition stop and the phase becomes 2 before the results are read, so the list
     * passed to the upload is the one at the moment of ending, even though the upload runs later.
     */
    public void finishRecite() {
        logger.debug("结束背诵");
        binding.vfpPlay.stopPlayback();
        cancelTimers();
        stopRecognition();
        setRecitePhase(2);
        EventBus.getDefault().post(new KeyValue<>("EVENT_RECITE_ADD_COUNT", content.getSubContentID()));
        final List<ReciteResult> allReciteResults = presenter.getAllReciteResults();

        //延迟合并录音并上报背诵结果
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logger.debug("开始上报背诵结果");
                // Runs 500 ms after ending. All .pcm files of the session are merged into tmp.pcm
                // for playback, and a failed merge is only logged. The pieces are moved for upload
                // when the switch reads "1", which is its default, and the temp directory is
                // deleted in either case.
                boolean mergefforFile = FileUtil.mergeFilesToAppFile(
                        FileUtil.listFilePathsWithExtension(FilePaths.tmpVoiceDir(), "pcm"),
                        FilePaths.tmpDir() + "tmp.pcm");
                if (!mergefforFile) {
                    logger.warn("合并PCM失败");
                }
                binding.vfpPlay.setFilePath(FilePaths.tmpDir() + "tmp.pcm");

                if ("1".equals(SysConfig.getString("KEY_BS_REC_UPLOAD_SWITCH", "1"))) {
                    FileUtil.moveAllFiles(FilePaths.tmpVoiceDir(), FilePaths.uploadTmpVoiceDir());
                }
                FileUtil.deleteFile(FilePaths.tmpVoiceDir());

                // Maps content type to the result type sent with the upload: 3 gives "2", 1 gives
                // "1", and 2 or any other type gives "0". The duration sent is read from the
                // player, which was just given the merged file.
                String saveBsResultBean = "0";
                if (content.getContentType() != 2) {
                    if (content.getContentType() == 3) {
                        saveBsResultBean = "2";
                    } else if (content.getContentType() != 1) {
                        saveBsResultBean = "0";
                    } else {
                        saveBsResultBean = "1";
                    }

                } else {
                    saveBsResultBean = "0";
                }
                //上传结果
                HttpManager.getInstance().saveBsResult(content.getSubContentID(), content.getVersion(),
                        binding.vfpPlay.getTimeSecond(), saveBsResultBean, allReciteResults);

            }
        }, 500);

    }

    /**
     * Starts over from the countdown: startRecite initializes the recognizer again and passes the
     * paragraphs to the presenter again.
     */
    public void reRecite(View v) {
        // 重新背诵
        logger.debug("点击重新背诵");
        binding.vfpPlay.stopPlayback();
        startRecite();
    }

    public void stopRecite(View v) {
        confirmEndRecite();
    }

    public void toSetting(View v) {
        binding.vfpPlay.stopPlayback();
        // Opened for a result with requestCode so that onActivityResult can reload the
        // fuzzy-pinyin settings.
        startActivityForResult(new Intent(getContext(), VaguePinYinSettingActivity.class), requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings are reloaded only for this screen's request code with RESULT_OK; the share
        // callback below is forwarded for every result.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // 从模糊音设置界面返回后重新加载设置
            if (presenter != null) {
                presenter.loadPinyinSettings();
            }
        }

        //分享接口回调
        ThirdPartyShare.onActivityResult(requestCode, resultCode, data);
    }

    public void retry(View v) {
    }

    /**
     * Only the activity name and type travel in the intent; the content itself must already be in
     * SessionData, or onCreate closes the screen. A missing BSTYPE extra is read as 2.
     */
    public static void launch(Context context, String activityname, int bsType) {

        context.startActivity(new Intent(context, ReciteDetailActivity.class)
                .putExtra(ReciteDetailActivity.ACTIVITY_KEY, activityname)
                .putExtra("BSTYPE", bsType));
    }

    /**
     * Receives posted KeyValue events on the main thread; only the share-result key is handled,
     * and its value must be an Integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        if ("BC_SHARE_RESULT".equals(event.getKey())) {
            //分享结果
            ThirdPartyShare.handleWeChatResult((Integer) event.getValue());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReciteDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 注册网络连接监听器
        SpeechRecognizer.getInstance().registerConnectivityListener(this, new SpeechRecognizer.ConnectivityListener() {
            @Override
            public void onConnected() {
                // Resumes only when a session is running; the network error branch in asrListener
                // shows the warning that is hidden here.
                if (recitePhase == 1) {
                    // 网络恢复后隐藏网络提示并继续背诵
                    binding.llNetWarm.setVisibility(View.GONE);
                    restartRecite();
                }
            }
        });
        activityName = getIntent().getStringExtra(ACTIVITY_KEY);
        bsType = getIntent().getIntExtra("BSTYPE", 2);
        //未检测提醒时长
        reminderDelayMs = SysConfig.getInt("KEY_RECITE_NOT_DETECTION_REMIND_COUNT_DOWN_SEC", 15) * 1000;
        promptDialog = new YQHYDialog(getContext(), this, ThirdPartyShare.shareTypeBs);

        noticeDialog = new GGHPDialog(this);
        noUpdateDialog = new NoUpdateReciteDialog(getContext());
        noUpdateDialog.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结束背诵
                showFinalResult();
                noUpdateDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recitePhase = 1;
                restartRecite();
            }
        });

        binding.cvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        dialogHelper = new DialogHelper();
        countDownDialog = new TaskCountDownDialog(this);
        countDownDialog.setBusType("1");
        // Closing the countdown is what starts a session: current results are drawn, recording
        // starts, undo is disabled, the phase becomes 1 and the script runner is handed the
        // presenter.
        countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // 显示当前结果
                List<AnswerHighlight> items = toViewItems(matchResults, false);
                binding.cvContent.updateTextStyles(items);

                // 开始录音
                restartRecite();
                setCancelEnabled(false);

                setRecitePhase(1);

                // 启动模拟回放
                scriptRunner.runScript(presenter);
            }
        });

        //清理下没有转换的PCM文件，防止占用过多
        FileUtil.deleteFile(FilePaths.uploadTmpVoiceDir());
        // Leftover recordings from earlier sessions are deleted before any new file is written.
        FileUtil.deleteFile(FilePaths.tmpVoiceDir());
        content = SessionData.reciteContent;
        soundSources = SessionData.soundSources;
        paragraphs = SessionData.paragraphs;
        // Without content from SessionData nothing can be set up, so the screen closes before the
        // presenter, the panels and the EventBus registration.
        if (content == null) {
            finish();
            return;
        }

        initPresenter();
        showInitialPanel();
        startRecite();
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        // Presenter and script runner are released and nulled; the recognizer is released and its
        // connectivity listener removed.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        SpeechRecognizer.getInstance().unregisterConnectivityListener(this);
        SpeechRecognizer.getInstance().release();
        if (scriptRunner != null) {
            scriptRunner.cancel();
            scriptRunner = null;
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        logger.debug("onRestart()");
        // Resumes a countdown that onStop paused.
        countDownDialog.resumeCountDown();
        super.onRestart();
    }

    public void toweiChar(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS223", "");
        CustomerActivity.start(getContext());
    }

    @Override
    protected void onStop() {
        logger.debug("onStop()");
        // Leaving the screen during the countdown only pauses it; leaving while reciting opens the
        // end confirmation, which also stops recognition.
        if (!countDownDialog.isShowing()) {
            if (recitePhase == 1) {
                confirmEndRecite();
            }
        } else {
            countDownDialog.pauseCountDown();
        }
        super.onStop();
    }

    public void totjhy(View v) {
        promptDialog.show();
    }

    //语音识别事件回调
    EventListener asrListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            // The recognizer reports by event name: ready, exit and cancel send a status through
            // MessageSender, partial carries text, volume drives the wave view, and finish carries
            // errors.
            if (name.equals("asr.ready")) {
                // 引擎准备就绪，可以开始说话
                MessageSender.send("1", "0");

            } else if (name.equals("asr.begin")) {
                // 忽略
            } else if (name.equals("asr.end")) {
                // 忽略
            } else if (name.equals("asr.partial")) {
                // While a script is loaded, live recognition is ignored, so the script runner is
                // the only input the presenter gets.
                if (scriptRunner.isLoaded()) {
                    return;
                }
                logger.debug(params);
                AsrResult asrResult = AsrResult.parse(params);
                // The raw params of each partial event are appended for upload under the current
                // recording's name before any matching.
                VoiceUploader.appendUploadEntry(pcmFilePath, params);
                String[] results = asrResult.getResults();

                // For subject "1", both final and intermediate texts are matched, with a flag
                // marking intermediate ones; for other subjects only final texts go on, wrapped in
                // a VoiceInfo with the result tag as group identity. Index 0 is the top-ranked
                // text, and an empty array is skipped.
                if ("1".equals(content.getSubject())) {
                    if (asrResult.isFinal()) {
                        // 最前面为最高分结果
                        if (results.length > 0) {
                            presenter.onRecognitionResult(results[0], false, asrResult.getTag());
                        }
                    } else if (asrResult.isIntermediate()) {
                        // 最前面为最高分结果
                        if (results.length > 0) {
                            presenter.onRecognitionResult(results[0], true, asrResult.getTag());
                        }
                    } else if (asrResult.isClear()) {
                        // 不参与分析
                    }
                } else {
                    if (asrResult.isFinal()) {
                        // 最前面为最高分结果
                        if (results.length > 0) {

                            VoiceInfo voiceInfo = new VoiceInfo();
                            voiceInfo.setGroupIdentity(asrResult.getTag());
                            voiceInfo.setFinalResult(true);
                            voiceInfo.setText(results[0]);
                            voiceInfo.setHeader("");
                            presenter.postVoiceResult(voiceInfo);

                        }
                    }
                }


            } else if (name.equals("asr.audio")) {
                // 音频数据，忽略

            } else if (name.equals("asr.volume")) {
                // 音量
                try {

                    JSONObject jsonObj = new JSONObject(params);
                    short volume = (short) jsonObj.getInt("volume");
                    //音量为0时按10显示
                    short databacsv = 10;
                    if (volume != 0) {
                        databacsv = volume;
                    }
                    binding.waveView.setVolume(databacsv);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (name.equals("asr.finish")) {
                AsrResult asrResult = AsrResult.parse(params);
                // Errors 1 and 2 show the network warning and leave the session waiting for
                // onConnected; 3 and 10 pause and offer exit or retry, with the message chosen by
                // the code; other codes are only reported and logged. A finish without an error
                // hides the network warning.
                if (asrResult.isError()) {
                    int errCode = asrResult.getErrorCode();
                    asrResult.reportError();
                    logger.warn("百度语音识别出错asr error:" + params);
                    if (1 == errCode || 2 == errCode) {
                        MessageSender.send("0", "0");
                        binding.llNetWarm.setVisibility(View.VISIBLE);//网络异常提示

                    } else if (3 == errCode || 10 == errCode) {
                        // 麦克风被占用或服务出错，提示退出或重试
                        String msg;
                        if (3 == errCode) {
                            msg = "麦克风被占用，请关闭其他使用本机麦克风的应用。";
                        } else {
                            msg = "若重试也无法恢复，请在首页联系客服。";
                        }
                        pauseRecite();

                        dialogHelper.showTitleConfirm(getContext(), false, "语音背诵出错了哦"
                                , ContextCompat.getColor(getContext(), R.color.color_fa7b32),
                                msg,
                                ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                                "退出背诵", "重试", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        exitRecite();
                                        dialogHelper.dismissTitleConfirm();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        restartRecite();
                                        dialogHelper.dismissTitleConfirm();
                                    }
                                });

                    }
                } else {
                    binding.llNetWarm.setVisibility(View.GONE);//网络异常提示

                }

            } else if (name.equals("asr.exit")) {
                // 语音识别关闭
                MessageSender.send("0", "0");
            } else if (name.equals("asr.cancel")) {
                // 识别取消
                MessageSender.send("0", "0");
            }
        }

    };

    /**
     * Holds the activity weakly and drops messages once it is gone or finishing. Message 1 draws
     * new results and enables undo, 2 ends the session and calls the notice dialog's checkAndShow,
     * 3 shows the idle prompt, and 4 draws the results after an undo and records each undone part.
     */
    static class ReciteHandler extends WeakHandler<ReciteDetailActivity> {
        public ReciteHandler(ReciteDetailActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReciteDetailActivity activity = reference.get();
            if (activity != null) {
                if (activity.isFinishing()) return;
                switch (msg.what) {
                    case 1: //更新背诵结果
                        List<ReciteResult> reciteResults = (List<ReciteResult>) msg.obj;
                        renderResults(activity, reciteResults);
                        activity.setCancelEnabled(true);
                        break;
                    case 2:
                        // 背诵完毕
                        activity.logger.debug("用户背诵完毕");
                        activity.finishRecite();
                        //显示评分
                        activity.noticeDialog.checkAndShow();
                        break;
                    case 3:
                        // 长时间没有匹配，弹出提示
                        activity.showLongSilenceDialog();
                        break;
                    case 4:
                        //记录撤回数据
                        List<ReciteResult> undoReciteResults = (List<ReciteResult>) msg.obj;
                        renderResults(activity, undoReciteResults);
                        // One JSON record per undone result, with type "4" and its paragraph and
                        // section offsets, is appended under the current recording so that the
                        // upload includes the undo steps.
                        for (int i = 0; i < undoReciteResults.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "4");
                                jsonObject.put("value", "撤回");
                                jsonObject.put("paragraphNum", undoReciteResults.get(i).getParagraphNum());
                                jsonObject.put("sectionNum", undoReciteResults.get(i).getSectionNum());
                                jsonObject.put("startOffsetOfSection", undoReciteResults.get(i).getStartOffsetOfSection());
                                jsonObject.put("endOffsetOfSection", undoReciteResults.get(i).getEndOffsetOfSection());
                                jsonObject.put("startOffsetOfParagraph", undoReciteResults.get(i).getStartOffsetOfParagraph());
                                jsonObject.put("endOffsetOfParagraph", undoReciteResults.get(i).getEndOffsetOfParagraph());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            VoiceUploader.appendUploadEntry(activity.pcmFilePath, jsonObject.toString());
                        }

                        break;

                }
            }
        }
    }

    @Override
    public void onResultsChanged(List<ReciteResult> reciteResults) {
        // Listener callbacks only post messages; all drawing happens in ReciteHandler.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = reciteResults;
        handler.sendMessage(msg);

    }

    @Override
    public void onUndoResults(List<ReciteResult> reciteResults) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = reciteResults;
        handler.sendMessage(msg);

    }

    @Override
    public void onMatchComplete() {
        handler.sendEmptyMessage(2);
    }


    @Override
    public void onResultsUpdated(List<ReciteResult> reciteResults) {
        // Only stored here; it is read when the countdown dialog closes.
        this.matchResults = reciteResults;
    }

}
