/*
 * Seeds the dictation manager with three words, opens the completion screen for subcontent sc-7,
 * and checks its counts and the dictation record it saves to the backend started before each test.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import android.content.Intent;

import app.ellador.queue.TxCtrlManager;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TxCompleteActivityTest {

    @Before
    public void setUp() {
        ScreenTestSupport.start();
    }


    @Test
    public void completionScreenShowsTheDictationAndSavesItsRecord() throws Exception {
        List<TXWord> words = new ArrayList<>();
        for (String text : new String[] {"春天", "花朵", "小草"}) {
            TXWord w = new TXWord();
            w.setWord(text);
            words.add(w);
        }
        TxCtrlManager.getInstance().requestSetTXWords("1", "1", false, words);
        TxCtrlManager.getInstance().requestTX(false);
        // The manager applies the words in the background, so the test waits for all three before
        // the completion screen reads them.
        waitFor(() -> TxCtrlManager.getInstance().getCurrentTXWords().size() == 3);

        TxCompleteActivity activity = Robolectric.buildActivity(TxCompleteActivity.class, new Intent()
                .putExtra("EXTER_TYPE", "1").putExtra("CONTENT_TYPE", 1).putExtra("SUBCONTENTID", "sc-7")
                .putExtra("WORDTYPE", "1")).setup().get();
        assertEquals("3", activity.binding.tvCount.getText().toString());
        // The total follows the three words set in the manager, while the completed count is
        // expected to stay 0 here.
        assertEquals("0", activity.binding.tvTxCompleteCount.getText().toString());

        // The record is saved in the background, so the store is polled until exactly one record
        // for sc-7 exists; two would mean it was saved twice.
        waitFor(() -> BackendServer.start().store.where("txRecords", "multipleID", "sc-7").size() == 1);
        JsonObject record = BackendServer.start().store.find("txRecords", "multipleID", "sc-7");
        assertEquals(3, record.get("totalCount").getAsInt());
        assertEquals("1", record.get("source").getAsString());
    }
}
