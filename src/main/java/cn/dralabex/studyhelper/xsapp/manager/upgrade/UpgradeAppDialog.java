/*
 * Shows a full-screen dialog that cannot be cancelled by the back key or an outside tap, and lets
 * the user upgrade either by opening the app market or by downloading and installing a newer APK.
 * bindUpgradeInfo has to run after construction and before any click, because the click handlers
 * and the Handler read upgradeInfo when they run. Download callbacks send the Handler one of three
 * messages: progress (1), failure (-1) or completion (2). A downloaded APK is cached under a path
 * keyed by version, and it is installed only when its package name and signature set match the
 * running app.
 */
package cn.dralabex.studyhelper.xsapp.manager.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.sys.UpgradeInfo;
import cn.dralabex.studyhelper.xsapp.util.AppUtil;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.AppUpgradeDialogBinding;
import app.paths.FilePaths;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.aliyunlog.AliyunLogReporter;
import app.prefs.UserPrefs;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

public class UpgradeAppDialog extends Dialog {
    private AppUpgradeDialogBinding binding;

    private UpgradeInfo upgradeInfo;
    private Context context;

    private boolean statsEnabled;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the dialog. Message 1 carries an int percentage in obj; -1 and 2 end the download.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if (binding != null) {
                if (msg.what == 1) {
                    int p = (int)msg.obj;
                    binding.progressText.setText(p + "%");
                    binding.progressBar.setProgress(p);
                }
                else if (msg.what == -1 || msg.what == 2) {
                    if (msg.what == -1)
                        ToastUtil.showCenterToast("下载失败，请重试");
                    binding.progressLayout.setVisibility(View.GONE);
                    binding.upgradeButton.setVisibility(View.VISIBLE);
                    if (upgradeInfo.isForce()) {
                        binding.noMustAlertText.setVisibility(View.GONE);
                    }
                    else {
                        binding.noMustAlertText.setVisibility(View.VISIBLE);
                        if (statsEnabled == false) {
                            binding.noMustAlertText.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }
    };

    /**
     * Called once, from the constructor. The listeners read upgradeInfo and statsEnabled only when
     * clicked, so they see the values set later by bindUpgradeInfo.
     */
    private void initView(Context context) {
        binding = AppUpgradeDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRootView());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With cancel disabled, the dialog closes only through dismiss calls in the listeners
        // below.
        setCancelable(false);
        binding.contentText.setMovementMethod(new ScrollingMovementMethod());
        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statsEnabled == true) {
                    AliyunLogReporter.getInstance().reportEvent("BXS16", "");
                }
                dismiss();
            }
        });
        binding.noMustAlertText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statsEnabled == true) {
                    AliyunLogReporter.getInstance().reportEvent("BXS15", "");
                }
                // Stores the opt-out for this version only; UpgradeManager.checkAndShowUpgrade
                // reads it to skip non-forced prompts for the same version.
                UserPrefs.setUpgradeNoMustAlert(upgradeInfo.getAppNewVersion(), true);
                dismiss();
            }
        });
        binding.upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statsEnabled == true) {
                    if (upgradeInfo.isForce()) {
                        AliyunLogReporter.getInstance().reportEvent("BXS18", "");
                    }
                    else
                    {
                        AliyunLogReporter.getInstance().reportEvent("BXS17", "");
                    }
                }
                // Market upgrades only open the store. A forced dialog stays open afterwards.
                if (upgradeInfo.isMarket()) {
                    AppUtil.gotoMarket(UpgradeAppDialog.this.context);
                    if (!upgradeInfo.isForce())
                        dismiss();
                }
                else {
                    // Because the path is keyed by the new version, an APK already downloaded for
                    // that version is installed directly instead of being fetched again.
                    String apkPath = FilePaths.apkFilePath("" + upgradeInfo.getAppNewVersion());
                    if (FileUtil.isRegularFile(apkPath)) {
                        installApk(apkPath);
                    }
                    else {
                        // Swaps the button for the progress bar while downloading; the Handler
                        // reverses this on message -1 or 2.
                        binding.progressLayout.setVisibility(View.VISIBLE);
                        binding.upgradeButton.setVisibility(View.GONE);
                        binding.noMustAlertText.setVisibility(View.GONE);
                        DownloadManager downloadManager = new DownloadManager();
                        downloadManager.enqueue(upgradeInfo.getApkUrl(), UUID.randomUUID().toString(), new DownloadListener() {
                            @Override
                            public void onError(DownloadTask downloadTask, String s) {
                                handler.sendEmptyMessage(-1);
                            }

                            @Override
                            public void onComplete(DownloadTask downloadTask, String path) {
                                // A forced dialog stays open and, after message 2, shows the
                                // upgrade button again. A second click then finds the moved file
                                // at apkPath and installs it without downloading.
                                if (!upgradeInfo.isForce())
                                    dismiss();
                                FileUtil.moveFile(path, apkPath);
                                installApk(apkPath);
                                handler.sendEmptyMessage(2);
                            }

                            @Override
                            public void onCancel(DownloadTask downloadTask) {

                            }

                            @Override
                            public void onProgress(DownloadTask downloadTask, long total, long down) {
                                // Multiplying before dividing keeps the integer percentage exact
                                // enough: 3500 of 7000 gives 350000 / 7000 = 50.
                                long p = down * 100 / total;
                                Message msg = new Message();
                                msg.obj = (int)p;
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        });
                    }
                }
            }
        });
    }

    public UpgradeAppDialog(Context context) {
        this(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * The context is kept for installApk, which needs it to build the FileProvider URI.
     */
    public UpgradeAppDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    /**
     * Returns silently if the file is missing. A file that fails the signature check is deleted,
     * so the next click downloads it again instead of reusing it.
     */
    private void installApk(String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) {
            return;
        }
        if (!isSignedLikeInstalledApp(apkPath)) {
            file.delete();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from the application context, which
        // is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "cn.dralabex.studyhelper.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
        }
        MainApplication.getInstance().startActivity(intent);
    }

    /**
     * Compares the signatures as sets, which ignores order and duplicates; for example archive [A,
     * B] equals installed [B, A]. A missing archive, no signatures, a different package name or
     * any exception all return false.
     */
    private boolean isSignedLikeInstalledApp(String apkPath) {
        try {
            PackageManager pm = MainApplication.getInstance().getPackageManager();
            String packageName = MainApplication.getInstance().getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !packageName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Forced upgrades hide both the close image and the opt-out text, leaving only the upgrade
     * button. Non-forced upgrades show the close image, and show the opt-out text only when
     * statsEnabled is true.
     */
    public void bindUpgradeInfo(UpgradeInfo upgradeInfo, boolean statsEnabled) {
        this.upgradeInfo = upgradeInfo;
        this.statsEnabled = statsEnabled;
        if (upgradeInfo.isForce()) {
            binding.noMustAlertText.setVisibility(View.GONE);
            binding.closeImage.setVisibility(View.GONE);
        }
        else {
            binding.noMustAlertText.setVisibility(View.VISIBLE);
            binding.closeImage.setVisibility(View.VISIBLE);
            if (statsEnabled == false) {
                binding.noMustAlertText.setVisibility(View.GONE);
            }
        }
        binding.contentText.setText(upgradeInfo.getUpgradeDesc());
    }
}
