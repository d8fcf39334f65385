/*
 * Plays the audio of one recitation item from a shared list: it fetches the item, its audio id and
 * token and its speed options, hands them to the LdControlManager singleton to prepare, and drives
 * the play button, seek bar, loop mode and speed dialog. Manager callbacks for progress,
 * preparation or state results and completion are wrapped in messages and handled in PlayHandler,
 * which updates the views. The shared flags needPrepare, silentLoad and waitingPlay decide whether
 * a finished preparation starts playback or only shows the duration, and whether a completed track
 * restarts. Tapping play is gated by a permission check cached in playPermission. Previous and
 * next reload a neighbouring item from SessionData.reciteContents.
 */
package cn.dralabex.studyhelper.xsapp.function.ld;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.Appreciation;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.lsSpeedMod;
import cn.dralabex.studyhelper.xsapp.dialog.LsSpeedDialog;
import cn.dralabex.studyhelper.xsapp.dialog.OpenVipHintDialog;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ReciteDetailAdapter;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.MusicUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;

import app.paths.SessionData;
import app.paths.SysConfig;
import app.ui.binding.LdDetailBinding;
import app.ld.control.LdCallback;
import app.ld.control.LdControlManager;
import app.ld.control.PlaybackListener;
import app.task.model.CountedLabel;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.aliyunlog.AliyunLogReporter;
import app.vip.VipHelper;

import java.util.List;

public class LdDetailActivity extends BaseActivity implements
        LdCallback,
        SeekBar.OnSeekBarChangeListener,
        PlaybackListener {
    /**
     * Set to null in onDestroy; late handler messages and delayed runnables check it before
     * touching views.
     */
    LdDetailBinding binding;
    /**
     * Id of the item to fetch; read from the "EXTER_ID" extra and replaced by the previous and
     * next handlers before reloading.
     */
    private String contentId;
    private DialogHelper confirmDialog;
    private int currentIndex;              // 当前位置索引
    private List<BSContent> contentList;
    /**
     * Seek bar value when a drag begins, reported together with the drop value once the drag ends.
     */
    int seekStartProgress;

    /**
     * Runs manager callbacks as messages: 1 carries the progress in seconds, 5 means playback
     * completed, 6 carries a CountedLabel preparation or state result. Each message is dropped
     * when reference.get() returns null or the activity is finishing.
     */
    static class PlayHandler extends WeakHandler<LdDetailActivity> {
        public PlayHandler(LdDetailActivity context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LdDetailActivity ctx = reference.get();
            if (ctx != null) {
                if (ctx.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        ctx.updateProgress((int) msg.obj);
                        break;
                    case 5:
                        ctx.startPlayback();
                        break;
                    case 6:
                        CountedLabel task = (CountedLabel) msg.obj;
                        ctx.handleTaskState(task);
                        break;
                }
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    //  状态变量
    // ═══════════════════════════════════════════════════════════════════════

    // 列表
    private ReciteDetailAdapter appreciationAdapter;

    // 音频与播放
    private String audioId;
    /**
     * The id and token pair passed to enqueueSetContent; both are replaced after a load and after
     * a speed change.
     */
    private String audioToken;
    /**
     * Holds the string returned by a denied permission check, which toLd passes to
     * OpenVipHintDialog.
     */
    private String audioUrl;
    private LsSpeedDialog speedDialog;
    private List<lsSpeedMod> speedMods;
    /**
     * Speed code of the loaded audio; it is compared against the values in speedMods to find the
     * label shown.
     */
    private String currentSpeed;

    // 数据
    private boolean firstLoad;
    /**
     * Makes the "BXS206" event fire only for the first item bound, not again after previous or
     * next.
     */
    private boolean needPlayLog;
    /**
     * True until the first load succeeds; while it is true, load errors switch to the network
     * error view instead of only showing a toast.
     */
    private boolean needFetch;

    private BSContent content;
    // 系统与硬件
    private VolumeReceiver volumeReceiver;
    /**
     * Created during field initialisation, so it is bound before onCreate runs.
     */
    private PlayHandler handler = new PlayHandler(this);
    /**
     * True when content has been handed to the manager but no FAIL or SUCCESS result has been
     * handled yet; while it is set, a tap on play asks for the state again instead of acting on
     * the play state.
     */
    private boolean needPrepare;

    private boolean stateReady;              // 是否已使内容就绪（用于VIP埋点）
    private boolean silentLoad;              // 静默加载：不显示进度动画
    private boolean waitingPlay;             // 自动循环：等待播放就绪的软标志
    private int playPermission;              // 0=允许，1=禁止，-1=未检查

    // ═══════════════════════════════════════════════════════════════════════
    //  播控
    // ═══════════════════════════════════════════════════════════════════════

    private void exitPlayer() {
        // Pauses through stopPlayback before finishing, so the manager singleton does not keep
        // playing after the screen closes.
        AliyunLogReporter.getInstance().reportEvent("BXS207", "");
        stopPlayback();
        finish();
    }

    /**
     * Runs on completion (message 5). In loop mode it waits 500 ms and then restarts from the
     * beginning, unless waitingPlay has been cleared by then, for example by a tap, a seek or a
     * speed change. Otherwise it only shows the play icon.
     */
    private void startPlayback() {
        LdControlManager.getInstance().pausePlayback();
        updateProgress(0);
        if (UserPrefs.isLdLoopMod()) {
            waitingPlay = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (waitingPlay && binding != null) {
                        updatePlayIcon(1);
                        LdControlManager.getInstance().resetPlayback();
                    }
                }
            }, 500);
        } else {
            updatePlayIcon(2);
        }
    }

    /**
     * Turns seconds into mm:ss, or into hh:mm:ss from one hour up: 125 gives "02:05", and 3725
     * gives h=1, m=125/60=2, s=5, so "01:02:05".
     */
    private String formatTime(int seconds) {
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0
                ? String.format("%02d:%02d:%02d", h, m, s)
                : String.format("%02d:%02d", m, s);
    }

    /**
     * Returns the display name of the first option whose code equals speed, or "" if none matches.
     * speed must be non-null because equals is called on it.
     */
    private String findSpeedName(List<lsSpeedMod> mods, String speed) {
        for (lsSpeedMod mod : mods) {
            if (speed.equals(mod.getSoundSpeed())) {
                return mod.getSoundSpeedName();
            }
        }
        return "";
    }

    /**
     * Hands the item's appreciation entries to the list adapter together with the item itself.
     */
    private void loadAppreciations(BSContent content) {
        List<Appreciation> appreciations = content.getAppreciations();
        appreciationAdapter.setData(appreciations, content);
    }

    // ═══════════════════════════════════════════════════════════════════════
    //  UI 绑定
    // ═══════════════════════════════════════════════════════════════════════

    private void bindContent() {
        // Runs after every successful load, including previous and next. It resets the player UI
        // and hands the new audio to the manager to prepare.
        binding.tvStartTime.setText("00:00");
        binding.tvEndTime.setText("00:00");
        updatePlayIcon(2);
        binding.skProgress.setProgress(0);
        binding.skProgress.setClickable(false);
        updateNavButtons();
        updateSpeedLabel(findSpeedName(speedMods, currentSpeed));
        speedDialog.setSpeeds(speedMods);
        speedDialog.setListener(new LsSpeedDialog.LsSpeedListener() {
            @Override
            public void onClose() {
                AliyunLogReporter.getInstance().reportEvent("BXS215", "");
            }

            @Override
            public void onItemSelected(int pos, lsSpeedMod selected) {
                AliyunLogReporter.getInstance().reportEvent("BXS216", selected.getSoundSpeedName());
            }

            @Override
            public void onConfirm(lsSpeedMod selected) {
                AliyunLogReporter.getInstance().reportEvent("BXS217", selected.getSoundSpeedName());
                if (!selected.getSoundSpeed().equals(currentSpeed)) {
                    LdDetailActivity.this.applySpeed(selected);
                } else {
                    speedDialog.dismiss();
                }
            }
        });
        // The receiver is registered only on the first bind, so repeated loads never register it
        // twice; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        if (volumeReceiver == null) {
            volumeReceiver = new VolumeReceiver();
            registerReceiver(volumeReceiver, filter);
        }
        loadAppreciations(content);
        // Starts a background preparation: silentLoad makes a SUCCESS result only fill in the
        // duration and enable seeking, without starting playback.
        silentLoad = true;
        needPrepare = true;
        LdControlManager.getInstance().setListener(LdDetailActivity.this);
        // Queues the new audio and then a state query; the result comes back through
        // onPrepareResult or onStateQueried as message 6.
        LdControlManager.getInstance().enqueueSetContent(audioId, currentSpeed, audioToken, content.getSubContentID());
        LdControlManager.getInstance().enqueueCheckState(LdDetailActivity.this);
        // The log text is "speed name,mode,title", for example the speed label, then the single or
        // loop label, then the item title.
        if (needPlayLog) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(findSpeedName(speedMods, currentSpeed) + ",");
            if (UserPrefs.isLdLoopMod()) {
                buffer.append("循环播放,");
            } else {
                buffer.append("单次播放,");
            }
            buffer.append(content.getTitle());
            AliyunLogReporter.getInstance().reportEvent("BXS206", buffer.toString());
            needPlayLog = false;
        }
        // Checks permission again for each item bound, which resets playPermission to -1 until the
        // answer arrives.
        checkPlayAccess();
    }

    /**
     * Shows the volume hint while playing (state 1) when the music volume, as a percentage, is
     * below the configured limit, which defaults to 50.
     */
    private void checkVolumeHint() {
        if (binding == null) {
            return;
        }
        if (LdControlManager.getInstance().getPlayState() == 1) {
            int maxPercent = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int maxSystem = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int curSystem = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            logger.debug("系统音量StartActivity SYSTEM:max : " + maxSystem + "   current: " + curSystem);
            // Integer percentage: with max 15 and current 6, 600/15 = 40, which is below 50, so
            // the hint is shown.
            int curPercent = curSystem * 100 / maxSystem;
            if (curPercent < maxPercent) {
                binding.llVolumeHint.setVisibility(View.VISIBLE);
            } else {
                binding.llVolumeHint.setVisibility(View.GONE);
            }
        }
    }

    private void prepareAudioFocus() {
        MusicUtil.requestFocus(getContext());
    }

    /**
     * A user tap: clearing silentLoad makes the next SUCCESS result start playback, and clearing
     * waitingPlay cancels any pending loop restart.
     */
    private void togglePlayback() {
        waitingPlay = false;
        silentLoad = false;
        // The audio is not prepared yet: show the preparing animation and ask the manager for the
        // state; when the result is SUCCESS, handleTaskState starts playback.
        if (needPrepare) {
            AliyunLogReporter.getInstance().reportEvent("BXS208", "");
            handleTaskState(new CountedLabel("TASK_STATE_ING", 0));
            logger.debug("点击播放课文 播放状态准备中");
            LdControlManager.getInstance().enqueueCheckState(LdDetailActivity.this);
            prepareAudioFocus();
        } else {
            // The log texts read these codes as 2 stopped, 0 paused and 1 playing.
            int state = LdControlManager.getInstance().getPlayState();
            if (2 == state) {
                AliyunLogReporter.getInstance().reportEvent("BXS208", "");
                handleTaskState(new CountedLabel("TASK_STATE_ING", 0));
                logger.debug("点击播放课文 播放状态结果PLAY_STATE_STOP");
                LdControlManager.getInstance().enqueueCheckState(LdDetailActivity.this);
                prepareAudioFocus();
            } else {
                // Paused: pausePlayback shows the pause icon and resumes through play().
                if (state == 0) {
                    logger.debug("点击播放课文 播放状态结果PLAY_STATE_PAUSE");
                    pausePlayback();
                } else {
                    // Playing: the icon is set to the play image and the manager is told to stop.
                    if (1 == state) {
                        AliyunLogReporter.getInstance().reportEvent("BXS211", "");
                        logger.debug("点击播放课文 播放状态结果PLAY_STATE_ING");
                        updatePlayIcon(0);
                        LdControlManager.getInstance().stopPlayback();
                    }
                }
            }
        }
    }




    // ═══════════════════════════════════════════════════════════════════════
    //  数据加载
    // ═══════════════════════════════════════════════════════════════════════

    private void loadContent() {
        // The progress dialog is hidden in onFinish.
        ProgressDialogUtil.show(getContext());
        // On success, onBsSpeed stores the item, speed options, current speed, token and id, then
        // binds and shows the content view.
        HttpManager.getInstance().loadLdInfo(contentId, new HttpManager.BsSpeedCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onServerError(int code, String message) {
                // A server error always shows its message; before the first success it also
                // switches to the error view, which offers retry.
                ToastUtil.showCenterToast(message);
                if (needFetch) {
                    showNetworkError();
                }
            }

            @Override
            public void onNetworkError() {
                // Before the first success, a network error shows the error view; after that, the
                // old item stays on screen and only a toast is shown.
                if (needFetch) {
                    showNetworkError();
                } else {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onBsSpeed(BSContent content, String id, String token, String speed, List<lsSpeedMod> mods) {
                needFetch = false;
                LdDetailActivity.this.content = content;
                LdDetailActivity.this.speedMods = mods;
                LdDetailActivity.this.currentSpeed = speed;
                LdDetailActivity.this.audioToken = token;
                LdDetailActivity.this.audioId = id;
                // Marks a newly loaded item so the next non-silent SUCCESS reports VIP usage once.
                stateReady = true;
                bindContent();
                showContentView();
            }
        });
    }

    private void checkPlayAccess() {
        // -1 means not known: it stays -1 while the request runs and also after a network error,
        // and toLd then takes the VipHelper path.
        playPermission = -1;
        HttpManager.getInstance().checkPermissions("LD_PLAY", "", new HttpManager.PermissionCallback() {
            @Override
            public void onSuccess() {
                playPermission = 0;
            }

            @Override
            public void onServerError(int code, String message) {
                // Each denial path stores 1 and keeps the returned string for the hint dialog.
                playPermission = 1;
                audioUrl = message;
            }

            @Override
            public void onPermissionDenied(String ffType) {
                playPermission = 1;
                audioUrl = ffType;
            }

            @Override
            public void onLimitReached(String ffType) {
                playPermission = 1;
                audioUrl = ffType;
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onNotAllowed(String ffType) {
                playPermission = 1;
                audioUrl = ffType;
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Saves the chosen speed on the server for this item; onPair returns the id and token of the
     * audio at that speed. On a server or network error only a toast appears, and the speed dialog
     * stays open.
     */
    private void applySpeed(lsSpeedMod mod) {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().saveLdAudioConfig(content.getSubContentID(), mod.getSoundSpeed(), new HttpManager.PairCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onPair(String id, String token) {
                audioId = id;
                audioToken = token;
                currentSpeed = mod.getSoundSpeed();
                updateSpeedLabel(mod.getSoundSpeedName());
                logger.debug("getPlayState:" + LdControlManager.getInstance().getPlayState());
                // Decides whether the new audio should prepare silently (true) or start playing
                // once ready (false). It is false when the old audio was playing, was still
                // awaiting preparation, or was stopped with a loop restart pending.
                final boolean repreparedCopy;
                if (needPrepare || LdControlManager.getInstance().getPlayState() == 1
                        || (2 == LdControlManager.getInstance().getPlayState() && UserPrefs.isLdLoopMod() && waitingPlay)) {
                    repreparedCopy = false;
                } else {
                    repreparedCopy = true;
                }
                // waitingPlay and the play state are read above before they are cleared here and
                // changed by stopPlayback.
                waitingPlay = false;
                stopPlayback();
                updatePlayIcon(2);
                // The re-preparation is queued only when the notice's button is tapped, not when
                // the notice appears.
                confirmDialog.showTitleContentSign(getContext(),
                        "语速设置成功！",
                        "切换语速后，需要重新准备音频，且从头重新开始播放",
                        "知道了",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AliyunLogReporter.getInstance().reportEvent("BXS218", "");
                                if (repreparedCopy) {
                                    silentLoad = true;
                                } else {
                                    silentLoad = false;
                                }
                                needPrepare = true;
                                // Uses the speed from the chosen option, matching the currentSpeed
                                // already stored above.
                                LdControlManager.getInstance().enqueueSetContent(audioId, mod.getSoundSpeed(), audioToken, content.getSubContentID());
                                LdControlManager.getInstance().enqueueCheckState(LdDetailActivity.this);
                            }
                        });
                speedDialog.dismiss();
            }
        });
    }

    /**
     * Despite its name, it shows the pause icon, requests audio focus and starts or resumes the
     * manager through play().
     */
    private void pausePlayback() {
        updatePlayIcon(1);
        prepareAudioFocus();
        LdControlManager.getInstance().play();
    }

    /**
     * Handles a CountedLabel whose label is TASK_STATE_ING, TASK_STATE_FAIL or TASK_STATE_SUCCESS
     * and whose count is the audio length in seconds. Any FAIL or SUCCESS clears needPrepare, so
     * the next tap acts on the play state.
     */
    private void handleTaskState(CountedLabel taskInfo) {
        logger.debug("getTaskState():" + taskInfo.getLabel() + " mIsSilentLoad:" + silentLoad);
        // Results can arrive after onDestroy has cleared binding.
        if (binding == null) {
            return;
        }
        binding.tvRead.setVisibility(View.GONE);
        // Silent mode: ING is ignored, FAIL gives no toast, and SUCCESS only sets the duration and
        // enables seeking.
        if (silentLoad) {
            if ("TASK_STATE_ING".equals(taskInfo.getLabel())) {
            } else {
                if ("TASK_STATE_FAIL".equals(taskInfo.getLabel())) {
                    needPrepare = false;
                } else {
                    if ("TASK_STATE_SUCCESS".equals(taskInfo.getLabel())) {
                        binding.tvEndTime.setText(formatTime(taskInfo.getCount()));
                        binding.skProgress.setMax(taskInfo.getCount());
                        binding.skProgress.setClickable(true);
                        needPrepare = false;
                    }
                }
            }
        } else {
            // Non-silent ING shows the animated preparing image and the preparing text.
            if ("TASK_STATE_ING".equals(taskInfo.getLabel())) {
                Glide.with(getContext()).asGif().load(R.drawable.ld_animat).into(binding.ivLdPlayState);
                binding.tvRead.setVisibility(View.VISIBLE);
            } else {
                if ("TASK_STATE_FAIL".equals(taskInfo.getLabel())) {
                    ToastUtil.showCenterToast("课文音频准备失败，请重试！");
                    updatePlayIcon(2);
                    needPrepare = false;
                } else {
                    // A ready non-silent preparation sets the seek bar range to the duration in
                    // seconds, starts playback through resetPlayback and shows the pause icon.
                    if ("TASK_STATE_SUCCESS".equals(taskInfo.getLabel())) {
                        binding.tvEndTime.setText(formatTime(taskInfo.getCount()));
                        binding.skProgress.setMax(taskInfo.getCount());
                        binding.skProgress.setClickable(true);
                        updatePlayIcon(1);
                        LdControlManager.getInstance().resetPlayback();
                        if (firstLoad) {
                            checkVolumeHint();
                            firstLoad = false;
                        }
                        // Reports VIP usage at most once per loaded item, because stateReady is
                        // set again on each load.
                        if (stateReady) {
                            HttpManager.getInstance().reportVipUsage("LD_PLAY");
                            stateReady = false;
                        }
                        needPrepare = false;
                    }
                }
            }
        }
    }

    /**
     * Launches the player for one item id; it is read back from the same "EXTER_ID" extra in
     * onCreate.
     */
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, LdDetailActivity.class).putExtra("EXTER_ID", id));
    }



    // ═══════════════════════════════════════════════════════════════════
    //  统一状态切换
    // ═══════════════════════════════════════════════════════════════════

    private void stopPlayback() {
        // Clears waitingPlay so a pending loop restart in startPlayback does nothing, and pauses
        // only when the manager is playing.
        waitingPlay = false;
        updatePlayIcon(2);
        if (1 == LdControlManager.getInstance().getPlayState()) {
            LdControlManager.getInstance().pausePlayback();
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  UI 更新
    // ═══════════════════════════════════════════════════════════════════

    private void updatePlayIcon(int state) {
        // 1 shows the pause image (playing); 0 and 2 show the play image; other values change
        // nothing.
        if (binding != null) {
            if (state == 1) {
                GlideHelper.loadImage(getContext(), R.mipmap.ic_ld_pause, binding.ivLdPlayState);
            } else if (state == 2) {
                GlideHelper.loadImage(getContext(), R.mipmap.icon_voice_play_go, binding.ivLdPlayState);
            } else if (state == 0) {
                GlideHelper.loadImage(getContext(), R.mipmap.icon_voice_play_go, binding.ivLdPlayState);
            }
        }
    }

    /**
     * Hides both panels and then shows one: 0 shows the content panel and 2 the error panel; any
     * other value leaves both hidden.
     */
    private void updateStateView(int state) {
        if (binding != null) {
            binding.llHasContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            if (state == 0) {
                binding.llHasContent.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showNetworkError() {
        updateStateView(2);
    }

    private void showContentView() {
        updateStateView(0);
    }

    /**
     * Reads the stored loop flag, so the icon matches the mode after each toggle.
     */
    private void updateModeIcon() {
        if (UserPrefs.isLdLoopMod()) {
            binding.ivLdMod.setImageResource(R.mipmap.ic_ls_mod_circle);
        } else {
            binding.ivLdMod.setImageResource(R.mipmap.ic_ls_mod_one);
        }
    }

    /**
     * Setting the seek bar progress also triggers onProgressChanged, which sets the same label
     * again.
     */
    private void updateProgress(int seconds) {
        if (binding != null) {
            binding.skProgress.setProgress(seconds);
            binding.tvStartTime.setText(formatTime(seconds));
        }
    }

    /**
     * binding must be non-null; unlike the other view updates, this one has no check.
     */
    private void updateSpeedLabel(String name) {
        binding.tvSpeed.setText(name);
    }

    /**
     * Finds the position of the current item in contentList by sub content id, falling back to 0
     * when it is absent. With 3 items and the current one at index 2, next is grey and previous is
     * enabled. An empty list gives 0 and disables both.
     */
    public void updateNavButtons() {
        currentIndex = 0;
        for (int i = 0; i < contentList.size(); i++) {
            if (content.getSubContentID().equals(contentList.get(i).getSubContentID())) {
                currentIndex = i;
                break;
            }
        }
        boolean hasPrev = currentIndex > 0;
        boolean hasNext = currentIndex < contentList.size() - 1;
        if (hasNext) {
            binding.ivLdNext.setImageResource(R.mipmap.icon_voice_next);
        } else {
            binding.ivLdNext.setImageResource(R.mipmap.icon_voice_next_gray);
        }
        if (hasPrev) {
            binding.ivLdPre.setImageResource(R.mipmap.icon_voice_pre);
        } else {
            binding.ivLdPre.setImageResource(R.mipmap.icon_voice_pre_gray);
        }
    }


    /**
     * Click handler that hides the volume hint until checkVolumeHint shows it again.
     */
    public void closeVolumeHint(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS219", "");
        binding.llVolumeHint.setVisibility(View.GONE);
    }

    /**
     * Completion is sent as message 5 to PlayHandler, which then calls startPlayback.
     */
    @Override
    public void onPlayComplete() {
        handler.sendEmptyMessage(5);
    }

    public void finish(View view) {
        exitPlayer();
    }

    /**
     * Both the preparation result and the state query result become message 6; the string is the
     * task label and the int is the count in seconds.
     */
    @Override
    public void onPrepareResult(String strId, int taskState) {
        Message msg = new Message();
        msg.what = 6;
        msg.obj = new CountedLabel(strId, taskState);
        handler.sendMessage(msg);
    }

    @Override
    public void onStateQueried(String strId, int taskState) {
        Message msg = new Message();
        msg.what = 6;
        msg.obj = new CountedLabel(strId, taskState);
        handler.sendMessage(msg);
    }

    /**
     * Only progress is forwarded; total is not used, because the seek bar range comes from the
     * SUCCESS count.
     */
    @Override
    public void onProgress(int progress, int total) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = progress;
        handler.sendMessage(msg);
    }

    @Override
    public void onBackPressed() {
        exitPlayer();
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Activity 生命周期
    // ═══════════════════════════════════════════════════════════════════

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters here: contentList, speedDialog and the adapter must be set before
        // loadContent, because bindContent uses them.
        binding = LdDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        contentId = getIntent().getStringExtra("EXTER_ID");
        // Neighbour navigation and updateNavButtons read this shared list, so it must be non-null.
        contentList = SessionData.reciteContents;
        firstLoad = true;
        needPlayLog = true;
        needFetch = true;
        confirmDialog = new DialogHelper();
        appreciationAdapter = new ReciteDetailAdapter(getContext(),"0");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setAdapter(appreciationAdapter);
        speedDialog = new LsSpeedDialog(getContext());
        binding.skProgress.setOnSeekBarChangeListener(this);
        updateModeIcon();
        loadContent();
    }

    /**
     * Unregisters the volume receiver and pauses playback, then clears binding so late messages
     * and the 500 ms loop runnable skip the views.
     */
    @Override
    protected void onDestroy() {
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        stopPlayback();
        binding = null;
        super.onDestroy();
    }

    /**
     * Runs for user drags and for programmatic updates alike, keeping the elapsed label in step
     * with the seek bar.
     */
    @Override
    public void onProgressChanged(SeekBar animation, int value, boolean isUser) {
        binding.tvStartTime.setText(formatTime(value));
    }

    /**
     * Checks permission again when the activity comes back to the front, so playPermission
     * reflects any change made while it was away.
     */
    @Override
    protected void onRestart() {
        checkPlayAccess();
        super.onRestart();
    }

    @Override
    public void onStartTrackingTouch(SeekBar slider) {
        seekStartProgress = slider.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar slider) {
        AliyunLogReporter.getInstance().reportEvent("BXS222", formatTime(seekStartProgress) + "," + formatTime(slider.getProgress()));
        // Read before stopPlayback, which pauses the manager and so changes the play state.
        boolean wasPlaying = 1 == LdControlManager.getInstance().getPlayState();
        stopPlayback();
        LdControlManager.getInstance().stopPlayback();
        // The dropped position is passed to setPlayPosition. Playback resumes from it only if it was
        // playing before the drag.
        LdControlManager.getInstance().setPlayPosition(slider.getProgress());
        if (wasPlaying) {
            pausePlayback();
        }
    }

    /**
     * Retry button on the error view: loads the same contentId again.
     */
    public void retry(View view) {
        loadContent();
    }

    /**
     * Toggles the stored loop flag; the change takes effect at the next completion, in
     * startPlayback.
     */
    public void switchLDMod(View view) {
        if (UserPrefs.isLdLoopMod()) {
            AliyunLogReporter.getInstance().reportEvent("BXS213", "");
            ToastUtil.showCenterToast("已切换成单次播放");
            UserPrefs.setLdLoopMod(false);
        } else {
            AliyunLogReporter.getInstance().reportEvent("BXS212", "");
            ToastUtil.showCenterToast("已切换成循环播放");
            UserPrefs.setLdLoopMod(true);
        }
        updateModeIcon();
    }

    /**
     * Opens the speed dialog with the current speed preselected; its listener is set in
     * bindContent.
     */
    public void switchSpeed(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS214", "");
        speedDialog.showWithSelection(currentSpeed);
    }

    /**
     * 0 toggles playback, 1 shows the upgrade hint with the stored string, and -1 (unknown) asks
     * VipHelper, which sets 0 and toggles when it passes.
     */
    public void toLd(View view) {
        if (playPermission == 0) {
            togglePlayback();
        } else if (playPermission == 1) {
            new OpenVipHintDialog(getContext()).showHint("LD_PLAY", "LD_PLAY", audioUrl);
        } else {
            VipHelper.showHint(getContext(), "LD_PLAY", "LD_PLAY", new VipHelper.VipCallback() {
                @Override
                public void onPass() {
                    playPermission = 0;
                    togglePlayback();
                }

                @Override
                public void onBlock() {
                }
            });
        }
    }

    /**
     * Uses currentIndex from updateNavButtons; after the load succeeds, bindContent recomputes it
     * from the new item. The event is logged even when there is no next item.
     */
    public void toldNext(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS221", content.getTitle());
        if (currentIndex < contentList.size() - 1) {
            stopPlayback();
            currentIndex++;
            contentId = contentList.get(currentIndex).getSubContentID();
            loadContent();
        }
    }

    /**
     * Mirror of toldNext for the previous item; nothing happens at index 0 apart from the logged
     * event.
     */
    public void toldPre(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS220", content.getTitle());
        if (currentIndex > 0) {
            stopPlayback();
            currentIndex--;
            contentId = contentList.get(currentIndex).getSubContentID();
            loadContent();
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  内部类：音量广播接收器
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public void onPlayStart() {
    }

    /**
     * Checks the volume hint again on each volume change broadcast; checkVolumeHint only acts
     * while audio is playing.
     */
    public class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                checkVolumeHint();
            }
        }
    }
}
