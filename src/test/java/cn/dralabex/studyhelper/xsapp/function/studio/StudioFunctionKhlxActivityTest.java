package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.shown;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dralabex.studyhelper.R;

@RunWith(RobolectricTestRunner.class)
public class StudioFunctionKhlxActivityTest {

    @Test
    public void showsTheFirstTestAndMovesToTheLast() {
        StudioFunctionKhlxActivity screen = open(StudioFunctionKhlxActivity.class,
                app -> StudioFunctionKhlxActivity.start(app, "studio-c1"));
        waitFor(() -> shown(screen.binding.normalLayout));
        assertEquals("1/2", screen.binding.positionText.getText().toString());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof TestChooseFragment);
        assertTrue(shown(screen.binding.nextLayout));

        screen.toNext(screen.binding.nextLayout);
        waitFor(() -> "2/2".contentEquals(screen.binding.positionText.getText()));
        assertTrue(shown(screen.binding.completeLayout));
    }

    @Test
    public void unknownExamShowsTheErrorLayout() {
        StudioFunctionKhlxActivity screen = open(StudioFunctionKhlxActivity.class,
                app -> StudioFunctionKhlxActivity.start(app, "no-such-course"));
        waitFor(() -> shown(screen.binding.netErrorLayout));
    }
}
