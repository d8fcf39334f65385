package server;

import static org.junit.Assert.assertEquals;

import app.data.DataHelper;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;

import com.google.gson.JsonObject;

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
        server.store.add("authCodes", null, issued);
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
        ScreenTestSupport.waitFor(() -> {
            dh.openDatabase(RuntimeEnvironment.getApplication(), DataHelper.counter);
            boolean loaded = dh.getGradeInfo("7") != null;
            dh.closeDatabase();
            return loaded;
        });
        AccountManager.getInstance().fetchToken();
        ScreenTestSupport.waitFor(() -> !UserPrefs.getAppToken().isEmpty());
        UserPrefs.setAccountTextBookInfoName("1", "部编版");
        login(server);
        Done saved = new Done() { };
        HttpManager.getInstance().updateFuzzyConfig(false, "zh-z", "an-ang", "", saved);
        ScreenTestSupport.waitFor(() -> saved.finished);

        AccountManager.getInstance().logOff();
        ScreenTestSupport.waitFor(() -> UserPrefs.getAccountType() == 0);
        // Signed out, the device holds neither (the textbook forgotten as on a new device): the next login brings both back.
        UserPrefs.setAccountTextBookInfoName("1", "");
        assertEquals("1", UserPrefs.getCustomerFuzzySwitch());
        login(server);
        assertEquals("0", UserPrefs.getCustomerFuzzySwitch());
        assertEquals("部编版", UserPrefs.getAccountTextBookInfoName("1"));
    }
}
