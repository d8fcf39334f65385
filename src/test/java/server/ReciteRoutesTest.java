/*
 * Checks the recitation routes: listing system texts, reading a text's content with its voice
 * setting, saving a voice, and importing texts into a user folder. One ContentCb class copies the
 * callback arguments of interest into the shared got array, so each new request overwrites what
 * the previous one left and the assertions read the latest reply. The import test makes a folder
 * with Done.folder, imports two texts into it one after another, then lists the texts and checks
 * both the folder row's count and the list total.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ld.model.ContentInfo;
import app.net.api.HttpManager;
import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReciteRoutesTest {

    @Test
    public void listIsFilteredAndContentCarriesTheSavedVoice() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "recite-user");
        List<BSContent> listed = new ArrayList<>();
        class ListCb extends Done implements HttpManager.BSContentListCallback {
            @Override public void onBSContentList(int totalCount, List<BSContent> l) { listed.addAll(l); }
        }
        ListCb listCb = new ListCb();
        // Three stored texts match these filters, the first being 咏鹅.
        HttpManager.getInstance().getSysBsList("1", "1", "1", "bb", listCb);
        ScreenTestSupport.waitFor(() -> listCb.finished);
        assertEquals(3, listed.size());
        assertEquals("咏鹅", listed.get(0).getTitle());

        // Slots: 0 the content, 1 the audio config, 2 the sound sources, 3 the play type. All
        // ContentCb instances share the array, so it holds what the latest delivered reply set.
        Object[] got = new Object[4];
        class ContentCb extends Done implements HttpManager.SoundSourceCallback {
            @Override public void onSoundSources(List<SoundSource> sources, BSContent content, String playType,
                                                 AudioConfig config, String soundType, String soundSpeed) {
                got[0] = content;
                got[1] = config;
                got[2] = sources;
                got[3] = playType;
            }
        }
        ContentCb before = new ContentCb();
        HttpManager.getInstance().getSysBsContent("sysbs-1", before);
        ScreenTestSupport.waitFor(() -> before.finished);
        assertEquals("白毛浮绿水，红掌拨清波。",
                ((BSContent) got[0]).getParagraphs().get(0).getSections().get(1).getSectionContent());
        // No voice saved yet: the default setting, with no voice of its own.
        assertEquals("", ((AudioConfig) got[1]).getPer());

        class SaveCb extends Done implements HttpManager.SoundConfigCallback {
            @Override public void onAudioConfigSaved(List<SoundSource> sounds, AudioConfig config, String type) { }
        }
        SaveCb save = new SaveCb();
        // Voice "4" and speed "0.8" are saved for sysbs-1; the same content request must then
        // return that voice in its config.
        HttpManager.getInstance().saveUserAudioConfig("sysbs-1", 1, "4", "0.8", save);
        ScreenTestSupport.waitFor(() -> save.finished);
        ContentCb after = new ContentCb();
        HttpManager.getInstance().getSysBsContent("sysbs-1", after);
        ScreenTestSupport.waitFor(() -> after.finished);
        assertEquals("4", ((AudioConfig) got[1]).getPer());
        // With the voice saved, the text comes back with exactly one sound source.
        assertEquals(1, ((List<?>) got[2]).size());

        // A text of one whole recording answers play type 2 and its served sound.
        ContentCb whole = new ContentCb();
        HttpManager.getInstance().getSysBsContent("sysbs-4", whole);
        ScreenTestSupport.waitFor(() -> whole.finished);
        assertEquals("2", got[3]);
        // The URL of the whole-text recording points at the local HTTPS server.
        assertTrue(((BSContent) got[0]).getContentSoundUrl().startsWith("https://127.0.0.1:"));
    }

    @Test
    public void importFolderCountsItsTexts() {
        ScreenTestSupport.signIn(ScreenTestSupport.start(), "bs-folder");
        FileInfo folder = Done.folder("1", "古诗");
        class ImportCb extends Done implements HttpManager.BsContentCallback2 {
            @Override public void onBsContent(BSContent content) { }
        }
        // Each import is waited for before the next one starts, so both texts exist when the list
        // is fetched.
        for (String title : new String[] {"静夜思", "春晓"}) {
            ContentInfo text = new ContentInfo();
            text.setTitle(title);
            text.setContent(title);
            ImportCb imported = new ImportCb();
            HttpManager.getInstance().importBs(folder.getFileId(), text, imported);
            ScreenTestSupport.waitFor(() -> imported.finished);
        }
        List<BSContent> listed = new ArrayList<>();
        int[] total = new int[1];
        class ListCb extends Done implements HttpManager.BSContentListCallback {
            @Override public void onBSContentList(int totalCount, List<BSContent> l) { total[0] = totalCount; listed.addAll(l); }
        }
        ListCb listCb = new ListCb();
        // fetchBSList takes no folder or paging argument; the first row of its reply is taken to
        // be the folder made above.
        HttpManager.getInstance().fetchBSList(listCb);
        ScreenTestSupport.waitFor(() -> listCb.finished);
        // The folder row and the tab's 共N篇 both count the texts.
        assertEquals(2, listed.get(0).getContentCount());
        assertEquals(2, total[0]);
    }
}
