package cn.dralabex.studyhelper.xsapp.function.yytl;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.paths.FilePaths;
import app.paths.SessionData;
import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.bean.yytl.TLCourseInfo;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.manager.account.SelectTextBookDialog;
import cn.dralabex.studyhelper.xsapp.util.view.CustomProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class YYTLListActivityTest {

    /** The saved textbook's listening units load; a course downloads and starts playing. */
    @Test
    public void listsUnitsOfTheTextbookAndPlaysACourse() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-listen");
        // The name is set before the screen is built, so the first load uses it.
        UserPrefs.setAccountYytlTextBookInfoName("人教新目标");

        YYTLListActivity list = Robolectric.buildActivity(YYTLListActivity.class).setup().get();
        waitFor(() -> "共2项".contentEquals(list.binding.tvCount.getText()));
        assertEquals("人教新目标", list.binding.tvTextBook.getText().toString());
        assertEquals(2, SessionData.tlCourseInfos.size());

        // Index 1 is the second of the two loaded courses; its name is asserted on the player.
        TLCourseInfo course = SessionData.tlCourseInfos.get(1);
        // The source path is derived from the course's file uri; the 125000 ms duration is two
        // minutes and five seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FilePaths.yytlFilePath(course.getFileUri())),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), YYTLDetailActivity.class)
                .putExtra("contentId", course.getTlSubContentID());
        YYTLDetailActivity detail = Robolectric.buildActivity(YYTLDetailActivity.class, open).setup().get();
        waitFor(() -> detail.binding.layoutPlayer.getVisibility() == View.VISIBLE);
        assertEquals("Section A 2a", detail.binding.tvPlayerCourseName.getText().toString());
    }

    /** A textbook without listening courses shows the no-content view under the header, not the reload view. */
    @Test
    public void aTextbookWithoutCoursesShowsNoContent() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-listen");
        UserPrefs.setAccountYytlTextBookInfoName("外研版");

        YYTLListActivity list = Robolectric.buildActivity(YYTLListActivity.class).setup().get();
        // "共0项" marks a load that finished with nothing in it, as opposed to one that failed.
        waitFor(() -> "共0项".contentEquals(list.binding.tvCount.getText()));
        assertEquals(View.VISIBLE, list.binding.layoutListHeader.getVisibility());
        assertEquals(View.VISIBLE, list.binding.layoutNoContent.getVisibility());
        // The reload view is the failure state, so it must stay hidden when the list is only
        // empty.
        assertEquals(View.GONE, list.binding.layoutReload.getVisibility());
    }

    /** With no textbook chosen yet the picker opens, and no loading spinner is left up with it. */
    @Test
    public void theFirstTextbookPickerLeavesNoSpinner() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-listen");
        // An empty name stands for no textbook having been chosen.
        UserPrefs.setAccountYytlTextBookInfoName("");

        Robolectric.buildActivity(YYTLListActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectTextBookDialog && ShadowDialog.getLatestDialog().isShowing());
        // This checks every dialog shown so far, not only the latest, for a progress dialog that
        // is still up.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomProgressDialog && d.isShowing()));
    }
}
