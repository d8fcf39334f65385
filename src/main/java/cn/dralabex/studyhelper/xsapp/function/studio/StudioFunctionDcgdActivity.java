/*
 * Loads the word-repeat items for one exam id from the server and shows them in a vertical list
 * that scrolls to centre the active row. Each selected word is reported back to the server. A
 * recording saved by the adapter is first uploaded to object storage, and the word is reported
 * with that object key only once the upload succeeds. Volume broadcasts and the first playback
 * start both drive a hint that appears when media volume is below a configured percentage.
 * Microphone access passes through a purpose dialog, the system request, then either a rationale
 * dialog or the app settings screen before the adapter's recorder starts.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordRepeatContent;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.StudioDcgdListAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.CenterLayoutManager;

import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.paths.FilePaths;
import app.paths.SessionData;
import app.paths.SysConfig;
import app.ui.binding.ActivityStudioFunctionDcgdBinding;
import app.upload.ObsUploadManager;
import app.upload.RealTimeUploadListener;
import app.upload.model.UploadTask;

import java.util.List;

public class StudioFunctionDcgdActivity extends BaseActivity {
    ActivityStudioFunctionDcgdBinding binding;

    private CenterLayoutManager layoutManager;
    StudioDcgdListAdapter adapter;
    DialogHelper permissionDialog;
    private String examId;
    /**
     * True from onCreate until the first playback start, so playback checks the volume hint once;
     * every later check comes from volume-change broadcasts.
     */
    private boolean firstVolumeCheck;

    /**
     * Shared by the runtime permission request and the settings-screen launch, so both results
     * come back under the same code and re-enter the permission flow.
     */
    private int permissionRequestCode = 998;
    private VolumeReceiver volumeReceiver;
    /**
     * Row the next smooth scroll starts from; it is set after the initial locate and after each
     * selection.
     */
    private int lastPosition;

    /**
     * "EXTER_ID" carries the exam id used by every server request here, and "EXTER_TYPE" the text
     * shown as the title.
     */
    public static void start(Context context, String testId, String testTitle) {
        context.startActivity(new Intent(context, StudioFunctionDcgdActivity.class).putExtra("EXTER_ID", testId).putExtra("EXTER_TYPE", testTitle));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStudioFunctionDcgdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        examId = getIntent().getStringExtra("EXTER_ID");
        String testType = getIntent().getStringExtra("EXTER_TYPE");

        binding.titleView.setTitle(testType);
        binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exitWithLog();
            }
        });
        permissionDialog=new DialogHelper();

        firstVolumeCheck = true;
        // Registered here and unregistered in onDestroy; the action string matches the one
        // onReceive checks.
        volumeReceiver = new VolumeReceiver();
        IntentFilter iFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, iFilter);

        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);

        adapter = new StudioDcgdListAdapter(getContext());

        adapter.setListener(new StudioDcgdListAdapter.RepeatItemListener() {
            @Override
            public void onRecordSaved(String word, String fileId) {
                // The key is built from the exam id alone; the success callback reuses the same
                // key, so the reported word points at the uploaded file.
                String objectKey = FilePaths.repeatContentObjectKey(examId);
                ObsUploadManager.getInstance().submitRealTimeTask(fileId, ObsUploadManager.kcBucket, objectKey, new RealTimeUploadListener() {
                    @Override
                    public void onSucceeded(UploadTask task) {
                         // The word is reported only after a successful upload; a failed upload
                         // reports nothing.
                         submitWord(word,objectKey);

                    }

                    @Override
                    public void onProgress(int percent) {

                    }

                    @Override
                    public void onFailed(UploadTask task, String error) {


                    }
                });
            }

            @Override
            public void onEditClick(int position, WordRepeatContent repeatContent) {
                // Recording is not started here directly; it starts only once the microphone
                // permission flow ends with the permission granted.
                showPermissionDialog();
            }

            @Override
            public void onItemSelected(int position,WordRepeatContent repeatContent) {
                // Runs 300 ms later on the looper of the thread that creates the Handler. It
                // scrolls from the previous row to the selected one, stores the new row for the
                // next scroll, and reports the word with an empty audio key.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.smoothScrollBetween(binding.list,
                                new RecyclerView.State(),
                                lastPosition,
                                position
                        );
                        lastPosition = position;
                        submitWord(repeatContent.getWord(),"");
                    }
                }, 300);

            }

            @Override
            public void onPlayStarted(int position,WordRepeatContent repeatContent) {
                // Only the first playback triggers a check here, because the flag is cleared right
                // after.
                if (firstVolumeCheck) {
                    updateVolumeHint();
                    firstVolumeCheck = false;
                }
            }
        });
        binding.list.setAdapter(adapter);
        loadContent();
    }

    private void exitWithLog() {
        // Both the title-bar back button and the system back key route here, so the exit event is
        // logged before every exit.
        AliyunLogReporter.getInstance().reportEvent("BXS560", "");
        finish();
    }

    @Override
    public void onBackPressed() {
        exitWithLog();
    }

    /**
     * Takes a View so it can serve as a click handler, and repeats the same load that onCreate
     * starts.
     */
    public void retry(View view) {
        loadContent();
    }

    public class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                updateVolumeHint();
            }
        }
    }

    /**
     * Does nothing unless the adapter reports busy, so the hint keeps its last visibility while
     * the adapter is idle.
     */
    private void updateVolumeHint() {
        if (adapter.isBusy()) {
            // Falls back to 50 when the configuration has no value for this key.
            int target = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            int stream = AudioManager.STREAM_MUSIC;

            int maxVolume = audioManager.getStreamMaxVolume(stream);

            int currentVolume = audioManager.getStreamVolume(stream);

            logger.debug("系统音量StartActivity SYSTEM:max : " + maxVolume + "   current: " + currentVolume);

            // Integer division truncates the percentage. Example: current 7 of max 15 gives 700 /
            // 15 = 46, below the default 50, so the hint shows; 8 of 15 gives 53, so it hides.
            int percent = currentVolume * 100 / maxVolume;

            if (percent < target) {
                binding.volumeHintLayout.setVisibility(View.VISIBLE);
            } else {
                binding.volumeHintLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Hides the hint only until the next volume check finds the level below target again.
     */
    public void closeVolumeHint(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS574", "");
        binding.volumeHintLayout.setVisibility(View.GONE);
    }

    /**
     * The audio key is empty for a plain selection and holds the uploaded object key after a
     * recording; every callback is empty, so the outcome does not affect the screen.
     */
    private void submitWord(String word,String audioObjectKey) {
        HttpManager.getInstance().reportWordLearn(examId, word, audioObjectKey, new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onServerError(int code, String msg) {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * With the permission granted, recording starts at once; otherwise the system dialog opens and
     * its answer arrives in onRequestPermissionsResult under permissionRequestCode.
     */
    private void ensureRecordPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, permissionRequestCode);
        }
    }

    private void showPermissionDialog(){

        // An already granted permission skips the purpose dialog entirely.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            ensureRecordPermission();
            return;
        }

        // The two strings fill the prompt's placeholders. The first listener only logs and
        // dismisses; the second logs, dismisses and then asks for the permission.
        permissionDialog.showConfirmCancel(getContext(),
                String.format(SessionData.permissionPurposePrompt, "麦克风", "跟读"),"取消", "同意并获取", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AliyunLogReporter.getInstance().reportEvent("BXS566", "");

                        permissionDialog.dismissConfirmCancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AliyunLogReporter.getInstance().reportEvent("BXS567", "");

                        permissionDialog.dismissConfirmCancel();
                        ensureRecordPermission();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen, the permission is checked again; if it is still
        // denied, the system request runs again.
        if (requestCode == permissionRequestCode) {
            ensureRecordPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty result array, which occurs when the request is interrupted, is handled as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                // A true result means the user denied the permission but can still be asked, so
                // this dialog's second button asks again; otherwise the flow falls through to the
                // settings screen.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    permissionDialog.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionRequestPrompt, "麦克风", "跟读"),"取消", "下一步", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS568", "");

                                    permissionDialog.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS569", "");

                            permissionDialog.dismissConfirmCancel();
                            ensureRecordPermission();
                        }
                    });
                } else {
                    // permanently denied: send the user to the app settings
                    permissionDialog.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionPromptWithFeature, "麦克风", "跟读"),"取消", "去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS570", "");

                                    permissionDialog.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS571", "");

                            permissionDialog.dismissConfirmCancel();
                            // Opens this app's details page in system settings; it is started for
                            // result with the same code, so onActivityResult rechecks on return.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, permissionRequestCode);
                        }
                    });

                }
            }
        }
    }

    /**
     * The progress dialog shown here is hidden in onFinish. A network error or a server error
     * switches to the error layout, with the server message also shown as a toast; the data itself
     * arrives through onWordRepeats.
     */
    private void loadContent() {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getEnglishWords(examId, new HttpManager.WordRepeatCallback() {
            @Override
            public void onNetworkError() {
                showError();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                showError();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onWordRepeats(List<WordRepeatContent> repeats, String uploadToken) {
                // The adapter receives the list together with the upload token, and later reports
                // which row is playing.
                adapter.setDataAndLocate(repeats, uploadToken);
                showContent();
                // After 1000 ms, scrolls from row 0 to the adapter's playing row and stores that
                // row as the start of the next scroll.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.smoothScrollBetween(binding.list,
                                new RecyclerView.State(),
                                0,
                                adapter.getPlayingPosition()
                        );
                        lastPosition = adapter.getPlayingPosition();
                    }
                }, 1000);

            }

        });
    }

    private void startRecording() {
        adapter.initRecorder();
    }

    /**
     * Type 0 shows the list and 2 shows the error layout; any other value leaves both hidden. A
     * null binding returns before any view is touched.
     */
    private void switchView(int type) {
        if (binding == null) return;
        binding.list.setVisibility(View.GONE);


        binding.netErrorLayout.setVisibility(View.GONE);

        if (type == 0) {
            binding.list.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            binding.netErrorLayout.setVisibility(View.VISIBLE);

        }
    }

    private void showError() {
        switchView(2);
    }

    private void showContent() {
        switchView(0);
    }

    @Override
    protected void onDestroy() {

        if (null != volumeReceiver) {
            unregisterReceiver(volumeReceiver);
        }
        // The recorder is stopped before super.onDestroy, while the adapter still exists.
        adapter.stopRecording();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Runs on every stop, so the adapter is reset whenever the screen leaves the foreground.
        adapter.reset();
        super.onStop();
    }
}
