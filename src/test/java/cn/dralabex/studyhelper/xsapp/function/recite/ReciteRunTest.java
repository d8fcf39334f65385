package cn.dralabex.studyhelper.xsapp.function.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpanWatcher;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.speech.EventManagerFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.audio.VoiceTaskManager;
import app.prefs.UserPrefs;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ReciteDetailAdapter;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;
import server.BackendServer;

/** A text of the must-recite list: recited, it is matched against what the recogniser hears and its result saved; listened to, its queued parts play in turn. */
@RunWith(RobolectricTestRunner.class)
public class ReciteRunTest {

    /** Runs the main looper with its clock going on until the condition holds; fails after 30 s. */
    static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A signed-in member (recitation and listening are member features) at the show screen of the must-recite list's text. */
    static ReciteDetailShowActivity showFromList(String userId) {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, userId);
        JsonObject user = server.store.find("users", "userId", userId);
        user.addProperty("vipStatus", "1");
        user.addProperty("vipExpireTime", System.currentTimeMillis() + 86400000L);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The countdown's opening prompt, as InitActivity copies it.
        FileUtil.copyRawResourceToFile(app, R.raw.bs_start, "bs_start");

        MustReciteListActivity list = Robolectric.buildActivity(MustReciteListActivity.class,
                new Intent().putExtra("title", "必背课文")).setup().get();
        runUntil(() -> list.binding.list.getChildCount() == 1);
        View item = list.binding.list.getChildAt(0);
        assertEquals("观沧海", ((TextView) item.findViewById(R.id.title_text)).getText().toString());
        // A fresh app remembers no earlier click (the map outlives a test, Robolectric's clock does not).
        ViewClickUtil.clickTimes.clear();
        item.findViewById(R.id.item_layout).performClick();
        ReciteDetailShowActivity show = next(list, ReciteDetailShowActivity.class);
        runUntil(() -> show.binding.llHasContent.getVisibility() == View.VISIBLE);
        return show;
    }

    /** Taps the shown view that carries these words. */
    static void tap(Activity screen, String words) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Runs the main looper's tasks one at a time until the condition holds, so no reply queued after that moment has run; fails after 30 s. */
    static void stepUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                continue;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the screen's view with this id, "" while there is none. */
    static String shown(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The recitation lists, last left on the Chinese tab: opened, loaded, then the English tab tapped. */
    static ActivityController<ReciteListActivity> tapEnglish() {
        UserPrefs.setReciteSwitchPage(0);
        ActivityController<ReciteListActivity> lists = Robolectric.buildActivity(ReciteListActivity.class).setup();
        runUntil(() -> shown(lists.get(), R.id.count_text).startsWith("共") && !ShadowDialog.getLatestDialog().isShowing());
        lists.get().binding.tvEnglish.performClick();
        return lists;
    }

    /** Leaves the lists by their back arrow; the finished screen is then destroyed. */
    static void leave(ActivityController<ReciteListActivity> lists) {
        lists.get().binding.ivBack.performClick();
        assertTrue(lists.get().isFinishing());
        lists.pause().stop().destroy();
    }

    @Test
    public void recitationIsMatchedAgainstSpeechAndSaved() {
        ReciteDetailShowActivity show = showFromList("bs-run");
        show.binding.llStartRecite.performClick();
        ReciteDetailActivity recite = next(show, ReciteDetailActivity.class);
        runUntil(() -> recite.binding.llReciting.getVisibility() == View.VISIBLE);
        // The second line's first half is left out.
        EventManagerFactory.hear("东临碣石，以观沧海。山岛竦峙。");
        BackendServer server = BackendServer.start();
        runUntil(() -> server.store.where("bsRecords", "subContentID", "sysbs-3").size() == 1);

        assertEquals(View.VISIBLE, recite.binding.llReciteEnd.getVisibility());
        // Paragraph 1, its second section from offset 0, 4 characters, left out ("1").
        assertEquals("[{\"1\":[\"2,0,4,1\"]}]",
                server.store.where("bsRecords", "subContentID", "sysbs-3").get(0).get("result").getAsString());
    }

    @Test
    public void listeningPlaysThroughTheQueuedText() {
        // The show screen queues its text on VoiceTaskManager and hands it on through SessionData.
        ReciteDetailShowActivity show = showFromList("ls-run");
        show.binding.llStartRecite.performClick();
        runUntil(() -> shadowOf(show).peekNextStartedActivity() != null);

        LsMainActivity ls = Robolectric.buildActivity(LsMainActivity.class, new Intent().putExtra("EXTER_TYPE", "1")).setup().get();
        // Prepared, it plays once by itself; then the play button plays it again from the start.
        runUntil(() -> ls.bsPlayReported && VoiceTaskManager.getInstance().getPlayMode() == 2
                && shadowOf(ls.binding.playButton.getDrawable()).getCreatedFromResId() == R.mipmap.ic_ls_play);
        ContentDisplayView view = ((ReciteDetailAdapter) ls.binding.contentList.getAdapter()).contentView;
        List<String> heard = new ArrayList<>();
        Spannable text = (Spannable) view.getText();
        int highlight = ContextCompat.getColor(ls, R.color.color_18ad8b);
        text.setSpan(new SpanWatcher() {
            public void onSpanAdded(Spannable t, Object what, int start, int end) {
                onSpanChanged(t, what, start, end, start, end);
            }

            public void onSpanChanged(Spannable t, Object what, int ostart, int oend, int start, int end) {
                if (what instanceof ForegroundColorSpan && ((ForegroundColorSpan) what).getForegroundColor() == highlight) {
                    heard.add(t.subSequence(start, end).toString().trim());
                }
            }

            public void onSpanRemoved(Spannable t, Object what, int start, int end) {
                onSpanChanged(t, what, start, end, 0, 0);
            }
        }, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ls.binding.playButton.performClick();
        runUntil(() -> heard.size() > 0 && heard.get(heard.size() - 1).isEmpty());
        assertEquals(Arrays.asList("观沧海", "东汉·曹操", "东汉·曹操", "东临碣石，以观沧海。水何澹澹，山岛竦峙。", ""), heard);
        // Each synthesised part was uploaded and reported under its object key.
        BackendServer server = BackendServer.start();
        runUntil(() -> server.store.find("soundReports", "path", "contentmanager/reportBSSoundUri") != null);
        JsonObject report = server.store.find("soundReports", "path", "contentmanager/reportBSSoundUri");
        assertTrue(report.getAsJsonObject("infos").get("soundUri").getAsString().startsWith("BS/READAUDIO/"));
    }

    @Test
    public void linesAreSelectedAndConfirmed() {
        ReciteDetailShowActivity show = showFromList("bs-lines");
        show.binding.tvSelectName.performClick();
        Intent request = shadowOf(show).peekNextStartedActivity();
        SelectReciteLineActivity select = next(show, SelectReciteLineActivity.class);
        runUntil(() -> select.binding.rvList.getChildCount() == 1);
        select.binding.rvList.getChildAt(0).performClick();
        // The text's only line chosen: all are chosen.
        assertTrue(select.binding.cbCheck.isChecked());
        tap(select, "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(Arrays.asList(0), result.getIntegerArrayListExtra("selectArr"));

        // Back on the show screen, the choice is kept for the next selection.
        shadowOf(show).receiveResult(request, Activity.RESULT_OK, result);
        show.binding.tvSelectName.performClick();
        assertEquals(Arrays.asList(0), shadowOf(show).getNextStartedActivity().getIntegerArrayListExtra("selectArr"));
    }

    @Test
    public void memoryTestsOfferTheNextOneUntilTheLast() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "mx-run");
        MxDetailActivity mx = Robolectric.buildActivity(MxDetailActivity.class,
                new Intent().putExtra("EXTER_ID", "sysbs-1").putExtra("EXTER_TYPE", 0)).setup().get();
        // The first of the text's two tests offers the next one.
        runUntil(() -> mx.binding.testTitleText.getText().toString().startsWith("1、"));
        assertEquals(View.VISIBLE, mx.binding.nextButton.getVisibility());
        assertEquals(View.GONE, mx.binding.completeButton.getVisibility());
        mx.binding.nextButton.performClick();
        // Not all answered: confirmed, it is submitted and the last test follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        runUntil(() -> mx.binding.testTitleText.getText().toString().startsWith("2、"));
        assertEquals(View.GONE, mx.binding.nextButton.getVisibility());
        assertEquals(View.VISIBLE, mx.binding.completeButton.getVisibility());
    }

    @Test
    public void englishTabLeftWhileLoadingLeavesNoTrace() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "en-leave");
        // 人教新目标 was chosen for English earlier; it has a unit for 七年级上.
        UserPrefs.setAccountTextBookInfoName("2", "人教新目标");
        server.store.add("sysBsEnglish", null, JsonParser.parseString("{\"grade\": \"7\", \"semester\": \"0\", \"textBookId\": \"tl-pep\","
                + " \"type\": \"1\", \"category\": {\"categoryName\": \"Unit 1\", \"data\": [{\"type\": \"2\","
                + " \"subContentInfo\": {\"subContentID\": \"sysbse-1\", \"title\": \"Good morning!\"}}]}}").getAsJsonObject());

        // Left before the chosen book arrives: the book, arriving then, still hides the progress.
        ActivityController<ReciteListActivity> lists = tapEnglish();
        stepUntil(() -> shown(lists.get(), R.id.tv_text_book_name).equals("选择教材"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        leave(lists);
        runUntil(() -> !progress.isShowing());

        // Left once the book shows, before its list arrives.
        ActivityController<ReciteListActivity> again = tapEnglish();
        stepUntil(() -> shown(again.get(), R.id.tv_text_book_name).equals("人教新目标"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        leave(again);
        runUntil(() -> !loading.isShowing());

        // Left as the list shows, before its category is scrolled to 600 ms later.
        ActivityController<ReciteListActivity> last = tapEnglish();
        runUntil(() -> shown(last.get(), R.id.tv_count).equals("共1篇"));
        leave(last);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
