/*
 * Uploads a chosen document and takes it through server-side import, shown on a progress bar split
 * into two halves. loadFileInfo builds the display name, the icon and a fresh objectKey, then
 * startUpload sends the file to OBS. The uploader's callbacks reach ProgressHandler, which fills
 * 0–50% and, on success, calls retryUpload; the server's reply to that call sets taskId. A
 * one-thread scheduler polls every second while taskId is non-empty and maps the server's progress
 * onto 50–100%. At 100 it stores fileUrl and marks the file uploaded, which lets toSubmit send the
 * import request. Server code 400001 sets needReselect, so retry opens the picker and back exits
 * without asking.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.InputFilterConstants;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.ImportProgressBinding;
import app.paths.FilePaths;
import app.paths.SysConfig;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.upload.ObsUploadManager;
import app.upload.RealTimeUploadListener;
import app.upload.model.UploadTask;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class WkjyImportProgressActivity extends BaseActivity implements RealTimeUploadListener {

    /**
     * Set first from the intent extra, then replaced whenever onFilePicked delivers a new path.
     */
    private String filePath;

    //导入成功以后需要的变量
    private String objectKey;
    /**
     * It is volatile because the poll thread reads it while callbacks write it. An empty value
     * makes every poll tick do nothing.
     */
    private volatile String taskId;
    /**
     * Assigned only when server progress reaches 100, and passed to importLanreViaContent in
     * toSubmit.
     */
    private String fileUrl;

    private String fileName;
    private boolean uploaded = false;
    /**
     * Set by server code 400001 and cleared in loadFileInfo. It decides both the back-button
     * behaviour and what retry does.
     */
    private boolean needReselect;

    ImportProgressBinding binding;
    private ScheduledExecutorService pollExecutor;
    private DialogHelper dialogHelper;
    private DialogHelper extraDialog;
    private ProgressHandler handler;
    private ActivityResultLauncher<String[]> pickerLauncher;

    /**
     * When reselection is needed, the page closes at once. Otherwise a dialog asks first, and its
     * confirm button closes the upload stream before finishing.
     */
    private void confirmExit() {
        AliyunLogReporter.getInstance().reportEvent("BXS321", "");
        if (needReselect) {
            finish();
        } else {
            dialogHelper.showTitleConfirmDefault(getContext(), "确认返回么？", "返回后将清除您本次上传的文件", "取消", "返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS322", "");
                    dialogHelper.dismissTitleNotice();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS323", "");
                    dialogHelper.dismissTitleNotice();
                    ObsUploadManager.getInstance().closeStream();
                    finish();
                }
            });
        }
    }


    public static void open(Context context, String filePath) {
        context.startActivity(new Intent(context, WkjyImportProgressActivity.class).putExtra("EXTER_TYPE", filePath));
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow stops the scheduler thread, which would otherwise keep firing pollTask after
        // the page is destroyed.
        if (pollExecutor != null) {
            pollExecutor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarColorEnabled() && Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = ImportProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        filePath = getIntent().getStringExtra("EXTER_TYPE");
        handler = new ProgressHandler(this);
        dialogHelper = new DialogHelper();
        extraDialog = new DialogHelper();
        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                confirmExit();
            }
        });

        // A newly picked path replaces filePath and reruns loadFileInfo, which builds a new
        // objectKey and uploads again.
        pickerLauncher = WkjyImportManager.registerPickerForActivity(
                this,
                getClass().getSimpleName(),
                this::onFilePicked
        );

        // loadFileInfo starts the upload first. Polling starts right after but stays idle until
        // retryUpload sets taskId.
        loadFileInfo();

        startPolling();
    }

    private void startUpload() {
        // Clearing taskId stops poll ticks from querying an earlier task while this upload runs.
        taskId = "";
        updateProgress(0);

        showUploading();
        // This activity is the upload listener, so onProgress, onSucceeded and onFailed arrive
        // here.
        ObsUploadManager.getInstance().submitRealTimeInputTask(filePath, ObsUploadManager.kcBucket, objectKey, this);
    }

    private void startPolling() {
        try {
            pollExecutor = Executors.newScheduledThreadPool(1);
            // A single thread runs the first tick at once, then one every second until the page
            // is destroyed.
            pollExecutor.scheduleAtFixedRate(pollTask, 0, 1, TimeUnit.SECONDS); // 每秒执行一次
        } catch (Exception e) {
            logger.error("OBSUploadManager start error", e);
        }
    }

    Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            pollProgress();
        }
    };

    /**
     * Runs on the scheduler thread once per second. It skips the tick when the page is finishing
     * or no taskId is known, and otherwise asks the server for that task's progress.
     */
    private void pollProgress() {
        if (isFinishing()) {
            return;//页面已退出
        }

        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        HttpManager.getInstance().checkImportProgress(taskId, "", new HttpManager.ImportProgressCallback() {
            @Override
            public void onNetworkError() {
                // Clearing taskId ends polling until another retryUpload supplies a new task.
                taskId = "";
                showUploadFailed();
                binding.btnReload.setText("重试");
                binding.tvErrorHint.setText("上传失败！请检查网络！");
            }

            @Override
            public void onServerError(int code, String msg) {
                taskId = "";
                if (code == 400001) {
                    needReselect = true;
                }
                showUploadFailed();
                binding.btnReload.setText("重选");
                binding.tvErrorHint.setText(msg);
            }

            @Override
            public void onImportProgress(String fileUrl, int progress) {
                if (binding != null) {
                    // Server progress fills the second half of the bar. With integer division, 0
                    // gives 50, 40 gives 70 and 100 gives 100.
                    updateProgress((100 + progress) / 2);
                    // At 100 the URL is saved, polling stops and uploaded is set, and
                    // switchState(2) hides both the error and progress panels.
                    if (progress == 100) {
                        WkjyImportProgressActivity.this.fileUrl = fileUrl;
                        taskId = "";
                        uploaded = true;
                        showUploaded();
                    }
                }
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
     * Called after the OBS upload succeeds. It queries by objectKey with an empty taskId, and the
     * first string passed to onImportProgress becomes taskId, which switches polling on.
     */
    private void retryUpload() {
        HttpManager.getInstance().checkImportProgress("", objectKey, new HttpManager.ImportProgressCallback() {
            @Override
            public void onNetworkError() {
                taskId = "";
                showUploadFailed();
                binding.btnReload.setText("重试");
                binding.tvErrorHint.setText("上传失败！请检查网络！");
            }

            @Override
            public void onServerError(int code, String msg) {
                taskId = "";
                if (code == 400001) {
                    needReselect = true;
                }
                showUploadFailed();
                binding.btnReload.setText("重选");
                binding.tvErrorHint.setText(msg);
            }

            @Override
            public void onImportProgress(String fileUrl, int progress) {
                taskId = fileUrl;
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
     * Resets both flags, so each newly loaded file starts with no reselect state and uploaded
     * false.
     */
    private void loadFileInfo() {
        needReselect = false;
        uploaded = false;

        fileName = FileUtil.getFileName(filePath);

        AliyunLogReporter.getInstance().reportEvent("BXS320", fileName);

        String newName = FileUtil.getFileNameWithoutExtension(fileName);
        // The extension is uppercased, so "notes.Pptx" matches "PPTX". A suffix outside these
        // branches leaves the icon and cover hint as they were.
        String fileSuffix = FileUtil.getFileExtension(fileName).toUpperCase();

        // The filters are set before setText, so the default name is also checked by the
        // Chinese-text filter and cut to 15 characters.
        InputFilter[] filters = new InputFilter[]{
                InputFilterConstants.chineseTextFilter,
                new InputFilter.LengthFilter(15)
        };
        binding.etName.setFilters(filters);
        binding.etName.setText(newName);

        binding.tvFileName.setText(fileName);
        if ("PPT".equals(fileSuffix) || "PPTX".equals(fileSuffix)) {
            binding.tvCoverHint.setVisibility(View.VISIBLE);
            binding.ivIcon.setImageResource(R.mipmap.icon_ppt);
        } else if ("PDF".equals(fileSuffix)) {
            binding.tvCoverHint.setVisibility(View.GONE);
            binding.ivIcon.setImageResource(R.mipmap.icon_pdf_2);
        } else if ("DOC".equals(fileSuffix) || "DOCX".equals(fileSuffix)) {
            binding.tvCoverHint.setVisibility(View.VISIBLE);
            binding.ivIcon.setImageResource(R.mipmap.icon_word);
        }

        // A new random UUID is used on each load, so picking another file gets a fresh objectKey.
        // retry reuses the current one, because it calls startUpload directly.
        String uuid = UUID.randomUUID().toString();
        objectKey = FilePaths.lanreviaObjectKey(uuid, fileName);

        //上传文件
        startUpload();
    }

    private void onFilePicked(String path) {
        filePath = path;
        loadFileInfo();
    }

    private void retryPick() {
        openPicker();
    }


    private void openPicker() {
        WkjyImportManager.launchDocPicker(pickerLauncher);
    }

    private void showUploading() {
        switchState(0);
    }

    private void showUploadFailed() {
        switchState(1);
    }

    private void showUploaded() {
        switchState(2);
    }

    /**
     * State 2 hides both panels rather than showing a finished panel.
     */
    private void switchState(int state) {
        // 0上传中  1上传失败   2上传完成
        if (state == 0) {
            binding.llError.setVisibility(View.GONE);
            binding.llProgress.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            binding.llError.setVisibility(View.VISIBLE);
            binding.llProgress.setVisibility(View.GONE);
        } else if (state == 2) {
            binding.llError.setVisibility(View.GONE);
            binding.llProgress.setVisibility(View.GONE);
        }
    }

    private void updateProgress(int progress) {
        binding.pbView.setProgress(progress);
        binding.tvProgress.setText(progress + "%");
    }


    @Override
    public void onProgress(int percentage) {
        // The upload percentage is sent through the handler, which halves it for the first half of
        // the bar; for example, 60 becomes 30.
        Message message = new Message();
        message.what = ProgressHandler.UPDATE_PROGRESS;
        message.obj = percentage;
        handler.sendMessage(message);
    }

    @Override
    public void onSucceeded(UploadTask task) {
        // A finished OBS upload leads, through the handler, to retryUpload, which asks the server
        // to start the import stage.
        handler.sendEmptyMessage(ProgressHandler.DISMISS_PROGRESS);
    }

    @Override
    public void onFailed(UploadTask task, String message) {
        handler.sendEmptyMessage(ProgressHandler.HIDE_PROGRESS);
    }

    /**
     * When reselection is needed, the picker opens (API 24+ only). Otherwise the same file is
     * uploaded again under the same objectKey.
     */
    public void retry(View view) {
        if (needReselect) {
            AliyunLogReporter.getInstance().reportEvent("BXS325", fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                retryPick();
            } else {
                ToastUtil.showCenterToast(SysConfig.getString("SYS_OBS_USER_WARN_REMINDER_MESSAGE", "使用此功能需要安卓7.0以上版本"));
            }
        } else {
            AliyunLogReporter.getInstance().reportEvent("BXS324", fileName);
            startUpload();
        }

    }

    /**
     * The title is trimmed before checking. An empty title or a file not yet uploaded stops the
     * request with a toast.
     */
    public void toSubmit(View view) {
        String title = binding.etName.getText().toString().trim();
        AliyunLogReporter.getInstance().reportEvent("BXS326", title + "," + fileName);
        if (title.length() == 0) {
            ToastUtil.showCenterToast("请输入标题");
            return;
        }
        if (!uploaded) {
            ToastUtil.showCenterToast("文件未上传成功");
            return;
        }

        ProgressDialogUtil.show(getContext());

        // onFinish hides the progress dialog that was shown just above. On success the page
        // closes.
        HttpManager.getInstance().importLanreViaContent(fileUrl, objectKey, fileName, title, new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onSuccess() {
                // The KeyValue carries EVENT_WKJY_ADD_SUCCESS with an empty value and is passed to
                // EventBus.getDefault().post before the page closes.
                KeyValue<String> keyValue = new KeyValue<>("EVENT_WKJY_ADD_SUCCESS", "");
                EventBus.getDefault().post(keyValue);
                ToastUtil.showCenterToast("导入成功");
                finish();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * Holds the activity through a WeakHandler reference. It drops messages once the activity is
     * gone or finishing, so late upload callbacks do not touch a closed page.
     */
    class ProgressHandler extends WeakHandler<WkjyImportProgressActivity> {

        public final static int UPDATE_PROGRESS = 101;
        public final static int DISMISS_PROGRESS = 102;
        public final static int HIDE_PROGRESS = 103;

        public ProgressHandler(WkjyImportProgressActivity targetActivity) {
            super(targetActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WkjyImportProgressActivity activity = reference.get();
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;//页面已退出
                }
                switch (msg.what) {
                    case UPDATE_PROGRESS:
                        // The payload is the boxed Integer from onProgress. Integer division maps
                        // 0–100 onto 0–50.
                        activity.updateProgress((Integer) msg.obj / 2);
                        break;
                    case DISMISS_PROGRESS:
                        // DISMISS_PROGRESS marks upload success, and its only action is to start
                        // the server query that yields taskId.
                        activity.retryUpload();
                        break;
                    case HIDE_PROGRESS:
                        activity.showUploadFailed();
                        binding.btnReload.setText("重试");
                        binding.tvErrorHint.setText("上传失败！请检查网络！");
                        break;
                }
            }
        }
    }


}
