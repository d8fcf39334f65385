/*
 * Checks ThirdPartyShare.shareToQq in two cases: with no QQ package it returns false and starts
 * nothing; with the package registered in Robolectric's package manager it starts an activity for
 * a result aimed at it. The reply is fed back through onActivityResult with the same request code,
 * and the outcome must appear on the default EventBus as a KeyValue event.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyShareTest {

    public static class Events {
        /**
         * Collects each KeyValue posted while registered, in arrival order.
         */
        final List<KeyValue<?>> got = new ArrayList<>();

        @Subscribe
        public void on(KeyValue<?> event) {
            got.add(event);
        }
    }

    @Test
    public void withoutQqNothingIsShared() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(ThirdPartyShare.shareToQq(activity, 3, activity, ThirdPartyShare.shareTypeApp));
        // Null means no activity was started for a result.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void qqShareAnswerIsPosted() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering a PackageInfo with this name makes QQ appear installed.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            assertTrue(ThirdPartyShare.shareToQq(activity, 3, activity, ThirdPartyShare.shareTypeApp));
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals("com.tencent.mobileqq", started.intent.getPackage());
            // The request code comes from the started intent so the result matches it; ret 0 must
            // be posted as value 0 under BC_SHARE_RESULT.
            ThirdPartyShare.onActivityResult(started.requestCode, Activity.RESULT_OK,
                    new Intent().putExtra("key_response", "{\"ret\":0}"));
            assertEquals("BC_SHARE_RESULT", events.got.get(0).getKey());
            // EventBus delivers on the posting thread by default, so the event is already there.
            assertEquals(0, events.got.get(0).getValue());
        } finally {
            // Unregistered in finally so the subscriber does not outlive the test.
            EventBus.getDefault().unregister(events);
        }
    }
}
