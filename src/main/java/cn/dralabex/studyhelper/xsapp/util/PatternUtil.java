/*
 * Keeps compiled patterns in one shared instance so they are not compiled again on each check. The
 * contains methods use find, so one matching character anywhere is enough, while isMobileNumber
 * uses matches, so the whole string must fit. The checks return false for null, but the remove
 * methods throw on null.
 */
package cn.dralabex.studyhelper.xsapp.util;

import java.util.regex.Pattern;

/**
 * Precompiled text patterns shared by the import, recitation and login code.
 */
public class PatternUtil {

    private static final PatternUtil instance = new PatternUtil();

    /**
     * Covers the basic CJK ideograph range only, so punctuation such as "，" and ideographs outside
     * that range do not count.
     */
    private final Pattern chinese = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Includes 〇, 两 and the unit characters as well as the digits one to nine.
     */
    private final Pattern chineseNumeral = Pattern.compile("[零〇一二两三四五六七八九十百千万亿]");
    private final Pattern chineseUnit = Pattern.compile("[十百千万亿]");
    private final Pattern letters = Pattern.compile("[a-zA-Z]");
    /**
     * A 1 followed by exactly ten digits: "13812345678" matches, but "+8613812345678" and
     * "1381234567" do not.
     */
    private final Pattern mobileNumber = Pattern.compile("^1\\d{10}$");

    public static PatternUtil getInstance() {
        return instance;
    }

    public boolean containsChinese(String text) {
        return text != null && chinese.matcher(text).find();
    }

    public boolean containsChineseNumeral(String text) {
        return text != null && chineseNumeral.matcher(text).find();
    }

    public boolean containsChineseUnit(String text) {
        return text != null && chineseUnit.matcher(text).find();
    }

    public boolean containsLetters(String text) {
        return text != null && letters.matcher(text).find();
    }

    public boolean isMobileNumber(String text) {
        return text != null && mobileNumber.matcher(text).matches();
    }

    public String removeDigits(String text) {
        // Without the UNICODE_CHARACTER_CLASS flag, \d matches only ASCII digits, so full-width
        // digits stay.
        return text.replaceAll("\\d", "");
    }

    public String removeLetters(String text) {
        return text.replaceAll("[a-zA-Z]", "");
    }
}
