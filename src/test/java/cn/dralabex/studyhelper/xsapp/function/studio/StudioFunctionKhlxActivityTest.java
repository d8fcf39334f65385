package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.failed;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.shown;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dralabex.studyhelper.R;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StudioFunctionKhlxActivityTest {

    @Test
    public void showsTheFirstTestAndMovesToTheLast() {
        StudioFunctionKhlxActivity screen = open(StudioFunctionKhlxActivity.class,
                app -> StudioFunctionKhlxActivity.start(app, "studio-c1"));
        waitFor(() -> "1/2".contentEquals(screen.binding.positionText.getText()));
        TestChooseFragment choose = (TestChooseFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(shown(screen.binding.nextLayout));

        // Picking the right answer reports it: the server keeps "1:" and the choice.
        RecyclerView.Adapter<?> choices = choose.binding.rvList.getAdapter();
        RecyclerView.ViewHolder row = choices.createViewHolder(choose.binding.rvList, 0);
        ((RecyclerView.Adapter) choices).bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.cl_click_area).performClick();
        waitFor(() -> BackendServer.start().store.all("khResults").size() > 0);
        assertEquals("1:李白", BackendServer.start().store.all("khResults").get(0).get("result").getAsString());

        screen.binding.nextLayout.performClick();
        waitFor(() -> "2/2".contentEquals(screen.binding.positionText.getText()));
        assertTrue(shown(screen.binding.completeLayout));
    }

    @Test
    public void unknownExamShowsTheErrorLayout() {
        StudioFunctionKhlxActivity screen = open(StudioFunctionKhlxActivity.class,
                app -> StudioFunctionKhlxActivity.start(app, "no-such-course"));
        waitFor(() -> failed(screen.binding.normalLayout, screen.binding.netErrorLayout));
    }
}
