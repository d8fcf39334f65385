/*
 * On Lollipop and later, colours the real status bar. It clears translucency, enables
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS (which setStatusBarColor needs) and sets the colour. It then
 * stops the content root from fitting system windows and asks for insets to be sent again.
 */
package cn.dralabex.studyhelper.xsapp.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopStatusBar {

    static void applyColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // This replaces the whole system UI visibility value, clearing any other flags. The
        // light-icon flag only has an effect from API 23.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        ViewGroup contentView = window.findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
            ViewCompat.requestApplyInsets(rootView);
        }
    }
}
