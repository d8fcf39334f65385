/*
 * Drives the app's HttpManager against the backend server that ScreenTestSupport starts, and
 * checks the catalogue list, content info, free-view limit and uploaded-mark routes. Each request
 * takes a callback that extends Done. The test then blocks in ScreenTestSupport.waitFor until that
 * callback's finished flag is true, and reads what the callback stored. Signing in sets the
 * account that the server counts views for and keeps marks under, so each test signs in before its
 * first request.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.api.HttpManager;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaContent;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WakongRoutesTest {

    /**
     * Keeps the content handed to onLanreViaContent; it stays null unless that method is called,
     * and the result code comes from Done.
     */
    private static class InfoCb extends Done implements HttpManager.LanreViaCallback {
        LanreViaContent content;

        @Override public void onLanreViaContent(LanreViaContent c) { content = c; }
    }

    /**
     * Returns the whole callback so that callers can check either the content or the code, and
     * each call counts as one open.
     */
    private static InfoCb open(String contentId) {
        InfoCb cb = new InfoCb();
        HttpManager.getInstance().loadLanreViaInfo(contentId, "1", cb);
        ScreenTestSupport.waitFor(() -> cb.finished);
        return cb;
    }

    @Test
    public void categoriesThenContentsUntilFreeViewsRunOut() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "wk-user");
        List<XXZLItem> items = new ArrayList<>();
        List<XXZLTextBookInfo> books = new ArrayList<>();
        // Both requests add to the same two lists; books is never cleared, so its count covers
        // both requests.
        class ListCb extends Done implements HttpManager.XXZLItemsCallback {
            @Override public void onXXZLItems(List<XXZLItem> i, List<XXZLTextBookInfo> t, int total) { items.addAll(i); books.addAll(t); }
        }
        // The root lists the categories, each with its contents for the grade; a category lists its contents.
        ListCb rootCb = new ListCb();
        HttpManager.getInstance().loadLanreViaListByGrade("7", "0", rootCb);
        ScreenTestSupport.waitFor(() -> rootCb.finished);
        assertEquals(2, items.size());
        assertEquals("语文", items.get(0).getCategory().getCategoryName());
        assertEquals(2, items.get(0).getCategory().getContentTotalCount());
        // Without this, the category request's items would be counted on top of the root's two.
        items.clear();
        ListCb listCb = new ListCb();
        HttpManager.getInstance().queryLanreViaList("lv-cat-yw", "", "1", "20", "", "7", "0", listCb);
        ScreenTestSupport.waitFor(() -> listCb.finished);
        assertEquals(2, items.size());
        assertEquals("古诗词默写 上册", items.get(0).getInfo().getContentName());
        assertEquals(2, books.size());

        LanreViaContent content = open("lv-1").content;
        assertEquals("古诗词默写 上册", content.getContentName());
        assertEquals(4, content.getSubContent().getTotalPageNo());
        // lv-1, lv-2 and lv-3 use up the free views, so lv-4 is the fourth distinct content.
        open("lv-2");
        open("lv-3");
        // Without SVIP a fourth content is refused; one opened before still opens.
        assertEquals(500004, open("lv-4").code);
        // Code 0 here shows that the limit counts distinct contents, not opens.
        assertEquals(0, open("lv-1").code);
    }

    /** Marks uploaded on a catalogue content come back to their account, beside its PDF, by the content and by its course, and not to another. */
    @Test
    public void catalogueMarksComeBackToTheirAccount() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "wk-marker");
        // saveLanreViaRecord only needs to signal completion, so a bare Done is enough.
        Done saved = new Done() { };
        HttpManager.getInstance().saveLanreViaRecord("d-1", "lv-1-1", "1", saved);
        ScreenTestSupport.waitFor(() -> saved.finished);
        // Once a record is saved, the signed-in account's data URL points at that record's JSON
        // instead of the plain content file.
        assertTrue(open("lv-1").content.getSubContent().getDataUrl().endsWith("/kc-content/files/lanrevia/d-1.json"));
        // The same cloze opened as its course's (studio-c1) brings them too.
        InfoCb course = new InfoCb();
        // Opening by the course id must find the same record.
        HttpManager.getInstance().getLanreViaInfo("studio-c1", course);
        ScreenTestSupport.waitFor(() -> course.finished);
        assertTrue(course.content.getSubContent().getDataUrl().endsWith("/kc-content/files/lanrevia/d-1.json"));
        // Switching to another account shows that the record belongs to wk-marker alone.
        ScreenTestSupport.signIn(server, "wk-other");
        assertTrue(open("lv-1").content.getSubContent().getDataUrl().endsWith("/files/lanrevia/lv-1.json"));
    }
}
