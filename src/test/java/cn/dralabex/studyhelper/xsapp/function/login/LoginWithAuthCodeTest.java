package cn.dralabex.studyhelper.xsapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import app.data.DataHelper;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.bean.sys.GradeInfo;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginWithAuthCodeTest {

    /** As at the start: the grades come from the server before an account does. */
    static void loadGrades() {
        UserSubInfoManager.getInstance().loadGradeInfo();
        waitFor(() -> {
            DataHelper dh = DataHelper.getInstance(RuntimeEnvironment.getApplication());
            dh.openDatabase(RuntimeEnvironment.getApplication(), DataHelper.counter);
            GradeInfo seven = dh.getGradeInfo("7");
            dh.closeDatabase();
            return seven != null;
        });
    }

    @Test
    public void logsInWithTheIssuedCodeAndRefusesAWrongOrEmptyOne() {
        BackendServer server = ScreenTestSupport.start();
        String phone = "13800138000";
        loadGrades();
        LoginWithAuthCodeActivity activity = Robolectric.setupActivity(LoginWithAuthCodeActivity.class);
        activity.binding.etPhone.setText(phone);
        activity.getAutoCode(activity.binding.tvGetAutocode);
        waitFor(() -> server.store.find("authCodes", "phoneNum", phone) != null);
        String code = server.store.find("authCodes", "phoneNum", phone).get("code").getAsString();
        activity.checkAgreement(activity.binding.ivCheck);

        activity.login(null);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        activity.binding.etAutocode.setText(wrong);
        activity.login(null);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        activity.binding.etAutocode.setText(code);
        activity.login(null);
        waitFor(activity::isFinishing);
        assertEquals(1, UserPrefs.getAccountType());
        assertEquals(phone, UserPrefs.getAccountPhone());
        assertTrue(server.store.find("users", "phoneNum", phone).get("token").getAsString()
                .equals(UserPrefs.getAppToken()));
    }
}
