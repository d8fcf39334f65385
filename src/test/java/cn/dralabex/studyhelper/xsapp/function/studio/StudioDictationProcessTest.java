package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dictation screens open from the detail screens with the lesson they were given. */
@RunWith(RobolectricTestRunner.class)
public class StudioDictationProcessTest {

    @Test
    public void chineseAndEnglishDictationOpenOnTheirLesson() {
        StudioFunctionTxChineseProcessActivity chinese = open(StudioFunctionTxChineseProcessActivity.class,
                caller -> StudioFunctionTxChineseProcessActivity.launch(caller, 1, "1", "1", "静夜思", "第1课", "studio-tx-1", "1", "3"));
        assertEquals("静夜思", chinese.binding.tvTitle.getText().toString());

        StudioFunctionTxEnglishProcessActivity english = open(StudioFunctionTxEnglishProcessActivity.class,
                caller -> StudioFunctionTxEnglishProcessActivity.start(caller, 1, "1", "2", "Unit 1 Hello", "", "studio-tx-e1", "4", "1", "3"));
        assertEquals("Unit 1 Hello", english.binding.tvTitle.getText().toString());
    }
}
