package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.failed;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;

/** The Chinese dictation word list of a course and the print preview it opens. */
@RunWith(RobolectricTestRunner.class)
public class StudioDictationScreensTest {

    @Test
    public void courseWordsLoadAndPrintingWithoutPickedWordsShowsTheFailure() {
        UserPrefs.setAccountType(1);
        StudioFunctionTxDetailActivity screen = open(StudioFunctionTxDetailActivity.class,
                app -> StudioFunctionTxDetailActivity.launch(app, "PAGE_TYPE_TX", "1", "studio-c1", "studio-c1", "3"));
        waitFor(() -> screen.binding.recyclerView.getAdapter() != null && screen.binding.recyclerView.getAdapter().getItemCount() == 1);

        screen.toTxPrint(screen.binding.printLayout);
        Intent print = shadowOf(screen).getNextStartedActivity();
        assertEquals(StudioPrintTxActivity.class.getName(), print.getComponent().getClassName());
        StudioPrintTxActivity preview = Robolectric.buildActivity(StudioPrintTxActivity.class, print).setup().get();
        waitFor(() -> failed(preview.binding.llNetNormal, preview.binding.llNetFail));
    }
}
