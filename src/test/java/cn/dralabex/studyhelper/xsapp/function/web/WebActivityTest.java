/*
 * Robolectric tests of two web screens. The first checks that WebActivity loads the URL from its
 * intent. It then checks that a bridge URL caught by the page's WebViewClient is answered with a
 * javascript: load and finishes the activity. The second follows the policy link in TipsDialog
 * into AndroidTitleWebActivity, then drives its error view and retry button through the shadow
 * WebView.
 */
package cn.dralabex.studyhelper.xsapp.function.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.dialog.TipsDialog;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsThePageAndTheBridgeCallClosesTheScreen() {
        // The returned BackendServer is not kept, because this test seeds nothing and signs no one
        // in.
        ScreenTestSupport.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://web.studyapp.example/app/servicedesc/vipservice.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The SDK view with id wv holds a platform WebView as its child 0, and ShadowWebView works
        // on that inner view, so loads and the client are read from it.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) activity.findViewById(R.id.wv)).getChildAt(0);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("https://web.studyapp.example/app/servicedesc/vipservice.html", shadow.getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // The page asks the App plugin to close this tab through the bridge scheme.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page,
                "ldjsbridge://app/closeCurTab?params=%7B%7D&callbackId=7"));
        // Running the queued main-looper work lets the reply load and the finish take effect
        // before they are checked.
        ShadowLooper.idleMainLooper();
        // The reply reaches the page as a javascript: URL load, which the shadow records as the
        // last loaded URL.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(activity.isFinishing());
    }

    /** The privacy prompt's policy link opens the page under its title; a failed connection shows the error view, retry loads it again. */
    @Test
    public void privacyPromptLinkOpensThePolicyPageWithRetry() {
        // A bare Activity hosts the dialog, so the intent the link starts is read from this host's
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TipsDialog.showTips(host, v -> { }, v -> { });
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(20, 26, ClickableSpan.class)[0].onClick(content);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AndroidTitleWebActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not launch the captured intent by itself, so it is built into a new
        // controller here.
        AndroidTitleWebActivity activity = Robolectric.buildActivity(AndroidTitleWebActivity.class, next).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        android.webkit.WebView page = activity.findViewById(R.id.wv);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL is the assertion message, so a failure prints it.
        assertTrue(url, url.endsWith("/privacy.html?hideTitle=true"));
        // A connect error is fed to the client by hand so the screen shows ll_error_layout.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_CONNECT, "no route", url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_error_layout).getVisibility());
        activity.findViewById(R.id.btn_reload).performClick();
        // Retry loads the same URL that failed, and the error view is hidden again.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_error_layout).getVisibility());
    }
}
