/*
 * Fills the shared TxCtrlManager singleton with two dictation words, starts a run and waits until
 * both words are collected as played. It then opens the completion screen. That screen shows the
 * collected count and sends a record to the server, which the test reads back from the txRecords
 * store by its multipleID.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import server.BackendServer;

/** The end of a dictation: the dictated words are counted and the record reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class StudioFunctionTxCompleteActivityTest {

    @Test
    public void dictatedWordsAreCountedAndTheRecordIsSaved() {
        // The words are built from JSON holding only word and wordID. The singleton is filled
        // before the screen opens, because the count comes from it.
        TxCtrlManager.getInstance().requestSetTxWords("1", "1", false, Arrays.asList(
                GsonUtil.fromJson("{\"word\":\"床\",\"wordID\":\"studio-w1\"}", TXWord.class),
                GsonUtil.fromJson("{\"word\":\"疑\",\"wordID\":\"studio-w2\"}", TXWord.class)));
        TxCtrlManager.getInstance().requestStartTx(false);
        // Waiting until collectPlayWords holds both words means the count shown below must be 2.
        waitFor(() -> TxCtrlManager.getInstance().collectPlayWords().size() == 2);

        StudioFunctionTxCompleteActivity screen = open(StudioFunctionTxCompleteActivity.class,
                caller -> StudioFunctionTxCompleteActivity.start(caller, "studio-tx-1", 1, "1", "1", "1", "3"));
        // No wait is needed here: the count is already set while the screen starts.
        assertEquals("2", screen.binding.tvCount.getText().toString());
        waitFor(() -> !BackendServer.start().store.all("txRecords").isEmpty());
        // The "studio-tx-1" passed to start comes back as the stored record's multipleID.
        assertEquals("studio-tx-1", BackendServer.start().store.all("txRecords").get(0).get("multipleID").getAsString());
    }
}
