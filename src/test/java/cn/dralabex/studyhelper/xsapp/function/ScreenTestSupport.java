package cn.dralabex.studyhelper.xsapp.function;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.data.DataHelper;
import app.paths.FilePaths;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.upload.ObsUploadManager;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.sys.GradeInfo;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.UserWkjySubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.UserXXZLSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import server.BackendServer;

/**
 * Starts the backend replacement, signs a user in the way a login reply leaves the app, and waits
 * for replies while running the main looper.
 */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** The app behind the privacy screen, as InitActivity's success path leaves it. */
    public static BackendServer start() {
        BackendServer server = BackendServer.start();
        // A device with its storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainApplication.acceptPrivacy();
        MainApplication.getDeviceId(MainApplication.getInstance());
        FilePaths.createAllDirs();
        // The voice prompts InitActivity copies there (the dictation and recitation countdowns wait on them).
        Context app = RuntimeEnvironment.getApplication();
        for (String name : new String[] {"first_hint", "last_hint", "one", "two", "three", "start", "bs_start", "tx_complete", "read_correction"}) {
            FileUtil.copyRawResourceToFile(app, app.getResources().getIdentifier(name, "raw", app.getPackageName()), name);
        }
        FileUtil.copyRawResourceToFile(app, R.raw.tx_start, "tx_start2");
        // The grade lists InitActivity preloads; the server's grades (the base data's carry no
        // code) are stored before anyone signs in.
        UserSubInfoManager.getInstance().loadGradeInfo();
        UserXXZLSubInfoManager.getInstance().loadGradeInfoList();
        UserWkjySubInfoManager.getInstance().loadGradeInfoRemote();
        DataHelper dh = DataHelper.getInstance(app);
        waitFor(() -> {
            dh.openDatabase(app, DataHelper.counter);
            List<GradeInfo> grades = dh.getGradeInfos();
            boolean stored = !grades.isEmpty() && grades.get(0).getCode() != null
                    && dh.getXXZLGradeInfo("1").getCode() != null && dh.getWkjyGradeInfo("1").getCode() != null;
            dh.closeDatabase();
            return stored;
        });
        return server;
    }

    /** A signed-in account: the server knows its token and the app holds it. */
    public static void signIn(BackendServer server, String userId) {
        String token = "token-" + userId;
        if (server.store.find("users", "token", token) == null) {
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("token", token);
            server.store.add("users", null, user);
        }
        UserPrefs.setAppToken(token);
        UserPrefs.setAccountUserId(userId);
        UserPrefs.setAccountType(1);
        // The storage settings come from the server's system config, which the account manager
        // asks for as soon as it is made (InitActivity makes HttpManager first).
        HttpManager.getInstance();
        AccountManager.getInstance();
        waitFor(() -> !ObsUploadManager.kcBucket.isEmpty());
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the list up from its middle and lets go, through the activity's window. */
    public static void pullUp(Activity activity, View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float from = at[1] + list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 4; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from - 80 * i, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, from - 320, 0));
    }
}
