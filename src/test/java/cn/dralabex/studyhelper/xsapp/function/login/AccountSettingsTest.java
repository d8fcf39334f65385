package cn.dralabex.studyhelper.xsapp.function.login;

import static org.junit.Assert.assertEquals;

import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Test
    public void accountPhoneIsShownMasked() {
        ScreenTestSupport.signIn(ScreenTestSupport.start(), "u-settings");
        UserPrefs.setAccountPhone("13912345678");
        AccountSettingsActivity activity = Robolectric.setupActivity(AccountSettingsActivity.class);
        assertEquals("139****5678", activity.binding.tvPhone.getText().toString());
    }
}
