/*
 * Shared helpers for the studio tests. open starts the test backend, builds a plain caller
 * activity and lets the screen's own launch method start from it. It then builds the target screen
 * from the captured intent, so the screen gets the same extras its callers set. waitFor polls a
 * condition while running the main looper, so results posted from background work reach the views.
 * shown and failed read visibility only.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

/** Opens a studio screen through the launcher its callers use, against stubs/server, and waits for its replies. */
final class StudioScreens {

    private StudioScreens() {
    }

    /**
     * The launcher is expected to start an activity from the caller; the next started intent
     * recorded by the caller's shadow is what gets built and set up.
     */
    static <T extends Activity> T open(Class<T> type, Consumer<Activity> launcher) {
        ScreenTestSupport.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Gives up after 20 s of wall-clock time. Each round runs the main looper's pending tasks,
     * then sleeps 20 ms so background threads can post more; an interrupt is turned into an
     * AssertionError.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as not shown.
     */
    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The screen switched from its content to its error layout. */
    static boolean failed(View content, View error) {
        return !shown(content) && shown(error);
    }
}
