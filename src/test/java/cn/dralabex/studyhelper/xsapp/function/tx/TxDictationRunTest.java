/*
 * Runs whole dictations under Robolectric. setUp signs in a member with microphone permission and
 * fixed playback settings. Each test opens a detail screen, taps its start control, builds the
 * process screen from the intent it started, and lets runToCompletion advance the app's timers
 * until the completion screen is started. The tests then check the progress text, the completion
 * counts, and the records and sound reports the backend's store received.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.paths.SysConfig;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** A lesson's dictation from its detail screen: each word is synthesised and spoken in turn, then the completion screen saves the record. */
@RunWith(RobolectricTestRunner.class)
public class TxDictationRunTest {

    /**
     * The backend started in setUp; the tests read dictation records and sound reports from its
     * store.
     */
    BackendServer server;

    /** A VIP account that let the app use the microphone; each word read once, on to the next after a second. */
    @Before
    public void setUp() {
        server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "tx-run");
        JsonObject user = server.store.find("users", "userId", "tx-run");
        user.addProperty("vipStatus", "1");
        // Membership lasts until 86400000 ms, that is 24 hours, past now.
        user.addProperty("vipExpireTime", System.currentTimeMillis() + 86400000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // These settings fix the pace of a run: words advance automatically, each word is spoken
        // once, a one-second pause follows it, and the configured play interval is zero seconds.
        UserPrefs.setCustomerTxToNextWordWayType("AUTO");
        UserPrefs.setCustomerTxPerWordNum("1");
        UserPrefs.setCustomerTxPerWordPauseSec("1");
        SysConfig.setValue("KEY_CONTENT_TX_WORD_PLAY_INTERVAL_SECOND", "0");
    }

    /** Runs the app's own timers (the countdown, each word's playback, the pause before the next) until the process screen opens its completion screen. */
    static TxCompleteActivity runToCompletion(Activity process) throws Exception {
        Intent complete = null;
        // Loops on wall-clock time for at most 30 seconds. Each turn moves the main looper's clock
        // 200 ms, then sleeps 20 ms so work on other threads can post back. It stops as soon as
        // the process screen has started another activity.
        for (long end = System.currentTimeMillis() + 30000; complete == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            complete = shadowOf(process).getNextStartedActivity();
        }
        // If nothing was started within 30 seconds, complete is still null, and this call throws
        // and fails the test.
        assertEquals(TxCompleteActivity.class.getName(), complete.getComponent().getClassName());
        return Robolectric.buildActivity(TxCompleteActivity.class, complete).setup().get();
    }

    @Test
    public void chineseDictationRunsWordByWordToItsCompletion() throws Exception {
        // The lesson's dictation, read-aloud and writing words (4 + 2 + 2), as the list opens it.
        MultipleTXDetailActivity detail = Robolectric.buildActivity(MultipleTXDetailActivity.class, new Intent()
                .putExtra("PAGE_TYPE", "PAGE_TYPE_TX").putExtra("CONTENT_TYPE", 1).putExtra("SUBCONTENTIDS", "tx-1-1")
                .putExtra("EXTER_TYPE2", "1")).setup().get();
        // The lesson rows load in the background, so the start control is tapped only once rows
        // exist.
        waitFor(() -> detail.binding.listView.getAdapter() != null && detail.binding.listView.getAdapter().getItemCount() > 0);
        // Empties ViewClickUtil's recorded click times so an earlier click cannot affect this tap.
        ViewClickUtil.clickTimes.clear();
        detail.binding.tvRowView.performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        TxSysChineseProcessActivity process = Robolectric.buildActivity(TxSysChineseProcessActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TxCompleteActivity done = runToCompletion(process);
        // 8/8 means the last of the 4 + 2 + 2 words was reached, and the completion screen counts
        // all 8 as both total and completed.
        assertEquals("8/8", process.binding.tvIndex.getText().toString());
        assertEquals("8", done.binding.tvCount.getText().toString());
        assertEquals("8", done.binding.tvTxCompleteCount.getText().toString());

        waitFor(() -> server.store.find("txRecords", "multipleID", "tx-1-1") != null);
        JsonObject record = server.store.find("txRecords", "multipleID", "tx-1-1");
        assertEquals(8, record.get("totalCount").getAsInt());
        assertEquals("3,2,4", record.get("selectedWordType").getAsString());
        // Each of the lesson's 4 different words was synthesised once, uploaded and reported.
        waitFor(() -> server.store.where("soundReports", "path", "contentmanager/reportTXWordUrl").size() == 4);
        String sound = server.store.find("soundReports", "path", "contentmanager/reportTXWordUrl").get("soundUri").getAsString();
        assertTrue(sound, sound.startsWith("TX/") && sound.endsWith(".pcm"));
    }

    /** An imported English dictation: its words are spoken in the English voice and the record counts them. */
    @Test
    public void importedEnglishDictationRunsToItsCompletion() throws Exception {
        JsonObject imported = new JsonObject();
        imported.addProperty("subject", "2");
        imported.addProperty("title", "Fruit");
        JsonArray words = new JsonArray();
        for (String text : new String[] {"apple", "pear", "banana"}) {
            JsonObject word = new JsonObject();
            word.addProperty("word", text);
            word.addProperty("subject", "2");
            words.add(word);
        }
        imported.add("txWords", words);
        // store.add assigns the subContentID and returns the stored object, whose new id opens the
        // detail screen.
        String id = server.store.add("txContents", "subContentID", imported).get("subContentID").getAsString();

        TXEnglishDetailActivity detail = Robolectric.buildActivity(TXEnglishDetailActivity.class, new Intent()
                .putExtra("CONTENT_TYPE", 2).putExtra("SUBCONTENTIDS", id)).setup().get();
        // Waiting for 3 rows means apple, pear and banana all arrived from the stored import.
        waitFor(() -> detail.binding.rvList.getAdapter() != null && detail.binding.rvList.getAdapter().getItemCount() == 3);
        ViewClickUtil.clickTimes.clear();
        detail.findViewById(R.id.tv_tx_line).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        TxSysEnglishProcessActivity process = Robolectric.buildActivity(TxSysEnglishProcessActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        TxCompleteActivity done = runToCompletion(process);
        // The English process screen reports progress in tvProgress, and 3/3 means the last of the
        // three words was reached.
        assertEquals("3/3", process.binding.tvProgress.getText().toString());
        assertEquals("3", done.binding.tvTxCompleteCount.getText().toString());
        waitFor(() -> server.store.find("txRecords", "multipleID", id) != null);
        assertEquals("0", server.store.find("txRecords", "multipleID", id).get("source").getAsString());
    }
}
