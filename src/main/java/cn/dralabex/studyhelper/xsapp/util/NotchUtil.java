/*
 * Detects a screen notch by brand-specific means. hasNotch lower-cases the build brand and, from
 * Android O on, calls one vendor check; other brands or older releases give false. Each check
 * probes a vendor class, method or system feature and turns lookup failures into false. The
 * feature-class probe caches its reflected class and method in static fields, so later calls skip
 * the class lookup.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.view.Window;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchUtil {
    /**
     * Both start null and are filled lazily by the feature-class probe, then reused on every later
     * call.
     */
    private static Method featureMethod;
    private static Class<?> featureClass;

    /**
     * 是否存在刘海屏
     *
     * @param window 窗口
     * @return true是 false否
     */
    public static boolean hasNotch(Window window) {
        boolean result = false;
        // Matching is exact after lower-casing, so any other brand string falls through to false.
        String brand = android.os.Build.BRAND.toLowerCase();
        if (brand.equals("vivo")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                result = hasVivoNotch(window);
            }
        } else if (brand.equals("oppo")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                result = hasOppoNotch(window);
            }
        } else if (brand.equals("huawei") || brand.equals("honor")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                result = hasHuaweiNotch(window);
            }
        } else if (brand.equals("xiaomi")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                result = hasMiuiNotch(window);
            }
        }
        return result;
    }

    /**
     * 华为是否有刘海屏
     *
     * @param window 窗口
     * @return true是 false否
     */
    public static boolean hasHuaweiNotch(Window window) {
        // Loads a vendor utility class through the window context's class loader and calls its
        // static hasNotchInScreen; any Throwable, including a class missing on other devices or a
        // null window, leaves the result false.
        boolean ret = false;
        try {
            ClassLoader cl = window.getContext().getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) { }
        return ret;
    }

    /**
     * OPPO是否有刘海屏
     *
     * @param window 窗口
     * @return true是 false否
     */
    public static boolean hasOppoNotch(Window window) {
        // A null window gives false; otherwise the answer comes from the package manager's system
        // feature list, so no reflection is needed.
        if (window == null)
            return false;
        return window.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * vivo是否有刘海屏
     *
     * @param window 窗口
     * @return true是 false否
     */
    public static boolean hasVivoNotch(Window window) {
        if (window == null) {
            return false;
        }
        // On the first call the class is loaded and isFeatureSupport(int) resolved and cached; the
        // four listed exceptions give false. If the class loaded but the method lookup failed,
        // featureClass stays set and the else branch retries the method lookup next time.
        if (featureClass == null) {
            ClassLoader cl = window.getContext().getClassLoader();
            try {
                featureClass = cl.loadClass("android.util.FtFeature");
                featureMethod = featureClass.getMethod(
                        "isFeatureSupport", int.class);
                return (boolean) featureMethod.invoke(featureClass, 0x20);
            } catch (ClassNotFoundException |
                    NoSuchMethodException |
                    IllegalAccessException |
                    InvocationTargetException e) {
                return false;
            }
        } else {
            try {
                if (null == featureMethod) {
                    featureMethod = featureClass.getMethod(
                            "isFeatureSupport", int.class);
                }
                return (boolean) featureMethod.invoke(featureClass, 0x20);
            } catch (NoSuchMethodException |
                    IllegalAccessException |
                    InvocationTargetException e) {
                return false;
            }
        }
    }

    /**
     * 小米是否有刘海屏
     *
     * @param window 窗口
     * @return true是 false否
     */
    public static boolean hasMiuiNotch(Window window) {
        // Loads a class by the given name through the window's class loader and counts an int
        // result of 1 as a notch; any Throwable, including a null window, yields false.
        boolean ret = false;
        try {
            ClassLoader cl = window.getContext().getClassLoader();
            Class SystemProperties = cl.loadClass("ro.miui.notch");
            Method get = SystemProperties.getMethod("hasNotchInScreen");
            ret = (int) get.invoke(SystemProperties) == 1;
        } catch (Throwable e) { }
        return ret;
    }
}
