/*
 * Tests app startup and the home screen under Robolectric, with a local BackendServer started
 * before each test. The tests cover application setup (fonts, crash handler, a stable device id),
 * switching home tabs, the timer that copies the server's ad list into the local database, the
 * must-recite entry title, StartupRouter sending a new user to the survey and then home, survey
 * paging with kept answers, the guide pager's tab strip and recreation, and the test screen's
 * buttons. Pager screens are inspected through ViewPager2's internal RecyclerView, and helper
 * methods find the page on screen and its first option.
 */
package cn.dralabex.studyhelper.xsapp.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.crash.CrashHandler;
import app.data.DataHelper;
import app.launch.StartupRouter;
import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.function.GuidePageActivity;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.function.recite.MustReciteListActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    /**
     * Assigned again by startBackend before each test, so every test starts from the server
     * returned by ScreenTestSupport.start.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = ScreenTestSupport.start();
    }

    @Test
    public void applicationLoadsFontsInstallsCrashHandlerAndKeepsOneDeviceId() {
        MainApplication app = MainApplication.getInstance();
        assertNotNull(app.getBoldTypeface());
        assertNotNull(app.getItalicTypeface());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The id is 32 characters long, a second call returns the same value, and that value is
        // also stored in UserPrefs, so it is created once and then reused.
        String id = MainApplication.getDeviceId(app);
        assertEquals(32, id.length());
        assertEquals(id, MainApplication.getDeviceId(app));
        assertEquals(id, UserPrefs.getDeviceId());
    }

    @Test
    public void homeShowsTheHomeTabFirstAndSwitchesTabs() {
        ScreenTestSupport.signIn(server, "u-home");
        TabBarViewControllerActivity activity = Robolectric.buildActivity(TabBarViewControllerActivity.class).setup().get();
        // After setup, the fragment tagged home is the only one that is not hidden.
        assertShown(activity, "home");
        activity.findViewById(R.id.tv_me).performClick();
        // Runs the tab switch's fragment transaction at once, so assertShown sees the new state
        // rather than the old one.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertShown(activity, "me");
        // The me page's user-id view may not exist yet right after the switch, so the test polls
        // for it before reading its text.
        ScreenTestSupport.waitFor(() -> activity.findViewById(R.id.tv_userid) != null);
        assertEquals("用户ID：u-home", ((android.widget.TextView) activity.findViewById(R.id.tv_userid)).getText().toString());
        activity.findViewById(R.id.tv_studio).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertShown(activity, "studio");
    }

    /** The home screen's timer finds the server's ad list changed, keeps it and its sign. */
    @Test
    public void homeTimerKeepsTheServersAdList() {
        ScreenTestSupport.signIn(server, "u-ads");
        ActivityController<TabBarViewControllerActivity> home = Robolectric.buildActivity(TabBarViewControllerActivity.class).setup();
        // The timer's first run comes 5 s after the home screen starts.
        ScreenTestSupport.waitFor(() -> !UserPrefs.getUpAdvSignValue().isEmpty());
        home.destroy();
        DataHelper dh = DataHelper.getInstance(RuntimeEnvironment.getApplication());
        // The database is opened with DataHelper.counter and closed after reading; the number of
        // ads kept there must equal the number of ads in the server store.
        dh.openDatabase(RuntimeEnvironment.getApplication(), DataHelper.counter);
        int kept = dh.getAdInfos().size();
        dh.closeDatabase();
        assertEquals(server.store.all("ads").size(), kept);
    }

    /** Home names its must-recite entry from the server's recommendation; the entry opens the list under that title. */
    @Test
    public void homeMustReciteEntryFollowsTheServersRecommendation() {
        ScreenTestSupport.signIn(server, "u-must");
        ActivityController<TabBarViewControllerActivity> home = Robolectric.buildActivity(TabBarViewControllerActivity.class).setup();
        android.widget.TextView name = home.get().findViewById(R.id.tv_must_bs);
        // The entry's name is filled from the server's recommendation after a request, so the test
        // polls until it reads 必背古诗文.
        ScreenTestSupport.waitFor(() -> "必背古诗文".contentEquals(name.getText()));
        home.get().findViewById(R.id.ll_bbgs).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MustReciteListActivity.class.getName(), next.getComponent().getClassName());
        // The actual title is passed as the failure message, so a failing run shows what the entry
        // sent.
        assertTrue(next.getStringExtra("title"), next.getStringExtra("title").endsWith("必背古诗文"));
        home.destroy();
    }

    @Test
    public void routerOpensTheSurveyUntilItIsAnsweredThenHome() {
        // The guide's last page routes, as PageFragment does.
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        AtomicBoolean done = new AtomicBoolean();
        // Routing is asynchronous, and the callback sets the flag once the routing decision has
        // been made.
        StartupRouter.route(guide, () -> done.set(true));
        ScreenTestSupport.waitFor(done::get);
        // No survey has been answered yet, so the first route starts the survey.
        Intent survey = shadowOf(guide).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());

        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class, survey).setup().get();
        View next = activity.findViewById(R.id.btn_connection);
        next.performClick();            // nothing chosen: stays on the first question
        // The server's default survey has two questions, so the counter reads 1/2 and the first
        // click, with no option chosen, does not advance it.
        assertEquals("1/2", text(activity, R.id.tv_count));
        chooseFirstOption(activity);
        next.performClick();
        assertEquals("2/2", text(activity, R.id.tv_count));
        activity.findViewById(R.id.ll_back).performClick();
        assertEquals("1/2", text(activity, R.id.tv_count));
        next.performClick();            // the first answer is kept
        chooseFirstOption(activity);
        next.performClick();            // last question: submits
        ScreenTestSupport.waitFor(() -> !server.store.all("surveyReports").isEmpty());
        // The submitted report carries the same 32-character device id the application generated.
        String deviceId = server.store.all("surveyReports").get(0).get("deviceID").getAsString();
        assertEquals(32, deviceId.length());
        assertEquals(MainApplication.getDeviceId(MainApplication.getInstance()), deviceId);

        // After the last question is submitted, the survey opens the home screen.
        assertEquals(TabBarViewControllerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        done.set(false);
        // With a report now in the server store, routing again from the guide goes straight to the
        // home screen.
        StartupRouter.route(guide, () -> done.set(true));
        ScreenTestSupport.waitFor(done::get);
        assertEquals(TabBarViewControllerActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** Going on through a longer survey and back, the first question still shows its answer chosen. */
    @Test
    public void surveyShowsTheKeptAnswerAfterGoingOnAndBack() {
        // The server asks two more questions, each with a single-choice answer.
        for (int q = 3; q <= 4; q++) {
            // Two single-choice questions are added to the server's two default ones, giving four
            // pages.
            server.store.add("surveys", null, question("s" + q));
        }
        // The added questions are removed in finally, so they do not outlast this test even when
        // an assertion fails.
        try {
            GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
            AtomicBoolean done = new AtomicBoolean();
            StartupRouter.route(guide, () -> done.set(true));
            ScreenTestSupport.waitFor(done::get);
            SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
            View next = activity.findViewById(R.id.btn_connection);
            // Three rounds of choose and next move from page 1 to page 4 of 4, each page answered
            // before it is left.
            for (int page = 1; page < 4; page++) {
                chooseFirstOption(activity);
                next.performClick();
            }
            assertEquals("4/4", text(activity, R.id.tv_count));
            // Three back clicks return from page 4 to page 1.
            for (int page = 4; page > 1; page--) {
                activity.findViewById(R.id.ll_back).performClick();
            }
            assertEquals("1/4", text(activity, R.id.tv_count));
            View option = firstOptionShown(activity);
            // The first option's background must be the selected-option shape, which shows that
            // the answer chosen on page 1 survived going forward and back.
            assertEquals(R.drawable.shape_e3fcee_14_1bc29b_2, shadowOf(option.getBackground()).getCreatedFromResId());
        } finally {
            for (int q = 3; q <= 4; q++) {
                server.store.remove("surveys", "surveyID", "s" + q);
            }
        }
    }

    @Test
    public void guideHasFivePagesAndHidesItsStripOnTheLast() {
        GuidePageActivity activity = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The guide has five tabs; selecting index 4, the last one, makes the strip invisible, and
        // going back to index 1 shows it again.
        assertEquals(5, tabs.getTabCount());
        tabs.getTabAt(4).select();
        assertEquals(View.INVISIBLE, tabs.getVisibility());
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    /** Recreated (turned, or restored after the process was reclaimed), the guide still shows its last page. */
    @Test
    public void guideRecreatedOnItsLastPageStillShowsThatPage() {
        ActivityController<GuidePageActivity> controller = Robolectric.buildActivity(GuidePageActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabAt(4).select();
        ScreenTestSupport.waitFor(() -> pageShown(controller.get()) != null);
        controller.recreate();
        ScreenTestSupport.waitFor(() -> pageShown(controller.get()) != null);
        // btn_close is looked for in the page shown after recreation, which shows the pager came
        // back on the last page and not the first.
        assertNotNull(pageShown(controller.get()).findViewById(R.id.btn_close));
    }

    @Test
    public void testScreenButtonsStartTheirChecks() {
        // button4 must start an ACTION_SEND intent, and button10 must start the camera import
        // screen.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.findViewById(R.id.button4).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.button10).performClick();
        assertEquals(cn.dralabex.studyhelper.xsapp.function.importContent.ImportTextByCameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The content of the guide page on screen, once the pager has put it there. */
    private static View pageShown(GuidePageActivity activity) {
        ViewPager2 pager = activity.findViewById(R.id.vp_view);
        // findViewByPosition returns null until the pager has laid out the current page; otherwise
        // the page's first child is the page content.
        ViewGroup item = (ViewGroup) ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
        return item == null ? null : item.getChildAt(0);
    }

    /**
     * Every fragment the manager holds must be shown exactly when its tag equals the given tag and
     * hidden otherwise, with the tag used as the failure message.
     */
    private static void assertShown(TabBarViewControllerActivity activity, String tag) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertEquals(f.getTag(), tag.equals(f.getTag()), !f.isHidden());
        }
    }

    private static String text(SurveyActivity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the first option of the question on screen. */
    private static void chooseFirstOption(SurveyActivity activity) {
        firstOptionShown(activity).performClick();
    }

    /** The first option of the question on screen. */
    private static View firstOptionShown(SurveyActivity activity) {
        ViewPager2 pager = activity.findViewById(R.id.vp_view);
        RecyclerView.LayoutManager pages = ((RecyclerView) pager.getChildAt(0)).getLayoutManager();
        // The current page may not be laid out yet, so the test polls for it before searching
        // inside it.
        ScreenTestSupport.waitFor(() -> pages.findViewByPosition(pager.getCurrentItem()) != null);
        View page = pages.findViewByPosition(pager.getCurrentItem());
        // The first view with the container id in depth-first order counts as the question's first
        // option, and a null result fails the test.
        View option = first(page, R.id.container);
        assertNotNull(option);
        return option;
    }

    /** A single-choice question with two options. */
    private static JsonObject question(String id) {
        // The stem, describe and option contents are fixed, while the ids come from the argument;
        // each option id is the question id followed by the option text, so they are unique for
        // each question.
        JsonObject question = new JsonObject();
        question.addProperty("surveyID", id);
        question.addProperty("stem", "问题" + id);
        question.addProperty("stemType", "1");
        question.addProperty("describe", "单选");
        question.addProperty("showWay", "1");
        JsonArray options = new JsonArray();
        for (String content : new String[] {"是", "否"}) {
            JsonObject option = new JsonObject();
            option.addProperty("optionSurveyID", id + content);
            option.addProperty("content", content);
            options.add(option);
        }
        question.add("surveyOptions", options);
        return question;
    }

    /**
     * A depth-first, pre-order search: it returns the view itself if its id matches, otherwise it
     * searches the children in index order and returns the first match, or null if there is none.
     */
    private static View first(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
