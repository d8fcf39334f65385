/*
 * Opens both dictation screens through their launch helpers and checks that each shows the title
 * it was given. It then runs a whole Chinese dictation as a member. The detail screen loads one
 * item, its dictation button starts the process screen, and the main looper is advanced until that
 * screen starts the completion screen. Preferences and a fixed media duration keep the run short
 * and hands-free.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.paths.SysConfig;
import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import server.BackendServer;

/** The dictation screens open from the detail screens with the lesson they were given. */
@RunWith(RobolectricTestRunner.class)
public class StudioDictationProcessTest {

    @Test
    public void chineseAndEnglishDictationOpenOnTheirLesson() {
        // Only the title among the launch arguments is checked.
        StudioFunctionTxChineseProcessActivity chinese = open(StudioFunctionTxChineseProcessActivity.class,
                caller -> StudioFunctionTxChineseProcessActivity.launch(caller, 1, "1", "1", "静夜思", "第1课", "studio-tx-1", "1", "3"));
        assertEquals("静夜思", chinese.binding.tvTitle.getText().toString());

        StudioFunctionTxEnglishProcessActivity english = open(StudioFunctionTxEnglishProcessActivity.class,
                caller -> StudioFunctionTxEnglishProcessActivity.start(caller, 1, "1", "2", "Unit 1 Hello", "", "studio-tx-e1", "4", "1", "3"));
        assertEquals("Unit 1 Hello", english.binding.tvTitle.getText().toString());
    }

    /** 按顺序听写 on a course, as a VIP: the first word is shown and played, then each in turn up to the completion screen. */
    @Test
    public void chineseDictationPlaysFromItsFirstWordToItsCompletion() throws Exception {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "studio-tx-run");
        // Membership is a status of "1" with an expiry one day ahead (86400000 ms).
        server.store.find("users", "userId", "studio-tx-run").addProperty("vipStatus", "1");
        server.store.find("users", "userId", "studio-tx-run").addProperty("vipExpireTime", System.currentTimeMillis() + 86400000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Words move on by themselves, each played once, with a 1 s pause and no gap between
        // plays.
        UserPrefs.setCustomerTxToNextWordWayType("AUTO");
        UserPrefs.setCustomerTxPerWordNum("1");
        UserPrefs.setCustomerTxPerWordPauseSec("1");
        SysConfig.setValue("KEY_CONTENT_TX_WORD_PLAY_INTERVAL_SECOND", "0");
        // Every word's sound plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StudioFunctionTxDetailActivity detail = open(StudioFunctionTxDetailActivity.class,
                app -> StudioFunctionTxDetailActivity.launch(app, "PAGE_TYPE_TX", "1", "studio-c1", "studio-c1", "3"));
        // The adapter is set only after the lesson loads, so the check guards against null before
        // counting items.
        waitFor(() -> detail.binding.recyclerView.getAdapter() != null && detail.binding.recyclerView.getAdapter().getItemCount() == 1);
        // Clears remembered click times so an earlier tap in the same process cannot block this
        // one.
        ViewClickUtil.clickTimes.clear();
        detail.binding.txLayout.performClick();
        // Peeking waits without taking the intent. The next line takes it to build the process
        // screen.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        StudioFunctionTxChineseProcessActivity process = Robolectric.buildActivity(StudioFunctionTxChineseProcessActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        // The app's own timers run: the countdown, each word's playback, the pause before the next.
        boolean firstShown = false;
        Intent complete = null;
        // Stops as soon as the completion intent appears, or after 30 s of real time. Each pass
        // moves the looper clock 200 ms and sleeps 20 ms for background threads.
        for (long end = System.currentTimeMillis() + 30000; complete == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            // The index moves past 1 later, so the first word being shown is latched with |=.
            firstShown |= process.binding.tvIndex.getText().toString().startsWith("1/");
            // Stays null until the completion screen is started, and takes the intent when it is.
            complete = shadowOf(process).getNextStartedActivity();
        }
        // Fails the test if the loop timed out before the completion screen started.
        assertTrue(firstShown);
        assertEquals(StudioFunctionTxCompleteActivity.class.getName(), complete.getComponent().getClassName());
        int count = process.wordAdapter.getItemCount();
        // After the last word the index reads count/count, e.g. "3/3" for three words.
        assertEquals(count + "/" + count, process.binding.tvIndex.getText().toString());
        StudioFunctionTxCompleteActivity done = Robolectric.buildActivity(StudioFunctionTxCompleteActivity.class, complete).setup().get();
        // The completion screen shows how many words were dictated, which equals the adapter's
        // count.
        assertEquals(count + "", done.binding.tvTxCompleteCount.getText().toString());
    }
}
