/*
 * Checks the knowledge-card routes: cards are imported, one is moved into a folder, and the
 * listing shows the folder as a row with its count, followed by the loose card. cards() lists the
 * first page of up to 20 entries, and importCard() imports a card with only a title; both block
 * until their callback finishes. Signing in as another user shows that listings are kept per
 * account, and deleting the folder is checked against the server's kcInfos rows directly.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.net.api.HttpManager;
import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderRoutesTest {

    private static class ListCb extends Done implements HttpManager.KCListCallback {
        final List<KCInfo> listed = new ArrayList<>();

        @Override public void onKCList(int totalCount, List<KCInfo> l, boolean hasNext) { listed.addAll(l); }
    }

    private static List<KCInfo> cards() {
        ListCb cb = new ListCb();
        // Page 1 with a size of 20 holds the few cards this test makes.
        HttpManager.getInstance().fetchKCList(1, 20, cb);
        ScreenTestSupport.waitFor(() -> cb.finished);
        return cb.listed;
    }

    private static KCInfo importCard(String title) {
        KCInfo[] made = new KCInfo[1];
        class CardCb extends Done implements HttpManager.KCInfoCallback {
            @Override public void onKCInfo(KCInfo k) { made[0] = k; }
        }
        CardCb cb = new CardCb();
        // Only the title varies; the other arguments are empty, which is enough for the listing
        // checks.
        HttpManager.getInstance().importKC(title, "", Collections.emptyList(), cb);
        ScreenTestSupport.waitFor(() -> cb.finished);
        return made[0];
    }

    @Test
    public void cardFolderListsWithItsCardAndImportsStayWithTheirAccount() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "kc-owner");
        FileInfo folder = Done.folder("3", "古诗");
        class MoveCb extends Done implements HttpManager.FileInfoCallback2 {
            @Override public void onFileInfo(FileInfo f) { }
        }
        MoveCb moved = new MoveCb();
        HttpManager.getInstance().moveKcContentToFile(importCard("春").getContentID(), folder, moved);
        ScreenTestSupport.waitFor(() -> moved.finished);
        importCard("夏");

        // Expected order: the folder row first (古诗, holding the one card 春), then the loose card
        // 夏. The moved card is not listed on its own, so two rows come back.
        List<KCInfo> listed = cards();
        assertEquals(2, listed.size());
        assertEquals("古诗", listed.get(0).getFileName());
        assertEquals(1, listed.get(0).getContentCount());
        assertEquals("夏", listed.get(1).getTitle());

        // A second user sees none of the owner's rows.
        ScreenTestSupport.signIn(server, "kc-other");
        assertEquals(0, cards().size());

        // Deleting the folder deletes the card filed in it.
        ScreenTestSupport.signIn(server, "kc-owner");
        Done deleted = new Done() { };
        HttpManager.getInstance().deleteUserFile("3", folder.getFileId(), deleted);
        ScreenTestSupport.waitFor(() -> deleted.finished);
        // Looked up in the server's kcInfos rows by title: null means the card filed in the folder
        // was removed with it.
        assertNull(server.store.find("kcInfos", "title", "春"));
    }
}
