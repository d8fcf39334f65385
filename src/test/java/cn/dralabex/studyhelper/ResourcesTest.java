/*
 * Checks app resources under Robolectric with a plain Application. It covers that an AppCompat
 * activity ends up with AppTheme, that the bundled font assets load, and that some resource ids
 * keep fixed numeric values.
 */
package cn.dralabex.studyhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void appThemeAppliesToAnActivity() {
        // AppCompatActivity refuses any theme that is not Theme.AppCompat.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals(R.style.AppTheme, activity.getThemeResId());
    }

    @Test
    public void fontsLoadFromAssets() {
        Context context = RuntimeEnvironment.getApplication();
        for (String font : new String[]{"fonts/MiSans-Bold.ttf", "fonts/MiSans-Demibold.ttf",
                "fonts/MiSans-Normal.ttf", "fonts/Montserrat-BoldItalic.otf"}) {
            // createFromAsset throws when the asset is missing, and the font path is the failure
            // message.
            assertNotNull(font, Typeface.createFromAsset(context.getAssets(), font));
        }
    }

    @Test
    public void idsWrittenAsNumbersKeepTheirResources() {
        // These literals pin the generated ids, so code that refers to resources by number breaks
        // this test when the ids shift.
        assertEquals(2131623946, R.raw.video_hint);
        assertEquals(2131231934, R.id.view_tree_saved_state_registry_owner);
        assertEquals(2131165301, R.drawable.ic_search_black_24);
    }
}
