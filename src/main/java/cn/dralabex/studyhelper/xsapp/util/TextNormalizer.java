/*
 * Regex helpers that test whether text contains Chinese characters, Chinese numerals or units, or
 * Latin letters, check for an 11-character mobile number, and strip letters or digits. Patterns
 * are compiled once per instance. getInstance lazily creates one shared instance without locking,
 * while the public constructor still allows separate instances. The mobile pattern comes from the
 * SysConfig key MOBILENUMREGEX, with a built-in default.
 */
package cn.dralabex.studyhelper.xsapp.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.paths.SysConfig;

public class TextNormalizer {
	private static TextNormalizer instance = null;
	public static TextNormalizer getInstance() {
		if (instance == null) {
			instance = new TextNormalizer();
		}
		return instance;
	}

	private Pattern mobilePattern;
	private Pattern chinesePattern;
	private final Pattern letterPattern = Pattern.compile("[A-Za-z]+");
	private final Pattern digitPattern = Pattern.compile("[0-9]+");
	private final Pattern chineseUnitPattern = Pattern.compile("[十百千万亿]+");
	/**
	 * The set includes the unit characters, so any string that contains a unit also counts as
	 * containing a numeral.
	 */
	private final Pattern chineseNumeralPattern = Pattern.compile("[零一二三四五六七八九十百千万亿]{1,}");

	public TextNormalizer() {
		// The pattern is read at construction, so a changed config value applies only to instances
		// created afterwards.
		mobilePattern = Pattern.compile(SysConfig.getString("MOBILENUMREGEX", "1[3456789]{1}[0-9]{9}"));
		chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
	}

	//是否含有中文单位如:十百千万亿
	public boolean containsChineseUnit(String check) {
		Matcher matcher = chineseUnitPattern.matcher(check);
		return matcher.find();
	}
	//是否含有中文数字如一二三四
	public boolean containsChineseNumeral(String check) {
		Matcher matcher = chineseNumeralPattern.matcher(check);
		return matcher.find();
	}
	//是否含有中文
	public boolean containsChinese(String check) {
		Matcher matcher = chinesePattern.matcher(check);
		return matcher.find();
	}
	//是否含有字母
	public boolean containsLetters(String check) {
		Matcher matcher = letterPattern.matcher(check);
		return matcher.find();
	}

	/**
	 * The length check runs first. Because the default pattern is itself 11 characters long, find
	 * on an 11-character string succeeds only when the whole string matches.
	 */
	public boolean isMobileNumber(String value) {
		if (value.length() != 11) {
			return false;
		}

		Matcher matcher = mobilePattern.matcher(value);
		return matcher.find();
	}

	//移除字母
	public String removeLetters(String target) {
		// replaceAll removes every run of letters, so "a1b2" becomes "12".
		Matcher matcher = letterPattern.matcher(target);
		return matcher.replaceAll("");
	}
	//移除数字
	public String removeDigits(String target) {
		Matcher matcher = digitPattern.matcher(target);
		return matcher.replaceAll("");
	}

}
