package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Repeating an English course's words and sentences after the recording. */
@RunWith(RobolectricTestRunner.class)
public class StudioRepeatScreensTest {

    @Test
    public void wordsAndSentencesOfTheCourseAreListed() {
        StudioFunctionDcgdActivity words = open(StudioFunctionDcgdActivity.class,
                app -> StudioFunctionDcgdActivity.start(app, "studio-e1", "Unit 1 Hello"));
        waitFor(() -> words.binding.list.getAdapter() != null && words.binding.list.getAdapter().getItemCount() > 0);
        assertEquals(2, words.binding.list.getAdapter().getItemCount());

        StudioFunctionKwgdActivity sentences = open(StudioFunctionKwgdActivity.class,
                app -> StudioFunctionKwgdActivity.start(app, "studio-e1", "1"));
        waitFor(() -> sentences.binding.rvList.getAdapter() != null && sentences.binding.rvList.getAdapter().getItemCount() > 0);
        assertEquals(2, sentences.binding.rvList.getAdapter().getItemCount());
    }
}
