/*
 * Robolectric test of paging on the print-template orders tab of MyXXZLTabViewActivity. The helper
 * order seeds three linked records per template in the BackendServer store. These are a type 2
 * zlContents entry, a files entry mapping that content's PDF path to files/1-page.pdf, and a paid
 * orders entry whose config holds the content id. With the page size set to 2, three orders give a
 * first page of 2 rows, and a pull-up brings the third.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.paths.SysConfig;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyXXZLTabViewActivityTest {

    /** A paid print template of the user's, its file held by the server as the seed's are. */
    private static void order(BackendServer server, String userId, String title) {
        JsonObject template = new JsonObject();
        template.addProperty("title", title);
        template.addProperty("type", "2");
        // The store generates contentID, which is then used in the PDF path and in the order
        // number NO-<id>.
        String id = server.store.add("zlContents", "contentID", template).get("contentID").getAsString();
        JsonObject file = new JsonObject();
        file.addProperty("file", "files/1-page.pdf");
        JsonArray paths = new JsonArray();
        // The served path /files/zl/<id>.pdf is tied to the same file for every seeded template.
        paths.add("/files/zl/" + id + ".pdf");
        file.add("paths", paths);
        server.store.add("files", null, file);
        JsonObject config = new JsonObject();
        config.addProperty("contentID", id);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "NO-" + id);
        order.addProperty("userId", userId);
        order.addProperty("paid", true);
        order.add("config", config);
        server.store.add("orders", null, order);
    }

    /** The print-template orders tab shows a page of orders; a pull-up adds the next page under it. */
    @Test
    public void pullUpOnTheTemplateOrdersAddsTheNextPage() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-zlorders");
        // A page size of 2 splits the three orders across two pages.
        SysConfig.setValue(SysConfig.pageSizeKey, "2");
        order(server, "u-zlorders", "方格作文纸");
        order(server, "u-zlorders", "英语四线格");
        order(server, "u-zlorders", "田字格");

        ActivityController<MyXXZLTabViewActivity> screen = Robolectric.buildActivity(MyXXZLTabViewActivity.class).setup().visible();
        MyXXZLTabViewActivity activity = screen.get();
        // tvDymb switches to the template-orders tab, whose fragment has no view until the switch,
        // so the test waits for it.
        activity.binding.tvDymb.performClick();
        waitFor(() -> ZLOrderType2Fragment.getInstance().getView() != null);
        RecyclerView rows = ZLOrderType2Fragment.getInstance().getView().findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // pullUp asks for the next page, which holds the third order.
        ScreenTestSupport.pullUp(activity, rows);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        screen.pause().stop().destroy();
    }
}
