package cn.dralabex.studyhelper.xsapp.JSBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.dralabex.studyhelper.xsapp.util.KeyValue;

/** A page calls a native plugin through the bridge URL; other URLs are left to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LDJSServiceTest {

    final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(KeyValue<?> event) {
        events.add(event.getKey());
    }

    @Test
    public void bridgeUrlRunsThePluginAction() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        // The anonymous interface hands the service the activity both as the screen to act on and
        // as its context.
        LDJSService service = new LDJSService(webView, new LDJSActivityInterface() {
            public Activity getActivity() {
                return activity;
            }

            public Context getContext() {
                return activity;
            }
        }, "PluginConfig.json");
        EventBus.getDefault().register(this);
        try {
            // True means the bridge consumed the URL, and closeCurTab must post exactly one event.
            assertTrue(service.handleURLFromWebview("ldjsbridge://app/closeCurTab?callbackId=7"));
            assertEquals(1, events.size());
            assertEquals("event_close_routerprx", events.get(0));
            // an action no plugin serves is still the bridge's: answered with an error, no event
            assertTrue(service.handleURLFromWebview("ldjsbridge://app/unknown?callbackId=8"));
            assertEquals(1, events.size());
            // False leaves an ordinary page URL to the WebView.
            assertFalse(service.handleURLFromWebview("https://example.org/page.html"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
