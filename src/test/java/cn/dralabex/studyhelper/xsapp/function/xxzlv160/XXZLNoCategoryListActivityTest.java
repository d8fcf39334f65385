package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XXZLNoCategoryListActivityTest {

    /**
     * A category filtered by textbook opens on the textbook chosen before; picking another one
     * reloads the list and is remembered.
     */
    @Test
    public void browsesACategoryByTextbook() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-browse");
        UserPrefs.setCustomerXxzlTextbookId("数学", "北师大版");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXZLNoCategoryListActivity.class)
                .putExtra("EXTER_TITLE", "七年级-数学").putExtra("EXTER_ID", "xx-book")
                .putExtra("EXTER_TYPE", "xx-cat-math").putExtra("EXTER_TYPE2", "数学")
                .putExtra("EXTER_TYPE3", 1);
        XXZLNoCategoryListActivity activity = Robolectric.buildActivity(XXZLNoCategoryListActivity.class, intent).setup().get();
        waitFor(() -> "共1份".contentEquals(activity.binding.tvCount.getText()));
        assertEquals("北师大版", activity.binding.tvTextBookName.getText().toString());

        activity.onTextBookSelected("人教版", "tb-rj");
        waitFor(() -> "共2份".contentEquals(activity.binding.tvCount.getText()));
        assertEquals(2, activity.binding.rvList.getAdapter().getItemCount());
        assertEquals("人教版", UserPrefs.getCustomerXxzlTextbookId("数学"));
    }
}
