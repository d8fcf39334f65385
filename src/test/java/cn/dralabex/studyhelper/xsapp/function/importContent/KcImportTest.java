package cn.dralabex.studyhelper.xsapp.function.importContent;

import static cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import app.content.kcimport.ImportManager;
import app.content.kcimport.KCImportManager;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class KcImportTest {

    /** Photos picked from the album become one titled knowledge card on the server. */
    @Test
    public void importsPickedPhotosAsAKnowledgeCard() throws Exception {
        BackendServer server = ScreenTestSupport.start();
        ScreenTestSupport.signIn(server, "u-import");
        // As the knowledge-card list sets up a new import from several photos.
        ImportManager.configure("", "1", 2, 1, 1);
        KCImportManager.getInstance().reset();

        ImportTextByCameraActivity camera = Robolectric.buildActivity(ImportTextByCameraActivity.class).setup().get();
        camera.selectAlbum(camera.binding.llSelectAlbum);
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("photos", photo("a.png"));
        clip.addItem(new ClipData.Item(photo("b.png")));
        picked.setClipData(clip);
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(KcImportContentResultMainActivity.class.getName(), next.getComponent().getClassName());
        KcImportContentResultMainActivity result = Robolectric.buildActivity(KcImportContentResultMainActivity.class, next).setup().get();
        assertEquals("共2张", result.binding.tvCount.getText().toString());

        result.binding.etTitle.setText("有理数");
        result.submit(null);
        waitFor(() -> server.store.find("kcInfos", "title", "有理数") != null);
        JsonObject card = server.store.find("kcInfos", "title", "有理数");
        assertEquals(2, card.get("cardCount").getAsInt());
    }

    private static Uri photo(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
