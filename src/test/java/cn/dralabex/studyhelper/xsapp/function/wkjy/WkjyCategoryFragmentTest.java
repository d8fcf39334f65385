package cn.dralabex.studyhelper.xsapp.function.wkjy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;
import server.BackendServer;

// A class of its own: the cloze grade set here stays cached in UserWkjySubInfoManager for the whole JVM.
@RunWith(RobolectricTestRunner.class)
public class WkjyCategoryFragmentTest {

    /** A cloze category lists its sub-category and its updated category: the first opens its list, the second its log. */
    @Test
    public void subCategoryOpensItsListAndUpdatedCategoryItsLog() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-wkcats");
        UserPrefs.setCustomerLanreviaGrade("7");
        UserPrefs.setCustomerLanreviaSemester("0");
        UserPrefs.setLanreviaSelectCategory("英语");
        // The guide video was seen on an earlier visit.
        UserPrefs.setShowLanreviaHintDialog(true);
        WkjyListActivity list = Robolectric.buildActivity(WkjyListActivity.class, new Intent().putExtra("EXTER_TYPE", "0")).setup().get();
        RecyclerView rows = WkjyCategoryFragment.getInstance().getView().findViewById(R.id.rv_list);
        ScreenTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity sub = Robolectric.buildActivity(WkjyNoCategoryListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView count = sub.findViewById(R.id.tv_count);
        ScreenTestSupport.waitFor(() -> "共1份".contentEquals(count.getText()));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
        Intent logIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(WkjyLogNewActivity.class.getName(), logIntent.getComponent().getClassName());
        // The log lists what the catalogue added under 英语: the phrases filed in 单元短语, on the day they came.
        Activity log = Robolectric.buildActivity(WkjyLogNewActivity.class, logIntent).setup().get();
        RecyclerView days = log.findViewById(R.id.rv_list);
        ScreenTestSupport.waitFor(() -> days.getAdapter().getItemCount() == 1);
        days.measure(0, 0);
        days.layout(0, 0, 1080, 1920);
        View day = days.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("12月01日上新", ((TextView) day.findViewById(R.id.tv_date)).getText().toString());
        RecyclerView added = day.findViewById(R.id.rv_list);
        assertEquals("Unit 1-4 重点短语", ((TextView) added.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_contente)).getText().toString());
    }
}
