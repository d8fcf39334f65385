package cn.dralabex.studyhelper.xsapp.function.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.dralabex.studyhelper.R;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsThePageAndTheBridgeCallClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://web.studyapp.example/app/servicedesc/vipservice.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) activity.findViewById(R.id.wv)).getChildAt(0);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("https://web.studyapp.example/app/servicedesc/vipservice.html", shadow.getLastLoadedUrl());

        // The page asks the App plugin to close this tab through the bridge scheme.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page,
                "ldjsbridge://App/closeCurTab?params=%7B%7D&callbackId=7"));
        ShadowLooper.idleMainLooper();
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(activity.isFinishing());
    }
}
