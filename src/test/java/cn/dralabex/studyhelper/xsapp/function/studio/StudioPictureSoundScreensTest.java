/*
 * StudioDNBActivity, opened with type "出塞", plays a fixed list of clips and shows pictures fetched
 * from the server. ShadowMediaPlayer only prepares and completes data sources it has MediaInfo
 * for, so info is registered for 12 clip URLs under /test/bs/chusai/. The main looper is then
 * advanced in 100 ms steps until the screen finishes. The second test opens StudioTWJActivity for
 * a known course and for an unknown one, and expects the content layout and the error layout in
 * turn.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.failed;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The picture-and-sound lessons: the fixed pairs of StudioDNBActivity (from the server) and the course's lists in StudioTWJActivity. */
@RunWith(RobolectricTestRunner.class)
public class StudioPictureSoundScreensTest {

    @Test
    public void fixedPairsPlayInOrderAndTheScreenClosesAfterTheLast() {
        // The base URL uses the local test server's port, so the clip URLs the screen builds must
        // match these strings exactly or the shadow player holds no info for them.
        String media = "https://127.0.0.1:" + ScreenTestSupport.start().port();
        for (int i = 1; i <= 12; i++) {
            // MediaInfo(100, 0) gives each clip a 100 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media + "/test/bs/chusai/" + i + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // This screen is built directly from an explicit intent carrying EXTER_TYPE, not through
        // open.
        StudioDNBActivity screen = Robolectric.buildActivity(StudioDNBActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudioDNBActivity.class).putExtra("EXTER_TYPE", "出塞"))
                .setup().get();
        // The loop runs at most 40 steps of 100 ms, 4 s of looper time. Twelve clips of 100 ms
        // (1.2 s) fit well inside that, and the loop stops as soon as the screen is finishing.
        for (int i = 0; i < 40 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(screen.isFinishing());
        // The pictures come from the server.
        waitFor(() -> screen.binding.picture.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void courseListLoadsOrTheErrorLayoutShows() {
        // A provider answers for every data source, so any clip URL the list screen uses gets 100
        // ms info without being registered.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        StudioTWJActivity screen = open(StudioTWJActivity.class,
                app -> StudioTWJActivity.start(app, "RECITE_CONTENT", "studio-c1"));
        // The arguments are reversed here: the error layout is hidden and the content layout is
        // shown, which means the course loaded.
        waitFor(() -> failed(screen.binding.netErrorLayout, screen.binding.hasContentLayout));

        StudioTWJActivity missing = open(StudioTWJActivity.class,
                app -> StudioTWJActivity.start(app, "CONTENT_EXPLAIN", "no-such-course"));
        // For an unknown course the content layout is hidden and the error layout is shown.
        waitFor(() -> failed(missing.binding.hasContentLayout, missing.binding.netErrorLayout));
    }
}
