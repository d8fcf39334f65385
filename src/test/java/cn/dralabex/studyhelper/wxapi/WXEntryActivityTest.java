/*
 * Checks that the pay and share callback activities each post their response code on the default
 * EventBus under a fixed key and then finish. The Events subscriber is registered before and
 * unregistered after each test, so each test reads only its own posts. A third test checks the
 * exact toast text shown when payment starts without the client installed.
 */
package cn.dralabex.studyhelper.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.wxapi.WxApi;

import cn.dralabex.studyhelper.xsapp.bean.recharge.WechatPay;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    public static class Events {
        final List<KeyValue<?>> got = new ArrayList<>();

        @Subscribe
        public void on(KeyValue<?> event) {
            got.add(event);
        }
    }

    private final Events events = new Events();

    @Before
    public void register() {
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void payResponseIsPostedAndClosesTheScreen() {
        // create() runs only onCreate, and onResp is then called directly with a hand-built
        // response.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(resp);
        assertEquals("BC_WX_PAY_RESULT", events.got.get(0).getKey());
        // The posted value is the response's errCode unchanged.
        assertEquals(PayResp.ErrCode.ERR_USER_CANCEL, events.got.get(0).getValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareResponseIsPostedAndClosesTheScreen() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = SendMessageToWX.Resp.ErrCode.ERR_OK;
        activity.onResp(resp);
        assertEquals("BC_SHARE_RESULT", events.got.get(0).getKey());
        // A successful share is expected to post 0, the value of ERR_OK.
        assertEquals(0, events.got.get(0).getValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payWithoutWeChatStaysUnpaid() {
        WxApi.payWithWeChat(RuntimeEnvironment.getApplication(), new WechatPay());
        assertEquals("您没有安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
    }
}
