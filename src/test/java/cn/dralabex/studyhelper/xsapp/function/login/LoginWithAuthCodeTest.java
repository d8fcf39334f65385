/*
 * Checks phone-code login under Robolectric against the local backend. Asking for a code makes the
 * server store one for the phone, and the test reads it back from the store. An empty code and a
 * wrong code are both refused with toasts, while the right code finishes the screen and saves the
 * account type, the phone and a token equal to the one on the server's user record.
 */
package cn.dralabex.studyhelper.xsapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import android.view.View;
import android.view.ViewGroup;

import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginWithAuthCodeTest {

    @Test
    public void logsInWithTheIssuedCodeAndRefusesAWrongOrEmptyOne() {
        BackendServer server = ScreenTestSupport.start();
        String phone = "13800138000";
        LoginWithAuthCodeActivity activity = Robolectric.setupActivity(LoginWithAuthCodeActivity.class);
        activity.binding.etPhone.setText(phone);
        activity.binding.tvGetAutocode.performClick();
        // The code request is asynchronous, so the test polls until the server has stored a code
        // for this phone.
        waitFor(() -> server.store.find("authCodes", "phoneNum", phone) != null);
        String code = server.store.find("authCodes", "phoneNum", phone).get("code").getAsString();
        activity.binding.ivCheck.performClick();
        // The 登录 button sits under 收不到验证码？.
        ViewGroup form = (ViewGroup) activity.binding.tvNoAutoCode.getParent();
        // The login button has no binding field and is taken as the sibling right after
        // tvNoAutoCode in the same parent.
        View loginButton = form.getChildAt(form.indexOfChild(activity.binding.tvNoAutoCode) + 1);

        loginButton.performClick();
        // The empty-code refusal is checked right away, while the wrong-code refusal below needs
        // waitFor because it depends on the server's answer.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Adding 1 modulo 10000 and padding to four digits always gives a different four-digit
        // code: 0042 becomes 0043, and 9999 wraps around to 0000.
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        activity.binding.etAutocode.setText(wrong);
        loginButton.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        activity.binding.etAutocode.setText(code);
        loginButton.performClick();
        waitFor(activity::isFinishing);
        assertEquals(1, UserPrefs.getAccountType());
        assertEquals(phone, UserPrefs.getAccountPhone());
        assertTrue(server.store.find("users", "phoneNum", phone).get("token").getAsString()
                .equals(UserPrefs.getAppToken()));
    }
}
