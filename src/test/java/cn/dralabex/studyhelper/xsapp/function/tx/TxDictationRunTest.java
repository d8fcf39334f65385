package cn.dralabex.studyhelper.xsapp.function.tx;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import app.paths.SysConfig;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** A lesson's dictation from its detail screen: each word is synthesised and spoken in turn, then the completion screen saves the record. */
@RunWith(RobolectricTestRunner.class)
public class TxDictationRunTest {

    @Test
    public void chineseDictationRunsWordByWordToItsCompletion() throws Exception {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "tx-run");
        JsonObject user = server.store.find("users", "userId", "tx-run");
        user.addProperty("vipStatus", "1");
        user.addProperty("vipExpireTime", System.currentTimeMillis() + 86400000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UserPrefs.setCustomerTxToNextWordWayType("AUTO");
        UserPrefs.setCustomerTxPerWordNum("1");
        UserPrefs.setCustomerTxPerWordPauseSec("1");
        SysConfig.setValue("KEY_CONTENT_TX_WORD_PLAY_INTERVAL_SECOND", "0");

        // The lesson's dictation, read-aloud and writing words (4 + 2 + 2), as the list opens it.
        MultipleTXDetailActivity detail = Robolectric.buildActivity(MultipleTXDetailActivity.class, new Intent()
                .putExtra("PAGE_TYPE", "PAGE_TYPE_TX").putExtra("CONTENT_TYPE", 1).putExtra("SUBCONTENTIDS", "tx-1-1")
                .putExtra("EXTER_TYPE2", "1")).setup().get();
        waitFor(() -> detail.binding.listView.getAdapter() != null && detail.binding.listView.getAdapter().getItemCount() > 0);
        detail.toTXLine(detail.binding.tvRowView);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        TxSysChineseProcessActivity process = Robolectric.buildActivity(TxSysChineseProcessActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        // The countdown, each word's playback and the pause before the next word run on the app's own timers.
        Intent complete = null;
        for (long end = System.currentTimeMillis() + 30000; complete == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            complete = shadowOf(process).getNextStartedActivity();
        }
        assertEquals(TxCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals("8/8", process.binding.tvIndex.getText().toString());
        TxCompleteActivity done = Robolectric.buildActivity(TxCompleteActivity.class, complete).setup().get();
        assertEquals("8", done.binding.tvCount.getText().toString());
        assertEquals("8", done.binding.tvTxCompleteCount.getText().toString());

        waitFor(() -> server.store.find("txRecords", "multipleID", "tx-1-1") != null);
        JsonObject record = server.store.find("txRecords", "multipleID", "tx-1-1");
        assertEquals(8, record.get("totalCount").getAsInt());
        assertEquals("3,2,4", record.get("selectedWordType").getAsString());
    }
}
