// Stand-in for iFlytek's Setting: global log and location switches, kept but unused.
package com.iflytek.cloud;

public class Setting {
    static boolean locationEnable = true;
    static boolean showLog = true;

    public static void setLocationEnable(boolean enable) {
        locationEnable = enable;
    }

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
