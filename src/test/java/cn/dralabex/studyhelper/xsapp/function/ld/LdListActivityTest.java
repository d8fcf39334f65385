/*
 * Checks the read-aloud article list under Robolectric with a signed-in user and a textbook name
 * saved in UserPrefs. The list screen loads the articles for that textbook from the local backend,
 * shows their count and the textbook name, and tapping the first row starts the detail screen,
 * whose content section becomes visible once the article has loaded.
 */
package cn.dralabex.studyhelper.xsapp.function.ld;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LdListActivityTest {

    /** The saved textbook's articles load for the grade; tapping one opens it for reading aloud. */
    @Test
    public void listsArticlesOfTheTextbookAndOpensOne() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-read");
        // The name is saved before the screen is built, because the screen reads it during setup
        // and shows it in its header.
        UserPrefs.setLdTextbookNameChinese("部编版");

        LdListActivity activity = Robolectric.buildActivity(LdListActivity.class).setup().get();
        waitFor(() -> "共2项".contentEquals(activity.binding.countText.getText()));
        assertEquals("部编版", activity.binding.textBookNameText.getText().toString());

        // The list is never attached to a real window, so it is measured and laid out at 1080x1920
        // to make it create child rows; idling the looper for ten minutes then runs every pending
        // posted task.
        activity.binding.list.measure(0, 0);
        activity.binding.list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        activity.binding.list.getChildAt(0).findViewById(R.id.item_layout).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LdDetailActivity.class.getName(), open.getComponent().getClassName());

        // The article opens with its reading speeds, ready to be read aloud.
        LdDetailActivity detail = Robolectric.buildActivity(LdDetailActivity.class, open).setup().get();
        waitFor(() -> detail.binding.llHasContent.getVisibility() == View.VISIBLE);
    }
}
