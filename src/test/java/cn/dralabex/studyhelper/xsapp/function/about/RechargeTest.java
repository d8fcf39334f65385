/*
 * Follows a recharge from the top-up tap to the server's order record, then through the
 * payment-result check, which asks the server until its time limit runs out. The limit is set to 3
 * seconds through SysConfig. runCheckCountdown advances the main looper past that limit while
 * giving background queries time to answer, and it ends once the no-result dialog is the latest
 * dialog.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import android.os.Looper;

import com.google.gson.JsonObject;

import app.paths.SysConfig;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.function.about.dialog.RechargeNoResultDialog;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** Runs the result check's countdown (3 s here) while its queries come back. */
    public static void runCheckCountdown() {
        // Runs five virtual seconds, past the 3 s limit. Between them, a waitFor whose condition
        // already holds and 300 ms of real sleep let replies from other threads reach the looper.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> true);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared.
                Thread.currentThread().interrupt();
            }
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeNoResultDialog);
    }

    @Test
    public void rechargeOrderStaysUnpaidAndTheScreenSaysSo() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-recharge");
        SysConfig.setValue("CHECK_PAY_RESULT_MAX_TIME", "3");
        RechargeActivity activity = Robolectric.setupActivity(RechargeActivity.class);
        waitFor(() -> activity.optionAdapter.getItemCount() == 2);
        activity.binding.tvRecharge.performClick();
        waitFor(() -> !server.store.where("orders", "userId", "u-recharge").isEmpty());
        JsonObject order = server.store.where("orders", "userId", "u-recharge").get(0);
        // The order is recorded before any payment, with pay type 1 and price '6'.
        assertEquals(1, order.get("payType").getAsInt());
        assertEquals("6", order.get("price").getAsString());
        // The order reply reaches the screen, which finds no WeChat to pay with.
        waitFor(() -> "您没有安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));

        // Back from WeChat: the server is asked for the result until time is up; it stays unpaid.
        EventBus.getDefault().post(new KeyValue<>("BC_WX_PAY_RESULT", 0));
        runCheckCountdown();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The order in the store was never marked paid, so the no-result dialog stays up.
        assertFalse(order.get("paid").getAsBoolean());
    }
}
