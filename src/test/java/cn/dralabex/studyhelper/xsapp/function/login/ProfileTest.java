/*
 * Checks nickname editing under Robolectric. A one-character name is refused with a toast stating
 * the 2 to 12 character rule. A valid name finishes the screen, is saved on the server's user
 * record and in UserPrefs, and fills the field again when the screen is reopened. A second test
 * shows that a twelve-character name is not cut short by the field.
 */
package cn.dralabex.studyhelper.xsapp.function.login;

import static org.junit.Assert.assertEquals;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;


import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void nameIsCheckedSavedOnTheServerAndShown() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-name");
        EditUserNameActivity activity = Robolectric.setupActivity(EditUserNameActivity.class);
        activity.binding.nameEditText.setText("小");
        activity.binding.submitButton.performClick();
        assertEquals("请输入2-12位的昵称", ShadowToast.getTextOfLatestToast());

        activity.binding.nameEditText.setText("小明同学");
        activity.binding.submitButton.performClick();
        waitFor(activity::isFinishing);
        // The server record and the local preference are both checked, because the reopened screen
        // below reads the name locally.
        assertEquals("小明同学", server.store.find("users", "userId", "u-name").get("nickname").getAsString());
        assertEquals("小明同学", UserPrefs.getAccountNickName());
        EditUserNameActivity reopened = Robolectric.setupActivity(EditUserNameActivity.class);
        assertEquals("小明同学", reopened.binding.nameEditText.getText().toString());
    }

    @Test
    public void twelveCharacterNameIsKept() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-long");
        EditUserNameActivity activity = Robolectric.setupActivity(EditUserNameActivity.class);
        // The string has exactly twelve characters, the top of the allowed range, so any input
        // limit below twelve would shorten it and fail the check.
        activity.binding.nameEditText.setText("春眠不觉晓处处闻啼鸟夜来");
        assertEquals("春眠不觉晓处处闻啼鸟夜来", activity.binding.nameEditText.getText().toString());
    }
}
