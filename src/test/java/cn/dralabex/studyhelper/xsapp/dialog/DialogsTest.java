/*
 * Tests dialogs from the caller's side. The month and recitation dialogs are driven by clicking
 * their bound views. The two window tests first run ScreenTestSupport.start and signIn, so the app
 * holds a token and the server config, then seed the backend store and open a screen. They wait on
 * the main looper until the expected dialog shows, and waitFor throws an AssertionError when its
 * time runs out.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.manager.account.AdvManager;
import cn.dralabex.studyhelper.xsapp.function.main.TabBarViewControllerActivity;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.XXZLV160DeatilActivity;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/** Dialogs open from their caller, show their data and hand the choice back. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void monthDialogStepsWithinItsRangeAndReturnsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> chosen = new ArrayList<>();
        SelectUpMonthDialog dialog = new SelectUpMonthDialog(activity);
        // The month starts at 2 with a cap of 3, so the first add reaches 3 and the second leaves
        // it there.
        dialog.setData(2, 3, "order-1");
        dialog.setListener(new SelectUpMonthDialog.MonthConfirmListener() {
            @Override
            public void onConfirm(int month, String token) {
                chosen.add(month + ":" + token);
            }
        });
        dialog.showDialog();
        // The tip text carries the cap given to setData.
        assertEquals("你最多可升级3个月", dialog.binding.tipText.getText().toString());
        dialog.binding.addButton.performClick();
        dialog.binding.addButton.performClick(); // already at the maximum
        assertEquals("3", dialog.binding.monthText.getText().toString());
        dialog.binding.confirmButton.performClick();
        // The listener gets the shown month and the token exactly as passed in.
        assertEquals("3:order-1", chosen.get(0));

        final List<String> clicks = new ArrayList<>();
        NoUpdateReciteDialog noUpdate = new NoUpdateReciteDialog(activity);
        noUpdate.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("left");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("right");
            }
        });
        noUpdate.show();
        assertTrue(noUpdate.binding.messageText.getText().toString().contains("15秒以上未背诵课文"));
        // The secondary button fires the second listener given to setClickListeners.
        noUpdate.binding.secondaryButton.performClick();
        assertEquals("right", clicks.get(0));
    }

    /** Home opens the server's activity window as a dialog and counts today's showing against its cap. */
    @Test
    public void homeShowsTheServersActivityWindowAndCountsIt() {
        server.BackendServer backend = ScreenTestSupport.start();
        ScreenTestSupport.signIn(backend, "u-adv");
        com.google.gson.JsonObject window = new com.google.gson.JsonObject();
        window.addProperty("winId", "w-1");
        window.addProperty("winName", "开学季");
        window.addProperty("imgUrl", "");
        window.addProperty("imgWidth", 600);
        window.addProperty("imgHeight", 800);
        window.addProperty("maxShowCount", 1);
        window.addProperty("showCountType", "0");
        backend.store.add("activityWindows", null, window);

        Robolectric.buildActivity(TabBarViewControllerActivity.class).setup();
        // The dialog appears only after the home screen handles the server's reply, so the test
        // waits instead of checking right after setup.
        ScreenTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdvShowDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The count is kept per window and day under the window id joined with today's date, so
        // one showing today reads as 1, the cap set above.
        assertEquals(1, UserPrefs.getShowAdvCount("w-1" + DateUtils.today()));
    }

    /** A material's detail page brings up the server's system window (type 1) as a dialog. */
    @Test
    public void materialDetailShowsTheServersSystemWindow() {
        server.BackendServer backend = ScreenTestSupport.start();
        ScreenTestSupport.signIn(backend, "u-sysw");
        com.google.gson.JsonObject window = new com.google.gson.JsonObject();
        window.addProperty("type", "1");
        window.addProperty("title", "会员到期提醒");
        window.addProperty("subTitle", "还剩3天");
        window.addProperty("content", "续费后可继续使用");
        backend.store.add("systemWindows", null, window);

        // The home page starts the popup queue first, as the app always opens it before a material.
        AdvManager.start(Robolectric.buildActivity(Activity.class).setup().get());
        // The extras give the detail page its id, type and title, which it needs before the popup
        // queue can show the system window.
        Robolectric.buildActivity(XXZLV160DeatilActivity.class, new android.content.Intent()
                .putExtra("EXTER_ID", "xx-102").putExtra("EXTER_TYPE", "1").putExtra("EXTER_TITLE", "知识点")).setup();
        // Only the first showing SysWindowShowDialog decides each poll; while its title differs,
        // waitFor keeps looping until it times out.
        ScreenTestSupport.waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof SysWindowShowDialog && d.isShowing()) {
                    return "会员到期提醒".contentEquals(((android.widget.TextView) d.findViewById(cn.dralabex.studyhelper.R.id.tv_title)).getText());
                }
            }
            return false;
        });
    }
}
