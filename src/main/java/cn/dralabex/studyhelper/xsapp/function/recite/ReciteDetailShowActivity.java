/*
 * Shows one recitation text with its appreciation tabs and drives its audio playback. The text is
 * fetched over HTTP by subContentId, and onSoundSources hands the result to loadContent.
 * lessonType picks the playback path. For "1", paragraphs are queued into the shared
 * VoiceTaskManager, which plays them and reports positions for highlighting. For other types, a
 * single audio file is downloaded, and on success another activity plays it. Network, download and
 * playback callbacks post numbered messages to UiHandler; cases 4, 5 and 6 act on the flags
 * taskState, playWhenReady, silentLoad and userScrolled.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.recite.Appreciation;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;
import cn.dralabex.studyhelper.xsapp.function.about.CustomerActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.ReciteImportContentResultActivity;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ReciteDetailAdapter;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.SelectAppreciationAdapter;
import cn.dralabex.studyhelper.xsapp.function.wkjy.WkjyListActivity;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.MusicUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ReciteTextInfo;

import com.bumptech.glide.Glide;
import com.tencent.smtt.utils.Md5Utils;

import app.ui.binding.ReciteDetailShowBinding;
import app.paths.FilePaths;
import app.paths.SessionData;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.download.DownloadListener;
import app.audio.AudioConfigCallback;
import app.audio.PlaybackListener;
import app.audio.VoiceTaskManager;
import app.audio.TaskListener;
import app.audio.ScriptRunner;
import app.vip.VipHelper;
import app.net.api.HttpManager;
import app.net.api.HttpManager.SoundSourceCallback;
import app.content.kcimport.ImportManager;
import app.content.kcimport.ReciteImportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReciteDetailShowActivity extends BaseActivity
        implements SoundSourceCallback, AudioConfigCallback, PlaybackListener, DownloadListener {

    /**
     * Intent extra holding the caller's simple class name. onCreate compares it with three class
     * names to choose between the customer-contact row and the edit row, and openReciteActivity
     * passes it on.
     */
    public static String EXTRA_ACTIVITY_KEY = "activity";

    ReciteDetailShowBinding binding;
    private String activityName;
    DialogHelper permissionDialog;
    /**
     * Used only by requestSound, for the single audio file of non-"1" lesson types; this activity
     * is its listener.
     */
    private DownloadManager audioDownloader;

    /**
     * Created and registered lazily in loadContent, so it exists only once content has arrived;
     * onDestroy unregisters it only when non-null.
     */
    private VolumeReceiver volumeReceiver;
	/**
	 * Read from the "BSTYPE" extra, defaulting to 2; fetchContent uses getSysBsContent for 1 and
	 * fetchBSContentSounds for any other value.
	 */
	private int bsType;
	private String subContentId;
	private List<SoundSource> soundSources;
	private String lessonType;
	private String contentId;
	private BSContent bsContent;
	/**
	 * Copy of bsContent holding only the paragraphs picked in SelectReciteLineActivity; when
	 * non-null, loadContent queues and displays it instead of bsContent.
	 */
	private BSContent editedContent;
	private ReciteDetailAdapter contentAdapter;
	private SelectAppreciationAdapter appreciationAdapter;
	private ScriptRunner titleSimulator;
	private String audioFilePath;
	/**
	 * Download state string: "TASK_STATE_ING", "TASK_STATE_SUCCESS" or "TASK_STATE_FAIL". It stays
	 * null until requestSound runs.
	 */
	private String taskState;
	/**
	 * Download callbacks forward their state to handleTaskState only while this is true.
	 * loadContent clears it so the first download runs in the background, and togglePlayback sets
	 * it.
	 */
	private boolean playWhenReady;
	/**
	 * Makes the "BS_PLAY" usage report fire at most once per activity instance, on the first
	 * successful start.
	 */
	private boolean firstPlay;
	private UiHandler uiHandler = new UiHandler(this);
	/**
	 * Paragraph indexes into bsContent returned by the selection screen, kept sorted; toSelect
	 * passes them back so the earlier choice is shown.
	 */
	private List<Integer> selectedLines = new ArrayList<>();
	int MODE_PLAIN = 0;
	int MODE_APPRECIATION = 1;
	/**
	 * While true, handleTaskState ignores every state. pausePlaybackState sets it before leaving
	 * for another screen and togglePlayback clears it, so a download finishing meanwhile does not
	 * start playback.
	 */
	private boolean silentLoad;

	private void showMxPanel() {
		showPanel(2);
	}

	/**
	 * For lesson type "2", playback is allowed only when the adapter shows every paragraph: 5 of 5
	 * shown proceeds, 3 of 5 shows the full-text-only toast. Other types switch on the manager's
	 * play mode.
	 */
	private void togglePlayback() {
		silentLoad=false;
        if ("2".equals(lessonType)) {
            if (contentAdapter.paragraphs.size()==bsContent.getParagraphs().size()){
                playWhenReady = true;
				if ("TASK_STATE_FAIL".equals(taskState)) {
					// A failed download is restarted; requestSound sets taskState to
					// "TASK_STATE_ING", so the next line shows the preparing animation.
					requestSound();
				}
				// With playWhenReady now true, a download still running reports its outcome later
				// through onComplete, onError or onCancel.
				handleTaskState(taskState);
            }else {
                ToastUtil.showCenterToast("本课仅支持全文播放");
            }
        } else {
            // Per the debug logs, mode 2 is stopped, 0 is paused and 1 is playing.
            int state = VoiceTaskManager.getInstance().getPlayMode();
            if (2 == state) {
                handleTaskState("TASK_STATE_ING");
                logger.debug("点击播放课文 播放状态结果PLAY_STATE_STOP");
                // The manager answers through onSuccess(String), which posts message 6; a success
                // state then starts playback in handleTaskState.
                VoiceTaskManager.getInstance().requestCheckState(this);
                stopPlayer();
            } else if (state == 0) {
                logger.debug("点击播放课文 播放状态结果PLAY_STATE_PAUSE");
                updatePlayButton(1);
				// stopPlayer only requests audio focus via MusicUtil, done here before resuming.
				stopPlayer();
                VoiceTaskManager.getInstance().resumePlayback();
            } else if (1 == state) {
                logger.debug("点击播放课文 播放状态结果PLAY_STATE_ING");
                updatePlayButton(0);
                VoiceTaskManager.getInstance().pausePlayback();
            }
        }

	}

	private void showPlayPanel() {
		showPanel(0);
	}

	/**
	 * contentView is null until the adapter has bound it, so the highlight is cleared only when it
	 * exists.
	 */
	private void resetContentView() {
		if (contentAdapter.contentView != null) {
			contentAdapter.contentView.clearHighlight();
		}
	}

	private void closeActivity() {
		finish();
	}

	/**
	 * The tab adapter gets the appreciations with tab 0 selected; the content adapter gets both
	 * the appreciations and the content it renders.
	 */
	private void showAppreciations(BSContent content) {
		List<Appreciation> appreciations = content.getAppreciations();
		appreciationAdapter.setAppreciations(appreciations, 0);
		contentAdapter.setData( appreciations,content);
	}

	/**
	 * Runs after every successful fetch, including refetches triggered by EventBus events.
	 */
	private void loadContent() {
        // The null check keeps repeated loads from registering a second receiver.
        if (volumeReceiver == null) {
            IntentFilter volumeFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
            volumeReceiver = new VolumeReceiver();
            registerReceiver(volumeReceiver, volumeFilter);
        }

        if ("1".equals(lessonType)){
			if (editedContent!=null){
				VoiceTaskManager.getInstance().queueContent(editedContent, soundSources,
						"1",
						SessionData.soundSpeed,
						SessionData.audioConfig);
			}else{
				VoiceTaskManager.getInstance().queueContent(bsContent, soundSources,
						"1",
						SessionData.soundSpeed,
						SessionData.audioConfig);
			}
        }else {
			// The download starts silently; its result is only stored until the user presses play.
			playWhenReady=false;
			requestSound();
		}
        // With appreciations present, the tab row replaces the plain title and the wk entry is
        // visible.
        if(bsContent.getAppreciations()!=null&&bsContent.getAppreciations().size()>0){
			updateModeTabs(MODE_APPRECIATION);
            binding.rlWk.setVisibility(View.VISIBLE);
        }else{
			updateModeTabs(MODE_PLAIN);
            binding.rlWk.setVisibility(View.INVISIBLE);
        }

		if (editedContent!=null){
			showAppreciations(editedContent);
		}else {
			showAppreciations(bsContent);
        }

        if("1".equals(bsContent.getMxFlag())){
            binding.rlMx.setVisibility(View.VISIBLE);
        }else{
            binding.rlMx.setVisibility(View.INVISIBLE);
        }

		// If both entries are INVISIBLE, both and their containers collapse to GONE. Otherwise the
		// containers stay visible and an INVISIBLE entry keeps its space.
		if(binding.rlMx.getVisibility() == View.INVISIBLE&& binding.rlWk.getVisibility() == View.INVISIBLE){
			binding.rlMx.setVisibility(View.GONE);
            binding.rlWk.setVisibility(View.GONE);
            binding.llMx.setVisibility(View.GONE);
            binding.llWk.setVisibility(View.GONE);
		}else{
            binding.llMx.setVisibility(View.VISIBLE);
            binding.llWk.setVisibility(View.VISIBLE);
		}

		// The previous runner is cancelled first so only one is active after a reload; its finish
		// callback changes the title on the UI thread.
		if (titleSimulator != null) {
			titleSimulator.cancel();
		}
		titleSimulator = new ScriptRunner(bsContent.getTitle(), new TaskListener() {
			@Override
			public void onFinish() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						binding.tvTitle.setText("课文详情(模拟)");
					}
				});
			}
		});
	}

	/**
	 * Only acts while playing (mode 1). Integer percentage example: current 7 of max 15 gives
	 * 700/15 = 46, below the default threshold 50, so the hint shows.
	 */
	private void updateVolumeHint() {
        if (VoiceTaskManager.getInstance().getPlayMode() == 1) {
            int maxp = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int STREAM_TYPE = AudioManager.STREAM_MUSIC;
            int maxVolume = audioManager.getStreamMaxVolume(STREAM_TYPE);
            int currentVolume = audioManager.getStreamVolume(STREAM_TYPE);
            logger.debug("系统音量StartActivity SYSTEM:max : " + maxVolume + "   current: " + currentVolume);
            int percentage = currentVolume * 100 / maxVolume;
            if (percentage < maxp) {
                binding.llVolumeHint.setVisibility(View.VISIBLE);
            } else {
                binding.llVolumeHint.setVisibility(View.GONE);
            }
        }
	}

	/**
	 * finish() only schedules the close, so pausePlaybackState still runs afterwards and stops any
	 * playback.
	 */
	private void exitPage() {
		logger.debug("用户点击离开界面");

		closeActivity();
		pausePlaybackState();
	}



	private void stopPlayer() {
        MusicUtil.requestFocus(getContext());
    }



	/**
	 * The progress dialog is hidden in onFinish. Results arrive in onSoundSources; errors arrive
	 * in onNetworkError, onServerError or onFailure.
	 */
	private void fetchContent() {
		ProgressDialogUtil.show(getContext());
        if (1 == bsType) {
            HttpManager.getInstance().getSysBsContent(subContentId, this);
        } else {
			HttpManager.getInstance().fetchBSContentSounds(subContentId, this);
        }
	}

	/**
	 * Shared by the runtime permission request and the return from the app settings screen;
	 * onActivityResult re-checks through ensureRecordPermission.
	 */
	private int REQUEST_RECORD_AUDIO = 998;

	/**
	 * If RECORD_AUDIO is granted, the recite screen opens at once; otherwise the system prompt's
	 * answer arrives in onRequestPermissionsResult.
	 */
	private void ensureRecordPermission() {
		if (ContextCompat.checkSelfPermission(getApplication(),
				Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
			openReciteActivity();
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.RECORD_AUDIO},
					REQUEST_RECORD_AUDIO);
		}
	}

	/**
	 * Before the system prompt, a dialog explains the microphone's purpose; agreeing dismisses it
	 * and goes through ensureRecordPermission.
	 */
	private void showPermissionRationale() {
		if ((ContextCompat.checkSelfPermission(getApplication(),
				Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
			ensureRecordPermission();
		} else {
			permissionDialog.showConfirmCancel(getContext(),
					String.format(SessionData.permissionPurposePrompt, "麦克风", "语音识别您背诵的内容"),
					"取消", "同意并获取",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							permissionDialog.dismissConfirmCancel();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							permissionDialog.dismissConfirmCancel();
							ensureRecordPermission();
						}
					});
		}

	}


	/**
	 * Every state first scrolls the list to the top and selects tab 0. Any string other than the
	 * three states, such as an error text from onFailure, matches no branch.
	 */
	private void handleTaskState(String taskState) {
		logger.debug("getTaskState():" + taskState + " mIsSilentLoad:" + silentLoad);
        if (!silentLoad) {
            //背诵 复习 全选定位
			binding.rvList.scrollToPosition(0);
			appreciationAdapter.setSelectedPosition(0);
			if (taskState.equals("TASK_STATE_SUCCESS")) {
                if ("2".equals(lessonType)) {
                    // Type "2" plays in ReciteLsAllActivity, which gets the title and sound URL;
                    // this screen does not play that audio.
                    ReciteLsAllActivity.start(getContext(), bsContent.getTitle(), bsContent.getContentSoundUrl());
                } else {
                    updatePlayButton(1);
                    VoiceTaskManager.getInstance().startPlayback("1");
					updateVolumeHint();
                    if (firstPlay) {
                        HttpManager.getInstance().reportVipUsage("BS_PLAY");
                        firstPlay = false;
                    }
                }
            } else if (taskState.equals("TASK_STATE_ING")) {
                Glide.with(getContext()).asGif().load(R.drawable.recite_animat).into(binding.ivLsContent);
                binding.tvLsContentName.setText("音频准备中");
            } else if (taskState.equals("TASK_STATE_FAIL")) {
                updatePlayButton(2);
                ToastUtil.showCenterToast("课文音频准备失败，请点击“播放”按钮重试！");
            }
        }
    }

    /**
     * The three extras are read back in onCreate.
     */
    public static void launch(Context context, String activityName, int bsType, String subContentId) {
        context.startActivity(
				new Intent(context, ReciteDetailShowActivity.class)
                        .putExtra(EXTRA_ACTIVITY_KEY, activityName)
                        .putExtra("BSTYPE", bsType)
                        .putExtra("SUBCONTENTID", subContentId)
        );
    }

	/**
	 * Data reaches ReciteDetailActivity through static SessionData fields, not the intent.
	 * Paragraphs come from the adapter, so a chosen subset carries over.
	 */
	private void openReciteActivity() {
		updatePlayButton(2);
		resetContentView();
		//背诵 复习 全选定位
		binding.rvList.scrollToPosition(0);
		appreciationAdapter.setSelectedPosition(0);
		SessionData.reciteContent = bsContent;
		SessionData.soundSources = soundSources;
		SessionData.paragraphs = contentAdapter.paragraphs;
		ReciteDetailActivity.launch(getContext(), activityName, bsType);
	}

	/**
	 * Sets silentLoad so pending download results do not start playback after leaving. Playback is
	 * stopped only if it is playing (mode 1).
	 */
	private void pausePlaybackState() {
		silentLoad = true;
		updatePlayButton(2);
		if (1 == VoiceTaskManager.getInstance().getPlayMode()) {
			VoiceTaskManager.getInstance().stopPlayback();
		}
		resetContentView();
	}

	/**
	 * State 1 shows the pause icon at 36x27 dp; states 2 (play) and 0 (continue) show the play
	 * icon at 28x28 dp with different labels. Nothing happens before binding exists.
	 */
	private void updatePlayButton(int state) {
		if (binding != null) {
			if (state == 1) {
				Glide.with(getContext())
						.load(R.mipmap.icon_pause).into(binding.ivLsContent);

				ViewGroup.LayoutParams params = binding.ivLsContent.getLayoutParams();
				params.height = ScreenUtil.dpToPx(27.0F);
				params.width = ScreenUtil.dpToPx(36.0F);
				binding.ivLsContent.setLayoutParams(params);

				binding.tvLsContentName.setText("暂停");
			} else if (state == 2) {
				binding.ivLsContent
						.setImageResource(R.mipmap.icon_play);

				ViewGroup.LayoutParams params = binding.ivLsContent.getLayoutParams();
				params.height = ScreenUtil.dpToPx(28.0F);
				params.width = ScreenUtil.dpToPx(28.0F);
				binding.ivLsContent.setLayoutParams(params);

				binding.tvLsContentName.setText("播放课文");
			} else if (state == 0) {
				binding.ivLsContent
						.setImageResource(R.mipmap.icon_play);

				ViewGroup.LayoutParams params = binding.ivLsContent.getLayoutParams();
				params.height = ScreenUtil.dpToPx(28.0F);
				params.width = ScreenUtil.dpToPx(28.0F);
				binding.ivLsContent.setLayoutParams(params);

				binding.tvLsContentName.setText("继续播放");
			}
		}
	}

	/**
	 * Both views are hidden first, then the one for the mode is shown; any other mode leaves both
	 * hidden.
	 */
	private void updateModeTabs(int mode) {
		binding.rvListButton.setVisibility(View.GONE);
		binding.tvTitle.setVisibility(View.GONE);
		if (mode == MODE_APPRECIATION) {
			binding.rvListButton.setVisibility(View.VISIBLE);
		} else if (mode == MODE_PLAIN) {
			binding.tvTitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 0 shows the content panel, 2 shows the network-error panel, and any other value hides both.
	 */
	private void showPanel(int content) {
		if (binding != null) {
			binding.llHasContent.setVisibility(View.GONE);
			binding.llNetError.setVisibility(View.GONE);

			if (content==0){
				binding.llHasContent.setVisibility(View.VISIBLE);
			} else if (2 == content) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
		}
	}

	/**
	 * The local path is derived from the URL, and the MD5 of that path string is passed to the
	 * downloader. The state is set to "TASK_STATE_ING" before enqueueing, so a callback always
	 * overwrites it afterwards.
	 */
	private void requestSound() {
		String url = bsContent.getContentSoundUrl();
		audioFilePath = FilePaths.yytlFilePath(url);
		String md5 = Md5Utils.getMD5(audioFilePath);
		taskState = "TASK_STATE_ING";
		audioDownloader.enqueue(url, md5, this);
	}

	@Override
	public void onNetworkError() {
		showMxPanel();
	}

	/**
	 * The failure text goes out as message 6, so handleTaskState receives it as a state string.
	 */
	@Override
	public void onFailure(String message) {
		Message msg = new Message();
		msg.what = 6;
		msg.obj = message;
		uiHandler.sendMessage(msg);
	}

	@Override
	public void onPlayItem(int order, String content,int offset) {
		Message msg = new Message();
		msg.what = 4;
		msg.obj = new ReciteTextInfo(order, content, offset);
		uiHandler.sendMessage(msg);
	}

	@Override
	public void onServerError(int code, String errorMsg) {
		ToastUtil.showCenterToast(errorMsg);
		showMxPanel();
	}

	@Override
	public void onError(DownloadTask task, String errorMessage) {
		taskState = "TASK_STATE_FAIL";
		if (playWhenReady) {
			Message msg = new Message();
			msg.what = 6;
			msg.obj = taskState;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * The downloaded file is moved to audioFilePath before the state becomes success.
	 */
	@Override
	public void onComplete(DownloadTask task, String path) {
		FileUtil.moveFile(path, audioFilePath);
		taskState = "TASK_STATE_SUCCESS";
		if (playWhenReady) {
			Message msg = new Message();
			msg.what = 6;
			msg.obj = taskState;
			uiHandler.sendMessage(msg);
		}
	}

	@Override
	public void onCancel(DownloadTask task) {
		taskState = "TASK_STATE_FAIL";
		if (playWhenReady) {
			Message msg = new Message();
			msg.what = 6;
			msg.obj = taskState;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Hides the hint; it reappears on the next volume change heard during playback if the volume
	 * is still below the threshold.
	 */
	public void closeVolumeHint(View v) {
		binding.llVolumeHint.setVisibility(View.GONE);
	}

	/**
	 * Message 5 clears the highlight and resets the button to "play".
	 */
	@Override
	public void onPlayEnd() {
		uiHandler.sendEmptyMessage(5);
	}

	public void finish(View view) {
		exitPage();
	}

	/**
	 * Closes the progress dialog opened by fetchContent.
	 */
	@Override
	public void onFinish() {
		ProgressDialogUtil.hide();
	}
    @Override
    public void onSuccess() {
    }

    @Override
    public void onSuccess(String taskState) {
        Message msg = new Message();
        msg.what = 6;
        msg.obj = taskState;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onProgress(DownloadTask task, long current, long total) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_RECORD_AUDIO) {
            ensureRecordPermission();
        }else if (requestCode == SelectReciteLineActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            selectedLines = data.getIntegerArrayListExtra("selectArr");
            // Sorting keeps paragraphs in text order: a selection of [3, 0, 2] becomes [0, 2, 3].
            Collections.sort(selectedLines);
			List<Paragraph> ps= new ArrayList<Paragraph>();
            for (int i=0;i<selectedLines.size();i++){
                ps.add(bsContent.getParagraphs().get(selectedLines.get(i)));
            }

			// Picking every paragraph, such as 5 of 5, shows the "choose" label; a subset shows
			// the "change" label.
			if (ps.size()==bsContent.getParagraphs().size()){
				binding.tvSelectName.setText("选择段落");
			}else{
				binding.tvSelectName.setText("更换段落");
			}

			//背诵 复习 全选定位
			binding.rvList.scrollToPosition(0);
			appreciationAdapter.setSelectedPosition(0);
			contentAdapter.showParagraphs(ps);

			// Only these fields are copied; appreciations and the sound URL are left unset.
			BSContent tmpContent=new BSContent();
			tmpContent.setTitle(bsContent.getTitle());
			tmpContent.setAuthor(bsContent.getAuthor());
			tmpContent.setDynasty(bsContent.getDynasty());
			tmpContent.setSubject(bsContent.getSubject());
			tmpContent.setContentType(bsContent.getContentType());
			tmpContent.setSubContentID(bsContent.getSubContentID());
			tmpContent.setParagraphs(ps);
			 editedContent=tmpContent;

			// Requeued so the next playback covers only the chosen paragraphs.
			VoiceTaskManager.getInstance().queueContent(editedContent, soundSources,
					"1",
					SessionData.soundSpeed,
					SessionData.audioConfig);
        }

    }

    @Override
    public void onBackPressed() {
		exitPage();
	}

	/**
	 * Both events refetch, and loadContent runs again through onSoundSources.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBaseEvent(KeyValue kv) {
		if ("EVENT_REFRESH_INFO".equals(kv.getKey())) {
			fetchContent();
		} else if ("EVENT_REFRESH_BS_LIST".equals(kv.getKey())) {
			fetchContent();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ReciteDetailShowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

		Window window = getWindow();
		// Keeps the screen on while this activity is in front, for example during long playback.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The listener is set on the VoiceTaskManager singleton, so this activity receives
		// onPlayItem and onPlayEnd.
		VoiceTaskManager.getInstance().setPlaybackListener(this);

		this.activityName = getIntent().getStringExtra(EXTRA_ACTIVITY_KEY);
		this.subContentId = getIntent().getStringExtra("SUBCONTENTID");
		this.bsType = getIntent().getIntExtra("BSTYPE", 2);

		if (activityName != null && (activityName.equals(ReciteAccountFragment.class.getSimpleName())
				|| activityName.equals(ReciteFragment.class.getSimpleName())||
				activityName.equals(ReciteSysEnglishFileDetailListActivity.class.getSimpleName()))) {
			binding.llLinkKf.setVisibility(View.VISIBLE);
			binding.llEdit.setVisibility(View.GONE);
		}else{
			binding.llEdit.setVisibility(View.VISIBLE);
			binding.llLinkKf.setVisibility(View.GONE);
		}

		audioDownloader = new DownloadManager();
		permissionDialog = new DialogHelper();

		// Clears the temporary voice directory each time the screen is created.
		FileUtil.deleteFile(FilePaths.tmpVoiceDir());
		firstPlay = true;

		contentAdapter = new ReciteDetailAdapter(getContext(), "0");
		LinearLayoutManager contentManager = new LinearLayoutManager(getContext(),
				RecyclerView.VERTICAL, false);
		binding.rvList.setLayoutManager(contentManager);
		binding.rvList.setAdapter(contentAdapter);

		binding.rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//背诵 复习 滑动监听，更新对应button。
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						|| newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
					if (layoutManager instanceof LinearLayoutManager) {
						LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
						int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
						int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
						appreciationAdapter.setSelectedPosition(firstItemPosition);
					}
				}
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Any vertical movement marks the list as user-scrolled, which stops auto-scroll
				// in message 4 until the next play tap.
				if (dy != 0) {
					userScrolled = true;
				}
			}
		});

		appreciationAdapter = new SelectAppreciationAdapter(getContext());
		appreciationAdapter.setOnAppreciationSelectedListener(new SelectAppreciationAdapter.OnAppreciationSelectedListener() {
			@Override
			public void onAppreciationSelected(int position, Appreciation appreciation) {
				//背诵 复习 点击定位，修改用户操作状态
				if (position != 0) {
					userScrolled = true;
				}
                binding.rvList.scrollToPosition(position);

            }
        });

		LinearLayoutManager buttonManager =
				new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
		binding.rvListButton.setLayoutManager(buttonManager);
		binding.rvListButton.setAdapter(appreciationAdapter);

		// Runs after both adapters are set up, because the fetch result fills them.
		fetchContent();

        EventBus.getDefault().register(this);

    }

    @Override
	protected void onDestroy() {

        // The receiver exists only if content was loaded.
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }

		if (titleSimulator != null) {
			titleSimulator.cancel();
			titleSimulator = null;
		}

		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// If granted, the recite screen opens. If denied but a rationale may be shown, a dialog
		// leads to another request. Otherwise a dialog opens the app settings page, whose return
		// goes to onActivityResult with the same code.
		if (requestCode == REQUEST_RECORD_AUDIO) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openReciteActivity();
			} else {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.RECORD_AUDIO)) {
					permissionDialog.showConfirmCancel(getContext(),
							String.format(SessionData.permissionRequestPrompt, "麦克风", "语音背诵"),
							"取消", "下一步",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									permissionDialog.dismissConfirmCancel();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									permissionDialog.dismissConfirmCancel();
									ensureRecordPermission();
								}
							});

				} else {
					permissionDialog.showConfirmCancel(getContext(),
							String.format(SessionData.permissionPromptWithFeature, "麦克风", "语音背诵"),
							"取消", "去设置",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									permissionDialog.dismissConfirmCancel();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									permissionDialog.dismissConfirmCancel();
									Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
											Uri.fromParts("package", getPackageName(), null));
									startActivityForResult(intent, REQUEST_RECORD_AUDIO);
								}
							});
				}
			}

		}
	}

	@Override
	protected void onStop() {
		logger.debug("onStop()");
		// Playing audio is paused and the button shows "continue"; it resumes only through the
		// user's tap.
		if (1 == VoiceTaskManager.getInstance().getPlayMode()) {
			updatePlayButton(0);
			VoiceTaskManager.getInstance().pausePlayback();
		}
		super.onStop();
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	/**
	 * audioConfig and soundSpeed go into SessionData, where loadContent reads them. The content
	 * panel is shown after loading.
	 */
	@Override
	public void onSoundSources(List<SoundSource> soundSources, BSContent bsContent, String lessonType, AudioConfig audioConfig, String contentId, String soundSpeed) {
        this.bsContent = bsContent;
        this.soundSources = soundSources;
        this.lessonType = lessonType;
        SessionData.audioConfig = audioConfig;
        this.contentId = contentId;
        SessionData.soundSpeed = soundSpeed;
        loadContent();
        showPlayPanel();
	}

    /**
     * Holds the activity weakly and drops messages once it is gone or finishing.
     */
    static class UiHandler extends WeakHandler<ReciteDetailShowActivity> {

		public UiHandler(ReciteDetailShowActivity activity) {
			super(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ReciteDetailShowActivity activity = reference.get();
			if (activity != null) {
				if (activity.isFinishing()) {
					return;
				}

				switch (msg.what) {
					case 4: {
						if (activity.binding == null) {
							return;
						}
						ReciteTextInfo sentence = (ReciteTextInfo) msg.obj;
						//活动判断是否用户滑动
						int top = activity.contentAdapter.contentView.highlightParagraph(sentence.getParagraphIndex(), sentence.getOffset());

						if (activity.userScrolled) return;
						int scrollViewHeight = activity.binding.rvList.getHeight() - activity.binding.rvList.getPaddingBottom();
						if (top + 100 > scrollViewHeight) {
							RecyclerView.LayoutManager rvLayoutManager = activity.binding.rvList.getLayoutManager();
							if (rvLayoutManager instanceof LinearLayoutManager) {
								LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvLayoutManager;
								linearLayoutManager.scrollToPositionWithOffset(0, scrollViewHeight - (top + 100));
							}
						}
					}
					break;
					case 5:
						activity.resetContentView();
						activity.updatePlayButton(2);
						break;
					case 6: {
						String taskState = (String) msg.obj;
						activity.handleTaskState(taskState);
					}
					break;
					default:
						break;
				}

			}
		}
	}

    /**
     * Recomputes the low-volume hint on each system volume change.
     */
    public class VolumeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                updateVolumeHint();
			}
		}
	}

	public void recFinish(View view) {
		closeActivity();
	}

	/**
	 * Refetches after the network-error panel was shown.
	 */
	public void retry(View view) {
		fetchContent();
	}

	/**
	 * Playback is paused first. A non-1 account type starts one-click login instead. Otherwise the
	 * "BS" check leads on pass to the permission flow and then ReciteDetailActivity, and on block
	 * only logs an event.
	 */
	public void startRecite(View view) {
		pausePlaybackState();
		if (1 != UserPrefs.getAccountType()) {
			ProgressDialogUtil.show(getContext());
			LoginAuthManager.getInstance().startOneClickLogin("背诵的语音背诵");
			ProgressDialogUtil.hide();
		} else {
			VipHelper.showHint(getContext(), "BS", "BS", new VipHelper.VipCallback(){
				@Override
				public void onPass() {
					showPermissionRationale();
				}

				@Override
				public void onBlock() {
					AliyunLogReporter.getInstance().reportEvent("BXS606", "");
				}
			});
		}
	}

	/**
	 * Cleared on each play tap so highlighting follows the text again.
	 */
	private boolean userScrolled=false;
	/**
	 * Goes through the same login and "BS_PLAY" gates before togglePlayback. It does not pause
	 * first, because toggling handles pausing.
	 */
	public void toLsContent(View view) {
		AliyunLogReporter.getInstance().reportEvent("BXS111", bsContent.getTitle());
		userScrolled=false;
        if (1 != UserPrefs.getAccountType()) {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("背诵的播放课文");
            ProgressDialogUtil.hide();
        } else {
            VipHelper.showHint(getContext(), "BS_PLAY", "BS_PLAY", new VipHelper.VipCallback(){
                @Override
                public void onPass() {
                    togglePlayback();
                }

                @Override
                public void onBlock() {

                }

            });

        }
	}

	/**
	 * Returns early when ViewClickUtil.isFastClick returns false. It then pauses, applies the
	 * login and "BS_MX" gates, and passes the content view's line gravity to MxDetailActivity.
	 */
	public void toMxContent(View view) {

        if (!ViewClickUtil.isFastClick(view)) return;
		pausePlaybackState();

        AliyunLogReporter.getInstance().reportEvent("BXS389", "");
        if (1 != UserPrefs.getAccountType()) {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("课文详情的默写");
            ProgressDialogUtil.hide();
        } else {
            VipHelper.showHint(getContext(), "BS_MX", "BS_MX", new VipHelper.VipCallback() {
                @Override
                public void onPass() {
                    AliyunLogReporter.getInstance().reportEvent("BXS532", "课文详情," + bsContent.getTitle());
                    MxDetailActivity.start(getContext(), subContentId, contentAdapter.contentView.getlineGravity());
                }

                @Override
                public void onBlock() {

                }


            });

        }
	}

	/**
	 * The selection screen reads bsContent from SessionData and gets the current selection; its
	 * result arrives in onActivityResult.
	 */
	public void toSelect(View view) {
		pausePlaybackState();
		//背诵 复习 选择更换段落 全选定位
		binding.rvList.scrollToPosition(0);
		appreciationAdapter.setSelectedPosition(0);

		SessionData.reciteContent = bsContent;
		AliyunLogReporter.getInstance().reportEvent("BXS527","课文详情");
		SelectReciteLineActivity.start(ReciteDetailShowActivity.this, selectedLines);
	}

	public void toedit(View view) {
		AliyunLogReporter.getInstance().reportEvent("BXS401",bsContent.getTitle());
		pausePlaybackState();

		// Subject "1" maps to type "1"; every other subject, including null, maps to "2".
		String subjectType=!"1".equals(bsContent.getSubject())?"2":"1";
		String allcontent = ReciteImportManager.getInstance().joinSectionContents(bsContent.getParagraphs());
		ImportManager.configure("", subjectType, 0, 0,0);
		// The joined paragraphs replace the import draft, which ReciteImportContentResultActivity
		// then opens.
		ReciteImportManager.getInstance().replaceDraft(subjectType, bsContent.getSubContentID(), bsContent.getTitle(), bsContent.getAuthor(),allcontent);
		ReciteImportContentResultActivity.start(getContext());
	}

	/**
	 * Pauses playback and marks silentLoad before opening the list screen.
	 */
	public void towakong(View view) {

		pausePlaybackState();
		AliyunLogReporter.getInstance().reportEvent("BXS400","");
		WkjyListActivity.start(getContext(), "1");
	}

	/**
	 * Pauses playback before opening the customer screen.
	 */
	public void toweiChar(View view) {

		pausePlaybackState();
		AliyunLogReporter.getInstance().reportEvent("BXS223", "");
		CustomerActivity.start(getContext());

	}

}
