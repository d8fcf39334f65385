/*
 * Smoke-tests 28 dictation, recitation, notebook and setting screens. It fills the static
 * SessionData fields the screens read and gives every screen one shared intent carrying all the
 * common extras. It then swaps in other intents for two screens, builds each screen and drains the
 * main looper. Failures are collected rather than thrown, so one run reports every screen that
 * fails.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.paths.SessionData;

import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.function.correction.*;
import cn.dralabex.studyhelper.xsapp.function.recite.*;
import cn.dralabex.studyhelper.xsapp.function.setting.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each dictation, recitation, notebook and setting screen the app opens starts with the extras and session data its callers give it. */
@RunWith(RobolectricTestRunner.class)
public class TxReciteScreensTest {

    @Test
    public void everyScreenOpens() {
        ScreenTestSupport.start();
        List<TXWord> words = new ArrayList<>();
        TXWord w = new TXWord();
        w.setWord("春天");
        w.setWordTranslation("spring");
        words.add(w);
        // SessionData is static and shared by every screen built below, so it is filled once
        // beforehand, with one word that carries both a word and a translation.
        SessionData.txWords = words;
        SessionData.txItems = new ArrayList<>();
        SessionData.bsItems = new ArrayList<>();
        BSContent content = new BSContent();
        content.setSubContentID("bs-1");
        content.setTitle("春晓");
        content.setParagraphs(new ArrayList<>());
        SessionData.reciteContent = content;
        SessionData.paragraphs = new ArrayList<>();

        // A LinkedHashMap keeps the screens in the order listed, so they are built in that order.
        Map<Class<? extends Activity>, Intent> screens = new LinkedHashMap<>();
        Intent tx = new Intent().putExtra("EXTER_TYPE", "1").putExtra("EXTER_TYPE2", "1").putExtra("SUBCONTENTID", "sc-1")
                .putExtra("SUBCONTENTIDS", "sc-1").putExtra("CONTENT_TYPE", 1).putExtra("SUBJECT", "1").putExtra("WORDTYPE", "1")
                .putExtra("TITLE", "第一课").putExtra("fileId", "f-1").putExtra("FILEID", "f-1");
        for (Class<? extends Activity> c : List.of(AddCorrectionChaActivity.class, AddCorrectionEngActivity.class,
                CorrectionAnswerActivity.class, CorrectionBookDetailActivity.class, DelCorrectionWordActivity.class,
                MyCorrectionBookActivity.class, SelectCorrectionBookActivity.class,
                MustReciteListActivity.class, MxDetailActivity.class, ReciteDetailShowActivity.class,
                ReciteImportFileDetailListActivity.class, ReciteListActivity.class, ReciteLsAllActivity.class,
                ReciteSysEnglishFileDetailListActivity.class, SelectReciteLineActivity.class, SettingsActivity.class,
                TxEnglishSoundSettingActivity.class, TxModelSettingActivity.class, TxShowSettingActivity.class,
                VaguePinYinSettingActivity.class, MultipleTXDetailActivity.class, MultipleTxListActivity.class,
                MultipleTxPrintListActivity.class, TXEnglishDetailActivity.class, TxImportFileDetailListActivity.class,
                TxListActivity.class, TxSysChineseProcessActivity.class, TxSysEnglishProcessActivity.class)) {
            screens.put(c, tx);
        }
        // Putting an existing key again replaces its intent but keeps its place in the order.
        // ReciteLsAllActivity gets a title and an MP3 URI instead of the shared extras.
        screens.put(ReciteLsAllActivity.class, new Intent().putExtra("TITLE", "春晓").putExtra("MP3_URI", "file:///nothing.mp3"));
        // SelectReciteLineActivity gets only an empty selectArr integer list.
        screens.put(SelectReciteLineActivity.class, new Intent().putIntegerArrayListExtra("selectArr", new ArrayList<>()));
        List<String> failed = new ArrayList<>();
        for (Map.Entry<Class<? extends Activity>, Intent> e : screens.entrySet()) {
            try {
                Robolectric.buildActivity(e.getKey(), e.getValue()).setup();
                // Idling the main looper runs work the screen posted during setup, so exceptions
                // from that work are also thrown inside this try and charged to this screen.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                // Throwable is caught so that errors as well as exceptions are recorded under the
                // screen's simple name, and the loop goes on to the next screen.
                failed.add(e.getKey().getSimpleName() + ": " + t);
            }
        }
        // Comparing with an empty list makes a failure print every failed screen and its error at
        // once.
        assertEquals(new ArrayList<String>(), failed);
    }
}
