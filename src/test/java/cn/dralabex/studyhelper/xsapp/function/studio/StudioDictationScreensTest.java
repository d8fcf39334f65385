/*
 * Drives the Chinese dictation detail screen for course studio-c1 and waits until its word list is
 * loaded. It then taps print and builds StudioPrintTxActivity from the intent that tap started.
 * The preview's WebView loads a viewer URL whose file= parameter points at a generated PDF. The
 * test cuts that path out of the URL and searches the raw PDF bytes for the last numbered entry.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

/** The Chinese dictation word list of a course and the print page it builds from the lesson's picked word types (2 + 2 + 4). */
@RunWith(RobolectricTestRunner.class)
public class StudioDictationScreensTest {

    @Test
    public void courseWordsLoadAndPrintingBuildsTheLessonsPage() throws Exception {
        UserPrefs.setAccountType(1);
        StudioFunctionTxDetailActivity screen = open(StudioFunctionTxDetailActivity.class,
                app -> StudioFunctionTxDetailActivity.launch(app, "PAGE_TYPE_TX", "1", "studio-c1", "studio-c1", "3"));
        // Printing is only tried once the list holds its single row for the course.
        waitFor(() -> screen.binding.recyclerView.getAdapter() != null && screen.binding.recyclerView.getAdapter().getItemCount() == 1);

        // The shared record of click times is emptied so that this tap starts with no earlier
        // clicks on record.
        ViewClickUtil.clickTimes.clear();
        screen.binding.printLayout.performClick();
        Intent print = shadowOf(screen).getNextStartedActivity();
        assertEquals(StudioPrintTxActivity.class.getName(), print.getComponent().getClassName());
        StudioPrintTxActivity preview = Robolectric.buildActivity(StudioPrintTxActivity.class, print).setup().get();
        WebView web = (WebView) preview.binding.wvView.getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        File pdf = new File(Uri.parse(url.substring(url.indexOf("file=") + 5, url.indexOf("&isSystem"))).getPath());
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF survives as a String
        // and its text operators can be searched.
        String page = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        // Tj is the PDF show-text operator. The 2 + 2 + 4 picked types give entries numbered up to
        // 8, so "(8.)" must appear and "(9.)" must not; the page text is used as the failure
        // message.
        assertTrue(page, page.contains("(8.) Tj") && !page.contains("(9.) Tj"));
    }
}
