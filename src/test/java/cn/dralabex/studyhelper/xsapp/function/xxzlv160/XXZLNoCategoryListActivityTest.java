/*
 * Robolectric tests of XXZLNoCategoryListActivity, the list of one category filtered by textbook
 * or by region, run against the BackendServer. The first arrives from XXZLHasCategoryListActivity
 * and switches textbook with onTextBookSelected. The second seeds a category with one textbook and
 * items both without a textbook and under it. The third answers the region dialog
 * SelectXXZLAddressDialog through its two lists. Each test checks the tvCount text, and the first
 * and third also check what UserPrefs saved.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.Duration;

import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.manager.account.SelectXXZLAddressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XXZLNoCategoryListActivityTest {

    /**
     * A category picked from the catalogue opens on the textbook chosen before; picking another
     * textbook reloads the list and is remembered.
     */
    @Test
    public void browsesACategoryByTextbook() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-browse");
        // The textbook is saved per subject: 北师大版 under 数学, which the category screen then opens
        // on.
        UserPrefs.setCustomerXxzlTextbookId("数学", "北师大版");

        // EXTER_TYPE2 is the subject, the same key the saved textbook is stored under.
        Intent root = new Intent(RuntimeEnvironment.getApplication(), XXZLHasCategoryListActivity.class)
                .putExtra("EXTER_TITLE", "七年级").putExtra("EXTER_ID", "xx-book")
                .putExtra("EXTER_TYPE", "xx-cat-root").putExtra("EXTER_TYPE2", "数学");
        XXZLHasCategoryListActivity catalogue = Robolectric.buildActivity(XXZLHasCategoryListActivity.class, root).setup().get();
        waitFor(() -> catalogue.binding.rvList.getAdapter().getItemCount() == 1);
        // Layout gives the list a child to click, and ten minutes of main-looper time lets delayed
        // main-thread work run first.
        catalogue.binding.rvList.measure(0, 0);
        catalogue.binding.rvList.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        catalogue.binding.rvList.getChildAt(0).performClick();
        // The category click starts XXZLNoCategoryListActivity, and its intent is built into a
        // controller below.
        Intent category = shadowOf(catalogue).getNextStartedActivity();

        XXZLNoCategoryListActivity activity = Robolectric.buildActivity(XXZLNoCategoryListActivity.class, category).setup().get();
        waitFor(() -> "共1份".contentEquals(activity.binding.tvCount.getText()));
        assertEquals("北师大版", activity.binding.tvTextBookName.getText().toString());

        // Called with the textbook's name and id; the list reloads from 1 to 2 items.
        activity.onTextBookSelected("人教版", "tb-rj");
        waitFor(() -> "共2份".contentEquals(activity.binding.tvCount.getText()));
        assertEquals(2, activity.binding.rvList.getAdapter().getItemCount());
        // The value saved under 数学 is the name 人教版, not the id tb-rj.
        assertEquals("人教版", UserPrefs.getCustomerXxzlTextbookId("数学"));
    }

    /**
     * A category whose only textbook is taken without asking, and which also holds content for
     * every textbook, opens on that textbook's list with its count.
     */
    @Test
    public void singleTextbookListReplacesTheUnfilteredPage() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-single");
        JsonObject book = new JsonObject();
        book.addProperty("categoryId", "xx-cat-pe");
        book.addProperty("textBookId", "tb-pe");
        book.addProperty("name", "人教版");
        server.store.add("xxzlTextBooks", null, book);
        // One item has an empty textBookID and one is under tb-pe, and both are listed, giving
        // 共2份.
        for (String textBookId : new String[]{"", "tb-pe"}) {
            JsonObject info = new JsonObject();
            // The ids come out as xx-pe and xx-petb-pe, which keeps the two items apart.
            info.addProperty("contentID", "xx-pe" + textBookId);
            info.addProperty("contentName", "体育与健康 知识点");
            info.addProperty("contentType", "1");
            JsonObject item = new JsonObject();
            item.addProperty("categoryId", "xx-cat-pe");
            item.addProperty("textBookID", textBookId);
            item.addProperty("type", "2");
            item.add("info", info);
            server.store.add("xxzlItems", null, item);
        }

        Intent category = new Intent(RuntimeEnvironment.getApplication(), XXZLNoCategoryListActivity.class)
                .putExtra("EXTER_TITLE", "体育").putExtra("EXTER_ID", "xx-book")
                .putExtra("EXTER_TYPE", "xx-cat-pe").putExtra("EXTER_TYPE2", "体育").putExtra("EXTER_TYPE3", 1);
        XXZLNoCategoryListActivity activity = Robolectric.buildActivity(XXZLNoCategoryListActivity.class, category).setup().get();
        waitFor(() -> "共2份".contentEquals(activity.binding.tvCount.getText()));
        assertEquals(2, activity.binding.rvList.getAdapter().getItemCount());
    }

    /** Picking another city in the region dialog names that city's province on the label. */
    @Test
    public void regionPickShowsTheCitysProvince() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-region");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXZLNoCategoryListActivity.class)
                .putExtra("EXTER_TITLE", "数学").putExtra("EXTER_ID", "xx-book")
                .putExtra("EXTER_TYPE", "xx-cat-region").putExtra("EXTER_TYPE2", "数学").putExtra("EXTER_TYPE3", 2);
        XXZLNoCategoryListActivity activity = Robolectric.buildActivity(XXZLNoCategoryListActivity.class, intent).setup().get();

        // Nothing saved yet: the screen asks for a region; then the label's tap reopens the dialog on that city.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectXXZLAddressDialog);
        // Position 0 of the first list, then position 0 of the second, gives the label 广东-广州.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_two), 0);
        waitFor(() -> "广东-广州".contentEquals(activity.binding.tvTextBookName.getText()));
        // The label's tap reopens the dialog. Only the second list is tapped, at position 1, which
        // picks 深圳 under the same province.
        activity.binding.llSelectTextBook.performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_two), 1);
        waitFor(() -> "广东-深圳".contentEquals(activity.binding.tvTextBookName.getText()));
        // The province name is saved on its own, apart from the city.
        assertEquals("广东", UserPrefs.getCustomerXxzlAddressPidName());
        assertEquals("共1份", activity.binding.tvCount.getText().toString());
    }

    /**
     * Lays the list out at 1080x1920 first, because a RecyclerView creates no child views until it
     * is laid out.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).performClick();
    }
}
