/*
 * Opens three text screens of course studio-c1 and waits for the 静夜思 text or its title to arrive
 * from the server. The recite screen is also opened for an unknown course, where it must switch to
 * its error layout.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.failed;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recitation, annotation and appreciation screens of one course's text. */
@RunWith(RobolectricTestRunner.class)
public class StudioReciteScreensTest {

    @Test
    public void reciteScreenShowsTheTextOrTheErrorLayout() {
        StudioFunctionBskwActivity screen = open(StudioFunctionBskwActivity.class,
                app -> StudioFunctionBskwActivity.launch(app, "studio-c1", "3"));
        // The content is filled only after the reply, so the wait looks for a line of the text
        // rather than for a fixed label.
        waitFor(() -> screen.binding.cvContent.getText().toString().contains("床前明月光"));

        StudioFunctionBskwActivity missing = open(StudioFunctionBskwActivity.class,
                app -> StudioFunctionBskwActivity.launch(app, "no-such-course", "3"));
        // failed holds when clNormal is hidden and llNetError is shown.
        waitFor(() -> failed(missing.binding.clNormal, missing.binding.llNetError));
    }

    @Test
    public void annotationAndAppreciationScreensShowTheText() {
        StudioFunctionBzsActivity bzs = open(StudioFunctionBzsActivity.class,
                app -> StudioFunctionBzsActivity.launch(app, "studio-c1", "3"));
        // The content view of this screen carries the poem's second couplet.
        waitFor(() -> bzs.binding.contentView.getText().toString().contains("举头望明月"));

        StudioFunctionKwzjActivity kwzj = open(StudioFunctionKwzjActivity.class,
                app -> StudioFunctionKwzjActivity.start(app, "studio-c1", "3"));
        // Here only the title is checked, and it is compared whole.
        waitFor(() -> "静夜思".contentEquals(kwzj.binding.tvTitle.getText()));
    }
}
