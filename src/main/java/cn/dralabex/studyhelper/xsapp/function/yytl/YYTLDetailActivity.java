/*
 * Plays the audio of English listening courses from a shared course list, one course at a time,
 * and downloads a course's file first when it is not already stored locally. onCreate finds the
 * starting position by matching the "contentId" extra against SessionData.tlCourseInfos.
 * loadCurrentCourse then fills in the titles and either plays the local file or queues a download
 * with this activity as the listener. Download callbacks post messages 101 to 103 to
 * DetailHandler, which updates the progress, plays the moved file or shows the error panel.
 * Previous and next change currentIndex only after VipHelper passes, and a volume-change receiver
 * keeps a low-volume hint up to date.
 */
package cn.dralabex.studyhelper.xsapp.function.yytl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.yytl.TLCourseInfo;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;
import cn.dralabex.studyhelper.xsapp.util.view.Mp3VoiceFilePlayView;

import com.tencent.smtt.utils.Md5Utils;

import app.ui.binding.ActivityYytlDetailBinding;
import app.paths.FilePaths;
import app.paths.SessionData;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.download.DownloadListener;
import app.vip.VipHelper;
import app.audio3.VoiceFilePlayManager;

import java.util.List;

/**
 * 英语听力详情页
 */
public class YYTLDetailActivity extends BaseActivity implements DownloadListener {

    /**
     * Turns download callbacks into UI work. It is created in onCreate before the first
     * loadCurrentCourse, so a queued download always has a handler to post to.
     */
    private DetailHandler handler;
    /**
     * The same list object as SessionData.tlCourseInfos, which the list screen fills. currentIndex
     * is a position in it.
     */
    List<TLCourseInfo> courseList;
    ActivityYytlDetailBinding binding;


    private DownloadManager downloader;

    private VolumeReceiver volumeReceiver;

    /**
     * Position in courseList of the course on screen. It is 0 when the content id matches no
     * course.
     */
    private int currentIndex;
    /**
     * Target path for the current course's file, derived from its URL. onComplete moves the
     * downloaded file here, so it is set before any enqueue.
     */
    private String localPath;
    private String subSectionId;

    private void exitActivity() {
        AliyunLogReporter.getInstance().reportEvent("BXS247", "");
        finish();
    }

    /**
     * Shows the hint when the music-stream volume, as a percentage of its maximum, is below the
     * configured threshold (default 50). For example, with a maximum of 15 and a current volume of
     * 6, 600/15 gives 40, so the hint shows; a current volume of 9 gives 60, so it hides.
     */
    private void updateVolumeHint() {
        //获取系统设定的最大音量，存储的值为相对值
        int maxValue = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int STREAM_TYPE = AudioManager.STREAM_MUSIC;
        int maxVolume = audioManager.getStreamMaxVolume(STREAM_TYPE);

        //获取当前音量的绝对值Absolute value
        int currentVolume = audioManager.getStreamVolume(STREAM_TYPE);

        logger.debug("系统音量StartActivity SYSTEM:max : " + maxVolume + "   current: " + currentVolume);

        // Integer division truncates the result, so 7 of 15 gives 46, not 46.7.
        int percent = currentVolume * 100 / maxVolume;

        if (percent < maxValue) {
            binding.layoutVolumeHint.setVisibility(View.VISIBLE);
        } else {
            binding.layoutVolumeHint.setVisibility(View.GONE);
        }

    }

    /**
     * Sets both the bar and the text label, so the two always show the same number.
     */
    private void setProgressPercent(int percent) {
        binding.progressBar.setProgress(percent);
        binding.tvProgress.setText(percent+"%");
    }


    /**
     * Only the id is passed; onCreate looks it up in the shared list.
     */
    public static void start(Context context, String tlSubcontentId) {
        Intent intent = new Intent(context, YYTLDetailActivity.class);
        intent.putExtra("contentId", tlSubcontentId);
        context.startActivity(intent);
    }





    /**
     * Does nothing when currentIndex is past the end of the list. If the sequence name is empty,
     * the unit name is shown, plus the unit title when there is one. Otherwise the sequence name
     * is shown and the unit title stays hidden.
     */
    private void loadCurrentCourse() {
        if (currentIndex < courseList.size()) {
            TLCourseInfo info = courseList.get(currentIndex);
            // Hides both unit-title views first, so a title from the previous course does not stay
            // on screen when the new course has none.
            binding.layoutUnitTitle.setVisibility(View.GONE);
            binding.tvPlayerUnitTitle.setVisibility(View.GONE);
            if (TextUtils.isEmpty(info.getCourseSequenceName())) {
                binding.tvCourseName.setText(info.getUnitName());
                binding.tvPlayerCourseName.setText(info.getUnitName());
                if (!TextUtils.isEmpty(info.getUnitTitle())) {
                    binding.layoutUnitTitle.setVisibility(View.VISIBLE);
                    binding.tvPlayerUnitTitle.setVisibility(View.VISIBLE);
                    binding.tvUnitTitle.setText(info.getUnitTitle());
                    binding.tvPlayerUnitTitle.setText(info.getUnitTitle());
                }

            } else {
                binding.tvCourseName.setText(info.getCourseSequenceName());
                binding.tvPlayerCourseName.setText(info.getCourseSequenceName());
            }

            String url = info.getFileUri();
            localPath = FilePaths.yytlFilePath(url);

            // Kept for the usage record that playLocalFile uploads.
            this.subSectionId = info.getTlSubContentID();

            // A file already stored at the derived path is played at once, with no download.
            if (FileUtil.isRegularFile(localPath)) {
                playLocalFile();
            } else {
                showDownloading();

                // The hash is taken of the local path string, not of the file contents, and is
                // passed to enqueue together with the URL.
                String md5 = Md5Utils.getMD5(localPath);
                String queueId = downloader.enqueue(url, md5, this);
                // A queue id of "-1" means the enqueue failed, so the error panel is shown at
                // once; retry calls this method again.
                if (queueId.equals("-1")) {
                    showDownloadError();
                }
            }
        }
    }

    // 0: 播放，1: 下载中，2: 下载失败
    private void setPanelState(int state) {
        // Reads the field into a local and skips all work when the binding is not set.
        ActivityYytlDetailBinding binding = this.binding;
        if (binding != null) {
            // Hides every panel first, then shows only the ones for the requested state. Any other
            // state value leaves all of them hidden.
            binding.layoutDownloading.setVisibility(View.GONE);
            binding.layoutDownloadError.setVisibility(View.GONE);
            binding.layoutPlayer.setVisibility(View.GONE);

            binding.layoutDownload.setVisibility(View.GONE);

            if (state == 0) {
                binding.layoutPlayer.setVisibility(View.VISIBLE);

            } else if (1 == state) {
                binding.layoutDownload.setVisibility(View.VISIBLE);
                binding.layoutDownloading.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.layoutDownload.setVisibility(View.VISIBLE);
                binding.layoutDownloadError.setVisibility(View.VISIBLE);
            }

        }
    }

    private void showDownloadError() {
        setPanelState(2);
    }

    private void showDownloading() {
        setPanelState(1);
    }


    private void showIdle() {
        setPanelState(0);
    }


    /**
     * Records usage with type "4", points the player at localPath and enables the navigation
     * buttons by position. With three courses, index 0 enables only next, and index 2 enables only
     * previous.
     */
    private void playLocalFile() {

        HttpManager.getInstance().uploadUsageRecord("4", subSectionId);

        binding.playView.setFilePath(localPath);

        boolean havePrevious = currentIndex > 0;
        boolean haveNext = currentIndex < courseList.size() - 1;

        binding.playView.updateNavButtons(havePrevious, haveNext);
        showIdle();

    }

    @Override
    public void onCancel(DownloadTask downloadTask) {

    }

    /**
     * Goes through the handler instead of changing views here, so the UI change is dropped when
     * the activity is gone or finishing.
     */
    @Override
    public void onError(DownloadTask downloadTask, String errorInfo) {
        handler.sendEmptyMessage(103);
    }

    @Override
    public void onComplete(DownloadTask downloadTask, String filePath) {
        // The file is moved before message 102 is posted, so playLocalFile finds it at localPath.
        FileUtil.moveFile(filePath, localPath);
        handler.sendEmptyMessage(102);
    }

    /**
     * Caps the progress at 99 so that 100% appears only through the completion message. With a
     * total of 2000, a progress of 1990 gives 99, and 2000 gives 100, which is lowered to 99.
     */
    @Override
    public void onProgress(DownloadTask downloadTask, long total, long progress) {

        int percent = (int) (progress * 100 / total);
        if (percent >= 100) {
            percent = 99;
        }
        Message msg = new Message();
        msg.what = 101;
        // The Integer boxed here is cast back to int in DetailHandler, case 101.
        msg.obj = percent;
        handler.sendMessage(msg);
    }

    /**
     * Click handler taking a View. It hides the hint until the next volume change calls
     * updateVolumeHint again.
     */
    public void closeVolumeHint(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS252", "");
        binding.layoutVolumeHint.setVisibility(View.GONE);
    }

    public void finish(View view) {
        exitActivity();
    }

    /**
     * Uses the same exit path as the close button, so both ways of leaving log the same event.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityYytlDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTransparentStatusBar();

        String contentId = getIntent().getStringExtra("contentId");

        // The first course whose sub-content id equals contentId wins; without a match, playback
        // starts at index 0.
        currentIndex = 0;
        courseList = SessionData.tlCourseInfos;
        for (int i = 0; i < courseList.size(); i++) {
            if (contentId.equals(courseList.get(i).getTlSubContentID())) {
                currentIndex = i;
                break;
            }
        }

        downloader = new DownloadManager();

        handler = new DetailHandler(this);

        binding.playView.setMp3VoicePlayInterface(new Mp3VoiceFilePlayView.Mp3PlaybackListener() {
            @Override
            public void onSingleMode() {
                AliyunLogReporter.getInstance().reportEvent("BXS251", "");
            }

            @Override
            public void onCircleMode() {
                AliyunLogReporter.getInstance().reportEvent("BXS250", "");
            }

            // Moves back only when the current course is not the first, and only after VipHelper
            // calls onPass. It pauses playback and resets progress before loading, and the event
            // is logged whether or not a move happens.
            @Override
            public void onPrevious() {
                if (currentIndex > 0) {
                    VipHelper.showHint(getContext(), "TL", "TL", new VipHelper.VipCallback() {
                        @Override
                        public void onPass() {
                            binding.playView.pausePlayback();
                            setProgressPercent(0);
                            currentIndex--;
                            loadCurrentCourse();

                        }

                        @Override
                        public void onBlock() {
                        }
                    });
                }
                AliyunLogReporter.getInstance().reportEvent("BXS253", binding.tvCourseName.getText().toString());
            }

            @Override
            public void onPlay() {
                AliyunLogReporter.getInstance().reportEvent("BXS248", "");
            }

            @Override
            public void onPause() {
                AliyunLogReporter.getInstance().reportEvent("BXS249", "");
            }

            // The same as onPrevious, but it moves forward and needs a course after the current
            // one.
            @Override
            public void onNext() {
                if (currentIndex < courseList.size() - 1) {
                    VipHelper.showHint(getContext(), "TL", "TL", new VipHelper.VipCallback() {
                        @Override
                        public void onPass() {
                            binding.playView.pausePlayback();
                            setProgressPercent(0);
                            currentIndex++;
                            loadCurrentCourse();
                        }

                        @Override
                        public void onBlock() {
                        }
                    });

                }
                AliyunLogReporter.getInstance().reportEvent("BXS254", binding.tvCourseName.getText().toString());
            }

            @Override
            public void onSeek(int from, int to) {
                AliyunLogReporter.getInstance().reportEvent("BXS255", VoiceFilePlayManager.formatDuration(from) + "," + VoiceFilePlayManager.formatDuration(to));
            }
        });

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        volumeReceiver = new VolumeReceiver();
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);

        // Loads the course first, so the event below reads the course and unit title texts that
        // loadCurrentCourse has just set.
        loadCurrentCourse();
        updateVolumeHint();

        // A saved mode of "PLAY_MODE_NEXT" is logged as single play; any other value is logged as
        // loop play.
        String mode = "PLAY_MODE_NEXT".equals(UserPrefs.getMp3VoicePlayMode()) ? "单次播放" : "循环播放";
        AliyunLogReporter.getInstance().reportEvent("BXS246", mode + "," + binding.tvCourseName.getText() + "," + binding.tvUnitTitle.getText() + ",英语听力");

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(volumeReceiver);

        super.onDestroy();
        // The player is released after super.onDestroy, once the receiver has been unregistered.
        binding.playView.stopAndRelease();
    }

    /**
     * Runs the whole load again for the same index, which checks the local file again and queues a
     * new download if it is still missing.
     */
    public void retry(View view) {
        loadCurrentCourse();
    }

    /**
     * Reads the activity from its reference and drops the message when the activity is gone or
     * finishing. Message 101 carries an Integer percent, 102 marks a finished download and 103 a
     * failed one.
     */
    class DetailHandler extends WeakHandler<YYTLDetailActivity> {

        public DetailHandler(YYTLDetailActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            YYTLDetailActivity ref = this.reference.get();
            if (ref != null) {
                if (ref.isFinishing()) {
                    return;
                }

                switch (msg.what) {
                    case 101:
                        ref.setProgressPercent((int) msg.obj);
                        break;
                    case 102:
                        // Shows 100 before playing, because onProgress never sends more than 99.
                        ref.setProgressPercent(100);
                        ref.playLocalFile();
                        break;
                    case 103:
                        ref.showDownloadError();
                        break;
                }

            }
        }
    }


    public class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the same action that the registration filter already uses.
            if(intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                updateVolumeHint();
            }
        }
    }
}
