/*
 * Tests the text screens of course studio-c3 against the local backend, with every media clip
 * reported as 9 s long. The read-aloud test plays, pauses and changes speed through a dialog, then
 * checks the audio config the server saved. The silent-writing test answers by tapping option
 * tiles and checks the stored result and the closing dialog. The knowledge-point test follows the
 * PDF viewer URL and its JS bridge. The preview-script tests walk JbListActivity through its
 * fragments, using current to read the fragment in fl_content.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.open;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.shown;
import static cn.dralabex.studyhelper.xsapp.function.studio.StudioScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.audio2.StudioLDManager;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.JbCdkwFragment;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.JbDkwFragment;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.JbListActivity;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.JbTextFragment;
import server.BackendServer;

/** The text screens of one course (春晓 in the seed): reading aloud, silent writing, knowledge points, preview scripts. */
@RunWith(RobolectricTestRunner.class)
public class StudioTextScreensTest {

    /**
     * Set afresh in setUp for each test; the tests query and seed its store directly.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // start returns the backend whose store the assertions read.
        server = ScreenTestSupport.start();
        // Every downloaded clip plays for 9 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9000, 0));
    }

    @Test
    public void readAloudScreenShowsTheTextAndPlaysItsAudio() {
        StudioFunctionLdkwActivity screen = open(StudioFunctionLdkwActivity.class,
                app -> StudioFunctionLdkwActivity.launch(app, "studio-c3", "3", "春晓"));
        // The end time reads "00:09" only once the audio has been prepared with the 9000 ms
        // duration set in setUp.
        waitFor(() -> "00:09".contentEquals(screen.binding.tvEndTime.getText()));
        assertTrue(screen.binding.cvContent.getText().toString().contains("春眠不觉晓"));
        assertEquals("正常", screen.binding.tvSpeed.getText().toString());
        // After loading, the manager's state is 1. One tap on the play-state button switches it to
        // 0, and the later tap brings it back to 1.
        assertEquals(1, StudioLDManager.getInstance().getState());

        screen.binding.ivLdPlayState.performClick();
        assertEquals(0, StudioLDManager.getInstance().getState());

        // A slower speed is kept by the server and its audio prepared again.
        screen.binding.ivLdSpeed.performClick();
        Dialog speeds = ShadowDialog.getLatestDialog();
        RecyclerView list = speeds.findViewById(R.id.speed_recycler);
        // measure(0, 0) passes UNSPECIFIED specs; the layout then gives the dialog's list a 1080 x
        // 1920 area, so it creates child rows that can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The first row is the speed that turns the label into "慢速".
        list.getChildAt(0).performClick();
        speeds.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "慢速".contentEquals(screen.binding.tvSpeed.getText()));
        // The server keeps audioConfigID 1 for this course.
        assertEquals(1, server.store.find("textLdAudioConfigs", "courseID", "studio-c3").get("audioConfigID").getAsInt());
        // A further dialog is shown after the change, and its OK button is tapped before play is
        // tapped again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        screen.binding.ivLdPlayState.performClick();
        waitFor(() -> StudioLDManager.getInstance().getState() == 1);
    }

    @Test
    public void silentWritingScreenTakesTheAnswerAndMovesToTheNextTest() {
        StudioMxDetailActivity screen = open(StudioMxDetailActivity.class,
                app -> StudioMxDetailActivity.start(app, "studio-c3"));
        // The first test's prompt carries its number and a blank to fill.
        waitFor(() -> screen.binding.tvMxName.getText().toString().equals("1、春眠不觉晓，____。"));
        // The characters are tapped in order; once the blank is full, the option grid hides.
        for (char word : "处处闻啼鸟".toCharArray()) {
            option(screen.binding.rvSelect, String.valueOf(word)).performClick();
        }
        assertFalse(shown(screen.binding.rvSelect));

        screen.binding.btnNext.performClick();
        waitFor(() -> screen.binding.tvMxName.getText().toString().equals("2、夜来风雨声，____。"));
        // The server stores one entry per tapped character under testID mx-c3-1.
        assertEquals("[\"0\",\"0\",\"0\",\"0\",\"0\"]",
                server.store.find("mxResults", "testID", "mx-c3-1").get("mxResult").toString());

        // After the last test the server answers "all done" and the screen offers to start again.
        for (char word : "花落知多少".toCharArray()) {
            option(screen.binding.rvSelect, String.valueOf(word)).performClick();
        }
        screen.binding.btnNext.performClick();
        // The dialog must also contain tv_notice, because the latest dialog alone might be another
        // one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice) != null);
        assertEquals("太棒了！你已完成所有的默写题目！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice)).getText().toString());
    }

    @Test
    public void knowledgePointScreenDownloadsItsPdfAndOpensTheViewer() {
        // The reader signs in before the screen opens.
        ScreenTestSupport.signIn(server, "studio-reader");
        StudioZSDDeatilActivity screen = open(StudioZSDDeatilActivity.class,
                app -> StudioZSDDeatilActivity.openActivity(app, "studio-c3", "3", "第一单元"));
        // The WebView is the first child of the wv_view container, not that view itself.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) screen.findViewById(R.id.wv_view)).getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/pdf/web/viewer.html?file=file://") && url.endsWith("&page=1&pageNums=3&isSystem=1"));
        // The progress label reads 100% once the download has finished.
        assertEquals("100%", ((TextView) screen.findViewById(R.id.tv_progress)).getText().toString());

        // onPageFinished is called by hand, since the shadow WebView never finishes a page on its
        // own; after it, the normal layout shows.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(shown(screen.findViewById(R.id.ll_net_normal)));
        // The viewer reports the page it shows; the server keeps it as the page read.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "ldjsbridge://pdf/getCurrentPage?params=%7B%22page%22%3A2%7D&callbackId=1");
        // The URL passed above carries {"page":2} URL-encoded with callbackId 1. The screen
        // answers by loading a callback for the same id with retCode 0, and the server records
        // page 2 as the page read.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("LDJSBridge.callback(\"1\",{\"retCode\":0"));
        waitFor(() -> server.store.find("xxzlContents", "contentID", "xx-c3").get("curReadedSerialNum").getAsInt() == 2);
    }

    @Test
    public void previewScriptsPlayOneFragmentAfterAnother() {
        // The course's scripts are shown one fragment after another in fl_content.
        JbListActivity screen = open(JbListActivity.class, app -> JbListActivity.launch(app, "studio-c3"));
        waitFor(() -> current(screen) instanceof JbTextFragment);
        View ld = current(screen).getView();
        assertTrue(((TextView) ld.findViewById(R.id.cv_content)).getText().toString().contains("夜来风雨声"));
        // Start reveals sc_view, and complete moves on to the next script.
        ld.findViewById(R.id.btn_start).performClick();
        assertTrue(shown(ld.findViewById(R.id.sc_view)));
        ld.findViewById(R.id.btn_complete).performClick();

        waitFor(() -> current(screen) instanceof JbCdkwFragment);
        current(screen).getView().findViewById(R.id.btn_action).performClick();
        // The action button starts the paragraph's reading, and the manager's state becomes 1.
        waitFor(() -> StudioLDManager.getInstance().getState() == 1);
        // The paragraph's reading ends and the next script follows.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // The 10 s idle above exceeds the 9 s clip length from setUp, so the reading completes and
        // the next script's fragment replaces it.
        waitFor(() -> current(screen) instanceof JbDkwFragment);
        View dkw = current(screen).getView();
        assertEquals("听老师把课文读一遍，注意诗句中的停顿。", ((TextView) dkw.findViewById(R.id.tv_intro)).getText().toString());
        dkw.findViewById(R.id.btn_play).performClick();
        dkw.findViewById(R.id.btn_next).performClick();
        // Play followed by next on this last script finishes the activity.
        waitFor(screen::isFinishing);
    }

    @Test
    public void previewReadingWithOneAudioIsShown() {
        // The course's reading script alone, its second audio left out.
        JsonObject course = server.store.find("studioCourses", "courseID", "studio-c3").deepCopy();
        // The deep copy is changed and stored under a new courseID, so the original studio-c3 seed
        // is left intact for the other tests.
        course.addProperty("courseID", "studio-c3-ld");
        JsonObject ld = course.getAsJsonArray("previewScripts").get(0).getAsJsonObject();
        // The second audio URL is blanked, leaving the reading script with one audio.
        ld.getAsJsonObject("item").addProperty("introduceUrl2", "");
        JsonArray scripts = new JsonArray();
        scripts.add(ld);
        course.add("previewScripts", scripts);
        server.store.add("studioCourses", null, course);

        JbListActivity screen = open(JbListActivity.class, app -> JbListActivity.launch(app, "studio-c3-ld"));
        // Even with one audio the first fragment is the text fragment.
        waitFor(() -> current(screen) instanceof JbTextFragment);
    }

    @Test
    public void skippingTwiceBeforeTheNextScriptIsReadyMovesOnByOne() {
        JbListActivity screen = open(JbListActivity.class, app -> JbListActivity.launch(app, "studio-c3"));
        waitFor(() -> current(screen) instanceof JbTextFragment);
        View skip = screen.findViewById(R.id.tv_skip);
        // Two quick taps are made before the next script is ready.
        skip.performClick();
        skip.performClick();
        waitFor(() -> !(current(screen) instanceof JbTextFragment));
        // The screen lands on the second script, JbCdkwFragment, not on the third, JbDkwFragment.
        assertTrue(current(screen) instanceof JbCdkwFragment);
    }

    /**
     * Returns whatever fragment currently fills fl_content; it is null before the first script
     * arrives.
     */
    private static Fragment current(JbListActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The option showing the word, after laying the option grid out. */
    private static View option(RecyclerView grid, String word) {
        // The grid is laid out on each call, so the tiles reflect its current content before they
        // are searched.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // contentEquals compares the CharSequence directly, without a toString call.
            if (word.contentEquals(((TextView) item.findViewById(R.id.tv_option)).getText())) {
                return item.findViewById(R.id.ll_option);
            }
        }
        // If no tile shows the word, the test fails with an AssertionError naming the word.
        throw new AssertionError("no option " + word);
    }
}
