/*
 * Loads a lesson's read-aloud texts and speed options by external id and type, shows the selected
 * text, and drives the shared StudioLDManager player through audio preparation, play, pause, seek
 * and loop restart. Player callbacks from LdCallback and PrepareListener are wrapped into Message
 * objects and handled on UiHandler, which updates progress, restarts on completion and applies
 * preparation results. onCreate registers this screen as the player listener and calls
 * loadLessonData, whose result fills textContents, speedModels and currentSpeedModel before
 * initContentView wires the speed dialog, volume receiver and tabs and submits the first text. The
 * flags preparing, silentLoading and waitingForRestart are shared by the click handlers, the speed
 * confirmation and the delayed loop restart, and decide whether a finished preparation starts
 * playback.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.lsSpeedMod;
import cn.dralabex.studyhelper.xsapp.bean.studio.LDContentSoundItem;
import cn.dralabex.studyhelper.xsapp.bean.studio.TextLDContent;
import cn.dralabex.studyhelper.xsapp.dialog.LsSpeedDialog;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.OrdinalTabAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.MusicUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ReciteTextInfo;

import app.paths.SessionData;
import app.paths.SysConfig;
import app.ui.binding.StudioFunctionLdkwBinding;
import app.audio2.PrepareListener;
import app.audio2.StudioLDManager;
import app.ld.control.LdCallback;
import app.task.model.CountedLabel;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import java.util.List;

/**
 * 朗读课文
 */
public class StudioFunctionLdkwActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, LdCallback, PrepareListener {

    /**
     * Inflated in onCreate; the UI helpers below null-check it before use.
     */
    StudioFunctionLdkwBinding binding;

    /**
     * The text last passed to showContent; it is resubmitted to the player when the speed changes.
     */
    private BSContent currentContent;

    /**
     * Read from the launch intent and sent with both the content request and the speed save
     * request.
     */
    private String externalId;

    private String externalType;

    /**
     * Stays null until loadLessonData succeeds, and initContentView does nothing while it is null.
     */
    private List<TextLDContent> textContents ;

    private LsSpeedDialog speedDialog;

    private VolumeChangeReceiver volumeReceiver;

    private List<lsSpeedMod> speedModels;

    private lsSpeedMod currentSpeedModel;

    /**
     * True only during the 500 ms loop-mode delay in restartPlayback; clearing it from a click,
     * seek or speed change cancels the delayed resume.
     */
    private boolean waitingForRestart;

    /**
     * When true, a successful preparation only sets the duration and seekbar range and does not
     * start playback.
     */
    private boolean silentLoading;

    /**
     * Index into textContents of the chosen tab, used when a speed change resubmits audio; it
     * stays 0 when there is only one text.
     */
    private int selectedIndex;

    private DialogHelper confirmDialog;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * 使用弱引用持有Activity
     */
    static class UiHandler extends WeakHandler<StudioFunctionLdkwActivity> {
        public UiHandler(StudioFunctionLdkwActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StudioFunctionLdkwActivity activity = reference.get();
            // A message can arrive after the screen is gone, so it is dropped when the reference
            // is cleared or the activity is finishing.
            if (activity == null || activity.isFinishing()) return;

            // Code 1 comes from onProgress, 5 from onComplete, and 6 from both onPrepareResult and
            // onStateQueried.
            switch (msg.what) {
                case 1:
                    activity.setProgressView((Integer) msg.obj);
                    break;
                case 5:
                    activity.restartPlayback();
                    break;
                case 6:
                    activity.handleTaskState((CountedLabel) msg.obj);
                    break;
            }
        }
    }

    private UiHandler uiHandler = new UiHandler(this);

    /**
     * 在这里填充数据
     */
    private void initContentView() {
        if (textContents != null){
            // Makes the first successful non-silent preparation check the volume hint once.
            needsVolumeCheck = true;
            binding.skProgress.setOnSeekBarChangeListener(this);
            setSpeedName(currentSpeedModel.getSoundSpeedName());
            speedDialog.setSpeeds(speedModels);
            speedDialog.setListener(new LsSpeedDialog.LsSpeedListener() {
                @Override
                public void onClose() {
                    AliyunLogReporter.getInstance().reportEvent("BXS488","");
                }

                @Override
                public void onItemSelected(int position, lsSpeedMod speed) {
                    AliyunLogReporter.getInstance().reportEvent("BXS489",speed.getSoundSpeedName());
                }

                @Override
                public void onConfirm(lsSpeedMod speed) {
                    AliyunLogReporter.getInstance().reportEvent("BXS490",speed.getSoundSpeedName());
                    // Picking the speed already in use only closes the dialog and sends no save
                    // request.
                    if (!speed.getSoundSpeed().equals(currentSpeedModel.getSoundSpeed())){
                        applySpeedModel(speed);
                    }else {
                        speedDialog.dismiss();
                    }
                }
            });
            IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");//监听音量变化
            volumeReceiver = new VolumeChangeReceiver();
            registerReceiver(volumeReceiver, intentFilter);

            // A single text hides the tab row; otherwise the grid gets one column per text so
            // every tab fits in one row.
            if (textContents.size() == 1){
                binding.rvCategoryList.setVisibility(View.GONE);
            }else {
                binding.rvCategoryList.setLayoutManager(new GridLayoutManager(getContext(), textContents.size()));
                OrdinalTabAdapter adapter = new OrdinalTabAdapter(getContext(), textContents.size());
                adapter.setOnTabSelectListener(new OrdinalTabAdapter.OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        selectedIndex = position;
                        TextLDContent content = textContents.get(position);
                        AliyunLogReporter.getInstance().reportEvent("BXS482","点击："+content.getInfo().getTitle()+",之前选中："+currentContent.getTitle());
                        showContent(content);
                    }
                });
                binding.rvCategoryList.setAdapter(adapter);
            }
            // Starts with the first text, which matches the default selectedIndex of 0.
            showContent(textContents.get(0));
        }
    }

    public class  VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if  (intent.getAction().equals( "android.media.VOLUME_CHANGED_ACTION")) {
                refreshVolumeHint();
            }
        }
    }

    private void refreshVolumeHint() {
        try{
            // The hint is only evaluated while the player is in state 1, the state the play-click
            // logs call PLAY_STATE_ING.
            if (StudioLDManager.getInstance().getState() == 1){
                int maxVolume_percent = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE",50);
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int current_system = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                logger.debug("系统音量StartActivity SYSTEM:max : "+maxVolume+"   current: "+current_system);
                // Integer percentage of the music stream volume; with a max of 15 and a current
                // value of 7, 700 / 15 = 46, below the default 50, so the hint is shown. A max of
                // 0 would throw, which the catch below absorbs.
                if (current_system*100 / maxVolume < maxVolume_percent){
                    binding.llVolumeHint.setVisibility(View.VISIBLE);
                }else {
                    binding.llVolumeHint.setVisibility(View.GONE);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private boolean preparing ;

    private boolean needsVolumeCheck;

    /**
     * Progress at drag start, kept only for the seek event report.
     */
    int dragStartProgress;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        binding.tvStartTime.setText(formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragStartProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AliyunLogReporter.getInstance().reportEvent("BXS493",formatTime(dragStartProgress)+","+formatTime(seekBar.getProgress()));
        // The state must be read before resetPlayer, which stops playback and would hide that it
        // was playing.
        boolean wasPlaying = 1 == StudioLDManager.getInstance().getState();
        resetPlayer();
        StudioLDManager.getInstance().pausePlay();
        // After stopping and pausing, the player is moved to the dragged time; it resumes from
        // there only if it was playing before the drag.
        StudioLDManager.getInstance().seekToTime(seekBar.getProgress());
        if (wasPlaying){
            pausePlayback();
        }
    }

    /**
     * Called just before each start or resume of playback; delegates to MusicUtil.requestFocus.
     */
    private void releaseAudioFocus() {
        MusicUtil.requestFocus(getContext());
    }

    private void onPlayButtonClick() {
        // Clearing both flags cancels a pending loop resume and makes the next successful
        // preparation start playback.
        waitingForRestart = false;
        silentLoading = false;
        // While audio is still preparing, the click shows the loading animation and asks the
        // player for its state; a success reply through handleTaskState then starts playback.
        if (preparing) {
            AliyunLogReporter.getInstance().reportEvent("BXS484","");
            handleTaskState(new CountedLabel("TASK_STATE_ING", 0));
            logger.debug("点击播放课文 播放状态准备中");
            StudioLDManager.getInstance().postCheckState(StudioFunctionLdkwActivity.this);
            releaseAudioFocus();
        }else {
            int playerState = StudioLDManager.getInstance().getState() ;
            // State 2, logged as PLAY_STATE_STOP, is handled like preparing: the state query is
            // resent and playback restarts from the beginning on success.
            if (2 == playerState) {
                AliyunLogReporter.getInstance().reportEvent("BXS483","");
                handleTaskState(new CountedLabel("TASK_STATE_ING", 0));
                logger.debug("点击播放课文 播放状态结果PLAY_STATE_STOP");
                StudioLDManager.getInstance().postCheckState(StudioFunctionLdkwActivity.this);
                releaseAudioFocus();
            } else {
                // State 0, logged as PLAY_STATE_PAUSE, resumes; state 1 pauses and shows the play
                // icon.
                if (0 == playerState) {
                    AliyunLogReporter.getInstance().reportEvent("BXS483","");
                    logger.debug("点击播放课文 播放状态结果PLAY_STATE_PAUSE");
                    pausePlayback();
                } else {
                    if (1 == playerState) {
                        AliyunLogReporter.getInstance().reportEvent("BXS484","");
                        logger.debug("点击播放课文 播放状态结果PLAY_STATE_ING");
                        updatePlayIcon(0);
                        StudioLDManager.getInstance().pausePlay();
                    }
                }
            }
        }
    }

    private void loadLessonData(){
        ProgressDialogUtil.show(getContext());
        // The progress dialog shown above is hidden in onFinish.
        HttpManager.getInstance().getLdContentInfo(externalId, externalType, new HttpManager.LdContentCallback() {
            @Override
            public void onNetworkError() {
                showLoadError();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                showLoadError();
            }

            @Override
            public void onLdContent(List<TextLDContent> list, List<lsSpeedMod> speeds, lsSpeedMod currentSpeed) {
                // These must be set before initContentView, which reads all three.
                textContents = list;
                speedModels = speeds;
                currentSpeedModel = currentSpeed;
                initContentView();
                showLoadedState();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    private void applySpeedModel(lsSpeedMod speed) {
        ProgressDialogUtil.show(getContext());
        // Saves the chosen audio config for this lesson; the reply carries new sound lists for the
        // texts.
        HttpManager.getInstance().saveLDAudioConfig(externalId, speed.getAudioConfigID(), externalType, new HttpManager.LDSoundCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onLdSounds(List<LDContentSoundItem> list) {
                currentSpeedModel = speed;
                // Sound lists are paired with texts by index, so the reply must hold at least as
                // many entries as textContents.
                for (int i = 0; i < textContents.size(); i++) {
                    textContents.get(i).setLdContentSoundInfos(list.get(i).getLdContentSoundInfos());
                }
                setSpeedName(speed.getSoundSpeedName());
                logger.debug("getPlayState:"+StudioLDManager.getInstance().getState());
                // Silent means the user is not waiting for audio: nothing is preparing, nothing is
                // playing, and no loop restart is pending. For example, when paused (state 0) with
                // nothing preparing this is true, so the re-prepared audio will not auto-play;
                // when stopped in loop mode during the restart delay it is false.
                boolean silent = !preparing &&
                        StudioLDManager.getInstance().getState() != 1 &&
                        !(StudioLDManager.getInstance().getState() == 2 && UserPrefs.isLdLoopMod() && waitingForRestart);
                waitingForRestart = false;
                // Stops current playback, since the old audio no longer matches the new speed.
                resetPlayer();
                updatePlayIcon(2);
                boolean finalSilent = silent;
                confirmDialog.showTitleContentSign(getContext(), "语速设置成功！", "切换语速后，需要重新准备音频，且从头重新开始播放", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AliyunLogReporter.getInstance().reportEvent("BXS491","");
                        if (finalSilent){
                            silentLoading = true;
                        }else {
                            silentLoading = false;
                        }
                        // Only after the dialog is acknowledged is the selected text resubmitted
                        // at the new speed and its state polled.
                        preparing = true;
                        TextLDContent content = textContents.get(selectedIndex);
                        StudioLDManager.getInstance().submitContent(currentContent, content.getLdContentSoundInfos(), "1", currentSpeedModel.getSoundSpeed(), SessionData.audioConfig);
                        StudioLDManager.getInstance().postCheckState(StudioFunctionLdkwActivity.this);
                    }
                });
                speedDialog.dismiss();
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    private void showContent(TextLDContent ldContent) {
            BSContent content = ldContent.getInfo();
            currentContent = content;
            // A fresh text is always prepared non-silently, so a successful preparation starts
            // playback.
            silentLoading = false;
            preparing = true;
            // The player is given the new text before the view is refilled; its result arrives
            // later through message 6.
            StudioLDManager.getInstance().submitContent(currentContent,ldContent.getLdContentSoundInfos(),"1",currentSpeedModel.getSoundSpeed(),SessionData.audioConfig);
            //填充内容
            binding.cvContent.setContent(content.getParagraphs(),content.getTitle(),content.getDynasty(),content.getAuthor(),content.getSubject());
            binding.cvContent.setPinYin(content.getPinyins());
            //设置当前时间、总时长
            binding.tvStartTime.setText("00:00");
            binding.tvEndTime.setText("00:00");
            //重置播放图标
            updatePlayIcon(2);
            binding.skProgress.setProgress(0);
            // 重置SeekBar
            binding.skProgress.setClickable(true);
            // Resets the paragraph index and position to the start and seeks the player there, so
            // playback begins at the top of the new text.
            position = 0;
            paragraphIndex = 0;
            StudioLDManager.getInstance().seekToPosition(paragraphIndex, position);
        StudioLDManager.getInstance().postCheckState(StudioFunctionLdkwActivity.this);
    }

    /**
     * Shows the pause icon and resumes the player; used for the paused state and after a seek that
     * interrupted playback.
     */
    private void pausePlayback() {
            updatePlayIcon(1);
            releaseAudioFocus();
            StudioLDManager.getInstance().resumePlay();
    }

    private void handleTaskState(CountedLabel taskState) {
        logger.debug("getTaskState():" + taskState.getLabel()+" mIsSilentLoad:"+silentLoading);
        StudioFunctionLdkwBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        binding.tvRead.setVisibility(View.GONE);
        // In silent mode a running state is ignored and a failure only clears preparing; success
        // sets duration and range without touching playback.
        if (silentLoading){
            //静默加载的情况，只设置时长
            if ("TASK_STATE_ING".equals(taskState.getLabel())) {
            } else if ("TASK_STATE_FAIL".equals(taskState.getLabel())) {
                this.preparing = false;
            } else if ("TASK_STATE_SUCCESS".equals(taskState.getLabel())) {
                binding.tvEndTime.setText(formatTime(taskState.getCount()));
                binding.skProgress.setMax(taskState.getCount());
                binding.skProgress.setClickable(true);
                this.preparing = false;
            }
        }else {
            if ("TASK_STATE_ING".equals(taskState.getLabel())) {
                // Running state: an animated image replaces the play icon while the audio is
                // prepared.
                Glide.with(getContext())
                        .asGif()
                        .load(R.drawable.ld_animat)
                        .into(binding.ivLdPlayState);
                binding.tvRead.setVisibility(View.VISIBLE);
            } else if ("TASK_STATE_FAIL".equals(taskState.getLabel())) {
                ToastUtil.showCenterToast("课文音频准备失败，请重试！");
                updatePlayIcon(2);
                this.preparing = false;
            } else if ("TASK_STATE_SUCCESS".equals(taskState.getLabel())) {
                binding.tvEndTime.setText(formatTime(taskState.getCount()));
                binding.skProgress.setMax(taskState.getCount());
                binding.skProgress.setClickable(true);
                updatePlayIcon(1);
                StudioLDManager.getInstance().restartPlay();
                if (needsVolumeCheck){
                    refreshVolumeHint();
                    needsVolumeCheck = false;
                }
                this.preparing = false;
            }
        }
    }


    /**
     * The extras are read back in onCreate; EXTER_TYPE2 carries the page title.
     */
    public static void launch(Context context, String externalId, String externalType, String externalName) {
        context.startActivity(new Intent(context, StudioFunctionLdkwActivity.class)
                .putExtra("EXTER_ID", externalId)
                .putExtra("EXTER_TYPE", externalType)
                .putExtra("EXTER_TYPE2", externalName)
        );
    }

    private void resetPlayer() {
        waitingForRestart = false;
        updatePlayIcon(2);
        // Only stops the player when it is in state 1.
        if (1 == StudioLDManager.getInstance().getState()){
            StudioLDManager.getInstance().stopPlay();
        }
    }

    private void updatePlayIcon(int iconType) {
        if (this.binding != null){
            // Type 1 shows the pause icon used while playing; types 2 and 0 both show the play
            // icon.
            if (iconType == 1) {
                GlideHelper.loadImage(getContext(),R.mipmap.ic_ld_pause,binding.ivLdPlayState);
            } else if (iconType == 2) {
                GlideHelper.loadImage(getContext(),R.mipmap.icon_voice_play_go,binding.ivLdPlayState);
            } else if (iconType == 0) {
                GlideHelper.loadImage(getContext(),R.mipmap.icon_voice_play_go,binding.ivLdPlayState);
            }
        }
    }

    private void showStatusPanel(int type) {
        if (binding != null){
            // Both panels are hidden first; 0 shows the bottom controls, 2 shows the error panel,
            // and any other value leaves both hidden.
            binding.llBottom.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            if (type == 0){
                binding.llBottom.setVisibility(View.VISIBLE);
            }else if (2 == type){
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showLoadError() {
        showStatusPanel(2);
    }

    private void showLoadedState() {
        showStatusPanel(0);
    }

    private void updateLoopIcon() {
        // The loop flag is persisted in UserPrefs, so the icon reflects the saved mode.
        if (UserPrefs.isLdLoopMod()){
            binding.ivLdMod.setImageResource(R.mipmap.ic_ls_mod_circle);
        }else {
            binding.ivLdMod.setImageResource(R.mipmap.ic_ls_mod_one);
        }
    }

    private void setProgressView(int progress) {
        if (binding != null){
            // Sets both the seekbar and the elapsed label; the label is also updated by
            // onProgressChanged.
            binding.skProgress.setProgress(progress);
            binding.tvStartTime.setText(formatTime(progress));
        }
    }

    private void setSpeedName(String name) {
        binding.tvSpeed.setText(name);
    }

    private String formatTime(int seconds) {
        // Hours appear only when nonzero: 3725 gives 01:02:05, while 125 gives 02:05.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format("%02d:%02d", minutes, secs);
        }
    }

    // ==================== 朗读相关 ====================

    // 是否需要停止播放
    boolean stopRequested = false;

    private void resetContentView() {
        if (binding.cvContent != null) {
            // Clears the reading highlight so a restart shows the text unmarked.
            binding.cvContent.clearHighlight();
        }
    }

    /**
     * Runs on message 5, i.e. after the player reports completion.
     */
    private void restartPlayback() {
        // 正在播放则先停止
        if (1 == StudioLDManager.getInstance().getState()){
            StudioLDManager.getInstance().stopPlay();
        }
        resetContentView();
        setProgressView(0);
        // Rewinds to the first paragraph so the next play starts from the top.
        paragraphIndex = 0;
        position = 0;
        StudioLDManager.getInstance().seekToPosition(paragraphIndex, position);
        // In loop mode playback resumes after 500 ms unless waitingForRestart was cleared or the
        // view is gone; otherwise the play icon is shown and the player waits.
        if (UserPrefs.isLdLoopMod()){
            // 延迟500ms再重新开始播放
            waitingForRestart = true;
            // The new Handler uses the looper of the thread running handleMessage.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 如果状态已改变则直接返回
                    if (!waitingForRestart||binding == null) return;
                    // 设置切换为暂停
                    updatePlayIcon(1);
                    StudioLDManager.getInstance().resumePlay();
                }
            }, 500);
        }else {
            updatePlayIcon(2);
        }
    }

    /**
     * 停止播放背诵录音
     */
    public void stopReciteAudio() {
        logger.debug("停止播放背诵录音");
        // Stops the player only when it is in state 1.
        stopRequested = true;
        if (1 == StudioLDManager.getInstance().getState()){
            StudioLDManager.getInstance().stopPlay();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through exitPage, the same path as the title bar back button.
        exitPage();
    }

    public void closeVolumeHint(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS492","");
        // Hides the hint until the next volume change or check.
        binding.llVolumeHint.setVisibility(View.GONE);
    }

    /**
     * 退出页面
     */
    private void exitPage() {
        // 返回上一页
        AliyunLogReporter.getInstance().reportEvent("BXS481","");
        finish();
    }

    @Override
    public void onComplete() {
        // Posts message 5 so restartPlayback runs on uiHandler's thread.
        uiHandler.sendEmptyMessage(5);
    }

    @Override
    public void onPlayPosition(int segmentType, String paragraphId, int paragraphSerialNum,
                        int verseChapter) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = new ReciteTextInfo(segmentType, paragraphId, paragraphSerialNum);
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onPrepareResult(String resultTaskState, int totalDuration) {
        // Preparation results are forwarded as message 6 with the label and total duration.
        Message msg = new Message();
        msg.what = 6;
        msg.obj = new CountedLabel(resultTaskState, totalDuration);
        uiHandler.sendMessage(msg);
    }

    /**
     * 获取到合成状态
     */
    @Override
    public void onStateQueried(String resultTaskState, int totalDuration) {
        // State query replies use the same message 6 path as preparation results.
        Message msg = new Message();
        msg.what = 6;
        msg.obj = new CountedLabel(resultTaskState, totalDuration);
        uiHandler.sendMessage(msg);
    }

    private int position;
    private int paragraphIndex;
    @Override
    public void onProgress(int progress, int pos) {
        // Forwards the progress value as message 1 for the seekbar and time label.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = progress;
        uiHandler.sendMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StudioFunctionLdkwBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);
        externalId = getIntent().getStringExtra("EXTER_ID");
        externalType = getIntent().getStringExtra("EXTER_TYPE");
        String title = getIntent().getStringExtra("EXTER_TYPE2");
        binding.llTitle.setTitle(title);
        binding.llTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exitPage();
            }
        });

        confirmDialog = new DialogHelper();
        speedDialog = new LsSpeedDialog(getContext());
        binding.cvContent.setTitleSize(20);
        binding.cvContent.setSubTitleSize(13);
        binding.cvContent.setMyLineHeight(44f);
        binding.cvContent.setTextSize(18);
        binding.cvContent.getPaint().setLetterSpacing(0.1f);
        paragraphIndex = 0;
        // The listener is registered before loadLessonData so callbacks from the first
        // submitContent reach this screen.
        StudioLDManager.getInstance().setListener(this);
        updateLoopIcon();
        loadLessonData();
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if initContentView ran, so it is unregistered only when set.
        VolumeChangeReceiver receiver = volumeReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Stops playback so audio does not continue after the screen is gone.
        stopReciteAudio();
        super.onDestroy();
    }

    public void retry(View view) {
        // Repeats the full content load after an error.
        loadLessonData();
    }

    public void switchLDMod(View view) {
        // Toggles the persisted loop flag, which restartPlayback and the speed change read at the
        // time they run.
        if (UserPrefs.isLdLoopMod()){
            AliyunLogReporter.getInstance().reportEvent("BXS486","");
            ToastUtil.showCenterToast("已切换成单次播放");
            UserPrefs.setLdLoopMod(false);
        }else {
            AliyunLogReporter.getInstance().reportEvent("BXS485","");
            ToastUtil.showCenterToast("已切换成循环播放");
            UserPrefs.setLdLoopMod(true);
        }
        updateLoopIcon();
    }

    public void switchSpeed(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS487","");
        // Opens the dialog with the current speed preselected; currentSpeedModel is set only after
        // the content loads.
        speedDialog.showWithSelection(currentSpeedModel.getSoundSpeed());
    }

    public void toLd(View view) {
        // Play button handler, shared with the same state logic as onPlayButtonClick.
        onPlayButtonClick();
    }
}
