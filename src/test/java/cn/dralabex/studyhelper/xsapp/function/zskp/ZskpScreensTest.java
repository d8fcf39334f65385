/*
 * Tests the knowledge-card screens against the in-process server. A @Before step seeds two cards
 * under "file1", each with one PDF item pointing at a tiny PDF served through TestObjects. The
 * tests open list screens, wait on adapter counts or count text, force a layout so rows exist,
 * click them, and follow the started intent to the next screen. Other tests sign in and add their
 * own user files and owned cards on top. The local waitFor polls the main looper until its
 * condition holds, and fails the test if it never does.
 */
package cn.dralabex.studyhelper.xsapp.function.zskp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.function.zskp.importkc.ImportKcListAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;

import server.BackendServer;
import server.TestObjects;

/** The knowledge-card file list loads from the server, and a card opens its PDF in ZSDPDFActivity. */
@RunWith(RobolectricTestRunner.class)
public class ZskpScreensTest {

    /**
     * Each pass runs pending main-looper work, then sleeps 25 ms so background threads can
     * progress. 2400 passes bound the sleeping at about 60 s. The final assert turns a timeout
     * into a test failure instead of a silent return.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void seedCards() {
        BackendServer server = ScreenTestSupport.start();
        // The returned string serves as each item's pdfUri. ISO_8859_1 turns each character into
        // exactly one byte.
        String pdfUrl = TestObjects.put("/kc/cards/spring.pdf",
                "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1));
        // Two titles give the file list two rows, both in file1 and both pointing at the same PDF.
        for (String title : new String[]{"春", "夏"}) {
            JsonObject pdf = new JsonObject();
            pdf.addProperty("serialNum", 1);
            pdf.addProperty("type", "2");
            pdf.addProperty("pdfUri", pdfUrl);
            JsonArray items = new JsonArray();
            items.add(pdf);
            JsonObject card = new JsonObject();
            card.addProperty("title", title);
            card.addProperty("fileId", "file1");
            card.addProperty("cardCount", 1);
            card.add("kcInfoItems", items);
            // Passing "contentID" as the key field makes add return the record with that field
            // filled; the delete test reads it back the same way.
            server.store.add("kcInfos", "contentID", card);
        }
    }

    @Test
    public void fileListLoadsItsCardsAndACardOpensItsPdf() throws Exception {
        ZSDFlieDetailListActivity list = Robolectric.buildActivity(ZSDFlieDetailListActivity.class,
                new Intent().putExtra("fileId", "file1").putExtra("title", "古诗")).setup().get();
        RecyclerView rv = list.findViewById(cn.dralabex.studyhelper.R.id.rv_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        // A RecyclerView creates no row views until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null before this.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(ZSDPDFActivity.class.getName(), open.getComponent().getClassName());

        ZSDPDFActivity pdf = Robolectric.buildActivity(ZSDPDFActivity.class, open).setup().get();
        // The cast follows the screen's layout: its web view is the first child of the binding's
        // webView container.
        android.webkit.WebView web = (android.webkit.WebView) pdf.binding.webView.getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The message is the URL itself, so a failure shows what was loaded. The expected URL is a
        // viewer page that takes the PDF as its file parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("viewer.html?file="));
    }

    /** My cards, import tab: the imported files and loose cards the server holds, counted by cards (an empty folder adds none). */
    @Test
    public void myCardsImportTabListsImportedFilesAndCards() throws Exception {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-mykc");
        JsonObject file = new JsonObject();
        file.addProperty("userId", "u-mykc");
        file.addProperty("fileType", "3");
        file.addProperty("fileName", "古诗");
        // A fileType "3" file owned by the user, added with no cards in it.
        server.store.add("userFiles", "fileId", file);
        JsonObject loose = new JsonObject();
        loose.addProperty("owner", "u-mykc");
        loose.addProperty("title", "有理数");
        server.store.add("kcInfos", "contentID", loose);

        MyZSDListActivity activity = Robolectric.buildActivity(MyZSDListActivity.class).setup().get();
        activity.findViewById(cn.dralabex.studyhelper.R.id.tv_import).performClick();
        // Two rows: the imported file and the loose card.
        waitFor(() -> activity.binding.recyclerList.getAdapter().getItemCount() == 2);
        // The count is taken from cards, so the empty file adds nothing and the loose card counts
        // as one.
        assertEquals("共1份", activity.binding.countText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.importLayout.getVisibility());
    }

    /** The card catalogue opens on the kept grade, lists its categories and the saved textbook's cards. */
    @Test
    public void cardCatalogueListsTheSavedTextbooksCards() throws Exception {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-zskp");
        // As the start leaves it: the grade manager's first instance writes the base grade lists.
        UserSubInfoManager.getInstance();
        UserPrefs.setCustomerXxzlGrade("7");
        UserPrefs.setCustomerXxzlSemester("1");
        // The textbook is saved per subject, here for 数学.
        UserPrefs.setCustomerXxzlTextbookId("数学", "人教版");

        ZSKPListActivity activity = Robolectric.buildActivity(ZSKPListActivity.class).setup().get();
        waitFor(() -> "共2份".contentEquals(activity.binding.tvCount.getText()));
        // One category for the saved grade and semester.
        assertEquals(1, activity.binding.rvCategoryList.getAdapter().getItemCount());
        assertEquals("人教版", activity.binding.tvTextBookName.getText().toString());
        assertEquals(2, activity.binding.rvList.getAdapter().getItemCount());
    }

    /** An imported card's menu deletes it, once confirmed, on the server and from the list. */
    @Test
    public void importedCardIsDeletedFromItsMenu() throws Exception {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-kcdel");
        JsonObject card = new JsonObject();
        card.addProperty("owner", "u-kcdel");
        card.addProperty("title", "整式");
        // The store generates the id; it is kept so the test can find the card's row and its
        // server record.
        String id = server.store.add("kcInfos", "contentID", card).get("contentID").getAsString();

        MyZSDListActivity activity = Robolectric.buildActivity(MyZSDListActivity.class).setup().get();
        activity.findViewById(cn.dralabex.studyhelper.R.id.tv_import).performClick();
        RecyclerView rv = activity.binding.recyclerList;
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The count is captured before the delete so the wait can expect exactly one row fewer.
        int count = rv.getAdapter().getItemCount();
        ImportKcListAdapter adapter = (ImportKcListAdapter) rv.getAdapter();
        int position = 0;
        // This scans for the row with the new id; it assumes the card is listed and would overrun
        // otherwise.
        while (!id.equals(adapter.getItem(position).getContentID())) {
            position++;
        }
        rv.measure(0, 0);
        // A height of 1920 × 4 = 7680 px lets rows further down the list be laid out, so the
        // target row has a view holder.
        rv.layout(0, 0, 1080, 1920 * 4);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(cn.dralabex.studyhelper.R.id.iv_more).performClick();
        // The row's menu is a PopupWindow, found through the application shadow's latest popup.
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(cn.dralabex.studyhelper.R.id.ll_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.dralabex.studyhelper.R.id.btn_confirm).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == count - 1);
        // The card must be gone from the server too, not only from the list.
        assertEquals(null, server.store.find("kcInfos", "contentID", id));
    }
}
