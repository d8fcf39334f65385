/*
 * Debounces clicks per view id. Both checks share one map of last accepted click times, measured
 * with elapsedRealtime, and accept a click only when more than 800 ms have passed since the last
 * accepted one.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewClickUtil {
    private static final int MIN_DELAY_TIME = 800;  // 两次点击间隔不能少于800ms
    /**
     * Keyed by view id, so views sharing an id share one entry; rejected clicks don't update the
     * time, and entries are never removed.
     */
    public static Map<Integer, Long> clickTimes = new HashMap<>();

    /**
     * 判断当前点击事件与上次的间隔时间，低于某个阈值则认为是无效点击。
     */
    public static boolean isFastClick(View view) {
        // true means the click proceeds; e.g. last accepted at 1000 ms, a click at 1500 returns
        // false, and one at 1900 returns true and is stored.
        boolean flag = true;
        long currentClickTime = SystemClock.elapsedRealtime();
        if (clickTimes.get(view.getId()) == null) {
            clickTimes.put(view.getId(), currentClickTime);
        } else {
            long lastClickTime = clickTimes.get(view.getId());
            if (currentClickTime - lastClickTime > MIN_DELAY_TIME) {
                clickTimes.put(view.getId(), currentClickTime);
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 判断当前点击事件与上次的间隔时间，低于某个阈值则认为是无效点击。
     */
    public static boolean isDoubleClick(View view) {
        // Same logic and same map as isFastClick, so a click accepted by either method starts the
        // 800 ms window for both.
        boolean flag = true;
        long currentClickTime = SystemClock.elapsedRealtime();
        if (clickTimes.get(view.getId()) == null) {
            clickTimes.put(view.getId(), currentClickTime);
        } else {
            long lastClickTime = clickTimes.get(view.getId());
            if (currentClickTime - lastClickTime > MIN_DELAY_TIME) {
                clickTimes.put(view.getId(), currentClickTime);
            } else {
                flag = false;
            }
        }
        return flag;
    }
}
