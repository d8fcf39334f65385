/*
 * Checks LdControlManager's prepare-then-play flow: content is enqueued from a TestObjects URL, a
 * state check reports in-progress and then success with the length, and play runs until the
 * completion callback. Events from both listeners go into one thread-safe list that waitFor polls.
 */
package app.ld.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import server.BackendServer;
import server.TestObjects;

/** A reading's audio is downloaded from the server, reported with its length, then played to its end. */
@RunWith(RobolectricTestRunner.class)
public class LdControlManagerTest {
    final List<String> events = new CopyOnWriteArrayList<>();

    void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 2400 && !events.contains(event); i++) {
            Thread.sleep(25);
        }
        assertTrue(events.toString(), events.contains(event));
    }

    @Test
    public void preparesTheReadingAndPlaysIt() throws Exception {
        ScreenTestSupport.start();
        // Two seconds of 16 kHz 16-bit PCM.
        String url = TestObjects.put("/ld/lesson1.pcm", new byte[64000]);
        LdControlManager manager = new LdControlManager();
        manager.setListener(new PlaybackListener() {
            public void onPlayComplete() {
                events.add("finish");
            }

            public void onProgress(int tick, int maxTick) {
            }

            public void onPlayStart() {
                events.add("start");
            }
        });
        manager.enqueueSetContent(url, "1.0", "", "sub1");
        manager.enqueueCheckState(new LdCallback() {
            public void onPrepareResult(String result, int currentTime) {
                events.add("prepared " + result + " " + currentTime);
            }

            public void onStateQueried(String result, int currentTime) {
                events.add("state " + result);
            }
        });
        waitFor("prepared TASK_STATE_SUCCESS 2");
        // The first event must be the in-progress state, reported before preparation finished.
        assertEquals("state TASK_STATE_ING", events.get(0));

        manager.play();
        waitFor("finish");
        // Read after the finish event, so it reflects ended playback.
        assertEquals(2, manager.getPlayState());
    }
}
