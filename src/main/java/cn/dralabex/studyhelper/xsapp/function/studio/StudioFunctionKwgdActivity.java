/*
 * Shows a list of English sentences fetched for one external id and lets the user play them,
 * record a read-along for each and send the recording to the server. onCreate reads the intent
 * extras, registers a volume-change receiver, wires the adapter's callbacks and calls loadContent,
 * which fills the adapter and scrolls to the current sentence. When a recording starts, the
 * sentence is reported with an empty object key. When it finishes, the file is uploaded through
 * ObsUploadManager and then reported again with the uploaded key. Recording starts only after the
 * RECORD_AUDIO permission flow allows it. onStop resets the adapter, and onDestroy unregisters the
 * receiver and releases the recorder.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.studio.EnglishContent;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.KwgdListAdapter;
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
import app.ui.binding.ActivityStudioFunctionKwgdBinding;
import app.upload.ObsUploadManager;
import app.upload.RealTimeUploadListener;
import app.upload.model.UploadTask;

import java.util.List;

public class StudioFunctionKwgdActivity extends BaseActivity {

    ActivityStudioFunctionKwgdBinding binding;
    DialogHelper dialog;
    KwgdListAdapter adapter;
    private CenterLayoutManager layoutManager;

    private VolumeChangeReceiver volumeReceiver;
    /**
     * True from onCreate until the first play or repeat start, which runs one volume check and
     * clears it; after that only volume broadcasts update the hint.
     */
    private boolean volumeHintPending;
    /**
     * Row the list was last scrolled to; assigned only after content loads, and used as the start
     * row when scrolling to a sentence being recorded.
     */
    private int scrollPosition;

    /**
     * Id from the EXTER_ID extra; keys the content request, the upload object key and every answer
     * report.
     */
    private String externalId;

    /**
     * Reloads everything; the error view is hidden again only when the reload reaches
     * showContentState.
     */
    public void retry(View view) {
        loadContent();
    }

    /**
     * Hides the hint only until the next volume broadcast, which can show it again while the
     * adapter is busy.
     */
    public void closeVolumeHint(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS553", "");
        binding.llVolumeHint.setVisibility(View.GONE);
    }

    /**
     * Both the system back key and the title bar's back button exit through here, so the exit
     * event is reported on either path.
     */
    private void logAndFinish() {
        AliyunLogReporter.getInstance().reportEvent("BXS539", "");
        finish();
    }

    @Override
    public void onBackPressed() {
        logAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStudioFunctionKwgdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Keys must match the ones written by start().
        externalId = getIntent().getStringExtra("EXTER_ID");
        String externalType = getIntent().getStringExtra("EXTER_TYPE");

        binding.tvTitle.setTitle(externalType);

        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logAndFinish();
            }
        });

        dialog = new DialogHelper();

        // 注册音量变化监听，在播放和录音中监听音量大小
        volumeReceiver = new VolumeChangeReceiver();
        // The receiver matches on the same action string again in onReceive; it stays registered
        // until onDestroy.
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
        volumeHintPending = true;

        // CenterLayoutManager provides smoothScrollBetween, used to bring the loaded or recording
        // sentence into view.
        layoutManager = new CenterLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvList.setLayoutManager(layoutManager);
        adapter = new KwgdListAdapter(getContext());
        adapter.setListener(new KwgdListAdapter.KwgdActionListener() {
            @Override
            public void onRecordStart(int position, EnglishContent content) {
                // After 300 ms, scrolls from the last remembered row to the recording row and
                // reports the sentence with an empty object key. Because scrollPosition is not
                // updated here, every such scroll starts from the row reached after loading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.smoothScrollBetween(binding.rvList, new RecyclerView.State(), scrollPosition, position);
                        String sentenceId = content.getSentenceID();
                        submitAnswer(sentenceId, "");
                    }
                }, 300);
            }

            @Override
            public void onRecordFinished(String sentenceId, String file, EnglishContent content) {
                // The object key is built from externalId alone, not from the sentence id. On
                // upload success the same key is reported together with this sentence's id.
                String filePath = FilePaths.repeatContentObjectKey(externalId);
                ObsUploadManager.getInstance().submitRealTimeTask(file, ObsUploadManager.kcBucket, filePath, new RealTimeUploadListener() {
                    @Override
                    public void onSucceeded(UploadTask task) {
                        submitAnswer(sentenceId, filePath);
                    }

                    @Override
                    public void onFailed(UploadTask task, String msg) {

                    }

                    @Override
                    public void onProgress(int percent) {

                    }
                });

            }

            @Override
            public void onPlayStart(int position, EnglishContent content) {
                // The first playback triggers one volume check even if the user never touches the
                // volume keys.
                if (volumeHintPending) {
                    updateVolumeHint();
                    volumeHintPending = false;
                }
            }

            @Override
            public void onRepeatStart(int position, EnglishContent content) {
                if (volumeHintPending) {
                    updateVolumeHint();
                    volumeHintPending = false;
                }
            }

            @Override
            public void onSentenceClick(int position, EnglishContent content) {
                // Tapping a sentence starts the microphone permission flow, which ends in
                // adapter.startRecording only once the permission is granted.
                showMicPermissionDialog();
            }
        });
        binding.rvList.setAdapter(adapter);

        loadContent();
    }

    /**
     * Receives the system volume broadcast and re-evaluates the hint on each volume change.
     */
    public class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                updateVolumeHint();
            }
        }
    }

    private void updateVolumeHint() {
        // Outside playback or recording the hint is left as it is, so volume changes while idle
        // neither show it nor hide it.
        if (adapter.isBusy()) {
            // 如果音量小于配置值，则提醒
            int maxVolumePercent = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            int SYSTEM_MAX_VOLUME = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int SYSTEM_CURRENT_VOLUME = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            logger.debug("系统音量StartActivity SYSTEM:max : " + SYSTEM_MAX_VOLUME + "   current: " + SYSTEM_CURRENT_VOLUME);
            // Multiplying by 100 before dividing keeps integer precision. For example, max 15 and
            // current 6 gives 600 / 15 = 40, which is below 50, so the hint is shown; 6 / 15 * 100
            // would give 0.
            int percent = 100 * SYSTEM_CURRENT_VOLUME / SYSTEM_MAX_VOLUME;
            if (percent < maxVolumePercent) {
                binding.llVolumeHint.setVisibility(View.VISIBLE);
            } else {
                binding.llVolumeHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports one sentence attempt for externalId. Every callback is empty, so the outcome neither
     * changes the UI nor triggers a retry.
     */
    private void submitAnswer(String sentenceId, String objectKey) {
        HttpManager.getInstance().reportEnglishLearn(externalId, sentenceId, objectKey, new HttpManager.BaseCallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onServerError(int code, String message) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        // The receiver is unregistered first so no volume callback can reach the adapter after its
        // recorder is released.
        adapter.releaseRecorder();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Resets the adapter every time the activity leaves the foreground, before the superclass
        // stops it.
        adapter.reset();
        super.onStop();
    }

    private void loadContent() {
        // The progress dialog is hidden in onFinish, which covers success and both error paths.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getEnglishContentInfo(externalId, new HttpManager.EnglishContentCallback() {
            @Override
            public void onEnglishContent(List<EnglishContent> data, String title, String subtitle, String keepContent) {
                adapter.setData(data, title, subtitle, keepContent);
                showContentState();
                // 延迟后滚动到当前句子
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.smoothScrollBetween(binding.rvList, new RecyclerView.State(), 0, adapter.getCurrentIndex());
                        scrollPosition = adapter.getCurrentIndex();
                    }
                }, 1000);
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
                showErrorState();
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                showErrorState();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * Writes the two extras that onCreate reads back.
     */
    public static void start(Context context, String externalId, String externalType) {
        Intent intent = new Intent(context, StudioFunctionKwgdActivity.class)
                .putExtra("EXTER_ID", externalId)
                .putExtra("EXTER_TYPE", externalType);

        context.startActivity(intent);
    }


    /**
     * Records immediately if RECORD_AUDIO is already granted; otherwise it asks the system and
     * continues in onRequestPermissionsResult with the same requestCode.
     */
    private void checkRecordPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            // You can use the API that requires the permission.
            startRecording();
        } else {
            // Asks for permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    requestCode);
        }
    }

    private void startRecording() {
        adapter.startRecording();
    }

    /**
     * Shared by the runtime permission request and the settings screen launch, so both results
     * route back to checkRecordPermission or the grant check.
     */
    private int requestCode = 998;

    /**
     * If the permission is already granted, the flow goes straight to recording; otherwise it
     * first shows a purpose dialog whose confirm button leads to the system request.
     */
    private void showMicPermissionDialog() {
        // 首先检查权限状态
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            checkRecordPermission();
        } else {
            // The two string literals fill the placeholders of the shared prompt format.
            dialog.showConfirmCancel(getContext(),
                    String.format(SessionData.permissionPurposePrompt,
                            "麦克风",
                            "跟读"),
                    "取消",
                    "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS545", "");
                            dialog.dismissConfirmCancel();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS546", "");
                            dialog.dismissConfirmCancel();
                            checkRecordPermission();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app settings screen rechecks the permission, so a grant made there
        // starts recording and a still-missing one triggers a new request.
        if (requestCode == this.requestCode) {
            checkRecordPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            // An empty grantResults array counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限授予
                startRecording();
            } else {
                // 如果声明过后选择了不再提醒，会走这个分支
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.RECORD_AUDIO)) {
                    // 弹窗提醒并跳转设置界面
                    dialog.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionPromptWithFeature,
                                    "麦克风",
                                    "跟读"),
                            "取消",
                            "去设置",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS549", "");
                                    dialog.dismissConfirmCancel();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS550", "");
                                    dialog.dismissConfirmCancel();
                                    Intent intent = new Intent(
                                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            android.net.Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, requestCode);
                                }
                            });
                } else {
                    dialog.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionRequestPrompt, "麦克风", "跟读"),
                            "取消",
                            "下一步",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS547", "");
                                    dialog.dismissConfirmCancel();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS548", "");
                                    dialog.dismissConfirmCancel();
                                    checkRecordPermission();
                                }
                            });
                }
            }
        }
    }

    /**
     * Hides both views first, then shows the list for 0 or the error view for 2; any other value
     * leaves both hidden. It does nothing if the binding is not yet inflated.
     */
    private void showState(int state) {
        //state 0正常，2加载失败
        if (binding == null) {
            return;
        }
        binding.rvList.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);
        if (state == 0) {
            binding.rvList.setVisibility(View.VISIBLE);
        } else if (2 == state) {
            binding.llNetError.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorState() {
        showState(2);
    }

    private void showContentState() {
        showState(0);
    }

}
