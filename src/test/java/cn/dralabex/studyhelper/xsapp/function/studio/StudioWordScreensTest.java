/*
 * Drives the course word screens under Robolectric. Each test opens a screen through
 * StudioScreens.open, polls its adapters or views with waitFor, taps as a user would, and checks
 * what the screen shows or starts. The word-learning test also starts the backend, signs in and
 * edits the signed-in user in the server's store between two taps. Playback is made predictable by
 * the per-test setup, and the timing assertions depend on it.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.shown;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.dialog.OpenVipHintDialog;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.TxDetailAdapter;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import server.BackendServer;

/** The word screens of a course: listening to words, word learning (list and pages) and listening to the text. */
@RunWith(RobolectricTestRunner.class)
public class StudioWordScreensTest {

    @Before
    public void everySoundLastsTwoSeconds() {
        // Before each test, every media source reports a 2000 ms duration with no preparation
        // delay. Each sound therefore ends after two seconds of looper time, and a player's total
        // time reads 00:02.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void listeningToWordsPlaysEachWordThenItsDescriptionAndMovesOn() {
        StudioFunctionTdcActivity screen = open(StudioFunctionTdcActivity.class,
                app -> StudioFunctionTdcActivity.launch(app, "studio-e2", "Unit 2"));
        waitFor(() -> screen.wordAdapter.getItemCount() == 3);
        assertEquals("red", screen.wordAdapter.getItem(0).getWord());

        screen.binding.ivPlay.performClick();
        // Playback advances only with looper time. The saved word index moving from 0 to 1 shows
        // that the first word and its description finished and the screen moved on, and the same
        // index then picks green from the adapter.
        play(() -> UserPrefs.getTdcStudioIndex() == 1);
        assertEquals("green", screen.wordAdapter.getItem(UserPrefs.getTdcStudioIndex()).getWord());
    }

    @Test
    public void wordLearningListsTheLessonWordsAndOpensTheTappedOneForMembersOnly() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "studio-words");
        StudioFunctionZcxxActivity screen = open(StudioFunctionZcxxActivity.class,
                app -> StudioFunctionZcxxActivity.launch(app, "studio-c2"));
        waitFor(() -> screen.adapter.getItemCount() == 1);
        // Creates and binds a holder for row 0 straight from the adapter, so the row's views can
        // be inspected without depending on the list's own layout pass.
        TxDetailAdapter.TxDetailViewHolder row = screen.adapter.createViewHolder(screen.binding.recyclerView, 0);
        screen.adapter.bindViewHolder(row, 0);
        ViewGroup written = row.itemView.findViewById(R.id.labels_write_word);
        assertEquals(2, written.getChildCount());

        // Without membership the tap asks for VIP and opens nothing.
        written.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenVipHintDialog);
        // peekNextStartedActivity leaves the queue as it is, so null here means the refused tap
        // started no screen at all.
        assertNull(shadowOf(screen).peekNextStartedActivity());

        JsonObject user = server.store.find("users", "userId", "studio-words");
        // Makes the stored user a member until one day from now (86400000 ms), after which the
        // same repeated tap is expected to start the detail screen.
        user.addProperty("vipStatus", "1");
        user.addProperty("vipExpireTime", System.currentTimeMillis() + 86400000L);
        written.getChildAt(0).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("3", detail.getStringExtra("EXTER_TYPE"));
        assertEquals("头", detail.getStringExtra("EXTER_TYPE2"));
        assertEquals("小小的船", detail.getStringExtra("EXTER_TYPE3"));
    }

    @Test
    public void wordPagesOpenOnTheTappedWordAndMoveToTheLast() {
        StudioFunctionZcxxDetailActivity screen = open(StudioFunctionZcxxDetailActivity.class,
                app -> StudioFunctionZcxxDetailActivity.launch(app, "studio-c2", "3", "见", "小小的船"));
        waitFor(() -> guide() != null);
        guide().performClick();
        // Once the guide is closed, the pager is expected to sit on page 1, the page of the tapped
        // word 见.
        waitFor(() -> screen.binding.vpView.getCurrentItem() == 1);
        // vpView's first child is the pager's inner RecyclerView, and its layout manager yields
        // the view for page 1, whose word-group text is read.
        View page = ((RecyclerView) screen.binding.vpView.getChildAt(0)).getLayoutManager().findViewByPosition(1);
        assertEquals("看见 再见 见面", ((TextView) page.findViewById(R.id.tv_group)).getText().toString());

        screen.binding.btnNext.performClick();
        // Page 1 is the last page, so the next arrow does not move and only shows this toast.
        assertEquals("已经是最后一个了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wordPagesOfACourseWithoutWordsIgnoreTheArrows() {
        StudioFunctionZcxxDetailActivity screen = open(StudioFunctionZcxxDetailActivity.class,
                app -> StudioFunctionZcxxDetailActivity.launch(app, "studio-c3", "1", "", "春晓"));
        waitFor(() -> guide() != null);
        guide().performClick();
        screen.binding.btnPre.performClick();
        screen.binding.btnNext.performClick();
        // A course with no words gives the pager no pages; tapping both arrows must not throw, and
        // the count stays 0.
        assertEquals(0, screen.binding.vpView.getAdapter().getItemCount());
    }

    @Test
    public void listeningToTheTextPlaysTheUnitsCourse() {
        StudioFunctionTkwActivity screen = open(StudioFunctionTkwActivity.class,
                app -> StudioFunctionTkwActivity.launch(app, "studio-e2"));
        waitFor(() -> !shown(screen.binding.llLoading));
        assertTrue(shown(screen.binding.clNormal));
        assertEquals("Unit 2", screen.binding.tvUnitName.getText().toString());
        assertEquals("Colours", screen.binding.tvUnitTitle.getText().toString());
        // The total time comes from the 2000 ms duration given to every media source, shown as
        // minutes and seconds.
        assertEquals("00:02", ((TextView) screen.binding.player.findViewById(R.id.total_time_text)).getText().toString());
    }

    /** The OK button of the word-learning guide while the guide shows. */
    private static View guide() {
        // Searches every dialog shown so far, not just the latest, since another dialog may open
        // after the guide. It returns null until a showing dialog holds btn_ok, which is what the
        // waits poll for.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_ok) != null) {
                return dialog.findViewById(R.id.btn_ok);
            }
        }
        return null;
    }

    /** Lets the sounds play: runs the main looper with its clock until the condition holds. */
    private static void play(BooleanSupplier done) {
        // Checks the condition, then moves the main looper 100 ms, for at most 300 steps (30
        // seconds of looper time). The final assertion fails the test if the sounds never bring
        // the condition about.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
