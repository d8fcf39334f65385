package cn.dralabex.studyhelper.xsapp.function.xxzl;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;

import android.os.SystemClock;
import android.view.MotionEvent;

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
        String id = server.store.add("zlContents", "contentID", template).get("contentID").getAsString();
        JsonObject file = new JsonObject();
        file.addProperty("file", "files/1-page.pdf");
        JsonArray paths = new JsonArray();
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
        SysConfig.setValue(SysConfig.pageSizeKey, "2");
        order(server, "u-zlorders", "方格作文纸");
        order(server, "u-zlorders", "英语四线格");
        order(server, "u-zlorders", "田字格");

        ActivityController<MyXXZLTabViewActivity> screen = Robolectric.buildActivity(MyXXZLTabViewActivity.class).setup().visible();
        MyXXZLTabViewActivity activity = screen.get();
        activity.binding.tvDymb.performClick();
        waitFor(() -> ZLOrderType2Fragment.getInstance().getView() != null);
        RecyclerView rows = ZLOrderType2Fragment.getInstance().getView().findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        int[] at = new int[2];
        rows.getLocationInWindow(at);
        float x = at[0] + rows.getWidth() / 2f;
        float from = at[1] + rows.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 4; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from - 80 * i, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, from - 320, 0));
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        screen.pause().stop().destroy();
    }
}
