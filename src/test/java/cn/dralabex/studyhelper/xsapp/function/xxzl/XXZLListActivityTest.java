package cn.dralabex.studyhelper.xsapp.function.xxzl;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XXZLListActivityTest {

    /** The printable-material tab shows the first root category's subcategories; one opens its templates. */
    @Test
    public void browsesPrintableMaterialsByCategory() {
        ScreenTestSupport.start();
        XXZLListActivity activity = Robolectric.buildActivity(XXZLListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);

        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(XXZLSCBListActivity.class.getName(), open.getComponent().getClassName());

        XXZLSCBListActivity list = Robolectric.buildActivity(XXZLSCBListActivity.class, open).setup().get();
        waitFor(() -> list.binding.rvList.getAdapter().getItemCount() == 2);
    }
}
