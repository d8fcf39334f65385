/*
 * Opens StudioTabActivity for subject "1" and for subject "2", each with a course already stored
 * in UserPrefs. Each test waits for the course name from the server and then checks the textbook
 * label. The Chinese test also checks that the StudioFunctionFragment in fl_content shows both of
 * its function areas.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.shown;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.R;

/** The studio tab: the subject's textbook, its first course and that course's function grid. */
@RunWith(RobolectricTestRunner.class)
public class StudioTabActivityTest {

    @Test
    public void chineseTabShowsTheCourseAndItsFunctions() {
        // The course picked on an earlier visit is kept in the prefs; without it a dialog asks.
        UserPrefs.setAccountCourseStudioId("1", "studio-c1");
        // The subject "1" passed here matches the key the course was stored under above.
        StudioTabActivity screen = open(StudioTabActivity.class, app -> StudioTabActivity.start(app, "1"));
        // Both conditions must hold together: the content frame is visible and the course name
        // containing 静夜思 has arrived.
        waitFor(() -> shown(screen.binding.flContent) && screen.binding.tvCourseName.getText().toString().contains("静夜思"));
        // The textbook label is the subject name and the volume joined by a space.
        assertEquals("语文 七年级上册", screen.binding.tvTextBookName.getText().toString());
        StudioFunctionFragment functions =
                (StudioFunctionFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The fragment is cast to StudioFunctionFragment, so the slot must hold that type once the
        // course has loaded.
        assertTrue(shown(functions.getView().findViewById(R.id.ll_function)));
        assertTrue(shown(functions.getView().findViewById(R.id.ll_extra_function)));
    }

    @Test
    public void englishTabShowsTheGradesEnglishTextbook() {
        UserPrefs.setAccountCourseStudioId("2", "studio-e1");
        // The prefs key "2" matches the subject passed to start, the same way as in the Chinese
        // test.
        StudioTabActivity screen = open(StudioTabActivity.class, app -> StudioTabActivity.start(app, "2"));
        waitFor(() -> screen.binding.tvCourseName.getText().toString().contains("Hello"));
        assertEquals("英语 七年级上册", screen.binding.tvTextBookName.getText().toString());
    }
}
