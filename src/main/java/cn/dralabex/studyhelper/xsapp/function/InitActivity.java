/*
 * Startup screen that puts the app behind a launch check, a signature check and a one-time consent
 * dialog, then sets up the SDKs and routes onward. onCreate may finish early; otherwise either the
 * dialog's accept button or an already stored consent flag leads into initSdks. initSdks does most
 * of its setup on the main thread, hands the log reporter and the crash uploader to
 * BackgroundExecutor, posts the grade-info preload one second later, and ends by choosing the
 * guide pager or StartupRouter. The consent flag in UserPrefs is shared with AboutAppActivity,
 * which clears it so the dialog comes back.
 */
package cn.dralabex.studyhelper.xsapp.function;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.dialog.TipsDialog;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.UserWkjySubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.UserXXZLSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.AppUtil;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.thread.BackgroundExecutor;

import com.tencent.smtt.sdk.QbSdk;

import app.ui.binding.ActivityStartBinding;
import app.paths.FilePaths;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.launch.StartupRouter;
import app.wxapi.WxApi;
import app.aliyunlog.AliyunLogReporter;
import app.aliyunlog.CrashLogUploader;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class InitActivity extends BaseActivity {
    Logger logger2 = Logger.getLogger(InitActivity.class.getSimpleName());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStartBinding binding = ActivityStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // When the task already holds other activities and this instance came from a launcher
        // MAIN/LAUNCHER intent, it finishes at once, so the running task comes forward and startup
        // does not run a second time; any other intent falls through.
        if(!isTaskRoot()){
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Quit when the app signature hash does not match
        if (!"7B7B7605CFBA9A9A5B515FDBDE3DA8C1".equals(AppUtil.getSignatureHash(getContext()))) {
            // Both finish and System.exit run, so the activity closes and the process ends with a
            // nonzero status before any later step is reached.
            finish();
            System.exit(-1);
            return;
        }
        // A false flag means consent has not been given yet. The first listener is the decline
        // path: it reports BXS256 and ends the process. The second is accept: it reports BXS257,
        // stores true and continues into initSdks. With the flag already true the dialog is
        // skipped.
        if (!UserPrefs.isShowTip()) {
            TipsDialog.showTips(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS256", "");
                    TipsDialog.dismissInstance();
                    finish();
                    System.exit(0);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS257", "");
                    TipsDialog.dismissInstance();
                    // The flag is stored before initSdks, so a later launch takes the else branch
                    // and skips the dialog.
                    UserPrefs.setShowTip(true);
                    initSdks();
                }
            });
        } else {
            initSdks();
        }
    }

    /**
     * Runs only after consent. MainApplication.acceptPrivacy comes before everything else here,
     * then the device ID, the storage directories and the privacy service, then the HTTP singleton
     * and the token refresh schedule.
     */
    private void initSdks() {
        MainApplication.acceptPrivacy();
        MainApplication.getDeviceId(MainApplication.getInstance());
        FilePaths.createAllDirs();
        MainApplication.getInstance().initPrivacyService();
        // init http
        HttpManager.getInstance();
        com.alibaba.sdk.android.oss.common.OSSLogToFileUtils.getInstance().setUseSdCard(false);
        AccountManager.getInstance().scheduleTokenRefresh();

        // Copy sound resources
        FileUtil.copyRawResourceToFile(getContext(), R.raw.first_hint, "first_hint");
        FileUtil.copyRawResourceToFile(getContext(), R.raw.last_hint, "last_hint");
        FileUtil.copyRawResourceToFile(getContext(), R.raw.one, "one");
        FileUtil.copyRawResourceToFile(getContext(), R.raw.two, "two");
        FileUtil.copyRawResourceToFile(getContext(), R.raw.three, "three");
        FileUtil.copyRawResourceToFile(getContext(), R.raw.start, "start");
        FileUtil.copyRawResourceToFile(getContext(), R.raw.bs_start, "bs_start");
        // The tx_start resource is written under the name tx_start2, not tx_start, so anything
        // that reads these files must use that name.
        FileUtil.copyRawResourceToFile(getContext(), R.raw.tx_start, "tx_start2");
        FileUtil.copyRawResourceToFile(getContext(), R.raw.tx_complete, "tx_complete");
        FileUtil.copyRawResourceToFile(getContext(), R.raw.read_correction, "read_correction");

        // Preload grade info
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler is created on the thread running initSdks, here the main thread, so
                // these three grade loads run there one second after the rest of startup has been
                // queued.
                UserSubInfoManager.getInstance().loadGradeInfo();
                UserXXZLSubInfoManager.getInstance().loadGradeInfoList();
                UserWkjySubInfoManager.getInstance().loadGradeInfoRemote();
            }
        }, 1000);

        // Init the log reporter on a background thread
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The reporter is started only after initClients returns without throwing. Any
                // exception is printed and dropped, so the task ends quietly.
                try {
                    AliyunLogReporter.getInstance().initClients(InitActivity.this);
                    AliyunLogReporter.getInstance().start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Init QbSdk
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                // Both callbacks only log, and the routing at the end of initSdks does not wait
                // for either of them.
                logger2.debug("QbSdk onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                logger2.debug("QbSdk onViewInitFinished" + b);
            }
        });
        // Settings map passed to QbSdk.initTbsSettings, which is called after initX5Environment.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        WxApi.registerWxApp(getContext());

        // Init the crash log uploader and upload pending logs
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // init runs before uploadPendingLogs, and an exception from either is printed and
                // dropped.
                try {
                    CrashLogUploader.getInstance().init(InitActivity.this);
                    CrashLogUploader.getInstance().uploadPendingLogs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Logs fixed version and channel values, then the device brand, model and SDK level.
        logger2.debug("======版本号=======2070003");
        logger2.debug("======渠道=======3");
        logger2.debug("======打印设备信息=======");
        logger2.debug("Brand : " + Build.BRAND);
        logger2.debug("Model : " + Build.MODEL);
        logger2.debug("SDK_INT : " + Build.VERSION.SDK_INT);
        logger2.debug("渠道 : 3");

        FileUtil.getAvailableStorageSize();

        //更多参数在"Build"类中查询
        Field[] fields = Build.class.getDeclaredFields();
        // Reads every declared field of Build through reflection; get(null) reads the static
        // value. A field whose read fails, or whose value is null so that toString throws, is
        // skipped by the empty catch.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String key = field.getName();
                String value = field.get(null).toString();
                logger2.debug(key + " : " + value);
            } catch (Exception e) {
            }
        }

        // With the guide flag set, GuidePageActivity starts and this activity finishes at once;
        // otherwise finishing waits for StartupRouter's onFinished callback.
        if (UserPrefs.isShowGuidePage()) {
            startActivity(new Intent(getContext(), GuidePageActivity.class));
            finish();
        } else {
            StartupRouter.route(getContext(), new StartupRouter.RouteCallback() {
                @Override
                public void onFinished() {
                    finish();
                }
            });
        }
    }
}
