/*
 * Keeps a comma-separated list of access points stored in UserPrefs, caches it in parsed form, and
 * tracks which entry is current. getCurrentPoint loads the cache on demand and picks its first
 * entry. switchToNextPoint moves the current entry to the back after network errors.
 * updatePointsIfChanged stores a new list and clears the cache and current point so the next read
 * reloads them; it also wakes listeners that isPointsReady queued while no list existed. All state
 * is static and shared process-wide, and most methods are synchronized on the class.
 */
package app.net.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

import app.prefs.UserPrefs;

public class AccessPointManager {

    private static Logger logger = Logger.getLogger("AccessPointsManager");
    /**
     * Parsed cache of the stored list. Empty means not yet loaded or nothing stored, and
     * switchToNextPoint reorders it in place.
     */
    private static List<String> pointList = new ArrayList<>();
    private static String currentPoint;

    /**
     * Listeners queued by isPointsReady while no list was stored; updatePointsIfChanged drains
     * them once.
     */
    private static List<AccessPointListener> pendingListeners = new ArrayList<>();

    public static String getCurrentPoint() {
        // An empty current point (never set, or reset to "" by updatePointsIfChanged) triggers a
        // reload and selects the first entry; returns null when nothing is stored.
        if (TextUtils.isEmpty(currentPoint)) {
            List<String> points = loadPointList();
            if (points.size() > 0) {
                currentPoint = points.get(0);
                return currentPoint;
            } else {
                return null;
            }
        }
        return currentPoint;
    }

    private static synchronized List<String> loadPointList() {
        // Reads prefs only while the cache is empty. An empty stored value returns the still-empty
        // cache, so a later call tries again.
        if (pointList.size() == 0) {
            String pointsStr = UserPrefs.getAppAccessPoints();
            logger.debug("getPointsList:" + pointsStr);
            if (TextUtils.isEmpty(pointsStr)) {
                return pointList;
            }
            List<String> pointArray = Arrays.asList(pointsStr.split(","));
            // Copied into an ArrayList because Arrays.asList is fixed-size and switchToNextPoint
            // removes and appends entries; "a,b,c" becomes [a, b, c].
            pointList = new ArrayList<>(pointArray);
        }
        return pointList;
    }

    public static synchronized boolean isPointsReady(AccessPointListener listener) {
        // Checks the stored string rather than the cache, so it reports readiness even before
        // anything is loaded.
        String pointsStr = UserPrefs.getAppAccessPoints();
        if (TextUtils.isEmpty(pointsStr)) {
            if (listener != null) {
                // A listener passed twice is queued twice and notified twice.
                pendingListeners.add(listener);
            }
            return false;
        } else {
            return true;
        }
    }

    public static synchronized boolean updatePointsIfChanged(String points) {
        logger.debug(("needUpdatePostions 下发的值为：" + points));
        String local = UserPrefs.getAppAccessPoints();
        if (!local.equals(points)) {
            logger.debug("needUpdatePostions 触发更新");
            UserPrefs.setAppAccessPoints(points);
            // Clearing both forces getCurrentPoint to reload and restart from the first new entry.
            pointList.clear();
            currentPoint = "";
            // Listeners fire only when the stored value goes from empty to non-empty; later
            // changes update silently.
            if (TextUtils.isEmpty(local)) {
                for (AccessPointListener listener : pendingListeners) {
                    listener.onPointChanged();
                }
                pendingListeners.clear();
            }
            return true;
        }
        return false;
    }

    public static synchronized void switchToNextPoint() {
        try {
            List<String> pointsArray = loadPointList();
            if (pointsArray.size() > 0) {
                // Example: list [a, b, c] with current a becomes [b, c, a] with current b. When
                // the current point is not in the list (for example "" after an update), index is
                // -1 and the first entry is chosen without reordering.
                int index = pointsArray.indexOf(currentPoint);
                if (index >= 0) {
                    pointsArray.remove(index);
                    pointsArray.add(currentPoint);
                }
                currentPoint = pointsArray.get(0);
                logger.debug("切换地址为：mPointFirst:" + currentPoint);
            }
        } catch (Exception e) {
            logger.error("Exception", e);
        }

    }

}
