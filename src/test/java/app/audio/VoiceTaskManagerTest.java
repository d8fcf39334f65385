/*
 * Builds a recitation text with one title sound served by the test server and one paragraph, then
 * queues it in VoiceTaskManager. The test waits for preparation to succeed and then plays the
 * text, recording every callback as a string in a thread-safe list. The order matters: the check
 * callback must report success before playback starts, and the played items are read back from
 * that same list afterwards.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import server.BackendServer;
import server.TestObjects;

/** A recitation text's audio is prepared (the title downloaded, the rest synthesised) and played in order. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTaskManagerTest {
    /**
     * Copy-on-write, so callbacks on other threads can add events while waitFor and the final loop
     * read them.
     */
    final List<String> events = new CopyOnWriteArrayList<>();

    void waitFor(String event) throws InterruptedException {
        // Polls every 25 ms up to 2400 times, about a minute; on timeout the assertion message
        // prints every event seen.
        for (int i = 0; i < 2400 && !events.contains(event); i++) {
            Thread.sleep(25);
        }
        assertTrue(events.toString(), events.contains(event));
    }

    @Test
    public void preparesEveryPartAndPlaysThemInOrder() throws Exception {
        ScreenTestSupport.start();
        SoundInfo title = new SoundInfo();
        title.setType(0);
        title.setParagraphID("");
        // Stores 32000 zero bytes on the test server; the returned URI is where the title's audio
        // comes from.
        title.setSoundUri(TestObjects.put("/bs/title.pcm", new byte[32000]));
        title.setFileMD5("");
        SoundSource source = new SoundSource();
        source.setSoundType("1");
        source.setInfos(Arrays.asList(title));

        Section section = new Section();
        section.setSectionContent("床前明月光，疑是地上霜。");
        section.setSectionPolyphones(new ArrayList<>());
        Paragraph paragraph = new Paragraph();
        paragraph.setParagraphID("p1");
        paragraph.setParagraphSerialNum(1);
        paragraph.setSections(Arrays.asList(section));
        BSContent content = new BSContent();
        content.setTitle("静夜思");
        content.setAuthor("李白");
        content.setDynasty("唐");
        content.setSubject("1");
        content.setSubContentID("bs1");
        content.setVersion(1);
        content.setParagraphs(Arrays.asList(paragraph));

        VoiceTaskManager manager = new VoiceTaskManager();
        manager.queueContent(content, Arrays.asList(source), "1", "", null);
        manager.requestCheckState(new AudioConfigCallback() {
            public void onSuccess(String state) {
                events.add("prepared " + state);
            }

            public void onFailure(String state) {
                events.add("state " + state);
            }
        });
        // onFailure records its state under a different prefix, so a failure never satisfies this
        // wait and shows up in the timeout message.
        waitFor("prepared TASK_STATE_SUCCESS");

        // The playback listener is attached only after preparation has succeeded and before
        // startPlayback.
        manager.setPlaybackListener(new PlaybackListener() {
            public void onPlayItem(int index, String paragraphId, int paragraphSerialNum) {
                events.add("item " + index + " " + paragraphId);
            }

            public void onPlayEnd() {
                events.add("end");
            }
        });
        manager.startPlayback("1");
        waitFor("end");
        List<String> played = new ArrayList<>();
        for (String e : events) {
            if (e.startsWith("item")) played.add(e);
        }
        // Four items are expected, with indexes 0, 2, 1 and then 3. Only the last carries the
        // paragraph id p1; the first three report a null id. The order is not ascending, so this
        // pins down the exact play order the manager produces.
        assertEquals(Arrays.asList("item 0 null", "item 2 null", "item 1 null", "item 3 p1"), played);
    }
}
