/*
 * Chooses how to colour the status bar by API level: Lollipop and later colour the bar directly,
 * KitKat overlays a fake bar, and earlier versions do nothing.
 */
package cn.dralabex.studyhelper.xsapp.util.statusbar;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtil {

    public static void applyColor(Activity activity, int color) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.applyColor(activity, color);
        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBar.setTranslucent(activity, color);
        }
    }
}
