/*
 * Checks both playback paths with a callback that turns each completion or cancellation into a
 * string. Mp3PlayManager runs over Robolectric's shadow media player, and VoiceFilePlayManager
 * plays a raw PCM file. Main-looper time only moves when advanced by hand, so each test idles the
 * looper to let queued playback and its timers run. waitForEvents alternates idling with short
 * sleeps to allow for work done on other threads.
 */
package app.audio3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Queued play requests run their rounds and report once, through both players. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackQueueTest {
    final List<String> events = new CopyOnWriteArrayList<>();
    final PlayCallback callback = new PlayCallback() {
        public void onProgress(Object tag, String fileUri, int position, int total) {
        }

        // Each completion is recorded as tag, repeat count and completion flag, for example
        // "second x3 true"; progress is ignored.
        public void onComplete(Object tag, String fileUri, int repeatTimes, int intervalSeconds, boolean isCompleted) {
            events.add(tag + " x" + repeatTimes + " " + isCompleted);
        }

        public void onCancelled(Object tag, String fileUri, boolean started, int position) {
            events.add(tag + " cancelled");
        }
    };

    File file(String name, int bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    void waitForEvents(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            // Up to 200 rounds, each advancing the main looper by 50 ms and sleeping 10 ms, so up
            // to ten seconds of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void mp3RemindPlaysEveryRoundThenReportsOnce() throws Exception {
        File mp3 = file("word.mp3", 2000);
        // The shadow player is told this file lasts 200 ms with no preparation delay, so three
        // rounds take about 600 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(200, 0));
        Mp3PlayManager manager = new Mp3PlayManager();
        manager.enqueueRemind(mp3.getPath(), 2, 0, callback, "first", "");
        // A newer request supersedes a queued or playing one: only the newer one reports.
        manager.enqueueRemind(mp3.getPath(), 3, 0, callback, "second", "");
        waitForEvents(1);
        // The extra sleep and 500 ms of idling give any late report from the first request time to
        // appear before the list is checked.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("second x3 true"), events);
    }

    @Test
    public void aSegmentPlaysToItsOwnEndWhenItReplacesAnother() throws Exception {
        File mp3 = file("text.mp3", 2000);
        // A 5000 ms file, long enough for segments from 0 to 1000 ms and from 2000 to 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Mp3PlayManager manager = new Mp3PlayManager();
        manager.playSegment(RuntimeEnvironment.getApplication(), mp3.getPath(), 0, 1000, callback);
        // At 600 ms the first segment has not yet reached its 1000 ms end when the second one
        // replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        manager.playSegment(RuntimeEnvironment.getApplication(), mp3.getPath(), 2000, 3000, callback);
        // Past the first segment's end: the second one still plays, and ends after its second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // At 1200 ms, past the first segment's end, nothing has been reported, so that end did not
        // stop the second segment.
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // By 1800 ms the second segment, 1000 ms long and started at 600 ms, has ended.
        // playSegment is given no tag and the reported tag is empty, hence the leading space and a
        // repeat count of 0.
        assertEquals(List.of(" x0 true"), events);
    }

    @Test
    public void pcmFileIsPlayedTheGivenNumberOfTimes() throws Exception {
        File pcm = file("word.pcm", 3200);
        // 3200 zero bytes, played three times with no interval between rounds.
        VoiceFilePlayManager.getInstance().playTimes(pcm.getPath(), 3, 0, callback, "pcm");
        waitForEvents(1);
        assertEquals(List.of("pcm x3 true"), events);

        VoiceFilePlayManager.getInstance().playTimes(new File(pcm.getParent(), "missing.pcm").getPath(), 1, 0, callback, "gone");
        waitForEvents(2);
        // A missing file still reports exactly once, with the requested count of 1 and completion
        // false.
        assertEquals("gone x1 false", events.get(1));
    }
}
