/*
 * Walks the account lifecycle in one ordered test against the test server: grade data loads, a
 * guest token is fetched, a wrong SMS code is refused, the right code signs in, and a token the
 * server has forgotten turns the app back into a guest. Each step is asynchronous, so the test
 * waits on a condition after every call. The recorder callback appends one label per event to the
 * shared results list, which is cleared between steps so that its first entry is each step's
 * outcome.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.data.DataHelper;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.bean.sys.GradeInfo;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import server.BackendServer;

/** Login state: a guest token, sign-in by SMS code, a refused code, and a token the server dropped. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /**
     * Shared by every recorder callback and cleared by the test before each new step.
     */
    final List<String> results = new ArrayList<>();

    /**
     * Each callback method appends one label. "finish" is the completion signal the waits look
     * for, and the checks expect the outcome label to land before it.
     */
    HttpManager.BaseCallback recorder() {
        return new HttpManager.BaseCallback() {
            public void onSuccess() {
                results.add("ok");
            }

            public void onNetworkError() {
                results.add("network");
            }

            public void onServerError(int retCode, String msg) {
                results.add("error " + retCode);
            }

            public void onFinish() {
                results.add("finish");
            }
        };
    }

    @Test
    public void guestThenSignedInThenExpired() {
        BackendServer server = ScreenTestSupport.start();
        // Starting from a cleared account makes the first token a guest one.
        UserPrefs.clearAccount();
        // As at the start: the grades come from the server before the account does.
        UserSubInfoManager.getInstance().loadGradeInfo();
        DataHelper dh = DataHelper.getInstance(RuntimeEnvironment.getApplication());
        // The database is opened and closed on each poll so each check reads the current rows once
        // the grade download has written them.
        ScreenTestSupport.waitFor(() -> {
            dh.openDatabase(RuntimeEnvironment.getApplication(), DataHelper.counter);
            GradeInfo seven = dh.getGradeInfo("7");
            dh.closeDatabase();
            return seven != null && "JUNIOR_MIDDLE".equals(seven.getCode());
        });
        AccountManager.getInstance().fetchToken();
        ScreenTestSupport.waitFor(() -> !UserPrefs.getAppToken().isEmpty());
        // Account type 0 is the guest state here; type 1 is asserted after sign-in.
        assertEquals(0, UserPrefs.getAccountType());

        JsonObject issued = new JsonObject();
        issued.addProperty("phoneNum", "13800000000");
        issued.addProperty("code", "246810");
        server.store.add("authCodes", null, issued);
        // The code sent differs from the issued one, so the server answers with error 100002
        // through onServerError.
        AccountManager.getInstance().loginByAuthCode("13800000000", "135790", recorder());
        ScreenTestSupport.waitFor(() -> results.contains("finish"));
        assertEquals("error 100002", results.get(0));

        results.clear();
        AccountManager.getInstance().loginByAuthCode("13800000000", "246810", recorder());
        ScreenTestSupport.waitFor(() -> results.contains("finish"));
        assertEquals("ok", results.get(0));
        assertEquals(1, UserPrefs.getAccountType());
        assertEquals("13800000000", UserPrefs.getAccountPhone());
        assertEquals("七年级上", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());

        // The server no longer knows the token: the next call signs the app out to a new guest.
        String signedIn = UserPrefs.getAppToken();
        // Blanking the token on the stored user record stands for the server no longer knowing it.
        server.store.find("users", "token", signedIn).addProperty("token", "");
        results.clear();
        // Any authenticated call serves; this one is just the request that meets the dropped
        // token.
        AccountManager.getInstance().fetchRemainedSongZi(recorder());
        ScreenTestSupport.waitFor(() -> results.contains("finish"));
        // The new guest token and type 0 are awaited separately from the callback's "finish".
        ScreenTestSupport.waitFor(() -> !UserPrefs.getAppToken().isEmpty() && UserPrefs.getAccountType() == 0);
        assertNotEquals(signedIn, UserPrefs.getAppToken());
        assertTrue(UserPrefs.getAccountPhone().isEmpty());
    }
}
