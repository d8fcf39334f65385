/*
 * Tests the content detail screen's purchase gate and the claims log against an in-process backend
 * server. Each test starts a fresh server, signs in its own user id and seeds records into the
 * server's "xxzlPaid" collection to stand for bought or claimed content. The tests then build
 * activities with Robolectric and wait on view state. The open helper returns a detail screen only
 * once its progress text reads 100%, so every click happens after the content has loaded. Started
 * intents are taken from the activity shadows and passed on to build the next screen.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import java.time.Duration;

import app.paths.FilePaths;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XXZLV160DeatilActivityTest {

    /**
     * Priced content opens the buy dialog instead of its answers until the account has bought it;
     * free content is claimed on the server first, then its answers open and its listening plays.
     */
    @Test
    public void answersStayBehindThePurchaseGate() {
        // A separate user id per test keeps one test's paid records from applying to another
        // test's account.
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-gate");

        // The test treats xx-101 as priced, because it expects the buy dialog, and xx-102 as free,
        // because it expects a claim to be recorded.
        XXZLV160DeatilActivity unpaid = open("xx-101");
        unpaid.binding.llLookAnswer.performClick();
        waitFor(() -> unpaid.toBuyDialog.isShowing());
        // The dialog takes the place of navigation, so no answer screen may have been started.
        assertNull(shadowOf(unpaid).getNextStartedActivity());

        // Test only: the account bought the content.
        JsonObject bought = new JsonObject();
        bought.addProperty("userId", "u-gate");
        bought.addProperty("contentID", "xx-101");
        // Adding the record straight to the store skips the purchase flow; the second open of the
        // same id must then let the answers through.
        server.store.add("xxzlPaid", null, bought);

        // A freshly built screen for the same id is what the test checks against the new record,
        // not the first instance.
        XXZLV160DeatilActivity paid = open("xx-101");
        paid.binding.llLookAnswer.performClick();
        // getNextStartedActivity removes the recorded intent from the queue; the same intent then
        // builds the answer screen with its extras.
        Intent answers = shadowOf(paid).getNextStartedActivity();
        assertEquals(XXZLAnswoerActivity.class.getName(), answers.getComponent().getClassName());

        // The answer screen loads the answer file and shows it.
        XXZLAnswoerActivity answer = Robolectric.buildActivity(XXZLAnswoerActivity.class, answers).setup().get();
        waitFor(() -> answer.binding.contentView.getVisibility() == View.VISIBLE);

        XXZLV160DeatilActivity free = open("xx-102");
        free.binding.llLookAnswer.performClick();
        // peek leaves the intent queued while waiting, because the claim request to the server
        // finishes before the answer screen starts.
        waitFor(() -> shadowOf(free).peekNextStartedActivity() != null);
        assertNotNull(server.store.find("xxzlPaid", "contentID", "xx-102"));
        // This consumes the answer intent, so the next getNextStartedActivity call returns the
        // listening screen's intent.
        shadowOf(free).getNextStartedActivity();

        // Its listening part downloads and plays.
        free.binding.llPlayTl.performClick();
        Intent listen = shadowOf(free).getNextStartedActivity();
        // ShadowMediaPlayer plays a source only if media info is registered for that exact source.
        // The path is derived from the intent's EXTER_TYPE extra, and the info gives a 60000 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FilePaths.yytlFilePath(listen.getStringExtra("EXTER_TYPE"))),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        XXZLPLayTLActivity player = Robolectric.buildActivity(XXZLPLayTLActivity.class, listen).setup().get();
        waitFor(() -> player.binding.playerLayout.getVisibility() == View.VISIBLE);
    }

    /** The claims log lists the materials the user claimed, a day's claims in one group. */
    @Test
    public void claimsLogListsTheUsersClaimsByDay() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-log");
        for (String id : new String[]{"xx-101", "xx-102"}) {
            JsonObject claim = new JsonObject();
            claim.addProperty("userId", "u-log");
            claim.addProperty("contentID", id);
            claim.addProperty("date", "2026-12-01");
            server.store.add("xxzlPaid", null, claim);
        }
        XXZLLogNewActivity log = Robolectric.buildActivity(XXZLLogNewActivity.class,
                new Intent().putExtra("EXTER_ID", "xx-cat-math")).setup().get();
        // Both claims carry the same day, so they collapse into one group.
        waitFor(() -> log.adapter.getItemCount() == 1);
        assertEquals(2, log.adapter.getItem(0).getRecords().size());
        // The claim records hold only ids, so the content name asserted here comes from the
        // server's content for xx-101.
        assertEquals("第二章 整式的加减 知识点", log.adapter.getItem(0).getRecords().get(0).getContentName());
    }

    /** A day group of the claims log carries the day its claims were made. */
    @Test
    public void claimsLogGroupCarriesItsDay() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-day");
        JsonObject claim = new JsonObject();
        claim.addProperty("userId", "u-day");
        claim.addProperty("contentID", "xx-101");
        claim.addProperty("date", "2026-12-01");
        server.store.add("xxzlPaid", null, claim);
        XXZLLogNewActivity log = Robolectric.buildActivity(XXZLLogNewActivity.class,
                new Intent().putExtra("EXTER_ID", "xx-cat-math")).setup().get();
        waitFor(() -> log.adapter.getItemCount() == 1);
        // The group's day is the claim's date string exactly as stored.
        assertEquals("2026-12-01", log.adapter.getItem(0).getDateByDay());
    }

    private static XXZLV160DeatilActivity open(String contentId) {
        // Advancing the main looper one second of virtual time first runs any tasks that earlier
        // steps posted, before the new screen is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // All opens use the same type and title extras; only the content id varies.
        XXZLV160DeatilActivity activity = Robolectric.buildActivity(XXZLV160DeatilActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XXZLV160DeatilActivity.class)
                        .putExtra("EXTER_ID", contentId).putExtra("EXTER_TYPE", "1").putExtra("EXTER_TITLE", "知识点"))
                .setup().get();
        // The content and its files are in once the download shows 100%.
        waitFor(() -> "100%".contentEquals(activity.binding.tvProgress.getText()));
        return activity;
    }
}
