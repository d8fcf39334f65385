/*
 * Checks that the character screen's two detail views follow the word field: typing a character
 * shows both views, and clearing it collapses both to zero height.
 */
package cn.dralabex.studyhelper.xsapp.function.tzg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TzgMainActivityTest {

    /** Each edit of the word is drawn by both the character view and the pinyin view. */
    @Test
    public void typedWordIsShownInBothViews() {
        MainApplication.acceptPrivacy();
        TzgMainActivity activity = Robolectric.buildActivity(TzgMainActivity.class).setup().get();
        assertFalse(activity.binding.detailView.getShow());

        // No looper idle follows this edit, so both views are expected to update within the
        // text-change handling itself.
        activity.binding.wordEdit.setText("好");

        assertTrue(activity.binding.detailView.getShow());
        assertTrue(activity.binding.pyDetailView.getShow());
    }

    /** A cleared word leaves both views empty, taking no room. */
    @Test
    public void clearedWordTakesNoRoom() {
        MainApplication.acceptPrivacy();
        TzgMainActivity activity = Robolectric.buildActivity(TzgMainActivity.class).setup().get();

        activity.binding.wordEdit.setText("好");
        activity.binding.wordEdit.setText("");
        // The idle lets pending layout work run, so the heights read below reflect the cleared
        // word.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, activity.binding.detailView.getHeight());
        assertEquals(0, activity.binding.pyDetailView.getHeight());
    }
}
