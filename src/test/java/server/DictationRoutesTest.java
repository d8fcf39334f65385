/*
 * Exercises the dictation and word-study routes of the in-process backend through the app's
 * HttpManager. The first test walks the two-step flow: fetch the unit list for a grade and
 * semester, then ask for the content of chosen lessons by comma-joined ids and check their words
 * and pinyin. The second asks for the word-study list of a studio content and checks that its
 * sound URLs point back at the local server. Results are gathered into lists by local Done
 * subclasses and read once their requests have finished.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.api.HttpManager;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordLearnInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictationRoutesTest {

    @Test
    public void semesterListThenWordsOfChosenLessons() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "tx-user");
        List<TXItem> units = new ArrayList<>();
        class ListCb extends Done implements HttpManager.TXItemListCallback {
            @Override public void onTXItemList(int totalCount, List<TXItem> l) { units.addAll(l); }
        }
        ListCb listCb = new ListCb();
        HttpManager.getInstance().fetchSysTXList("0", "1", "7", "0", "bb", listCb);
        ScreenTestSupport.waitFor(() -> listCb.finished);
        assertEquals(1, units.size());
        // The lessons sit under the one unit's category rather than at the top level, so the
        // second lesson (index 1) is read from there.
        List<TXItem> lessons = units.get(0).getCategory().getData();
        assertEquals("金木水火土", lessons.get(1).getTxSubContentInfo().getTitle());

        List<TXContent> contents = new ArrayList<>();
        class InfoCb extends Done implements HttpManager.TxContentCallback {
            @Override public void onTxContents(List<TXContent> l) { contents.addAll(l); }
            /**
             * Left empty: a missing id would leave contents shorter and make the size check fail.
             */
            @Override public void onTxInfoMissing(String multipleId) { }
        }
        InfoCb infoCb = new InfoCb();
        // Two lesson ids go in one request; the assertions take index 1 as the lesson titled
        // 金木水火土, with four words, the first being 金.
        HttpManager.getInstance().getSysTxInfo("tx-1-1,tx-1-2", infoCb);
        ScreenTestSupport.waitFor(() -> infoCb.finished);
        assertEquals(2, contents.size());
        assertEquals(4, contents.get(1).getWordCount());
        assertEquals("金", contents.get(1).getTxWords().get(0).getWord());
        // The words carry their pinyin, which the character grid draws above each character.
        assertEquals("jīn", contents.get(1).getTxWords().get(0).getWordPolyphones().get(0).getPronunciationShow());
    }

    @Test
    public void wordStudyListsTheTappedWordsListWithServedSounds() {
        ScreenTestSupport.signIn(ScreenTestSupport.start(), "learn-user");
        List<WordLearnInfo> words = new ArrayList<>();
        class LearnCb extends Done implements HttpManager.LearnWordCallback {
            @Override public void onLearnWords(List<WordLearnInfo> l) { words.addAll(l); }
        }
        LearnCb cb = new LearnCb();
        // "3": a word of the write list was tapped.
        HttpManager.getInstance().getLearnWordInfo("studio-c2", "3", cb);
        ScreenTestSupport.waitFor(() -> cb.finished);
        assertEquals(2, words.size());
        assertEquals("头", words.get(0).getTxWordInfo().getWord());
        assertEquals("1", words.get(0).getTxWordInfo().getSoundSources().get(0).getSoundType());
        // Sound sources are served by the local HTTPS server, so their URLs start with its
        // loopback address.
        assertTrue(words.get(0).getTxWordInfo().getSoundSources().get(0).getSoundUrl().startsWith("https://127.0.0.1:"));
    }
}
