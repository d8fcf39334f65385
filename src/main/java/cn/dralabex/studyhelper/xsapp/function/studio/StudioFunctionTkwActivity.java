/*
 * Loads course details for an external id and passes the first course's file to an embedded player
 * view, while keeping a low-volume hint in step with the music stream. onCreate registers a
 * volume-change receiver, then calls loadCourses. A non-empty result fills the unit labels and
 * sets fileUri, then prepareCourse and setupPlayer hand that file to the player and show the
 * content panel. The receiver is unregistered in onDestroy, where the player is also released.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.studio.TlCourseInfo;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.ui.binding.StudioFunctionTkwBinding;

import java.util.List;

public class StudioFunctionTkwActivity extends BaseActivity {

    StudioFunctionTkwBinding binding;
    private String externalId;

    /**
     * Holds the whole result, but only the first course is used here.
     */
    private List<TlCourseInfo> courses;
    /**
     * fileUri comes from the first course and is copied to currentUri, which setupPlayer reads.
     */
    private String fileUri,currentUri;
    private VolumeChangeReceiver volumeReceiver ;

    /**
     * Runs after each successful load and on every volume broadcast, with no playback check.
     * Integer percent: max 15, current 8 gives 800 / 15 = 53, not below the default 50, so the
     * hint is hidden.
     */
    private void updateVolumeHint() {
        int thresholdPercent = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        logger.debug("系统音量StartActivity SYSTEM:max : " + maxVolume +"   current: " + currentVolume);

        if (currentVolume * 100 / maxVolume < thresholdPercent) {
            binding.llVolumeHint.setVisibility(View.VISIBLE);
        } else {
            binding.llVolumeHint.setVisibility(View.GONE);
        }

    }
    private void loadCourses(){
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().loadTlCourseDetail(externalId, new HttpManager.TlCourseCallback() {

            @Override
            public void onTlCourses(List<TlCourseInfo> list) {
                // An empty list only logs an error: the loading view stays and neither panel is
                // changed.
                if (list.size() > 0) {
                    courses = list;
                    TlCourseInfo item = list.get(0);
                    binding.tvUnitName.setText(item.getUnitName());
                    binding.tvUnitTitle.setText(item.getUnitTitle());
                    fileUri = item.getFileUri();
                    prepareCourse();
                    updateVolumeHint();

                    // The stored play mode is mapped to one of two label strings, "PLAY_MODE_NEXT"
                    // to the first and any other value to the second. The label is reported with
                    // the textbook and semester text as one comma-joined value.
                    String playMode = UserPrefs.getMp3VoicePlayMode();
                    String desc = "";
                    if ("PLAY_MODE_NEXT".equals(playMode)) {
                        desc = "单次播放";
                    } else {
                        desc = "循环播放";
                    }
                    AliyunLogReporter.getInstance().reportEvent("BXS246", desc + "," + binding.tvTextbookName.getText() + "," + binding.tvSemesterName.getText() + ",教材同步学习");
                }else {
                    logger.error("items长度为0的不正常case");
                }
            }

            @Override
            public void onNetworkError() {

                showError();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                showError();
            }

            @Override
            public void onSuccess() {

            }
        });
    }
    public static void launch(Context context, String externalId) {

        Intent intent = new Intent(context, StudioFunctionTkwActivity.class);
        intent.putExtra("EXTER_ID", externalId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = StudioFunctionTkwBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        externalId = getIntent().getStringExtra("EXTER_ID");

        setTransparentStatusBar();

        // Registered before loading, so volume changes update the hint from the start; it must be
        // unregistered in onDestroy.
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);

        loadCourses();


    }

    private void prepareCourse(){


        // Hides the loading view before the player is set up and the content panel is shown.
        binding.llLoading.setVisibility(View.GONE);
        // 初始化播放信息
        currentUri = fileUri;
        // 设置播放器地址
        setupPlayer();

    }
    /**
     * View-argument overload so a click can close the screen; it calls Activity.finish().
     */
    public void finish(View view) {
        this.finish();
    }

    /**
     * Hides both panels, then shows content for 0 or the error panel for 2; any other value leaves
     * both hidden.
     */
    private void updateState(int state) {
        if (binding != null) {
            binding.clNormal.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);

            if (state == 0) {
                binding.clNormal.setVisibility(View.VISIBLE);
            } else if ( 2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }
    private void showError(){
        updateState( 2);
    }

    private void showContent(){
        updateState(0);

    }

    private void setupPlayer(){
        binding.player.setFilePath(currentUri);
        // Sets the player to a single file, with no next track.
        binding.player.setHasNext(false);
         showContent();
    }

    @Override
    protected void onDestroy() {

        if(volumeReceiver!=null)
            unregisterReceiver(volumeReceiver);
        super.onDestroy();
        // The player is released after super.onDestroy, which is why binding is still read here.
        binding.player.stopAndRelease();
    }

    public void closeVolumeHint(View view) {
        binding.llVolumeHint.setVisibility(View.GONE);
    }


    public void retry(View view) {
        loadCourses();
    }

    /**
     * A non-static inner class, so it can call the activity's updateVolumeHint. It checks the
     * action again even though the filter already limits it to that action.
     */
    public class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                updateVolumeHint(); // 每次调用统一方法
            }
        }
    }
}
