/*
 * Moves a knowledge card into one of the user's folders through the move screen, backed by the
 * local store. Helpers seed a card with an empty fileId and type-3 folders for u-move. They also
 * open the screen with fileType '3', create a folder through the screen's dialog, and lay out the
 * list so its rows exist. A case picks a row, taps the first bottom-bar button and waits for the
 * card's fileId to change.
 */
package cn.dralabex.studyhelper.xsapp.function.file;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.dralabex.studyhelper.R;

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
        // The first case builds its card and intent inline; they match what card and open make.
        FileMoveActivity activity = Robolectric.buildActivity(FileMoveActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.binding.contentLayout.getVisibility());

        // Rows exist only after the list is measured and laid out. Row 0 is 数学, the folder seeded
        // first, whose id the wait expects.
        activity.binding.recyclerView.measure(0, 0);
        activity.binding.recyclerView.layout(0, 0, 1080, 1920);
        activity.binding.recyclerView.getChildAt(0).performClick();
        activity.binding.bottomBar.getChildAt(0).performClick(); // 移入
        waitFor(() -> math.equals(card.get("fileId").getAsString()));
    }

    /** A folder created after one was picked leaves the pick as it was. */
    @Test
    public void newFolderKeepsThePickedFolder() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-move");
        JsonObject card = card(server, "kc-pick");
        folder(server, "数学");
        folder(server, "语文");

        FileMoveActivity activity = open("kc-pick");
        waitFor(() -> activity.adapter.getItemCount() >= 2);
        // The row count and the picked id are read before the new folder arrives. The checks below
        // therefore show that the reload adds one row and that the move still goes to the folder
        // picked earlier.
        int count = activity.adapter.getItemCount();
        row(activity, 0).performClick();
        String picked = activity.adapter.getItem(0).getFileId();
        createFolder(activity, "英语");
        waitFor(() -> activity.adapter.getItemCount() == count + 1);
        activity.binding.bottomBar.getChildAt(0).performClick(); // 移入
        waitFor(() -> picked.equals(card.get("fileId").getAsString()));
    }

    /** With no folder yet, the one created shows in the list and takes the content. */
    @Test
    public void folderCreatedOnAnEmptyListTakesTheContent() {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-move-new");
        // This account owns no folders, since folder only seeds them for u-move, so the screen
        // opens on its empty panel.
        JsonObject card = card(server, "kc-new");

        FileMoveActivity activity = open("kc-new");
        waitFor(() -> activity.binding.emptyLayout.getVisibility() == View.VISIBLE);
        createFolder(activity, "英语");
        waitFor(() -> activity.adapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, activity.binding.contentLayout.getVisibility());
        row(activity, 0).performClick();
        activity.binding.bottomBar.getChildAt(0).performClick(); // 移入
        // Any non-empty fileId will do, because the new folder's generated id is not known to the
        // test.
        waitFor(() -> !card.get("fileId").getAsString().isEmpty());
    }

    /**
     * Seeds a card in kcInfos with the given contentID and an empty fileId, and returns the object
     * that the waits read.
     */
    private static JsonObject card(BackendServer server, String id) {
        JsonObject card = new JsonObject();
        card.addProperty("contentID", id);
        card.addProperty("fileId", "");
        server.store.add("kcInfos", null, card);
        return card;
    }

    /**
     * Opens the move screen with fileType '3', an empty fileId extra and the card's id as
     * subContentID.
     */
    private static FileMoveActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileMoveActivity.class)
                .putExtra("fileType", "3").putExtra("fileId", "").putExtra("subContentID", id);
        return Robolectric.buildActivity(FileMoveActivity.class, intent).setup().get();
    }

    private static void createFolder(FileMoveActivity activity, String name) {
        // Calls the screen's new-folder handler directly, with a null view, then fills in and
        // confirms the name dialog it shows.
        activity.newFIle(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_express_id)).setText(name);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Measures the list and lays it out at 1080 by 1920 so its rows exist, then returns the row at
     * the given index.
     */
    private static View row(FileMoveActivity activity, int index) {
        activity.binding.recyclerView.measure(0, 0);
        activity.binding.recyclerView.layout(0, 0, 1080, 1920);
        return activity.binding.recyclerView.getChildAt(index);
    }

    /**
     * Seeds a type-3 folder for u-move with rootDirFile false, and returns the fileId the store
     * generates for it.
     */
    private static String folder(BackendServer server, String name) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", "u-move");
        f.addProperty("fileType", "3");
        f.addProperty("fileName", name);
        f.addProperty("rootDirFile", false);
        return server.store.add("userFiles", "fileId", f).get("fileId").getAsString();
    }
}
