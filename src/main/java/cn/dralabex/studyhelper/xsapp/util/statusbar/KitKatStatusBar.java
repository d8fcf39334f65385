/*
 * On KitKat, makes the status bar translucent, then draws a coloured view the height of the status
 * bar at the top of the decor view, behind the bar. It also pushes the content root down by the
 * same height. View tags make repeated calls safe: the "statusBarView" tag lets the old fake bar
 * be found and removed before a new one is added. The "marginAdded" tag stops the top margin from
 * being added twice.
 */
package cn.dralabex.studyhelper.xsapp.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

@TargetApi(Build.VERSION_CODES.KITKAT)
class KitKatStatusBar {

    /**
     * Uses FrameLayout params with TOP gravity so the view sits across the top edge of the decor
     * view.
     */
    private static View createStatusBarView(Activity activity, int color, int statusBarHeight) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag("statusBarView");
        decorView.addView(statusBarView);
        return statusBarView;
    }

    // 设置根布局参数
    private static void addMarginTop(View rootView, int statusBarHeight) {
        if (rootView == null) return;
        // The tag replaces any tag the root view already had. Example: with a height of 63 px and
        // a margin of 0, the first call sets the margin to 63, and later calls leave it at 63.
        if (!"marginAdded".equals(rootView.getTag())) {
            // The cast requires that the root's parent, android.R.id.content, gives it FrameLayout
            // params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.topMargin += statusBarHeight;
            rootView.setLayoutParams(layoutParams);
            rootView.setTag("marginAdded");
        }
    }
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimen "status_bar_height". If it is missing, the id is 0 and the
        // height stays 0, so both the fake bar and the margin have no height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }
    private static void removeStatusBarView(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View fakeStatusBarView = decorView.findViewWithTag("statusBarView");
        if (fakeStatusBarView != null) {
            decorView.removeView(fakeStatusBarView);
        }
    }

    static void setTranslucent(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = window.findViewById(android.R.id.content);
        View rootView  = contentView.getChildAt(0);

        int statusBarHeight = getStatusBarHeight(activity);

        // Removing before creating means calling again with a new colour leaves only one fake bar.
        removeStatusBarView(activity);
        createStatusBarView(activity, color, statusBarHeight);
        addMarginTop(rootView, statusBarHeight);

        if (rootView != null) {
            // Turning off fitsSystemWindows stops the system from adding its own top padding on
            // top of the manual margin.
            ViewCompat.setFitsSystemWindows(rootView, false);
        }
    }
}
