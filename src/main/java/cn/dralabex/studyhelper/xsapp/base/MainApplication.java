/*
 * Application class that stores itself in a static instance, starts file logging and crash
 * handling, prunes old logs and stored files, and loads four typefaces once for the whole app. It
 * counts started activities to log when the app enters or leaves the foreground. Static members
 * hold the process-wide privacy flag that BaseActivity checks. They also build a device ID, which
 * is hashed once and then cached in UserPrefs.
 */
package cn.dralabex.studyhelper.xsapp.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.util.Md5Utils2;
import cn.dralabex.studyhelper.xsapp.util.StorageCleaner;
import app.aliyunlog.FileLogger;
import app.crash.CrashHandler;
import app.prefs.UserPrefs;

import java.util.UUID;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends Application {
    /**
     * The logger is named after BaseActivity, so these messages share that tag.
     */
    private static Logger logger = Logger.getLogger(BaseActivity.class.getSimpleName());
    /**
     * Stays null until onCreate runs, so getInstance() returns null before then.
     */
    private static MainApplication instance;
    /**
     * Only acceptPrivacy sets this flag, and nothing shown here clears it, so it is true from
     * acceptance until the process ends.
     */
    private static boolean privacyAccepted = false;

    /**
     * On first use, builds a JSON object with either the key "android_id" or, when the Android ID
     * is empty, "uuid" with a random UUID. It then MD5-hashes the JSON text and caches the result
     * in UserPrefs. Later calls return the cached value. In the UUID case, only that cache keeps
     * the ID the same from call to call.
     */
    public static String getDeviceId(Context ctx) {
        String deviceID;
        if (TextUtils.isEmpty(UserPrefs.getDeviceId())) {
            String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            JSONObject json = new JSONObject();
            try {
                if (TextUtils.isEmpty(androidId)) {
                    //android_Id为空时
                    json.put("uuid", UUID.randomUUID().toString());
                } else {
                    json.put("android_id", androidId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logger.debug("MainApplication getDeviceInfo JSON:" + json.toString());
            deviceID = Md5Utils2.md5(json.toString());
            UserPrefs.setDeviceId(deviceID);
            logger.debug("MainApplication getDeviceInfo MD5:" + deviceID);
        } else {
            deviceID = UserPrefs.getDeviceId();
        }
        return deviceID;
    }

    /**
     * Returns the instance set in onCreate, which is null if called before the application is
     * created.
     */
    public static synchronized cn.dralabex.studyhelper.xsapp.base.MainApplication getInstance() {
        return instance;
    }

    public static boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public static void acceptPrivacy() {
        MainApplication.privacyAccepted = true;
    }

    // 定义字体Typeface
    private Typeface boldTypeface;
    private Typeface demiboldTypeface;
    private Typeface normalTypeface;
    private Typeface italicTypeface;

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public Typeface getDemiboldTypeface() {
        return demiboldTypeface;
    }

    public Typeface getNormalTypeface() {
        return normalTypeface;
    }

    public Typeface getItalicTypeface() {
        return italicTypeface;
    }

    /**
     * Currently only writes a log line; it starts no services.
     */
    public void initPrivacyService(){
        logger.debug("MainApplication init " + "同意隐私协议 初始化服务");
    }

    /**
     * Incremented on each activity start and decremented on each stop, so it counts visible
     * activities. Lifecycle callbacks arrive on the main thread, so a plain int is enough.
     */
    private int startedActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //初始化FileLogger
        FileLogger.getInstance();
        // 在主线程中初始化CrashHandler
        CrashHandler.getInstance().init(this);
        FileLogger.getInstance().deleteOldLogs(15);

        StorageCleaner.clearFiles();

        // The typefaces are created once here and shared through the getters, which return null
        // until onCreate has run.
        boldTypeface = Typeface.createFromAsset(instance.getAssets(), "fonts/MiSans-Bold.ttf");
        demiboldTypeface = Typeface.createFromAsset(instance.getAssets(), "fonts/MiSans-Demibold.ttf");
        normalTypeface = Typeface.createFromAsset(instance.getAssets(), "fonts/MiSans-Normal.ttf");
        italicTypeface = Typeface.createFromAsset(instance.getAssets(), "fonts/Montserrat-BoldItalic.otf");
        //app回到前台和切到后台
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A count of 0 before the increment means no activity was visible, so this start
                // brings the app back to the foreground.
                if (startedActivityCount == 0) {
                    logger.debug("应用后台回到前台");
                }
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                // Reaching 0 after the decrement means the last visible activity stopped, so the
                // app is now in the background.
                if (startedActivityCount == 0) {
                    logger.debug("应用前台切后台");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }
}
