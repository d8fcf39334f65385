/*
 * Plays an audio file whose source string arrives under "EXTER_TYPE", downloading it first when no
 * local copy exists. loadAudio checks the local path; if the file is missing, it queues a download
 * keyed by the MD5 of that path. The DownloadListener callbacks post 101 for progress, 102 for
 * completion and 103 for error to MessageHandler, which updates the views. A broadcast receiver
 * re-evaluates the low-volume hint on each volume change.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.paths.FilePaths;
import app.paths.SysConfig;
import app.ui.binding.ActivityXxzlPlayTlBinding;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.UriStringUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;

import com.tencent.smtt.utils.Md5Utils;

public class XXZLPLayTLActivity extends BaseActivity implements DownloadListener {
    ActivityXxzlPlayTlBinding binding;

    /**
     * Fetches the file; playback itself happens in binding.audioPlayer.
     */
    private DownloadManager player;
    private String sourceType;
    private String filePath;
    private String localPath;
    private MessageHandler handler;
    private VolumeReceiver volumeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityXxzlPlayTlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        sourceType = intent.getStringExtra("EXTER_TYPE");
        player = new DownloadManager();
        handler = new MessageHandler(this);
        volumeReceiver = new VolumeReceiver();
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
        loadAudio();
        updateVolumeHint();
    }

    public class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION"))
            {
                updateVolumeHint();
            }
        }
    }

    private void updateVolumeHint() {
        // The threshold percentage comes from SysConfig, 50 by default.
        int rate = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);//  %
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int currentVolumeStartActivity = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int MaxVolumeStartActivity = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        logger.debug("系统音量StartActivity SYSTEM:max : " + MaxVolumeStartActivity + "   current: " + currentVolumeStartActivity);
        // Integer percent of the music stream volume. For example, 7 of 15 gives 700 / 15 = 46,
        // below the default 50, so the hint shows; 8 of 15 gives 53 and hides it.
        int percent = currentVolumeStartActivity * 100 / MaxVolumeStartActivity;


        if (percent < rate) {
            binding.volumeHint.setVisibility(View.VISIBLE);
        } else {
            binding.volumeHint.setVisibility(View.GONE);
        }
    }


    private void updateProgress(int percent) {
        binding.progressBar.setProgress(percent);
        binding.progressText.setText(percent + "%");
    }


    public static void start(Context context, String extraType) {
        context.startActivity(new Intent(context, XXZLPLayTLActivity.class)
                .putExtra("EXTER_TYPE", extraType)
        );
    }

    private void loadAudio() {
        filePath = UriStringUtil.getLastPathSegment(sourceType);
        // The local path is derived from the full source string, so reopening the same source
        // finds the previously completed file and skips the download.
        localPath = FilePaths.yytlFilePath(sourceType);
        if (FileUtil.isRegularFile(localPath)) {
            playLocal();
        } else {
            showLoading();
            String key = Md5Utils.getMD5(localPath);
            // enqueue returns "-1" when the task cannot be queued; any other value is a task id.
            String id = this.player.enqueue(sourceType, key, this);
            if (id.equals("-1")) {
                //下载失败
                showError();
            }
        }
    }

    private void showState(int type) {
        if (binding == null) return;
        binding.loadingLayout.setVisibility(View.GONE);
        binding.playerLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
        if (type == 0) {
            binding.playerLayout.setVisibility(View.VISIBLE);
        } else if (1 == type) {
            binding.loadingLayout.setVisibility(View.VISIBLE);
        } else if (3 == type) {
            //网络异常
            binding.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showError() {
        showState(3);
    }

    private void showLoading() {
        showState(1);
    }

    private void showPlayer() {
        showState(0);
    }

    private void playLocal() {
        binding.audioPlayer.setFilePath(localPath);
        showPlayer();
    }

    @Override
    public void onCancel(DownloadTask task) {

    }

    @Override
    public void onError(DownloadTask task, String error) {
        this.handler.sendEmptyMessage(103);
    }

    @Override
    public void onComplete(DownloadTask task, String path) {
        // The file appears at localPath only after completion, which is what loadAudio checks on
        // later opens.
        FileUtil.moveFile(path, localPath);
        this.handler.sendEmptyMessage(102);
    }

    @Override
    public void onProgress(DownloadTask task, long fullSize, long doneSize) {
        // Capped at 99 so 100% is shown only by message 102 after the move. For example, 4096 of
        // 4096 bytes computes 100 but displays 99 until completion.
        int percent = (int) (doneSize * 100 / fullSize);
        if (percent >= 100) {
            percent = 99;
        }
        Message message = new Message();
        message.what = 101;
        message.obj = percent;
        this.handler.sendMessage(message);
    }

    /**
     * Reaches the activity through the WeakHandler reference; messages that arrive after the
     * activity is gone or finishing are dropped.
     */
    class MessageHandler extends WeakHandler<XXZLPLayTLActivity> {
        public MessageHandler(XXZLPLayTLActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            XXZLPLayTLActivity activity = this.reference.get();
            if (null == activity) return;
            if (activity.isFinishing()) return;
            switch (msg.what) {
                case 101: {
                    activity.updateProgress((int) msg.obj);
                    break;
                }
                case 102: {
                    activity.updateProgress(100);
                    // Plays from localPath, which onComplete filled before sending this message.
                    activity.playLocal();
                    break;
                }
                case 103: {
                    activity.showError();
                    break;
                }
            }
        }
    }

    /**
     * Dismisses the hint only until the next volume broadcast, which can show it again.
     */
    public void closeVolumeHint(View view) {
        binding.volumeHint.setVisibility(View.GONE);
    }

    public void finish(View view) {
        finish();
    }
}
