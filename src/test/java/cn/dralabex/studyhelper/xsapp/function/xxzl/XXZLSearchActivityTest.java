/*
 * Robolectric test of XXZLSearchActivity. Each search fills etSearch and clicks tv_search, and the
 * test waits for the expected result count before the next one. At the end it reads the history
 * string that UserPrefs keeps.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XXZLSearchActivityTest {

    /** Results come from the server; the history keeps each word once, the newest first. */
    @Test
    public void searchShowsResultsAndKeepsHistory() {
        ScreenTestSupport.start();
        XXZLSearchActivity activity = Robolectric.buildActivity(XXZLSearchActivity.class).setup().get();

        search(activity, "模板");
        waitFor(() -> activity.binding.rvListScb.getAdapter().getItemCount() == 2);
        search(activity, "国庆节手抄报");
        waitFor(() -> activity.binding.rvListScb.getAdapter().getItemCount() == 1);
        // Searching 模板 again moves it to the front instead of adding it twice, which gives the
        // newline-joined history checked below.
        search(activity, "模板");
        waitFor(() -> activity.binding.rvListScb.getAdapter().getItemCount() == 2);

        assertEquals("模板\n国庆节手抄报\n", UserPrefs.getXxzlSearchHistory());
    }

    private static void search(XXZLSearchActivity activity, String word) {
        // One second of main-looper time lets the previous search settle before the text changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.binding.etSearch.setText(word);
        activity.findViewById(R.id.tv_search).performClick();
    }
}
