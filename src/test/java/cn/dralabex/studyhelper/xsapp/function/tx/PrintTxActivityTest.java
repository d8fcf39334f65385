/*
 * Checks that the print screen turns a word list into a PDF and points its web viewer at that
 * file, for three sources of words: SessionData set directly, a Chinese lesson's detail screen,
 * and a notebook's completion screen. The latter two tests click print on the calling screen,
 * build PrintTxActivity from the intent it started, and read the generated file through shownPage.
 * They then count the numbered rows in the PDF text.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import static org.junit.Assert.assertTrue;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.ellador.queue.TxCtrlManager;
import app.paths.SessionData;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PrintTxActivityTest {

    @Before
    public void setUp() {
        ScreenTestSupport.start();
    }


    @Test
    public void printPageIsBuiltDownloadedAndShown() throws Exception {
        List<TXWord> words = new ArrayList<>();
        for (String text : new String[] {"春天", "花"}) {
            TXWord w = new TXWord();
            w.setWord(text);
            words.add(w);
        }
        // The two words reach the print screen through the static SessionData field, not through
        // the intent extras.
        SessionData.txWords = words;
        PrintTxActivity activity = Robolectric.buildActivity(PrintTxActivity.class, new Intent()
                .putExtra("EXTER_TYPE", "1").putExtra("CONTENT_TYPE", 1).putExtra("SUBCONTENTIDS", "sc-3")
                .putExtra("WORDTYPE", "1").putExtra("EXTER_TYPE2", true)).setup().get();
        // A PDF begins with the %PDF header, so this shows a real PDF was written and handed to
        // the viewer.
        assertTrue(shownPage(activity).startsWith("%PDF"));
    }

    /** The Chinese detail screen sends no words: the page holds a row for each picked word of the lesson (4 + 2 + 2). */
    @Test
    public void detailScreenPrintsThePickedWordsOfItsLesson() throws Exception {
        ScreenTestSupport.signIn(BackendServer.start(), "tx-print");
        MultipleTXDetailActivity detail = Robolectric.buildActivity(MultipleTXDetailActivity.class, new Intent()
                .putExtra("PAGE_TYPE", "PAGE_TYPE_TX").putExtra("CONTENT_TYPE", 1).putExtra("SUBCONTENTIDS", "tx-1-1")
                .putExtra("EXTER_TYPE2", "1")).setup().get();
        waitFor(() -> detail.binding.listView.getAdapter() != null && detail.binding.listView.getAdapter().getItemCount() > 0);
        // Empties ViewClickUtil's record of click times before the tap, so clicks recorded earlier
        // in the run cannot affect whether this one is handled.
        ViewClickUtil.clickTimes.clear();
        detail.binding.printBtn.performClick();
        String page = shownPage(Robolectric.buildActivity(PrintTxActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get());
        // Rows are numbered inside PDF text-showing operators such as (8.) Tj. Row 8 present and
        // row 9 absent means exactly 8 rows, one for each of the 4 + 2 + 2 picked words, and the
        // page text becomes the failure message.
        assertTrue(page, page.contains("(8.) Tj") && !page.contains("(9.) Tj"));
    }

    /** A notebook's dictation, printed from its completion screen: the page holds the words dictated (2), not the word added since. */
    @Test
    public void notebookDictationPrintsTheWordsDictated() throws Exception {
        Store store = BackendServer.start().store;
        JsonObject book = new JsonObject();
        book.addProperty("owner", "");
        book.addProperty("subject", "2");
        book.addProperty("notebookName", "英语错词");
        String bookId = store.add("notebooks", "notebookID", book).get("notebookID").getAsString();
        List<TXWord> dictated = new ArrayList<>();
        for (String text : new String[] {"spring", "flower", "summer"}) {
            JsonObject word = new JsonObject();
            word.addProperty("notebookID", bookId);
            word.addProperty("word", text);
            store.add("notebookWords", "wordID", word);
            // All three words are stored in the notebook, but only the first two enter the
            // dictated list. The size is 0 at spring and 1 at flower, then 2 at summer, so summer
            // is left out.
            if (dictated.size() < 2) {
                TXWord w = new TXWord();
                w.setWord(text);
                w.setSubContentID(bookId);
                dictated.add(w);
            }
        }
        TxCtrlManager.getInstance().requestSetTXWords("1", "2", false, dictated);
        TxCtrlManager.getInstance().requestTX(false);
        // The manager takes the words in the background, so the test waits until it reports both
        // as current before opening the completion screen.
        waitFor(() -> TxCtrlManager.getInstance().getCurrentTXWords().size() == 2);

        TxCompleteActivity complete = Robolectric.buildActivity(TxCompleteActivity.class, new Intent()
                .putExtra("EXTER_TYPE", "2").putExtra("CONTENT_TYPE", 1).putExtra("SUBCONTENTID", bookId)
                .putExtra("WORDTYPE", "4").putExtra("EXTER_TYPE2", "2")).setup().get();
        ViewClickUtil.clickTimes.clear();
        complete.findViewById(R.id.btn_tx_print).performClick();
        String page = shownPage(Robolectric.buildActivity(PrintTxActivity.class, shadowOf(complete).getNextStartedActivity()).setup().get());
        // Row 2 present and row 3 absent shows that the print follows the two dictated words, not
        // the notebook's three stored words.
        assertTrue(page, page.contains("(2.) Tj") && !page.contains("(3.) Tj"));
    }

    /** The PDF file the screen's viewer was pointed at. */
    private static String shownPage(PrintTxActivity activity) throws Exception {
        WebView web = (WebView) activity.binding.wvView.getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The viewer is the bundled viewer page, with the PDF passed in its file query parameter.
        assertTrue(url, url.startsWith("file:///android_asset/pdf/web/viewer.html?file="));
        // The viewer page and the pdf.js it loads are among the app's assets.
        activity.getAssets().open("pdf/web/viewer.html").close();
        activity.getAssets().open("pdf/build/pdf.min.js").close();
        // Takes the text between file= (skipping its 5 characters) and &isSystem as a URI, whose
        // path locates the generated PDF on disk.
        File pdf = new File(Uri.parse(url.substring(url.indexOf("file=") + 5, url.indexOf("&isSystem"))).getPath());
        // ISO-8859-1 maps each byte to exactly one character, so binary PDF content survives the
        // conversion and the row operators can be searched as text.
        return new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
    }
}
