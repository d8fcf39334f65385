/*
 * Builds the three fuzzy pinyin rule lists (syllable, initial, final), either from SysConfig with
 * a built-in fallback string or from the values saved in UserPrefs. Every method passes its string
 * through parseRules, so each list holds raw "a=b" entries.
 */
package cn.dralabex.studyhelper.xsapp.function.setting;

import android.text.TextUtils;

import app.paths.SysConfig;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FuzzyRules {

    /**
     * 默认的音节配置
     */
    public static List<String> defaultYinjieRules() {
        // Each default method passes its literal as the fallback argument to SysConfig.getString
        // under its own key.
        String value = SysConfig.getString("KEY_FUZZY_MATCHING_YINJIE", "hui=fei,hu=fu,huang=wang");
        return parseRules(value);
    }

    public static List<String> defaultShengmuRules() {
        String value = SysConfig.getString("KEY_FUZZY_MATCHING_SHENGMU", "zh=z,ch=c,sh=s,n=l,h=f,r=l");
        return parseRules(value);
    }

    public static List<String> defaultYunmuRules() {
        String value = SysConfig.getString("KEY_FUZZY_MATCHING_YUNMU", "ang=an,eng=en,ing=in,iang=ian,uang=uan,an=ai");
        return parseRules(value);
    }

    public static List<String> savedYinjieRules() {
        String value = UserPrefs.getCustomerFuzzyYinjie();
        return parseRules(value);
    }

    public static List<String> savedShengmuRules() {
        String value = UserPrefs.getCustomerFuzzyShengmu();
        return parseRules(value);
    }

    public static List<String> savedYunmuRules() {
        String value = UserPrefs.getCustomerFuzzyYunmu();
        return parseRules(value);
    }

    /**
     * Splits on commas only, so "zh=z,ch=c" gives ["zh=z", "ch=c"], and trailing empty parts are
     * dropped. Null or "" yields a new empty ArrayList; any other value yields a fixed-size
     * Arrays.asList view.
     */
    private static List<String> parseRules(String value) {
        if (!TextUtils.isEmpty(value)) {
            return Arrays.asList(value.split(","));
        }
        return new ArrayList<>();
    }
}
