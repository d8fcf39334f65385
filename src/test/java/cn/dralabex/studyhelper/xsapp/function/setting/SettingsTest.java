/*
 * Each test flips a display option on its settings screen and saves it with the "保存" button. It
 * then waits for the local preference to change and checks the value the backend stores under the
 * option's key. Finally a newly opened screen must show the saved state.
 */
package cn.dralabex.studyhelper.xsapp.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // Starts the backend before every test, so both tests save against a running server.
        ScreenTestSupport.start();
    }


    /**
     * Looks through every stored customer config and returns the value of the first one with this
     * key, or null if none matches.
     */
    private static String serverValue(String key) {
        return BackendServer.start().store.all("customerConfigs").stream()
                .filter(c -> c.get("key").getAsString().equals(key))
                .map(c -> c.get("value").getAsString()).findFirst().orElse(null);
    }

    /** Taps the shown view that carries these words. */
    private static void tap(Activity screen, String words) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no shown view carries the words. If several do, the first found is tapped.
        found.get(0).performClick();
    }

    @Test
    public void displayOptionsAreSavedOnTheServerAndReadBack() throws Exception {
        // The current value is read first so the test flips it whichever way it starts.
        boolean pinyin = UserPrefs.isCustomerTxZhShowPinyin();
        TxShowSettingActivity activity = Robolectric.setupActivity(TxShowSettingActivity.class);
        activity.binding.cbShowPinyin.setChecked(!pinyin);
        tap(activity, "保存");
        waitFor(() -> UserPrefs.isCustomerTxZhShowPinyin() != pinyin);
        // The stored value is "1" for on and "0" for off. For example, a starting value of true is
        // saved as "0".
        assertEquals(pinyin ? "0" : "1", serverValue("KEY_CUSTOMER_TX_ZH_SHOW_PINYIN"));

        // A new screen instance must read the option back as it was saved.
        TxShowSettingActivity reopened = Robolectric.setupActivity(TxShowSettingActivity.class);
        assertEquals(!pinyin, reopened.binding.cbShowPinyin.isChecked());
    }

    @Test
    public void fuzzyPinyinSwitchIsSavedAndReadBack() throws Exception {
        VaguePinYinSettingActivity activity = Robolectric.setupActivity(VaguePinYinSettingActivity.class);
        // The switch is on by default; turning it off hides the rules and is saved.
        activity.binding.switchFuzzy.setChecked(false);
        tap(activity, "保存");
        // Saving is not instant, so the test waits for the local preference before checking the
        // server.
        waitFor(() -> "0".equals(UserPrefs.getCustomerFuzzySwitch()));
        assertEquals("0", serverValue("KEY_CUSTOMER_FUZZY_SWITCH"));

        VaguePinYinSettingActivity reopened = Robolectric.setupActivity(VaguePinYinSettingActivity.class);
        assertFalse(reopened.binding.switchFuzzy.isChecked());
        // With the switch off, the rules section stays hidden when the screen opens.
        assertEquals(View.GONE, reopened.binding.layoutDetail.getVisibility());
    }
}
