package cn.dralabex.studyhelper.xsapp.function.tx;

import static org.junit.Assert.assertTrue;
import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.paths.SessionData;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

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
        SessionData.txWords = words;
        PrintTxActivity activity = Robolectric.buildActivity(PrintTxActivity.class, new Intent()
                .putExtra("EXTER_TYPE", "1").putExtra("CONTENT_TYPE", 1).putExtra("SUBCONTENTIDS", "sc-3")
                .putExtra("WORDTYPE", "1").putExtra("EXTER_TYPE2", true)).setup().get();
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
        ViewClickUtil.clickTimes.clear();
        detail.binding.printBtn.performClick();
        String page = shownPage(Robolectric.buildActivity(PrintTxActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get());
        assertTrue(page, page.contains("(8.) Tj") && !page.contains("(9.) Tj"));
    }

    /** The PDF file the screen's viewer was pointed at. */
    private static String shownPage(PrintTxActivity activity) throws Exception {
        WebView web = (WebView) activity.binding.wvView.getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/pdf/web/viewer.html?file="));
        // The viewer page and the pdf.js it loads are among the app's assets.
        activity.getAssets().open("pdf/web/viewer.html").close();
        activity.getAssets().open("pdf/build/pdf.min.js").close();
        File pdf = new File(Uri.parse(url.substring(url.indexOf("file=") + 5, url.indexOf("&isSystem"))).getPath());
        return new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
    }
}
