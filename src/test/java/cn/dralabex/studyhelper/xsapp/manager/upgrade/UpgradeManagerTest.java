/*
 * Tests the upgrade check against the test server. The same UpgradeManager instance is asked
 * twice, once with no version stored and once after a version is added. The first fetch must
 * report no upgrade and offer none; the second must return the stored version and show it in the
 * upgrade dialog. checkAndShowUpgrade takes no upgrade info, so it acts on what the singleton kept
 * from the last fetch.
 */
package cn.dralabex.studyhelper.xsapp.manager.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.net.api.AccessPointManager;
import app.net.api.HttpManager;
import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.UpgradeInfo;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import server.BackendServer;

/** The upgrade check asks the server for the newest version and offers it in the upgrade dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @Test
    public void publishedVersionIsOfferedInTheDialog() {
        BackendServer server = ScreenTestSupport.start();
        // A plain activity to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The check runs once the app knows its access point, as on the home screen.
        HttpManager.getInstance();
        // The test server's host, followed by a trailing comma, is passed as the access-point
        // list.
        AccessPointManager.updatePointsIfChanged(System.getProperty("studyhelper.host") + ",");
        final List<UpgradeInfo> loaded = new ArrayList<>();
        // An error is recorded as null, so the list size counts finished fetches whether they
        // failed or succeeded.
        UpgradeCallback callback = new UpgradeCallback() {
            @Override
            public void onInfoLoaded(UpgradeInfo upgradeInfo) {
                loaded.add(upgradeInfo);
            }

            @Override
            public void onError() {
                loaded.add(null);
            }
        };
        UpgradeManager.getInstance().fetchUpgradeInfo(callback);
        ScreenTestSupport.waitFor(() -> loaded.size() == 1);
        // With no version stored, the fetch still succeeds but reports no upgrade.
        assertTrue(loaded.get(0) != null && !loaded.get(0).isUpgrade());
        assertFalse(UpgradeManager.getInstance().checkAndShowUpgrade(activity, null)); // nothing published

        JsonObject version = new JsonObject();
        version.addProperty("appNewVersion", 2070004);
        version.addProperty("apkUrl", "https://127.0.0.1/app.apk");
        version.addProperty("upgradeDesc", "修复若干问题");
        version.addProperty("isForce", false);
        // The stored fields are the ones the second fetch must carry back: version number, package
        // URL, description and force flag.
        server.store.add("appVersions", null, version);
        UpgradeManager.getInstance().fetchUpgradeInfo(callback);
        ScreenTestSupport.waitFor(() -> loaded.size() == 2);
        assertEquals(2070004, loaded.get(1).getAppNewVersion());

        // Now true, because the last fetch's info reports an upgrade.
        assertTrue(UpgradeManager.getInstance().checkAndShowUpgrade(activity, null));
        UpgradeAppDialog dialog = (UpgradeAppDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the stored description text.
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }
}
