/*
 * Robolectric tests of the printable-material screens against the BackendServer. The first browses
 * the category grid of XXZLListActivity into XXZLSCBListActivity using the server's starting data.
 * The second tears XXZLListActivity down just after its template tab shows categories. The third
 * opens SCDetailV2Activity for a type 1 material with no order. The second and third add their own
 * zlCategories or zlContents records first.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.dialog.OpenVipHintDialog;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XXZLListActivityTest {

    /** The printable-material tab shows the first root category's subcategories; one opens its templates. */
    @Test
    public void browsesPrintableMaterialsByCategory() {
        ScreenTestSupport.start();
        XXZLListActivity activity = Robolectric.buildActivity(XXZLListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        // The grid shows 3 entries from the server's starting data.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);

        // Layout gives the grid real child views, and ten minutes of main-looper time lets any
        // delayed main-thread work run before the click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // getChildAt(1) is the second laid-out cell.
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(XXZLSCBListActivity.class.getName(), open.getComponent().getClassName());

        // The captured intent is built by hand, and its list shows 2 templates.
        XXZLSCBListActivity list = Robolectric.buildActivity(XXZLSCBListActivity.class, open).setup().get();
        waitFor(() -> list.binding.rvList.getAdapter().getItemCount() == 2);
    }

    /** Leaving the print templates right after their categories arrive closes the screen without a crash. */
    @Test
    public void leavingTheTemplatesRightAfterTheirCategoriesArrive() {
        BackendServer server = ScreenTestSupport.start();
        JsonObject category = new JsonObject();
        category.addProperty("categoryName", "作文纸");
        category.addProperty("pcategoryId", "");
        category.addProperty("type", "2");
        // The generated categoryID links the template to this category.
        String categoryId = server.store.add("zlCategories", "categoryID", category).get("categoryID").getAsString();
        JsonObject template = new JsonObject();
        template.addProperty("title", "方格作文纸");
        template.addProperty("type", "2");
        template.addProperty("categoryID", categoryId);
        server.store.add("zlContents", "contentID", template);
        ActivityController<XXZLListActivity> controller = Robolectric.buildActivity(XXZLListActivity.class).setup();
        // tvDymb opens the templates tab, a fragment added under the tag dymb.
        controller.get().binding.tvDymb.performClick();
        // Each poll checks the fragment and its view for null, because the tab may not be attached
        // yet. The wait ends as soon as any category row is present.
        waitFor(() -> {
            Fragment templates = controller.get().getSupportFragmentManager().findFragmentByTag("dymb");
            RecyclerView categories = templates == null || templates.getView() == null ? null : templates.getView().findViewById(R.id.rv_category_list);
            return categories != null && categories.getAdapter().getItemCount() > 0;
        });
        // The screen is destroyed at that moment, and a further second of main-looper time runs
        // whatever was still queued, so late callbacks reach a destroyed screen within the test.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A printable material opens with its save button; saving it without an order asks for membership instead. */
    @Test
    public void materialSavingWithoutAnOrderAsksForMembership() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-zlsave");
        JsonObject material = new JsonObject();
        material.addProperty("title", "元宵节手抄报");
        material.addProperty("type", "1");
        JsonObject page = new JsonObject();
        page.addProperty("url", "/files/zl/yx-1.png");
        page.addProperty("w", 600);
        page.addProperty("h", 800);
        // One page image, 600 by 800, under urls.
        JsonArray pages = new JsonArray();
        pages.add(page);
        material.add("urls", pages);
        String id = server.store.add("zlContents", "contentID", material).get("contentID").getAsString();
        // EXTER_ORDER_ID is empty, which is the no-order case this test checks.
        SCDetailV2Activity activity = Robolectric.buildActivity(SCDetailV2Activity.class, new Intent()
                .putExtra("EXTER_TITLE", "元宵节手抄报").putExtra("EXTER_ID", id).putExtra("EXTER_TYPE", "1")
                .putExtra("EXTER_TYPE2", false).putExtra("EXTER_ORDER_ID", "")).setup().get();
        // The download bar appears once the material has loaded.
        waitFor(() -> activity.binding.llBottomDownload.getVisibility() == View.VISIBLE);
        assertEquals("保存到相册", activity.binding.tvSave.getText().toString());
        // The one page entry gives one row.
        assertEquals(1, activity.binding.rvList.getAdapter().getItemCount());
        activity.binding.llSaveAlbum.performClick();
        // The wait needs the latest dialog to be an OpenVipHintDialog and also to be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenVipHintDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
