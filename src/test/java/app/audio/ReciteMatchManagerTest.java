/*
 * Drives ReciteMatchManager with a two-section poem and checks that recognition marks cells
 * matched and finishes the match. setUp gives each test a fresh manager and tearDown releases it.
 * The listener signals completion through a latch and collects changed results in a list. One test
 * feeds recognition results directly; the other writes a small script file and replays it through
 * ScriptRunner into the same manager.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import speech.tts.model.ReciteResult;

/** Recognised speech marks the recitation text's cells matched, live or replayed from a script. */
@RunWith(RobolectricTestRunner.class)
public class ReciteMatchManagerTest {
    /**
     * Counted down once by onMatchComplete; both tests wait on it.
     */
    final CountDownLatch complete = new CountDownLatch(1);
    final List<ReciteResult> changed = new ArrayList<>();
    ReciteMatchManager manager;

    @Before
    public void setUp() {
        manager = new ReciteMatchManager(new ReciteMatchManager.ReciteMatchListener() {
            public void onResultsUpdated(List<ReciteResult> results) {
            }

            // Synchronized so that callbacks arriving together don't add to the plain ArrayList at
            // the same time.
            public synchronized void onResultsChanged(List<ReciteResult> results) {
                changed.addAll(results);
            }

            public void onUndoResults(List<ReciteResult> results) {
            }

            public void onMatchComplete() {
                complete.countDown();
            }
        });
        // Pinyin settings are loaded before the content is set.
        manager.loadPinyinSettings();
        Paragraph paragraph = new Paragraph();
        paragraph.setParagraphID("p1");
        paragraph.setParagraphSerialNum(1);
        paragraph.setRole("");
        paragraph.setSections(Arrays.asList(section(1, "床前明月光，"), section(2, "疑是地上霜。")));
        manager.setReciteContent(Arrays.asList(paragraph));
    }

    static Section section(int serial, String text) {
        Section section = new Section();
        section.setSectionID(serial);
        section.setSectionSerialNum(serial);
        section.setSectionContent(text);
        section.setSectionPolyphones(new ArrayList<>());
        return section;
    }

    @After
    public void tearDown() {
        manager.release();
    }

    @Test
    public void finalResultMarksEveryCellMatched() throws Exception {
        // Both results share the id g1. The second one holds the whole poem without punctuation,
        // which is expected to match every cell.
        manager.onRecognitionResult("床前明月光", true, "g1");
        manager.onRecognitionResult("床前明月光疑是地上霜", false, "g1");
        // Waits up to five seconds, because completion is signalled through the listener rather
        // than returned from the calls above.
        assertTrue(complete.await(5, TimeUnit.SECONDS));
        // Every cell, in both sections, must read 1.
        for (ReciteResult cell : manager.getAllReciteResults()) {
            assertEquals(1, cell.getMatchResult());
        }
        // At least one change notification must have reached the listener.
        assertTrue(changed.size() > 0);
    }

    @Test
    public void scriptReplaysRecognitionAgainstTheManager() throws Exception {
        File script = new File(RuntimeEnvironment.getApplication().getCacheDir(), "script.txt");
        // The script has an s line with 10, then a t line and an f line for id g1 carrying the
        // same two texts the first test passes directly.
        Files.write(script.toPath(), "s,10\nt,g1,床前明月光\nf,g1,床前明月光疑是地上霜\n".getBytes(StandardCharsets.UTF_8));
        ScriptRunner runner = new ScriptRunner("poem", null);
        // onComplete is given the script path directly; the runner must then report itself loaded
        // before runScript can replay the script.
        runner.onComplete(null, script.getPath());
        assertTrue(runner.isLoaded());
        runner.runScript(manager);
        assertTrue(complete.await(5, TimeUnit.SECONDS));
    }
}
