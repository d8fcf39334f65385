/*
 * Caches screen size and the factors for converting dp and sp to pixels. A static initializer
 * fills them once from the application instance. Above M the dp scale comes from DensityUtil's
 * density, so the values depend on whether setDefaultDensity ran before this class was first used.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;

public class ScreenUtil {
    private static float density;
    private static DisplayMetrics displayMetrics;
    private static int screenHeight;
    private static int screenWidth;
    private static float scale = 1.0f;
    private static float scaledDensity;

    static {
        // Runs on first use of the class, so MainApplication.getInstance() must already return a
        // usable instance.
        init(MainApplication.getInstance());
    }

    /**
     * Rounds to the nearest pixel: at 440 dpi the scale is 2.75, so 50 dp gives 137.5 + 0.5,
     * truncated to 138.
     */
    public static int dpToPx(float f) {
        return (int) ((f * scale) + 0.5f);
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void init(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        displayMetrics = context.getResources().getDisplayMetrics();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            density = DensityUtil.getDensity();
        } else {
            density = displayMetrics.densityDpi;
        }
        screenWidth =displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // 160 dpi is the baseline where one dp equals one pixel.
        scale = density / 160.0f;
        String info = " dmDensityDpi:" + density + " mWidth:" + screenWidth + " mHeight:" + screenHeight + " mScale:" + scale + "mDisplayMetrics.scaledDensity:" + displayMetrics.scaledDensity;
    }

    /**
     * sp uses the metrics' scaledDensity captured in init, not the dp scale above.
     */
    public static int spToPx(float f) {
        return (int) ((f * scaledDensity) + 0.5f);
    }
}
