/*
 * Drives TxCtrlManager through a two-word dictation: the words are set, synthesis is requested,
 * and the state listener must report success with both words before each is played by index.
 * Callbacks append strings to a thread-safe list that waitFor polls. Preferences set before the
 * manager exists choose automatic advance, two plays per word and no interval.
 */
package app.ellador.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.paths.SysConfig;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A dictation: the words' audio is synthesised, each word plays its rounds, the last one ends the dictation. */
@RunWith(RobolectricTestRunner.class)
public class TxCtrlManagerTest {
    /**
     * Copy-on-write so callbacks on other threads can add while waitFor reads.
     */
    final List<String> events = new CopyOnWriteArrayList<>();

    void waitFor(String event) throws InterruptedException {
        // Polls every 25 ms up to 2400 times, about 60 seconds, and fails showing every event
        // seen.
        for (int i = 0; i < 2400 && !events.contains(event); i++) {
            Thread.sleep(25);
        }
        assertTrue(events.toString(), events.contains(event));
    }

    static TXWord word(String text, String group) {
        TXWord word = new TXWord();
        word.setWord(text);
        word.setWordGroup(group);
        word.setWordPolyphones(new ArrayList<>());
        word.setWordGroupPolyphones(new ArrayList<>());
        word.setSubContentID("tx1");
        return word;
    }

    @Test
    public void dictationPlaysEveryWordWithItsRepeats() throws Exception {
        ScreenTestSupport.start();
        UserPrefs.setCustomerTxToNextWordWayType("AUTO");
        UserPrefs.setCustomerTxPerWordNum("2");
        SysConfig.setValue("KEY_CONTENT_TX_WORD_PLAY_INTERVAL_SECOND", "0");
        TxCtrlManager manager = new TxCtrlManager();
        // The first word carries a group, the second an empty one.
        manager.requestSetTXWords("", "1", false, Arrays.asList(word("春", "春天"), word("花开", "")));
        manager.requestTX(false);
        manager.requestCheckState(new TxWordListener() {
            public void onWords(String state, List<TXWord> words) {
                events.add("words " + state + " " + words.size());
            }

            public void onState(String state) {
                events.add("state " + state);
            }
        });
        waitFor("words TASK_STATE_SUCCESS 2");

        // The waits key on the completed report for each index, so word 1 is played only after
        // word 0 has completed.
        ProgressCallback progress = (soundType, index, isSingle, isCompleted) -> events.add("played " + index + " " + isCompleted);
        manager.playVoice("1", 0, false, progress);
        waitFor("played 0 true");
        manager.playVoice("1", 1, false, progress);
        waitFor("played 1 true");
        assertEquals(2, manager.getResult().getWords().size());
    }
}
