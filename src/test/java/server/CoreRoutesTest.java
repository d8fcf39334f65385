/*
 * Checks that settings kept on the in-process backend follow the account across log-off and login.
 * login() writes an issued phone and code pair into the server's store and then logs in through
 * AccountManager, blocking until the callback finishes. kept() reads back the notebooks and
 * reading speed the app would ask for and joins them into one string for comparison. After each
 * logOff the tests wait for a non-empty guest token (account type 0) before logging in again.
 * Every HttpManager call completes asynchronously, so each result is polled for through
 * ScreenTestSupport.waitFor.
 */
package server;

import static org.junit.Assert.assertEquals;

import app.data.DataHelper;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.bean.correction.CorrectionNotebookInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.lsSpeedMod;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreRoutesTest {

    private static void login(BackendServer server) {
        JsonObject issued = new JsonObject();
        issued.addProperty("phoneNum", "13900000001");
        issued.addProperty("code", "1357");
        // The pair is stored in authCodes so that the loginByAuthCode call below finds a matching
        // issued code.
        server.store.add("authCodes", null, issued);
        // An anonymous Done is enough here: only its finished flag is read.
        Done done = new Done() { };
        AccountManager.getInstance().loginByAuthCode("13900000001", "1357", done);
        ScreenTestSupport.waitFor(() -> done.finished);
    }

    @Test
    public void settingAndTextbookComeBackWithTheAccount() {
        BackendServer server = ScreenTestSupport.start();
        // As at the start: the grades come from the server before the account does.
        UserSubInfoManager.getInstance().loadGradeInfo();
        DataHelper dh = DataHelper.getInstance(RuntimeEnvironment.getApplication());
        // The database is opened and closed within each poll, so it is left closed between checks
        // and after the wait ends; grade 7 being present is taken as the sign that the grade load
        // is done.
        ScreenTestSupport.waitFor(() -> {
            dh.openDatabase(RuntimeEnvironment.getApplication(), DataHelper.counter);
            boolean loaded = dh.getGradeInfo("7") != null;
            dh.closeDatabase();
            return loaded;
        });
        // The prefs outlive a test of this class (UserPrefs keeps the first test's application), so the guest answer is waited for.
        AccountManager.getInstance().fetchToken();
        ScreenTestSupport.waitFor(() -> !UserPrefs.getAppToken().isEmpty() && UserPrefs.getAccountType() == 0);
        // Set while still a guest, before the first login; the last assertion expects this name
        // back after a later login, once the local value has been cleared.
        UserPrefs.setAccountTextBookInfoName("1", "部编版");
        login(server);
        Done saved = new Done() { };
        // Passing false turns the fuzzy switch off for the account, which later reads back as "0".
        HttpManager.getInstance().updateFuzzyConfig(false, "zh-z", "an-ang", "", saved);
        ScreenTestSupport.waitFor(() -> saved.finished);

        AccountManager.getInstance().logOff();
        ScreenTestSupport.waitFor(() -> !UserPrefs.getAppToken().isEmpty() && UserPrefs.getAccountType() == 0);
        // Signed out, the device holds neither (the textbook forgotten as on a new device): the next login brings both back.
        UserPrefs.setAccountTextBookInfoName("1", "");
        // Signed out, the switch reads "1", so the "0" seen after the next login can only come
        // from what the account kept on the server.
        assertEquals("1", UserPrefs.getCustomerFuzzySwitch());
        login(server);
        assertEquals("0", UserPrefs.getCustomerFuzzySwitch());
        assertEquals("部编版", UserPrefs.getAccountTextBookInfoName("1"));
    }

    /** The caller's notebooks of subject 1 and its reading speed of the seed article ld-1, as the app asks for them. */
    private static String kept() {
        // Both requests are sent together and waited for together; the result is the name list's
        // toString, a space and the speed, for example "[错词本一] 0.8".
        List<String> names = new ArrayList<>();
        // A one-element array lets the local callback class write a value that this method then
        // reads.
        String[] speed = {null};
        class Books extends Done implements HttpManager.CorrectionNotebookCallback2 {
            @Override public void onNotebooksLoaded(List<CorrectionNotebookInfo> l) { l.forEach(b -> names.add(b.getNotebookName())); }
        }
        class Speed extends Done implements HttpManager.BsSpeedCallback {
            @Override public void onBsSpeed(BSContent content, String url, String md5, String soundSpeed, List<lsSpeedMod> options) { speed[0] = soundSpeed; }
        }
        Books books = new Books();
        Speed ld = new Speed();
        HttpManager.getInstance().getCorrectionNotebookList("1", books);
        HttpManager.getInstance().loadLdInfo("ld-1", ld);
        ScreenTestSupport.waitFor(() -> books.finished && ld.finished);
        return names + " " + speed[0];
    }

    @Test
    public void notebookAndReadingSpeedComeBackWithTheAccountOnly() {
        BackendServer server = ScreenTestSupport.start();
        login(server);
        class Added extends Done implements HttpManager.CorrectionNotebookCallback {
            @Override public void onNotebookCreated(CorrectionNotebookInfo info) { }
        }
        class Saved extends Done implements HttpManager.PairCallback {
            @Override public void onPair(String url, String md5) { }
        }
        Added added = new Added();
        Saved saved = new Saved();
        // A notebook and a reading speed of 0.8 are saved for this account, then read back after
        // logging in again.
        HttpManager.getInstance().addCorrectionNotebook("错词本一", "1", added);
        HttpManager.getInstance().saveLdAudioConfig("ld-1", "0.8", saved);
        ScreenTestSupport.waitFor(() -> added.finished && saved.finished);

        // Each login issues a new token: what the account keeps follows it, and no other account sees it.
        AccountManager.getInstance().logOff();
        ScreenTestSupport.waitFor(() -> !UserPrefs.getAppToken().isEmpty() && UserPrefs.getAccountType() == 0);
        login(server);
        assertEquals("[错词本一] 0.8", kept());
        // A second account that saved nothing sees no notebooks and speed "1".
        ScreenTestSupport.signIn(server, "other-user");
        assertEquals("[] 1", kept());
    }
}
