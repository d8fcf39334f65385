/*
 * Converts Chinese text for display and matching: pinyin4j gives the first reading of each
 * character, either one character at a time or joined into a single string. Digit strings become
 * Chinese numerals, either read digit by digit or with place units. The remaining methods are
 * independent character tests and a lookup of pinyin initials held in a static map that is built
 * lazily.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import net.sourceforge.pinyin4j.PinyinHelper;

public class ChineseTextUtil {
    static String TAG = "g";

    // 获取单个汉字的拼音（取第一个读音）
    public static String toPinyin(char c) {
        String result = "";

        // Keeps the first reading exactly as pinyin4j returns it, without the removeDigits pass
        // that toPinyinString applies; a character with no reading is logged and gives an empty
        // string.
        String[] array = PinyinHelper.toHanyuPinyinStringArray(c);
        if (array != null && array.length > 0) {
            result = array[0];
        } else {
            Log.e(TAG, "getPinYin: " + c + ",没法得出拼音");
        }
        return result;
    }

    public static String toPinyinString(String zhString) {
        char[] array = zhString.toCharArray();
        StringBuffer pinyinBuffer = new StringBuffer();
        // Characters that pinyin4j has no reading for, such as Latin letters and digits, are
        // skipped rather than copied, so only the readings of Chinese characters are joined, with
        // no separator between them.
        for (int i = 0; i < array.length; i++) {
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(array[i]);
            if (pinyinArray != null && pinyinArray.length > 0) {
                pinyinBuffer.append(pinyinArray[0]);
            }
        }

        return PatternUtil.getInstance().removeDigits(pinyinBuffer.toString().trim());
    }

    public static boolean isSeparator(char c) {
        // Chinese characters count as letters here, so they are never separators; punctuation,
        // symbols and whitespace always are.
        return Character.isWhitespace(c) || !Character.isLetterOrDigit(c);
    }

    static HashMap<String, String> initialsMap;

    public static boolean isInitial(String pinyinStart) {
        // The whole argument is matched against the keys, so the caller must pass only the
        // initial: "zh" is found but "zha" is not. The value "1" only marks presence.
        if (initialsMap == null) {
            initialsMap = new HashMap<>();
            initialsMap.put("b", "1");
            initialsMap.put("p", "1");
            initialsMap.put("m", "1");
            initialsMap.put("f", "1");

            initialsMap.put("d", "1");
            initialsMap.put("t", "1");
            initialsMap.put("n", "1");
            initialsMap.put("l", "1");

            initialsMap.put("g", "1");
            initialsMap.put("k", "1");
            initialsMap.put("h", "1");

            initialsMap.put("j", "1");
            initialsMap.put("q", "1");
            initialsMap.put("x", "1");

            initialsMap.put("zh", "1");
            initialsMap.put("ch", "1");
            initialsMap.put("sh", "1");
            initialsMap.put("r", "1");

            initialsMap.put("z", "1");
            initialsMap.put("c", "1");
            initialsMap.put("s", "1");

            initialsMap.put("y", "1");
            initialsMap.put("w", "1");
        }
        return initialsMap.get(pinyinStart) != null;
    }

    private static String[] chineseDigits = new String[]{
            "零", "一", "二", "三", "四",
            "五", "六", "七", "八", "九"};
    private static String[] chineseUnits = new String[]{
            "十", "百", "千",
            "万", "十", "百", "千", "亿", "十", "百", "千"};

    public static String toChineseDigits(String digitString) {
        if (TextUtils.isEmpty(digitString)) {
            return "";
        }
        StringBuffer resultBuffer = new StringBuffer();
        char[] array = digitString.trim().toCharArray();
        // Each character becomes its own digit word with no place units, so "305" gives "三零五"; a
        // non-digit character makes Integer.parseInt throw NumberFormatException.
        for (char it : array) {
            int digit = Integer.parseInt(String.valueOf(it));
            resultBuffer.append(chineseDigits[digit]);
        }
        return resultBuffer.toString();
    }

    public static String toChineseNumber(String digitString) {
        if (TextUtils.isEmpty(digitString)) {
            return "";
        }
        StringBuffer resultBuffer = new StringBuffer();

        char[] array = digitString.trim().toCharArray();
        int length = array.length;
        for (int i = 0; i < length; i++) {
            int digit = Integer.parseInt(String.valueOf(array[i]));
            if (i != 0) {
                // The unit appended before digit i belongs to digit i-1, so "1005" builds
                // "一千零百零十五". Only inputs of up to 12 digits fit the unit table.
                String unit = chineseUnits[length - i - 1];
                resultBuffer.append(unit + chineseDigits[digit]);
            } else {
                resultBuffer.append(chineseDigits[digit]);
            }
        }
        // "一千零百零十五" drops the units after 零 to give "一千零零五", then runs of 零 merge into "一千零五"; a
        // trailing 零, as in "一十零", is removed to give "一十".
        String replace = resultBuffer.toString()
                .replaceAll("零[千百十]", "零")
                .replaceAll("零+万", "万")
                .replaceAll("零+亿", "亿")
                .replaceAll("亿万", "亿零")
                .replaceAll("零+", "零")
                .replaceAll("零$", "");
        return replace;
    }

    public static boolean isChinese(char c) {
        return (c >= 0x4E00 && c <= 0x9FA5);// 根据字符编码范围判断
    }

    public static boolean isEnglishLetter(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    /**
     * 判断中英文标点
     */
    public static boolean isChinesePunctuation(char c) {
        return c == '，' || c == '。' || c == '；' || c == '：' || c == '‘' || c == ':' || c == ','
                || c == '.' || c == '\'';
    }
}
