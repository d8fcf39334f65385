/*
 * Holds audio configs in memory, keyed by source, subject, business type and default flag joined
 * with underscores. The single instance fills its map from the local database on first use.
 * getConfig reads the map, and updateConfigs rewrites both the database table and the map from a
 * JSON array.
 */
package app.audio;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;

import app.data.DataHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioConfigCache {
    private static AudioConfigCache instance;
    /**
     * Key example: source S, subject math, busType read and def true give "S_math_read_true". A
     * later config with the same four values replaces the earlier one in the map.
     */
    private Map<String, AudioConfig> configs;

    public AudioConfigCache() {
        DataHelper mDataHelper = DataHelper.getInstance(MainApplication.getInstance());
        mDataHelper.openDatabase(MainApplication.getInstance(), DataHelper.counter);
        List<AudioConfig> rs = mDataHelper.getAudioConfigs();
        mDataHelper.closeDatabase();
        configs = new HashMap<>();
        for (AudioConfig config : rs) {
            configs.put(config.getSource() + "_" + config.getSubject() + "_" + config.getBusType() + "_" + config.isDef(), config);
        }
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance and read the database
     * once.
     */
    public static synchronized AudioConfigCache getInstance() {
        if (instance == null) {
            instance = new AudioConfigCache();
        }
        return instance;
    }

    /**
     * Matches only default entries of one fixed source, so a non-default config is never returned.
     * Returns null when no key matches.
     */
    public AudioConfig getConfig(String subject, String busType) {
        return configs.get("XUNFEI" + "_" + subject + "_" + busType + "_" + true);
    }

    public synchronized void updateConfigs(JSONArray audioConfigs) {
        // The map is cleared even when the array is null, so a null argument empties the cache but
        // leaves the database rows in place.
        configs.clear();
        if (audioConfigs != null) {
            DataHelper mDataHelper = DataHelper.getInstance(MainApplication.getInstance());
            mDataHelper.openDatabase(MainApplication.getInstance(), DataHelper.version);
            // The table is emptied before inserting, so the stored rows end up matching the array
            // just as the map does.
            mDataHelper.clearAudioConfigs();
            for (int i = 0; i < audioConfigs.length(); i++) {
                JSONObject obj = audioConfigs.optJSONObject(i);
                AudioConfig config = GsonUtil.fromJson(obj.toString(), AudioConfig.class);
                mDataHelper.saveAudioConfig(config);
                configs.put(config.getSource() + "_" + config.getSubject() + "_" + config.getBusType() + "_" + config.isDef(), config);
            }
            mDataHelper.closeDatabase();
        }

    }
}
