/*
 * Exercises the membership screens against the test backend. Both purchase pages answer a tap with
 * a toast until the agreement box is checked, then create an order whose source comes from the
 * EXTER_TYPE extra and which stays unpaid. The record screen pages through stored purchases. Each
 * test starts the backend and signs in its own user, so the orders and records it reads belong to
 * that user alone.
 */
package cn.dralabex.studyhelper.xsapp.function.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import com.google.gson.JsonObject;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.paths.SysConfig;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.function.about.RechargeTest;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Test
    public void vipPurchaseNeedsTheAgreementAndStaysUnpaid() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-vip");
        SysConfig.setValue("CHECK_PAY_RESULT_MAX_TIME", "3");
        VipMainV220Activity activity = Robolectric.buildActivity(VipMainV220Activity.class,
                new Intent().putExtra("EXTER_TYPE", "ME_PAGE").putExtra("EXTER_TYPE2", false)).setup().get();
        waitFor(() -> activity.binding.list.getAdapter().getItemCount() == 2);
        assertEquals(1, activity.binding.svipList.getAdapter().getItemCount());

        // The buy button is found by position, as the third child (index 2) of the view holding
        // the price text, so reordering that layout breaks the lookup.
        View buyButton = ((ViewGroup) activity.binding.monery.getParent()).getChildAt(2); // 开通VIP
        buyButton.performClick();
        // The first tap, with the agreement unchecked, is answered with this toast.
        assertEquals("请先阅读并同意《会员协议》", ShadowToast.getTextOfLatestToast());
        activity.binding.aggrentCheckBox.setChecked(true);
        buyButton.performClick();
        waitFor(() -> !server.store.where("orders", "userId", "u-vip").isEmpty());
        JsonObject order = server.store.where("orders", "userId", "u-vip").get(0);
        // The order's source is the EXTER_TYPE extra the screen was opened with.
        assertEquals("ME_PAGE", order.get("orderSource").getAsString());
        // The order reply reaches the screen, which finds no WeChat to pay with.
        waitFor(() -> "您没有安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));

        // Posts the payment-result event with value 0 on the default EventBus, then runs the
        // screen's result-check countdown. Afterwards a dialog is showing and the stored order is
        // still unpaid.
        EventBus.getDefault().post(new KeyValue<>("BC_WX_PAY_RESULT", 0));
        RechargeTest.runCheckCountdown();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void olderVipPageShowsTheConfigsAndOrdersUnpaid() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-vipold");
        VipMainActivity activity = Robolectric.buildActivity(VipMainActivity.class,
                new Intent().putExtra("EXTER_TYPE", "OLD_PAGE")).setup().get();
        waitFor(() -> activity.binding.rvVipConfig.getAdapter().getItemCount() == 2);
        // The default (yearly) option is selected and priced.
        assertEquals("128", activity.binding.tvPrice.getText().toString());
        // On this older page the buy button is the second child (index 1) of the price text's
        // parent.
        View buyButton = ((ViewGroup) activity.binding.tvPrice.getParent()).getChildAt(1); // 立即开通
        buyButton.performClick();
        assertEquals("请先阅读并同意《会员协议》", ShadowToast.getTextOfLatestToast());
        activity.binding.cbAgree.setChecked(true);
        buyButton.performClick();
        waitFor(() -> !server.store.where("orders", "userId", "u-vipold").isEmpty());
        JsonObject order = server.store.where("orders", "userId", "u-vipold").get(0);
        assertEquals("OLD_PAGE", order.get("orderSource").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void vipRecordsLoadPageByPage() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-viprec");
        // A page size of 2 splits the 3 stored records: the first load shows 2, and calling
        // loadRecords again fetches the page holding the third, for 3 in all.
        SysConfig.setValue(SysConfig.pageSizeKey, "2");
        for (int i = 1; i <= 3; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("userId", "u-viprec");
            r.addProperty("vipRecordID", "v" + i);
            r.addProperty("type", 1);
            r.addProperty("title", "月卡");
            r.addProperty("price", "18");
            r.addProperty("createTime", "2026-12-0" + i + " 10:00:00");
            server.store.add("vipRecords", null, r);
        }
        VipRecordActivity activity = Robolectric.setupActivity(VipRecordActivity.class);
        waitFor(() -> activity.binding.recordList.getAdapter().getItemCount() == 2);
        activity.loadRecords();
        waitFor(() -> activity.binding.recordList.getAdapter().getItemCount() == 3);
    }
}
