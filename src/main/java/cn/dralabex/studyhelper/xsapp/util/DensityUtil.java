/*
 * Sets the app's resource configuration to the device's initial display density, capped at 500
 * dpi, and can undo that change. getInitialDensity reads the window manager service by reflection.
 * setDefaultDensity stores the replaced dpi in originalDensity and the applied one in
 * currentDensity. restoreDensity writes originalDensity back only if setDefaultDensity replaced
 * something. getDensity reports currentDensity, or 500 before any value is stored.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.lang.reflect.Method;

public class DensityUtil {
    private static int currentDensity = 0;
    private static int originalDensity = 0;

    /**
     * Asks for the initial density of display 0 through reflective calls on the window manager
     * service; any failure there yields -1, and results above 500 are clamped to 500.
     */
    public static int getInitialDensity(){
        int initialDensity = -1;
        try {
            Class clazz = Class.forName("android.view.WindowManagerGlobal");
            Method method = clazz.getMethod("getWindowManagerService");
            method.setAccessible(true);
            Object iWindowManager = method.invoke(clazz); // 获取wms
            Method invoke = iWindowManager.getClass().getMethod("getInitialDisplayDensity", int.class);
            invoke.setAccessible(true);
            initialDensity = (int)invoke.invoke(iWindowManager, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        if(initialDensity > 500){
            initialDensity = 500;
        }
        return initialDensity;
    }
    public static int getDensity(){
        return currentDensity == 0 ? 500 : currentDensity;
    }
    /**
     * 设置指定的densityDpi
     **/
    public static void setDefaultDensity(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Configuration configuration =  context.getResources().getConfiguration();
            // When the initial density can't be read or already matches, the current dpi is kept
            // and originalDensity stays 0, so a later restoreDensity does nothing.
            if(getInitialDensity() == -1 || configuration.densityDpi == getInitialDensity()){
                currentDensity = configuration.densityDpi;
            }else{
                originalDensity = configuration.densityDpi;
                // e.g. current 560 and initial 440 give originalDensity 560, and the configuration
                // is set to 440.
                configuration.densityDpi = getInitialDensity();
                currentDensity = configuration.densityDpi;
            }
            String tag = "setDefaultDisplay dmDensityDpi: " + configuration.densityDpi;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
    }

    public static void restoreDensity(Context context) {
        // Does nothing at M or below and when no override was recorded.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && originalDensity != 0) {
            Configuration configuration =  context.getResources().getConfiguration();
            configuration.densityDpi = originalDensity;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            currentDensity = configuration.densityDpi;
        }
    }
}
