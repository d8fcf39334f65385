/*
 * Robolectric tests of the cloze reader WkjyDetailActivity and the import tab of WkjyListActivity,
 * run against the in-process BackendServer. Each test signs a user in and seeds clozes through
 * importCloze, then opens a screen. importCloze puts a PDF and a JSON marks file into TestObjects
 * and adds a lanreviaImports record that points at both. Blanks are reached through the reader
 * held by LanreviaReaderController. tap maps a blank's first rect from page space to the reader's
 * view space and sends a down/up pair there. The tests cover blank taps, custom-mode edits saved
 * back to TestObjects, label navigation, leaving during the download, and paging of the import
 * list.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.ui.reader.CPDFPageView;
import com.google.gson.JsonObject;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.lanrevia.annotation.LanreviaReaderController;
import app.lanrevia.annotation.LanreviaReaderTest;
import app.lanrevia.annotation.LanreviaReaderView;
import server.BackendServer;
import server.TestObjects;

@RunWith(RobolectricTestRunner.class)
public class WkjyDetailActivityTest {

    /**
     * An imported cloze opened from the import tab: a tap on a blank shows its word and a second
     * hides it; a blank added and one deleted in custom mode are on the server once custom mode is left.
     */
    @Test
    public void blankTapsAndCustomMarksOfAnImportedCloze() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-cloze");
        // Page index 0 holds the one blank a1, and pages 1 and 2 hold none. The three strings
        // become the three PDF pages, which gives the 1/3 indicator checked below.
        JsonObject file = importCloze(server, "u-cloze", "{\"pageIndex\":0,\"annotates\":[{\"id\":\"a1\"," + BLANK
                + ",{\"pageIndex\":1,\"annotates\":[]},{\"pageIndex\":2,\"annotates\":[]}", "Spring sleep", "Birds sing", "Flowers fall");

        WkjyListActivity list = Robolectric.buildActivity(WkjyListActivity.class, new Intent().putExtra("EXTER_TYPE", "0")).setup().get();
        // tv_import switches the list to the import tab, whose fragment is then reached through
        // getInstance.
        list.findViewById(R.id.tv_import).performClick();
        RecyclerView rows = WkjyImportFragment.getInstance().getView().findViewById(R.id.rv_list);
        ScreenTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition(0) is not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        // visible() attaches and lays out the activity's views, so the page views have real
        // positions for the taps later on.
        Activity detail = Robolectric.buildActivity(WkjyDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        ScreenTestSupport.waitFor(() -> detail.findViewById(R.id.rl_pdf).getVisibility() == View.VISIBLE);
        // The reader is taken from the controller singleton rather than looked up in the
        // activity's views.
        LanreviaReaderView reader = LanreviaReaderController.getInstance().getReader();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_hint).getVisibility());
        // The indicator's first child reads current/total, here the first of the three seeded
        // pages.
        assertEquals("1/3", ((TextView) reader.pageIndicator.getChildAt(0)).getText().toString());

        // a1 is the only seeded blank on page index 0. isShow is false after the first tap and
        // true again after the second.
        SddAnnotion blank = reader.getLanreviaManager().getAnnotationsForPage(0).get(0);
        tap(reader, blank);
        assertFalse(blank.isShow());
        tap(reader, blank);
        assertTrue(blank.isShow());

        // Custom mode: "Birds" on page 2 becomes a blank, and the given blank is removed from its menu.
        detail.findViewById(R.id.ll_custom).performClick();
        // findPageView(1) is the second page. The rect has top 724 and bottom 700, the same y band
        // as BLANK's box (y 700, height 24), and spans x 72 to 132.
        reader.findPageView(1).selectText(new RectF(72, 724, 132, 700));
        // The latest popup is the selection menu, and clicking its content view picks its action.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // In custom mode a tap on the seeded blank opens its menu, and the next popup click
        // removes it.
        tap(reader, blank);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // Leaving custom mode writes the marks back; ll_title reappearing is the point where that
        // step is done.
        detail.findViewById(R.id.iv_back_custom).performClick();
        ScreenTestSupport.waitFor(() -> detail.findViewById(R.id.ll_title).getVisibility() == View.VISIBLE);
        // The saved marks are read back from TestObjects under the import's dataUri.
        String kept = new String(TestObjects.get("/kc-content/" + file.get("dataUri").getAsString()), StandardCharsets.UTF_8);
        // The blank added in custom mode carries source 0, while seeded ones carry source 1, and
        // a1 must no longer appear.
        assertTrue(kept, kept.contains("\"source\":\"0\"") && !kept.contains("\"a1\""));
    }

    /**
     * Label mode of an imported cloze with labelled blanks on pages 1, 3 and 4: next goes to page 3
     * and 4, next past the last one says so, previous goes back to the nearest one, page 3, then 1.
     */
    @Test
    public void labelModeGoesToNextAndPreviousLabelledBlank() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-label");
        // Four pages with one blank each, a1 to a4 on page indices 0 to 3.
        String contentId = importCloze(server, "u-label", "{\"pageIndex\":0,\"annotates\":[{\"id\":\"a1\"," + BLANK
                + ",{\"pageIndex\":1,\"annotates\":[{\"id\":\"a2\"," + BLANK + ",{\"pageIndex\":2,\"annotates\":[{\"id\":\"a3\"," + BLANK
                + ",{\"pageIndex\":3,\"annotates\":[{\"id\":\"a4\"," + BLANK, "Spring sleep", "Birds sing", "Flowers fall", "Night rain").get("contentID").getAsString();
        // Labels are stored per content id and blank id. a2, on page index 1, is left unlabelled,
        // so next from page 0 has to skip it.
        for (String labelled : new String[] {"a1", "a3", "a4"}) {
            JsonObject label = new JsonObject();
            label.addProperty("contentID", contentId);
            label.addProperty("lanreViaDataID", labelled);
            server.store.add("lanreviaLabels", null, label);
        }

        // The screen is opened straight from EXTER_ID and EXTER_TYPE "0" instead of through the
        // list.
        Activity detail = Robolectric.buildActivity(WkjyDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), WkjyDetailActivity.class)
                .putExtra("EXTER_ID", contentId).putExtra("EXTER_TYPE", "0")).setup().visible().get();
        ScreenTestSupport.waitFor(() -> detail.findViewById(R.id.rl_pdf).getVisibility() == View.VISIBLE);
        LanreviaReaderView reader = LanreviaReaderController.getInstance().getReader();
        detail.findViewById(R.id.ll_label).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom_label).getVisibility());
        detail.findViewById(R.id.tv_next_label).performClick();
        // getPageNum is zero-based, so 2 is the third page, which holds a3.
        assertEquals(2, reader.getPageNum());
        detail.findViewById(R.id.tv_next_label).performClick();
        // From index 3 there is no later labelled blank, so the third next leaves the page where
        // it is and shows the toast.
        detail.findViewById(R.id.tv_next_label).performClick();
        assertEquals(3, reader.getPageNum());
        assertEquals("此页之后没有已标记的空了", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_prev_label).performClick();
        // Previous goes to the nearest earlier labelled blank: index 2 (a3), then index 0 (a1),
        // skipping the unlabelled index 1.
        assertEquals(2, reader.getPageNum());
        detail.findViewById(R.id.tv_prev_label).performClick();
        assertEquals(0, reader.getPageNum());
    }

    /** Leaving an imported cloze at once: its download still reports progress, which the closed screen ignores. */
    @Test
    public void leavingWhileTheClozeDownloadsIsQuiet() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-leave");
        String contentId = importCloze(server, "u-leave", "{\"pageIndex\":0,\"annotates\":[]}", "Spring sleep").get("contentID").getAsString();
        // The reader that exists before the screen opens is kept to compare against.
        LanreviaReaderView before = LanreviaReaderController.getInstance().getReader();
        // create() then destroy() leaves before the download can complete.
        Robolectric.buildActivity(WkjyDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), WkjyDetailActivity.class)
                .putExtra("EXTER_ID", contentId).putExtra("EXTER_TYPE", "0")).create().destroy();
        // The wait ends once the controller holds a different reader from the one kept.
        ScreenTestSupport.waitFor(() -> LanreviaReaderController.getInstance().getReader() != before);
    }

    /** The import tab shows a page of imports; a pull-up at its bottom adds the next page under it. */
    @Test
    public void pullUpOnTheImportTabAddsTheNextPage() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-pages");
        // One more than the page of 100.
        for (int i = 0; i < 101; i++) {
            // Every import writes the same PDF and marks keys for this user, so only the
            // lanreviaImports records multiply.
            importCloze(server, "u-pages", "{\"pageIndex\":0,\"annotates\":[]}", "Spring sleep");
        }
        ActivityController<WkjyListActivity> screen = Robolectric.buildActivity(WkjyListActivity.class, new Intent().putExtra("EXTER_TYPE", "0")).setup().visible();
        WkjyListActivity list = screen.get();
        list.findViewById(R.id.tv_import).performClick();
        RecyclerView rows = WkjyImportFragment.getInstance().getView().findViewById(R.id.rv_list);
        // The first page stops at 100 rows.
        ScreenTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 100);
        // After scrolling to the last row, each poll advances the main looper by 20 ms until the
        // list cannot scroll further down. This way the pull starts at the real bottom.
        rows.scrollToPosition(99);
        ScreenTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !rows.canScrollVertically(1);
        });
        int[] at = new int[2];
        rows.getLocationInWindow(at);
        // The gesture starts at the centre of the list, in window coordinates.
        float x = at[0] + rows.getWidth() / 2f;
        float from = at[1] + rows.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down, four moves 80 px upward 10 ms apart, and an up 320 px above the start make the
        // pull-up. It is dispatched through the activity as a real touch would be.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from - 80 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, from - 320, 0));
        // The 101st import arrives as the second page and is appended under the first.
        ScreenTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 101);
        // The lifecycle is run to destroy so the screen's work ends inside this test.
        screen.pause().stop().destroy();
    }

    /** The rest of a marks entry after its id: one blank of the word source on the page. */
    private static final String BLANK = "\"source\":\"1\",\"blocks\":[{\"bottomLeft\":{\"x\":\"72\",\"y\":\"700\"},\"width\":\"72\",\"height\":\"24\"}]}]}";

    /** A cloze the user imported: a PDF of the given pages and the marks of its pages, held on the server as the import answers. */
    private static JsonObject importCloze(BackendServer server, String user, String pageMarks, String... pages) {
        // ISO-8859-1 turns each char of the generated PDF text into one byte.
        TestObjects.put("/kc-content/wkjy/" + user + "/poem.pdf", LanreviaReaderTest.pdf(pages).getBytes(StandardCharsets.ISO_8859_1));
        // The marks file wraps the given page entries in a data array, beside fixed sourceFileID
        // and dataID values.
        TestObjects.put("/kc-content/wkjy/" + user + "/poem.json",
                ("{\"sourceFileID\":\"f1\",\"dataID\":\"d1\",\"data\":[" + pageMarks + "]}").getBytes(StandardCharsets.UTF_8));
        JsonObject file = new JsonObject();
        file.addProperty("owner", user);
        file.addProperty("contentName", "春晓");
        file.addProperty("uri", "wkjy/" + user + "/poem.pdf");
        file.addProperty("dataUri", "wkjy/" + user + "/poem.json");
        file.addProperty("isAnalysisFinash", true);
        // The store fills in contentID and returns the record; callers read contentID or dataUri
        // from it.
        return server.store.add("lanreviaImports", "contentID", file);
    }

    /**
     * Maps the blank's first rect from page space to the page view's space, using the reader's
     * page size and crop mode. Adding the page view's left and top then gives reader coordinates.
     */
    private static void tap(LanreviaReaderView reader, SddAnnotion blank) {
        CPDFPageView page = reader.findPageView(blank.getPageIndex());
        RectF size = reader.getPageSize(blank.getPageIndex());
        RectF box = reader.getPDFDocument().pageAtIndex(blank.getPageIndex())
                .convertRectFromPage(reader.isCropMode(), size.width(), size.height(), blank.getAnnotationList().get(0).getRect());
        float x = page.getLeft() + box.centerX();
        float y = page.getTop() + box.centerY();
        // A down and an up at the same point, 10 ms apart, make a tap. Idling the main looper runs
        // whatever the tap posted before the caller checks.
        reader.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
