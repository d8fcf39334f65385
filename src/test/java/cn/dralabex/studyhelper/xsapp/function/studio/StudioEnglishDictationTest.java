/*
 * Opens the English dictation detail screen for course studio-e1 and waits for its word list. It
 * then taps print and builds the started StudioPrintTxActivity from that intent. The print test
 * passes once the server's printTasks store holds a record. A second test opens a course with no
 * English words and waits for the count label to read exactly "共0个".
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import server.BackendServer;

/** English dictation: the course's words, all picked, go to the print preview, which has the server lay them out. */
@RunWith(RobolectricTestRunner.class)
public class StudioEnglishDictationTest {

    @Test
    public void pickedWordsArePrinted() {
        UserPrefs.setAccountType(1);
        StudioFunctionTxEnglishDetailActivity screen = open(StudioFunctionTxEnglishDetailActivity.class,
                caller -> StudioFunctionTxEnglishDetailActivity.start(caller, 1, "studio-e1", "studio-e1"));
        // Print is only tapped after at least one word row exists.
        waitFor(() -> screen.binding.rvList.getAdapter() != null && screen.binding.rvList.getAdapter().getItemCount() > 0);

        ViewClickUtil.clickTimes.clear();
        screen.binding.llTxPrint.performClick();
        Intent print = shadowOf(screen).getNextStartedActivity();
        assertEquals(StudioPrintTxActivity.class.getName(), print.getComponent().getClassName());
        // Building the preview with setup() runs its creation, which sends the request the next
        // wait looks for in printTasks.
        StudioPrintTxActivity preview = Robolectric.buildActivity(StudioPrintTxActivity.class, print).setup().get();
        // The preview asks the server to lay the picked words out for printing.
        waitFor(() -> !BackendServer.start().store.all("printTasks").isEmpty());
    }

    @Test
    public void aCourseWithoutWordsShowsAnEmptyList() {
        // studio-c3 is used here as a course that holds no English words.
        StudioFunctionTxEnglishDetailActivity screen = open(StudioFunctionTxEnglishDetailActivity.class,
                caller -> StudioFunctionTxEnglishDetailActivity.start(caller, 1, "studio-c3", "studio-c3"));
        // The label is compared whole, so it must match "共0个" exactly; waitFor keeps running the
        // main looper until the load has set it.
        waitFor(() -> "共0个".contentEquals(screen.binding.tvCount.getText()));
    }
}
