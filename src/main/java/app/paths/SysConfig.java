/*
 * Stores server-supplied configuration as string pairs in the private SharedPreferences file
 * SYS_CONFIG, and reads them back as strings or ints with defaults. replaceAll is the bulk path:
 * it wipes the file, writes each key/value item, adds copies of the upload keys, and then
 * initializes ObsUploadManager. All of that runs under the shared lock that getInt and getString
 * also take. setValue and writeValue store one pair with a synchronous commit and do not take the
 * lock.
 */
package app.paths;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;

import app.upload.ObsUploadManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统配置项的存取：接口返回的配置以键值形式保存在 SharedPreferences（SYS_CONFIG）中。
 */
public class SysConfig {

    /**
     * Key names to pass to getInt and getString; they are plain static fields, not constants.
     */
    public static String xxzlContentReminderKey = "XXZL_CONTENT_REMINDER_MSG";
    public static String pageSizeKey = "PAGE_SIZE";
    public static String lastReminderIntervalKey = "最后一次提示语间隔时长";

    /**
     * Resolved once when the class loads, then reused for every SharedPreferences lookup below.
     */
    private static MainApplication appContext = MainApplication.getInstance();

    /**
     * Clears then rewrites the whole SYS_CONFIG store under the lock, so getInt and getString
     * never see a half-written set.
     */
    public static void replaceAll(JSONArray vCfg) {
        synchronized (lock) {
            SharedPreferences sp = appContext.getSharedPreferences("SYS_CONFIG", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            // The clear is committed on its own before any new value is written, so keys missing
            // from the new array do not survive the replacement.
            editor.commit();

            for (int i = 0; i < vCfg.length(); ++i) {
                JSONObject vItem = vCfg.optJSONObject(i);
                // Entries that are not JSON objects are skipped. optString yields an empty string
                // for a missing key or value, so vKey is never null in the switch.
                if (vItem == null) {
                    continue;
                }
                String vKey = vItem.optString("key");
                String vVal = vItem.optString("value");
                setValue(vKey, vVal);
                // 上传相关配置额外保存一份带 "release" 后缀的副本
                switch (vKey) {
                    // For example, KEY_OBS_UPLOAD_AK is also stored as KEY_OBS_UPLOAD_AKrelease
                    // with the same value; keys not listed here get no copy.
                    case "KEY_OBS_UPLOAD_AK":
                    case "KEY_OBS_UPLOAD_SK":
                    case "KEY_OBS_UPLOAD_ENDPOINT": {
                        setValue(vKey + "release", vVal);
                        break;
                    }
                    case "KEY_OBS_TX_CONTENT_BUCKET": {
                        setValue(vKey + "release", vVal);
                        break;
                    }
                    case "KEY_OBS_BS_CONTENT_BUCKET": {
                        setValue(vKey + "release", vVal);
                        break;
                    }
                    case "KEY_OBS_USER_INFO_BUCKET": {
                        setValue(vKey + "release", vVal);
                        break;
                    }
                    case "KEY_OBS_USER_FEEDBACK_INFO_BUCKET": {
                        setValue(vKey + "release", vVal);
                        break;
                    }
                    case "KEY_OBS_KC_CONTENT_BUCKET": {
                        setValue(vKey + "release", vVal);
                        break;
                    }
                    case "KEY_MEDIS_CONTENT_BUCKET": {
                        setValue(vKey + "release", vVal);
                        break;
                    }
                }
            }
            // Runs after the whole array has been written and while the lock is still held, so
            // initialization happens once every new value is in place.
            ObsUploadManager.getInstance().initialize();
        }
    }

    /**
     * Guards bulk replacement and reads. It is set during class loading like the fields above it,
     * before any method can run.
     */
    static Object lock = new Object();

    public static void setValue(String vKey, String vVal) {
        writeValue(vKey, vVal);
    }

    /**
     * Missing, empty and unparseable values all fall back to vDft. For example, "20" gives 20,
     * while "20.5" or "abc" gives the default.
     */
    public static int getInt(String vKey, int vDft) {
        String vVal = "";
        synchronized (lock) {
            vVal = getRawValue(vKey);
            if (TextUtils.isEmpty(vVal)) {
                return vDft;
            }
            try {
                return Integer.valueOf(vVal);
            } catch (Exception vEx) {
                return vDft;
            }
        }
    }

    /**
     * An empty stored value is treated as missing, so an empty string is returned only when vDft
     * itself is empty.
     */
    public static String getString(String vKey, String vDft) {
        String vVal = "";
        synchronized (lock) {
            vVal = getRawValue(vKey);
            if (TextUtils.isEmpty(vVal)) {
                return vDft;
            }
        }
        return vVal;
    }

    /**
     * Returns null when the key was never stored, and reads without taking the lock.
     */
    public static String getRawValue(String vKey) {
        SharedPreferences sp = appContext.getSharedPreferences("SYS_CONFIG", Context.MODE_PRIVATE);
        return sp.getString(vKey, null);
    }

    /**
     * commit writes synchronously, so replaceAll costs one storage write for each pair it stores.
     */
    public static void writeValue(String vKey, String vVal) {
        SharedPreferences sp = appContext.getSharedPreferences("SYS_CONFIG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(vKey, vVal);
        editor.commit();
    }

}
