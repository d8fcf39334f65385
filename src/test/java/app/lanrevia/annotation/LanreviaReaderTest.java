/*
 * Tests the reader controller end to end: a generated two-page PDF and its marks JSON are stored
 * with TestObjects, submitted to LanreviaReaderController, and the reader view is mounted in a
 * plain Robolectric activity once the task state reaches success. Each test then uses that reader
 * to page, add blanks through text selection and the popup menu, toggle or remove them, upload
 * them to BackendServer, walk the guide overlay, or add and remove labels. waitFor alternates
 * draining the main looper with short sleeps so both background and posted UI work can progress.
 */
package app.lanrevia.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririzo.ui.reader.CPDFPageView;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import server.BackendServer;
import server.TestObjects;

/** The reader opens a PDF and its blanks from stubs/server, pages through, and edits and uploads blanks. */
@RunWith(RobolectricTestRunner.class)
public class LanreviaReaderTest {

    /**
     * Writes a minimal PDF by hand: object 1 is the catalog, 2 the page tree, and page i uses
     * object 3+2i for the page and 4+2i for its content. For two pages the kids are "3 0 R 5 0 R"
     * and the contents are objects 4 and 6. No cross-reference table is written.
     */
    public static String pdf(String... pageTexts) {
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int n = pageTexts.length;
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            kids.append(3 + 2 * i).append(" 0 R ");
        }
        sb.append("1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        sb.append("2 0 obj << /Type /Pages /Kids [").append(kids).append("] /Count ").append(n).append(" >> endobj\n");
        for (int i = 0; i < n; i++) {
            // Text is drawn at 72,700 in 24-point type, where the marks JSON block and the
            // selection rectangles below point.
            String stream = "BT /F1 24 Tf 72 700 Td (" + pageTexts[i] + ") Tj ET";
            sb.append(3 + 2 * i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents ")
                    .append(4 + 2 * i).append(" 0 R >> endobj\n");
            // The length counts chars, which equals bytes only because the text is ASCII and
            // encoded as ISO-8859-1.
            sb.append(4 + 2 * i).append(" 0 obj << /Length ").append(stream.length()).append(" >>\nstream\n")
                    .append(stream).append("\nendstream\nendobj\n");
        }
        return sb.append("trailer << /Root 1 0 R >>\n%%EOF\n").toString();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2400 && !condition.getAsBoolean(); i++) {
            // Idling each round lets results posted to the main thread be delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    LanreviaReaderController controller;
    Activity activity;

    @Before
    public void openReader() throws Exception {
        ScreenTestSupport.signIn(ScreenTestSupport.start(), "u1");
        String pdfUrl = TestObjects.put("/kc/lesson/poem.pdf",
                pdf("Spring sleep", "Birds sing").getBytes(StandardCharsets.ISO_8859_1));
        // Page 0 has one mark, a1, whose single block is 72 wide and 24 high from 72,700, over the
        // first word; page 1 lists none.
        String dataUrl = TestObjects.put("/kc/lesson/poem.json", ("{\"sourceFileID\":\"f1\",\"dataID\":\"d1\",\"data\":["
                + "{\"pageIndex\":0,\"annotates\":[{\"id\":\"a1\",\"source\":\"1\",\"blocks\":[{\"bottomLeft\":{\"x\":\"72\",\"y\":\"700\"},\"width\":\"72\",\"height\":\"24\"}]}]},"
                + "{\"pageIndex\":1,\"annotates\":[]}]}").getBytes(StandardCharsets.UTF_8));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new LanreviaReaderController();
        controller.submitContent("c1", pdfUrl, dataUrl, new ArrayList<>(), activity);
        // The reader is used only after the content task has succeeded.
        waitFor(() -> "TASK_STATE_SUCCESS".equals(controller.taskState));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // A fixed 1080 by 1920 size gives the pages room to lay out so page views exist to be
        // found.
        container.addView(controller.getReader(), new FrameLayout.LayoutParams(1080, 1920));
        // The indicator is what later reads "2/2".
        controller.getReader().attachIndicator(activity, container);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensPdfWithItsBlanksAndPagesThrough() {
        LanreviaReaderView reader = controller.getReader();
        assertEquals(2, reader.getPDFDocument().getPageCount());
        SddAnnotion blank = reader.getLanreviaManager().getAnnotationsForPage(0).get(0);
        // The blank's text is read from the PDF under its block: "Spring" from "Spring sleep".
        assertEquals("Spring", blank.getText());

        reader.setDisplayPageIndex(1);
        assertEquals(1, reader.getPageNum());
        // The indicator is one-based: index 1 reads "2/2".
        assertEquals("2/2", ((TextView) reader.pageIndicator.getChildAt(0)).getText().toString());
    }

    @Test
    public void blankIsAddedRevealedDeletedAndUploaded() throws Exception {
        LanreviaReaderView reader = controller.getReader();
        controller.setViewMode("VIEW_MOD_CUSTOM_LANREVIA");
        CPDFPageView page = reader.findPageView(1);
        // The user selects "Birds" on page 2, then taps the blank item of the selection menu.
        page.selectText(new RectF(72, 724, 132, 700));
        // The latest popup is the selection menu; clicking its content view chooses the blank
        // item.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        SddAnnotion blank = reader.getLanreviaManager().getAnnotationsForPage(1).get(0);
        assertEquals("Birds", blank.getText());
        // Adding the blank also clears the selection.
        assertTrue(page.getSelectionHelper().getSelections().isEmpty());

        controller.toggleAnnotation(blank);
        assertFalse(blank.isShow());

        reader.getLanreviaManager().removeAnnotation(blank);
        assertTrue(reader.getLanreviaManager().getAnnotationsForPage(1).isEmpty());
        // Removal flags a reload, which the successful upload below clears again.
        assertTrue(controller.isNeedReload());

        AtomicReference<String> result = new AtomicReference<>();
        controller.uploadAnnotations("share1", "c1", "poem", new MarkCallback() {
            @Override
            public void onMarkError(String msg) {
                result.set("error " + msg);
            }

            @Override
            public void onMarkSuccess() {
                result.set("ok");
            }
        });
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertFalse(controller.isNeedReload());
        // The upload must reach the backend store, found in lanreviaRecords by dataID "share1".
        assertNotNull(BackendServer.start().store.find("lanreviaRecords", "dataID", "share1"));
    }

    /** A document whose marks list no pages (as the seed's marks.json, {"data":[]}) gets a blank on its page 1. */
    @Test
    public void blankIsAddedOnAPageTheMarksDoNotList() throws Exception {
        LanreviaReaderView old = controller.getReader();
        controller.submitContent("c2", TestObjects.put("/kc/lesson/bare.pdf", pdf("Birds sing").getBytes(StandardCharsets.ISO_8859_1)),
                TestObjects.put("/kc/lesson/bare.json", "{\"data\":[]}".getBytes(StandardCharsets.UTF_8)), new ArrayList<>(), activity);
        // submitContent replaces the reader, so the wait needs a new instance as well as success,
        // since the old state already reads success.
        waitFor(() -> controller.getReader() != old && "TASK_STATE_SUCCESS".equals(controller.taskState));
        LanreviaReaderView reader = controller.getReader();
        activity.setContentView(reader, new FrameLayout.LayoutParams(1080, 1920));
        shadowOf(Looper.getMainLooper()).idle();
        controller.setViewMode("VIEW_MOD_CUSTOM_LANREVIA");
        reader.findPageView(0).selectText(new RectF(72, 724, 132, 700));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // With an empty data list a blank can still be added on page 0.
        assertEquals("Birds", reader.getLanreviaManager().getAnnotationsForPage(0).get(0).getText());
    }

    @Test
    public void guideWalksFromHighlightToLongPressMenuAndBack() {
        LanreviaReaderView reader = controller.getReader();
        SddAnnotion blank = reader.getLanreviaManager().getAnnotationsForPage(0).get(0);
        FrameLayout overlay = new FrameLayout(activity);
        // Attaching hides the blank; idling one second lets the delayed guide steps post the mask
        // and highlight.
        controller.attachOverlay(overlay, false);
        assertFalse(blank.isShow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Step 1: a mask with the blank highlighted; long-pressing the highlight selects its text.
        assertTrue(overlay.getChildAt(0) instanceof LanreviaMaskView);
        // Child 1 is the highlight; long-pressing it selects one text range on page 0.
        overlay.getChildAt(1).performLongClick();
        assertEquals(1, reader.findPageView(0).getSelectionHelper().getSelections().size());

        // Step 2: the blank menu; choosing it restores the blank and drops the selection.
        View menu = null;
        // The menu's position among the children is not fixed, so it is found by type.
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (overlay.getChildAt(i) instanceof LanreviaMenuView) menu = overlay.getChildAt(i);
        }
        assertNotNull(menu);
        menu.performClick();
        assertTrue(blank.isShow());
        assertTrue(reader.findPageView(0).getSelectionHelper().getSelections().isEmpty());
    }

    @Test
    public void labelIsAddedAndRemovedThroughTheServer() throws Exception {
        SddAnnotion blank = controller.getReader().getLanreviaManager().getAnnotationsForPage(0).get(0);
        AtomicReference<String> result = new AtomicReference<>();
        MarkCallback callback = new MarkCallback() {
            public void onMarkError(String msg) {
                result.set("error " + msg);
            }

            public void onMarkSuccess() {
                result.set("ok");
            }
        };
        // Both label calls go through the server and answer on the callback; the result is reset
        // in between so the second wait sees a fresh answer.
        controller.getLabelProvider().addLabel(activity, blank, callback, "c1");
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertEquals(1, controller.getLabelProvider().getLabels().size());

        result.set(null);
        controller.getLabelProvider().removeLabel(activity, blank, callback, "c1");
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertEquals(null, blank.getSddLabelInfo());
        assertTrue(controller.getLabelProvider().getLabels().isEmpty());
    }
}
