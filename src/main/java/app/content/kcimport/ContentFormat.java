/*
 * Filters and splits study text that users type for recitation content, with one Chinese path and
 * one English path. formatContent returns the text unchanged for edit types 0 and 1. For edit type
 * 2 with recite mode 0, it keeps only allowed characters and drops lines without Chinese or
 * letters. splitContent turns text into a word list. Each path deletes disallowed characters with
 * a regex filter, collapses repeated separators through replaceRepeated, then walks the result
 * with a Matcher; every method is static and keeps no state beyond the logger.
 */
package app.content.kcimport;

import cn.dralabex.studyhelper.xsapp.util.PatternUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class ContentFormat {
    static Logger logger = Logger.getLogger("ContentFormat");

    /**
     * 根据编辑类型、复习类型、输入类型判断 在输入字符变化后要做的处理:清空、保留、过滤
     */
    public static CharSequence formatContent(String contentType, int modelRecite, int editType, int inputType, CharSequence sequence) {
        logger.debug("modelRecite:" + modelRecite + " editType:" + editType + " inputType:" + inputType + " content:" + sequence);
        if (0 == editType) {
            return sequence;
        }
        if (1 == editType) {
            return sequence;
        }
        // Content type "1" keeps Chinese lines and "2" keeps lines with letters; both build a new
        // string rather than returning the given sequence.
        if (0 == modelRecite && 2 == editType) {
            if ("1".equals(contentType)) {
                return keepChineseLines(sequence);
            }
            if ("2".equals(contentType)) {
                return keepEnglishLines(sequence);
            }
        }
        // Reached for every other combination, such as edit type 2 with recite mode 1, or a
        // content type other than "1" or "2"; the caller then gets null, not the input.
        return null;
    }

    /**
     * 把输入内容解析成单词/词语的序列
     */
    public static List<String> splitContent(String modelRecite, CharSequence sequence) {
        logger.debug("modelRecite:" + modelRecite + " content:" + sequence);
        if ("1".equals(modelRecite)) {
            return splitChineseWords(sequence);
        }
        if ("2".equals(modelRecite)) {
            return extractEnglishWords(sequence);
        }
        // Any recite mode other than "1" or "2" yields null, not an empty list.
        return null;
    }

    /**
     * 对输入内容进行检查、过滤、修改-分词匹配
     */
    private static CharSequence keepChineseLines(CharSequence source) {
        // Characters outside the Chinese filter set are deleted, and runs of spaces, newlines and
        // punctuation shrink to one character before any line is judged.
        String target = filterChineseSymbols(source).toString();
        target = normalizeLines(target);

        // Lines are cut at each newline. A line that the containsChinese check accepts is copied
        // with its newline, and a rejected line is dropped with its newline. Example:
        // "你好\nabc\n世界" loses its letters in filtering, normalizes to "你好\n世界", and keeps both
        // lines if the check accepts them.
        Matcher m = Pattern.compile("\n").matcher(target);
        int head = 0;
        StringBuilder ret = new StringBuilder(target.length());
        while (m.find()) {
            String field = target.substring(head, m.start());
            if (PatternUtil.getInstance().containsChinese(field)) {
                ret.append(field).append(m.group());
            }
            head = m.start() + m.group().length();
        }
        // Text after the last newline has no newline of its own, so it is checked and appended
        // separately; if it is rejected, the result ends with the newline of the previous kept
        // line.
        String last_field = target.substring(head, target.length());
        if (PatternUtil.getInstance().containsChinese(last_field)) {
            ret.append(last_field);
        }
        return ret.toString();
    }

    private static CharSequence keepEnglishLines(CharSequence source) {
        String target = source.toString();
        target = keepEnglishAndSymbols(target).toString();
        target = normalizeLines(target);
        // Same line walk as keepChineseLines, judged by containsLetters; a line holding only
        // digits or punctuation survives the filter but stays only if that check accepts it.
        Matcher m = Pattern.compile("\n").matcher(target);
        int head = 0;
        StringBuilder ret = new StringBuilder(target.length());
        while (m.find()) {
            String field = target.substring(head, m.start());
            if (PatternUtil.getInstance().containsLetters(field)) {
                ret.append(field).append(m.group());
            }
            head = m.start() + m.group().length();
        }
        String last_field = target.substring(head, target.length());
        if (PatternUtil.getInstance().containsLetters(last_field)) {
            ret.append(last_field);
        }

        return ret.toString();
    }

    /**
     * 把输入的中文字符串解析成单词/词语/字的序列 //先把所有的非中文字符替换为空格// 去掉连续的空格
     */
    private static List<String> splitChineseWords(CharSequence inputWords) {
        // NBSP becomes a space and each run of non-Chinese characters becomes one space, so only
        // CJK characters and spaces remain. Example: "我们,hello 朋友" becomes "我们  朋友", collapses to
        // "我们 朋友", and gives ["我们", "朋友"].
        String target = replaceNonChineseWithSpace(inputWords).toString();
        target = collapseSeparators(target);
        List<String> splitedWords = new ArrayList<String>();
        Matcher m = Pattern.compile(" ").matcher(target);
        int head = 0;
        while (m.find()) {
            String field = target.substring(head, m.start());
            if (PatternUtil.getInstance().containsChinese(field)) {
                logger.debug(field);
                splitedWords.add(field);
            }
            head = m.start() + m.group().length();
        }
        String last_field = target.substring(head, target.length());

        if (PatternUtil.getInstance().containsChinese(last_field)) {
            splitedWords.add(last_field);
            logger.debug(last_field);
        }
        return splitedWords;
    }

    /**
     * 提取英文单词和#短语#,短语去掉两端的#
     */
    private static List<String> extractEnglishWords(CharSequence inputWords) {
        // Only letters, spaces and both forms of # survive, so a marked phrase stays intact while
        // digits and punctuation turn into spaces.
        String target = replaceNonEnglishWithSpace(inputWords).toString();
        target = collapseSeparators(target);
        List<String> splitWords = new ArrayList<String>();

        // At each position the letters alternative is tried first, so at a # only the phrase
        // alternative can match, and it needs a closing # or ＃. Example: "#good morning# cat"
        // yields "good morning" and "cat", while an unclosed "#abc" yields "abc".
        Matcher m = Pattern.compile("([A-Za-z]+)+|([#＃][A-Za-z ]+[#＃])").matcher(target);
        while (m.find()) {
            String word = target.substring(m.start(), m.end());
            if (word.contains("#") || word.contains("＃")) {
                // Any match holding a # is a phrase, so its first and last characters are the
                // marks and are cut off.
                word = word.substring(1, word.length() - 1);
                splitWords.add(word);
                logger.debug("word:" + word);
                continue;
            }

            logger.debug("word:" + word);
            splitWords.add(word);
        }
        return splitWords;
    }

    /**
     * 输入的字符串中只保留中文和逗号
     */
    public static CharSequence keepChineseAndComma(CharSequence source) {
        // NBSP is turned into a space first so that it survives the filter, which deletes
        // everything except CJK characters, ASCII and full-width commas, and spaces.
        String str = source.toString().replaceAll("\u00A0", " ");
        String regEx = "[^\\u4E00-\\u9FA5,，\u0020]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 输入的字符串中保留中文以及常用标点并包括空格回车
     */
    public static CharSequence filterChineseSymbols(CharSequence source) {

        // NBSP is not converted here, so it is deleted along with every character outside CJK,
        // digits, underscore, space, newline and the listed punctuation.
        String regEx = "[^\\u4E00-\\u9FA50-9_\u0020\u3002.,，、：:；;?？！!…“”‘’—（）\u300a\u300b<>(){}\\[\\]~～\\-#＃*|【】［］￥‹›‖¥\n]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(source.toString());
        return m.replaceAll("");
    }

    /**
     * 输入的字符串中只保留英文字母和逗号
     */
    public static CharSequence keepEnglishText(CharSequence source) {
        // Keeps ASCII letters, both comma forms, spaces and both # forms, after turning NBSP into
        // a space.
        String str = source.toString().replaceAll("\u00A0", " ");
        String regEx = "[^A-Za-z,，\u0020#＃]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 输入的字符串中只过滤空格、回车、标点以外的部分
     */
    public static CharSequence keepEnglishAndSymbols(CharSequence source) {
        // Same punctuation set as filterChineseSymbols, with ASCII letters in place of CJK
        // characters; NBSP is deleted, not converted.
        String regEx = "[^A-Za-z0-9_\u0020\u3002.,，、：:；;?？！!…“”‘’—（）\u300a\u300b<>(){}\\[\\]~～\\-#＃*|【】［］￥‹›‖¥\n]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(source.toString());
        return m.replaceAll("");
    }

    public static CharSequence replaceNonChineseWithSpace(CharSequence source) {
        String str = source.toString().replaceAll("\u00A0", " ");
        // Each maximal run of other characters becomes a single space, so "你a1b好" becomes "你 好".
        String regEx = "[^\\u4E00-\\u9FA5 ]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("\u0020");// 将非中文字符替换为空格
    }

    public static CharSequence replaceNonEnglishWithSpace(CharSequence source) {
        String str = source.toString().replaceAll("\u00A0", " ");
        // The # forms are kept so that extractEnglishWords can still find marked phrases.
        String regEx = "[^A-Za-z #＃]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("\u0020");
    }

    /**
     * 去掉重复的空格、标点、回车
     */
    private static String normalizeLines(CharSequence source) {
        // Steps run in order: runs of spaces become one space, any space-or-newline run keeps its
        // first character, punctuation runs keep their first character, then newline runs become
        // one. Example: "好!!\n\n\n再见" becomes "好!\n再见".
        String target = Pattern.compile("[ ]+").matcher(source).replaceAll(" ");
        String regEx = "[ \n]{2,}";
        target = replaceRepeated(regEx, target);
        regEx = "[,.:；;'，。?？！!、]{2,}";
        target = replaceRepeated(regEx, target);
        target = Pattern.compile("[\n]+").matcher(target).replaceAll("\n");

        return target;
    }

    /**
     * 去掉重复的空格、标点
     */
    private static String collapseSeparators(CharSequence source) {
        // A run of two or more commas, spaces or newlines keeps only its first character, so ", ,"
        // becomes "," and two spaces become one.
        String regEx = "[,，\u0020\n]{2,}";
        String target = replaceRepeated(regEx, source.toString());
        return target;
    }

    /**
     * Copies the text between matches plus only the first character of each match. Example: with
     * "[ \n]{2,}", "a \n b" becomes "a b".
     */
    private static String replaceRepeated(String regEx, String target) {
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(target);
        int head = 0;
        StringBuilder ret = new StringBuilder(target.length());
        while (m.find()) {
            ret.append(target, head, m.start());
            ret.append(m.group().substring(0, 1));
            head = m.start() + m.group().length();
        }
        ret.append(target, head, target.length());
        return ret.toString();
    }
}
