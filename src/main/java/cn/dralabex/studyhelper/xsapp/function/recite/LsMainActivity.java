/*
 * Drives a read-aloud page for one recitation text. It shows the text in a list, hands it to the
 * shared VoiceTaskManager for preparation and playback, and follows playback by highlighting the
 * current sentence. Playback and state callbacks arrive through AudioConfigCallback and
 * PlaybackListener and are wrapped in Messages. UiHandler handles each one: code 4 updates the
 * highlight and scroll, code 5 restarts at the end, and code 6 shows a task state. Content, sound
 * sources, speed and audio config are read from SessionData, and a speed change writes the new
 * values back there. The seekParagraph and seekSentence fields keep the last highlighted position
 * so that playback can resume there after the audio is rebuilt.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.content.BroadcastReceiver;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;
import cn.dralabex.studyhelper.xsapp.bean.recite.lsSpeedMod;
import cn.dralabex.studyhelper.xsapp.dialog.LsSpeedDialog;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ReciteDetailAdapter;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.MusicUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ReciteTextInfo;

import app.ui.binding.ActivityLsMainBinding;
import app.paths.SessionData;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.aliyunlog.AliyunLogReporter;
import app.audio.AudioConfigCallback;
import app.audio.PlaybackListener;
import app.audio.VoiceTaskManager;
import app.net.api.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LsMainActivity extends BaseActivity implements AudioConfigCallback, PlaybackListener {
    ActivityLsMainBinding binding;
    /**
     * Paragraph and sentence of the last highlighted line. UiHandler sets them on each play item,
     * changeSpeed seeks back to them after re-preparing audio, and restart and togglePlay reset
     * them to 0.
     */
    int seekParagraph;
    int seekSentence;
    /**
     * When true, a TASK_STATE_SUCCESS hides the loading view but leaves playback paused. Only
     * onCreate and changeSpeed assign it.
     */
    boolean autoPlayPending;
    /**
     * Limits the BS_PLAY usage report to at most once per activity instance; onCreate resets it.
     */
    boolean bsPlayReported;
    private ReciteDetailAdapter contentAdapter;
    private BSContent bsContent;
    DialogHelper alertDialog;
    private List<SoundSource> soundSources;
    private String extraType;
    private VolumeReceiver volumeReceiver;
    private LsSpeedDialog speedDialog;
    /**
     * True while a loop-mode restart is waiting out its 500 ms delay. Clearing it from togglePlay,
     * switchLSMod or changeSpeed cancels that restart.
     */
    private boolean pendingAutoPlay;
    /**
     * Set by any onScrolled with a nonzero dy and never cleared in this class. Once it is set, the
     * list stops following the highlight for the rest of the page.
     */
    private boolean userScrolled = false;
    private UiHandler handler = new UiHandler(this);

    /**
     * contentView is null until the adapter has created it; in that case there is no highlight to
     * clear and nothing happens.
     */
    private void resetContentView() {
        ContentDisplayView contentView = contentAdapter.contentView;
        if (contentView != null) {
            contentView.clearHighlight();
        }
    }

    /**
     * Back press and the close button both come here, so both report the same event before
     * finishing.
     */
    private void exitPage() {
        AliyunLogReporter.getInstance().reportEvent("BXS178", "");
        finish();
    }

    /**
     * Linear search of the speed options for the display name of a speed code. It returns an empty
     * string when no option matches, so the speed label then shows no name.
     */
    private String getSpeedName(List<lsSpeedMod> list, String soundSpeed) {
        for (lsSpeedMod mod : list) {
            if (soundSpeed.equals(mod.getSoundSpeed())) {
                return mod.getSoundSpeedName();
            }
        }
        return "";
    }

    /**
     * Shows the low-volume hint only while playing (mode 1) and only when music volume is below
     * the configured percentage, which defaults to 50. The math is integer: current 6 of max 15
     * gives 6*100/15 = 40, which is below 50, so the hint shows; current 8 gives 53, which hides
     * it.
     */
    private void updateVolumeHint() {
        if (VoiceTaskManager.getInstance().getPlayMode() == 1) {
            int maxPercent = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            logger.debug("系统音量StartActivity SYSTEM:max : " + streamMaxVolume + "   current: "
                    + streamVolume);
            if (streamVolume * 100 / streamMaxVolume < maxPercent) {
                binding.volumeHintLayout.setVisibility(View.VISIBLE);
            } else {
                binding.volumeHintLayout.setVisibility(View.GONE);
            }
        } else {
            binding.volumeHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called before every start of playback; the audio focus request is delegated to MusicUtil.
     */
    private void pauseSystemAudio() {
        MusicUtil.requestFocus(getContext());
    }

    /**
     * Saves the chosen speed on the server behind a progress dialog, which onFinish hides. Only
     * onAudioConfigSaved changes state: onSuccess does nothing, and both error callbacks just show
     * a toast.
     */
    private void changeSpeed(lsSpeedMod speedMod) {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().saveUserAudioConfig(bsContent.getSubContentID(), bsContent.getContentType(), extraType,
                speedMod.getSoundSpeed(), new HttpManager.SoundConfigCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onAudioConfigSaved(List<SoundSource> list, AudioConfig audioConfig, String soundSpeed) {
                // Replaces the sources and the shared config, then decides whether the next
                // TASK_STATE_SUCCESS resumes on its own. It resumes if audio was playing (mode 1)
                // or stopped in loop mode; in every other case autoPlayPending keeps it paused.
                soundSources = list;
                SessionData.audioConfig = audioConfig;
                SessionData.soundSpeed = soundSpeed;
                updateSpeedText(speedMod.getSoundSpeedName());
                if (VoiceTaskManager.getInstance().getPlayMode() == 1) {
                    autoPlayPending = false;
                } else if (VoiceTaskManager.getInstance().getPlayMode() == 2 && UserPrefs.isLsLoopMod()) {
                    autoPlayPending = false;
                } else {
                    autoPlayPending = true;
                }
                // Stops the current audio before queuing the rebuilt content and drops any waiting
                // loop restart.
                VoiceTaskManager.getInstance().pausePlayback();
                updatePlayButton(2);
                if (pendingAutoPlay) {
                    pendingAutoPlay = false;
                }
                VoiceTaskManager.getInstance().queueContent(bsContent, soundSources, "1", SessionData.soundSpeed, SessionData.audioConfig);
                // Preparation continues only after the user dismisses this notice. The loading
                // view then shows, playback is positioned at the last highlighted paragraph and
                // sentence, and the result comes back through onSuccess or onFailure.
                alertDialog.showTitleContentSign(getContext(), "语速设置成功！",
                        "切换语速后，需要重新准备音频，且需要从播放到段落的头部开始播放",
                        "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AliyunLogReporter.getInstance().reportEvent("BXS189", "");
                        showTaskState("TASK_STATE_ING");
                        VoiceTaskManager.getInstance().seekTo(seekParagraph, seekSentence);
                        VoiceTaskManager.getInstance().requestCheckState(LsMainActivity.this);
                    }
                });
            }
        });
    }

    /**
     * Every call first hides the loading view and scrolls the list to the top, so a string other
     * than the three handled ones does only that. Success resumes playback unless autoPlayPending
     * is set. Failure offers leave or retry, and retry shows loading again and repeats the state
     * check.
     */
    private void showTaskState(String state) {
        logger.debug("showTaskStateUI:" + state);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.contentList.scrollToPosition(0);
        if (state.equals("TASK_STATE_SUCCESS")) {
            if (!autoPlayPending) {
                updatePlayButton(1);
                VoiceTaskManager.getInstance().resumePlayback();
            }
            if (!bsPlayReported) {
                HttpManager.getInstance().reportVipUsage("BS_PLAY");
                bsPlayReported = true;
            }
            // Checked here because playback may have just started.
            updateVolumeHint();
        } else if (state.equals("TASK_STATE_ING")) {
            Glide.with(getContext()).asGif().load(R.drawable.animat).into(binding.loadingImage);
            binding.loadingLayout.setVisibility(View.VISIBLE);
        } else if (state.equals("TASK_STATE_FAIL")) {
            alertDialog.showConfirmCancel(getContext(), "课文音频准备失败，请重试！", "返回", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS179", "");
                    finish();
                    alertDialog.dismissConfirmCancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS180", "");
                    showTaskState("TASK_STATE_ING");
                    VoiceTaskManager.getInstance().requestCheckState(LsMainActivity.this);
                    alertDialog.dismissConfirmCancel();
                }
            });
        }
    }

    /**
     * Runs when playback ends (message 5) and rewinds to the first sentence. In loop mode it
     * resumes after 500 ms, unless pendingAutoPlay was cleared or binding became null in the
     * meantime; in single mode it only shows the play icon.
     */
    private void restartPlayback() {
        if (1 == VoiceTaskManager.getInstance().getPlayMode()) {
            VoiceTaskManager.getInstance().stopPlayback();
        }
        resetContentView();
        seekParagraph = 0;
        seekSentence = 0;
        VoiceTaskManager.getInstance().seekTo(seekParagraph, seekSentence);
        if (UserPrefs.isLsLoopMod()) {
            pendingAutoPlay = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pendingAutoPlay && binding != null) {
                        pendingAutoPlay = false;
                        updatePlayButton(1);
                        VoiceTaskManager.getInstance().resumePlayback();
                    }
                }
            }, 500L);
        } else {
            updatePlayButton(2);
        }
    }

    /**
     * Value 1 shows the pause icon, and 0 and 2 both show the play icon. Any other value changes
     * nothing, and so does any call after onDestroy, because binding is null then.
     */
    private void updatePlayButton(int playing) {
        if (binding != null) {
            if (playing == 1) {
                binding.playButton.setImageResource(R.mipmap.ic_ls_pause);
            } else if (playing == 2) {
                binding.playButton.setImageResource(R.mipmap.ic_ls_play);
            } else if (playing == 0) {
                binding.playButton.setImageResource(R.mipmap.ic_ls_play);
            }
        }
    }

    /**
     * Branches on the play mode reported by VoiceTaskManager; the log lines name 2 as stop, 0 as
     * pause and 1 as playing.
     */
    private void togglePlay() {
        int playState = VoiceTaskManager.getInstance().getPlayMode();

        if (2 == playState) {
            AliyunLogReporter.getInstance().reportEvent("BXS181", "");
            logger.debug("点击播放课文 播放状态结果PLAY_STATE_STOP");
            pauseSystemAudio();
            // A tap during the loop-restart delay cancels the pending restart instead of starting
            // playback, so the page stays stopped.
            if (UserPrefs.isLsLoopMod() && pendingAutoPlay) {
                pendingAutoPlay = false;
                updatePlayButton(0);
            } else {
                if (pendingAutoPlay) {
                    pendingAutoPlay = false;
                }
                // From the stopped state, playback always starts again at the first sentence.
                seekParagraph = 0;
                seekSentence = 0;
                VoiceTaskManager.getInstance().seekTo(seekParagraph, seekSentence);
                VoiceTaskManager.getInstance().resumePlayback();
                updatePlayButton(1);
            }
        } else if (playState == 0) {
            logger.debug("点击播放课文 播放状态结果PLAY_STATE_PAUSE");
            AliyunLogReporter.getInstance().reportEvent("BXS181", "");
            updatePlayButton(1);
            pauseSystemAudio();
            // From pause, playback continues from where it stopped.
            VoiceTaskManager.getInstance().resumePlayback();
        } else if (1 == playState) {
            AliyunLogReporter.getInstance().reportEvent("BXS182", "");
            logger.debug("点击播放课文 播放状态结果PLAY_STATE_ING");
            updatePlayButton(0);
            VoiceTaskManager.getInstance().pausePlayback();
        }
    }

    private void updateModeButton() {
        if (UserPrefs.isLsLoopMod()) {
            binding.modeIcon.setImageResource(R.mipmap.ic_ls_mod_circle);
            binding.modeText.setText("循环播放");
        } else {
            binding.modeIcon.setImageResource(R.mipmap.ic_ls_mod_one);
            binding.modeText.setText("单次播放");
        }
    }

    private void updateSpeedText(String speedName) {
        binding.speedText.setText("语速：" + speedName);
    }

    @Override
    public void onFailure(String data) {
        // Uses the same code as onSuccess, so the failure text is handled as a task
        // state.
        Message obtain = new Message();
        obtain.what = 6;
        obtain.obj = data;
        handler.sendMessage(obtain);
    }

    @Override
    public void onPlayItem(final int paragraphId, final String text, final int lineIndex) {
        // Callbacks only post messages to UiHandler, which handles them on its own thread; the
        // position is wrapped in a ReciteTextInfo for message 4.
        Message obtain = new Message();
        obtain.what = 4;
        obtain.obj = new ReciteTextInfo(paragraphId, text, lineIndex);
        handler.sendMessage(obtain);
    }

    public void closeVolumeHint(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS190", "");
        binding.volumeHintLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPlayEnd() {
        // Message 5 leads to restartPlayback.
        handler.sendEmptyMessage(5);
    }

    public void finish(View view) {
        exitPage();
    }

    @Override
    public void onSuccess(String data) {
        Message obtain = new Message();
        obtain.what = 6;
        obtain.obj = data;
        handler.sendMessage(obtain);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The playback listener is registered before requestCheckState so that the state result
        // reaches this activity. The loading view shown here stays until showTaskState receives
        // that result.
        super.onCreate(bundle);
        setContentView((binding = ActivityLsMainBinding.inflate(getLayoutInflater())).getRoot());
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver = new VolumeReceiver(), filter);
        VoiceTaskManager.getInstance().setPlaybackListener(this);
        bsContent = SessionData.reciteContent;
        soundSources = SessionData.soundSources;
        extraType = getIntent().getStringExtra("EXTER_TYPE");
        seekParagraph = 0;
        seekSentence = 0;
        autoPlayPending = false;
        bsPlayReported = false;
        alertDialog = new DialogHelper();
        // Speed options come from SysConfig as a JSON array, with a built-in three-entry default.
        // If parsing fails partway through, the options parsed before the error remain in the
        // list.
        String speedConfig = SysConfig.getString("BS_AUDIO_CONFIG_OPTION",
                "[{\"soundSpeed\":\"1\",\"soundSpeedName\":\"慢\",\"audioConfigID\":6},{\"soundSpeed\":\"2\",\"soundSpeedName\":\"标准\",\"audioConfigID\":1},{\"soundSpeed\":\"3\",\"soundSpeedName\":\"快\",\"audioConfigID\":7}]");
        List<lsSpeedMod> speedList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(speedConfig);
            for (int i = 0; i < array.length(); i++) {
                speedList.add((lsSpeedMod) GsonUtil.fromJson(array.optJSONObject(i).toString(), lsSpeedMod.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        (speedDialog = new LsSpeedDialog(getContext())).setSpeeds(speedList);
        speedDialog.setListener(new LsSpeedDialog.LsSpeedListener() {
            @Override
            public void onConfirm(lsSpeedMod mod) {
                AliyunLogReporter.getInstance().reportEvent("BXS188", getSpeedName(speedList, mod.getSoundSpeed()));
                // The new speed is saved only when it differs from the current session speed; the
                // dialog closes either way.
                if (!mod.getSoundSpeed().equals(SessionData.soundSpeed)) {
                    changeSpeed(mod);
                }
                speedDialog.dismiss();
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onItemSelected(int position, lsSpeedMod mod) {
            }
        });
        contentAdapter = new ReciteDetailAdapter(getContext(), "0");
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.contentList.setLayoutManager(manager);
        binding.contentList.setAdapter(contentAdapter);
        binding.contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {
                    userScrolled = true;
                }
            }
        });
        updateModeButton();
        updateSpeedText(getSpeedName(speedList, SessionData.soundSpeed));
        showTaskState("TASK_STATE_ING");
        contentAdapter.setData(null, bsContent);
        // Preparation starts from the beginning, and its outcome comes back as a task state
        // through onSuccess or onFailure.
        VoiceTaskManager.getInstance().seekTo(seekParagraph, seekSentence);
        VoiceTaskManager.getInstance().requestCheckState(this);
        pauseSystemAudio();
        // Event detail has the form speedName,mode,title.
        StringBuffer buffer = new StringBuffer();
        buffer.append(getSpeedName(speedList, SessionData.soundSpeed) + ",");
        if (UserPrefs.isLsLoopMod()) {
            buffer.append("循环播放,");
        } else {
            buffer.append("单次播放,");
        }
        StringBuffer eventInfo = buffer.append(bsContent.getTitle());
        AliyunLogReporter.getInstance().reportEvent("BXS177", eventInfo.toString());
    }

    @Override
    protected void onDestroy() {
        // Stops audio only if it is playing. It then sets binding to null, so the delayed loop
        // restart and updatePlayButton do nothing afterwards.
        VolumeReceiver receiver = volumeReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (1 == VoiceTaskManager.getInstance().getPlayMode()) {
            VoiceTaskManager.getInstance().stopPlayback();
        }
        binding = null;
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        logger.debug("onStop()");
        super.onStop();
    }

    public void switchLSMod(View view) {
        // Switching to single mode also cancels a waiting loop restart. The saved mode is read
        // again at the next end of playback.
        if (UserPrefs.isLsLoopMod()) {
            if (pendingAutoPlay) {
                pendingAutoPlay = false;
            }
            AliyunLogReporter.getInstance().reportEvent("BXS184", "");
            ToastUtil.showCenterToast("已切换成单次播放");
            UserPrefs.setLsLoopMod(false);
        } else {
            AliyunLogReporter.getInstance().reportEvent("BXS183", "");
            ToastUtil.showCenterToast("已切换成循环播放");
            UserPrefs.setLsLoopMod(true);
        }
        updateModeButton();
    }

    public void switchSpeed(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS185", "");
        // The dialog opens with the current session speed preselected; confirming goes through the
        // listener set in onCreate.
        speedDialog.showWithSelection(SessionData.soundSpeed);
    }

    public void toLsPlay(View view) {
        togglePlay();
    }

    /**
     * Holds the activity through WeakHandler and drops messages once it is gone or finishing.
     */
    static class UiHandler extends WeakHandler<LsMainActivity> {

        public UiHandler(LsMainActivity lsMainActivity) {
            super(lsMainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LsMainActivity activity = reference.get();
            if (null != activity) {
                if (activity.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    case 4:
                        // Either view may be null before the adapter binds or after onDestroy; the
                        // message is dropped in that case.
                        if (activity.binding == null || activity.contentAdapter.contentView == null) {
                            return;
                        }
                        ReciteTextInfo info = (ReciteTextInfo) msg.obj;
                        // Stored so that a speed change can resume from this sentence.
                        activity.seekParagraph = info.getParagraphIndex();
                        activity.seekSentence = info.getSentenceIndex();
                        // highlightParagraph returns a y position, which is used below to keep the
                        // highlight in view.
                        int paragraphY = activity.contentAdapter.contentView.highlightParagraph(info.getParagraphIndex(), info.getSentenceIndex());

                        if (!activity.userScrolled) {
                            // 高亮位置超出列表可视底部时，向上滚动使其显示在可视区域底部
                            int paddingBottom = activity.binding.contentList.getHeight() - activity.binding.contentList.getPaddingBottom();
                            // Adds a margin of 100 below the highlight. Example: list height 1000
                            // with bottom padding 40 gives a limit of 960; a paragraphY of 900
                            // becomes 1000, so item 0 is scrolled to offset -40 and the text moves
                            // up by 40.
                            paragraphY = paragraphY + 100;
                            if (paragraphY > paddingBottom) {
                                RecyclerView.LayoutManager clm = activity.binding.contentList.getLayoutManager();
                                if (clm instanceof LinearLayoutManager) {
                                    ((LinearLayoutManager) clm).scrollToPositionWithOffset(0, paddingBottom - paragraphY);
                                }
                            }
                        }
                        break;
                    case 5:
                        activity.restartPlayback();
                        break;
                    case 6:
                        activity.showTaskState((String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Non-static inner class so it can update this activity's volume hint. onCreate registers it
     * for volume changes and onDestroy unregisters it.
     */
    public class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                updateVolumeHint();
            }
        }
    }

}
