/*
 * Checks the account screens under Robolectric: the phone number saved in UserPrefs appears masked
 * on the settings screen, and the profile screen's name ends with the last four digits of that
 * number.
 */
package cn.dralabex.studyhelper.xsapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Test
    public void accountPhoneIsShownMaskedAndItsEndNamesTheProfile() {
        ScreenTestSupport.signIn(ScreenTestSupport.start(), "u-settings");
        UserPrefs.setAccountPhone("13912345678");
        AccountSettingsActivity activity = Robolectric.setupActivity(AccountSettingsActivity.class);
        // The first three and the last four digits stay visible and the middle four become
        // asterisks: 13912345678 is shown as 139****5678.
        assertEquals("139****5678", activity.binding.tvPhone.getText().toString());
        // The profile page names the account by its key, or by the phone's last four digits.
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        assertTrue(info.binding.tvName.getText().toString().endsWith("5678"));
    }
}
