/*
 * Covers StudioFunctionKhlxActivity, which shows one test at a time in the fl_content fragment
 * slot, with a "current/total" position label. The first test answers through the choice list of
 * TestChooseFragment and checks the server's khResults record. It then steps to the last test,
 * where the complete layout shows. The second test drives the lifecycle by hand through an
 * ActivityController, to show that a test arriving while the screen is stopped is displayed after
 * restart. The third test opens an unknown course and expects the error layout.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.failed;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.shown;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StudioFunctionKhlxActivityTest {

    @Test
    public void showsTheFirstTestAndMovesToTheLast() {
        StudioFunctionKhlxActivity screen = open(StudioFunctionKhlxActivity.class,
                app -> StudioFunctionKhlxActivity.start(app, "studio-c1"));
        // Course studio-c1 holds two tests, so the label starts at "1/2".
        waitFor(() -> "1/2".contentEquals(screen.binding.positionText.getText()));
        TestChooseFragment choose = (TestChooseFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The next button is offered while a later test remains.
        assertTrue(shown(screen.binding.nextLayout));

        // Picking the right answer reports it: the server keeps "1:" and the choice.
        RecyclerView.Adapter<?> choices = choose.binding.rvList.getAdapter();
        // The row is created and bound by hand rather than through layout, so it can be clicked
        // without measuring the list; view type 0 is used for creation.
        RecyclerView.ViewHolder row = choices.createViewHolder(choose.binding.rvList, 0);
        ((RecyclerView.Adapter) choices).bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.cl_click_area).performClick();
        waitFor(() -> BackendServer.start().store.all("khResults").size() > 0);
        // Only the first stored result is read, so the khResults store is expected to hold just
        // this answer.
        assertEquals("1:李白", BackendServer.start().store.all("khResults").get(0).get("result").getAsString());

        screen.binding.nextLayout.performClick();
        waitFor(() -> "2/2".contentEquals(screen.binding.positionText.getText()));
        // On the last test ("2/2") the complete layout is shown.
        assertTrue(shown(screen.binding.completeLayout));
    }

    /** The user asks for the next test and leaves before it arrives; it is there on return. */
    @Test
    public void nextTestArrivingInTheBackgroundIsShownOnReturn() {
        // The screen is not opened through StudioScreens.open, because that helper returns only
        // the activity; the controller is needed here to pause, stop and restart the screen.
        ScreenTestSupport.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StudioFunctionKhlxActivity.start(caller, "studio-c1");
        ActivityController<StudioFunctionKhlxActivity> controller = Robolectric.buildActivity(
                StudioFunctionKhlxActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        StudioFunctionKhlxActivity screen = controller.get();
        waitFor(() -> "1/2".contentEquals(screen.binding.positionText.getText()));
        Fragment first = screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);

        screen.binding.nextLayout.performClick();
        // The screen is paused, stopped and its state saved before waitFor lets the reply through,
        // so the next test arrives while the activity is stopped and its state is already saved.
        controller.pause().stop().saveInstanceState(new Bundle());
        // The position label is updated even while the screen is stopped.
        waitFor(() -> "2/2".contentEquals(screen.binding.positionText.getText()));
        controller.restart().resume();
        Fragment second = screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // assertNotSame shows that a new fragment replaced the first one. isResumed shows that it
        // joined the activity's lifecycle after the return.
        assertNotSame(first, second);
        assertTrue(second instanceof TestChooseFragment);
        assertTrue(second.isResumed());
    }

    @Test
    public void unknownExamShowsTheErrorLayout() {
        StudioFunctionKhlxActivity screen = open(StudioFunctionKhlxActivity.class,
                app -> StudioFunctionKhlxActivity.start(app, "no-such-course"));
        // failed holds when the normal layout is hidden and the net error layout is shown.
        waitFor(() -> failed(screen.binding.normalLayout, screen.binding.netErrorLayout));
    }
}
