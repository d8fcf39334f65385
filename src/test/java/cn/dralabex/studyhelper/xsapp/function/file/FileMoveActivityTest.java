package cn.dralabex.studyhelper.xsapp.function.file;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FileMoveActivityTest {

    /** A knowledge card is moved into the folder picked from the user's list. */
    @Test
    public void movesContentIntoPickedFolder() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-move");
        JsonObject card = new JsonObject();
        card.addProperty("contentID", "kc-move");
        card.addProperty("fileId", "");
        server.store.add("kcInfos", null, card);
        String math = folder(server, "数学");
        folder(server, "语文");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileMoveActivity.class)
                .putExtra("fileType", "3").putExtra("fileId", "").putExtra("subContentID", "kc-move");
        FileMoveActivity activity = Robolectric.buildActivity(FileMoveActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.binding.contentLayout.getVisibility());

        activity.binding.recyclerView.measure(0, 0);
        activity.binding.recyclerView.layout(0, 0, 1080, 1920);
        activity.binding.recyclerView.getChildAt(0).performClick();
        activity.binding.bottomBar.getChildAt(0).performClick(); // 移入
        waitFor(() -> math.equals(card.get("fileId").getAsString()));
    }

    private static String folder(BackendServer server, String name) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", "u-move");
        f.addProperty("fileType", "3");
        f.addProperty("fileName", name);
        f.addProperty("rootDirFile", false);
        return server.store.add("userFiles", "fileId", f).get("fileId").getAsString();
    }
}
