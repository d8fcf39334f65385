/*
 * Exercises the about area's screens against a local backend from ScreenTestSupport: the version
 * line, an order's detail fetched by its transaction id, the report screen's hand-off to customer
 * service, and the head-image editor's clip and upload. Each case starts the server, signs in when
 * the screen reads the account, and builds the activity with Robolectric. Server replies reach the
 * views asynchronously, so results are awaited with waitFor and then checked on the views and in
 * the server's store.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.prefs.UserPrefs;

import com.google.gson.JsonObject;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    @Test
    public void aboutShowsTheVersionAndAnOrderShowsItsMaterial() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-about");
        AboutAppActivity about = Robolectric.setupActivity(AboutAppActivity.class);
        // Only the prefix is checked, with its two spaces, so whatever the screen appends after
        // the version does not matter.
        assertEquals(true, about.binding.tvAppVersion.getText().toString().startsWith("App  v2.7.0"));

        JsonObject order = new JsonObject();
        order.addProperty("userId", "u-about");
        order.addProperty("transID", "t-1");
        order.addProperty("orderID", "o-1");
        order.addProperty("orderTitle", "三年级口算练习");
        order.addProperty("totalPrice", 5);
        order.addProperty("dealPrice", 3);
        // The order is seeded under the signed-in user with a transID, the value the detail screen
        // is opened with. The key-field argument is null here, unlike the calls that read a
        // generated id back.
        server.store.add("xxzlOrders", null, order);
        OrderListDetailActivity detail = Robolectric.buildActivity(OrderListDetailActivity.class,
                new Intent().putExtra("EXTER_ID", "t-1")).setup().get();
        // The detail loads asynchronously, so the order id is awaited before the other fields are
        // read. tvDealPrice shows dealPrice (3), not totalPrice (5).
        waitFor(() -> "o-1".equals(detail.binding.tvOrderId.getText().toString()));
        assertEquals("三年级口算练习", detail.binding.tvName.getText().toString());
        assertEquals("3", detail.binding.tvDealPrice.getText().toString());
    }

    @Test
    public void reportLeadsToCustomerServiceWithItsSource() {
        ScreenTestSupport.start();
        ReportActivity report = Robolectric.setupActivity(ReportActivity.class);
        // No sign-in is needed here. The first child of llRight leads to customer service, and the
        // started intent carries the source screen's simple class name as EXTER_TITLE.
        report.binding.llRight.getChildAt(0).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(CustomerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ReportActivity", next.getStringExtra("EXTER_TITLE"));
    }

    /** A picked picture is clipped, uploaded to the user-info bucket and kept as the account's head image. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headImageIsClippedUploadedAndKept() throws Exception {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-head");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // visible() attaches the window so the clip view gets a real width and height. The picked
        // file's path travels as the URI extra.
        EditHeadImgActivity activity = Robolectric.buildActivity(EditHeadImgActivity.class,
                new Intent().putExtra("URI", picked.getPath())).setup().visible().get();
        View clip = activity.binding.clipImageView;
        // One draw pass, onto an offscreen bitmap of the view's own size, runs the clip view's
        // drawing before textView7 saves. The NATIVE graphics mode gives real bitmaps for this and
        // for the PNG written above.
        clip.draw(new Canvas(Bitmap.createBitmap(clip.getWidth(), clip.getHeight(), Bitmap.Config.ARGB_8888)));
        activity.binding.textView7.performClick();
        // The screen finishing marks the upload and save as done. After that, the server's users
        // record and UserPrefs must hold the same URL, under the user-info path.
        waitFor(activity::isFinishing);
        String url = server.store.find("users", "userId", "u-head").get("headUrl").getAsString();
        assertEquals(url, UserPrefs.getAccountHeadUrl());
        assertTrue(url, url.contains("/user-info/"));
    }
}
