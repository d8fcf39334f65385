/*
 * InputFilter constants for text fields. Per the InputFilter contract, returning null keeps the
 * typed text unchanged, returning "" drops it, and returning other text replaces it. Two
 * behaviours appear here. whitespaceFilter, chineseTextFilter, chineseCommaFilter and
 * textCharFilter strip out the characters they do not allow. letterOnlyFilter,
 * letterCommaSpaceFilter and asciiTextFilter reject the whole insertion if it has any character
 * they do not allow. Every regex filter works on source.toString() and compiles its pattern on
 * each call.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilterConstants  {

    public static InputFilter whitespaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // This filter always returns a new string, even when nothing was removed. It removes
            // only spaces and newlines, not tabs.
            return source.toString().replace(" ", "").replace("\n", "");
        }
    };

    public static InputFilter chineseTextFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            //删除汉字、字母、数字及常用符号以外的字符
            String regEx="[^\\u4E00-\\u9FA5A-Za-z0-9_。.,，、：:；;/?？！!@%^…&“”‘’\"—（）《》<>(){}\\[\\]~～\\-#＃*|【】［］￥¥$‖]+";
            Pattern p = Pattern.compile(regEx); // 正则表达式匹配
            Matcher m = p.matcher(source.toString()); // 字符匹配

            // Example: pasting "ab 1#x" returns "ab1#x". When nothing matches, the method returns
            // null, so the input is kept with its spans.
            if (m.find())
            {
                return m.replaceAll("");
            }

            return null;
        }
    };
    public static InputFilter chineseCommaFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            //只保留汉字、逗号和空格
            String regEx="[^\\u4E00-\\u9FA5,， ]+";
            Pattern p = Pattern.compile(regEx); // 正则表达式匹配
            Matcher m = p.matcher(source.toString()); // 字符匹配

            if (m.find())
            {
                return m.replaceAll("");
            }

            return null;
        }
    };

    public static InputFilter letterOnlyFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            //含字母和空格以外的字符时拒绝输入
            String regEx="[^A-Za-z ]+";
            Pattern p = Pattern.compile(regEx); // 正则表达式匹配
            Matcher m = p.matcher(source.toString()); // 字符匹配

            // Rejects rather than strips: typing "ab1" inserts nothing, not even "ab".
            if (m.find())
            {
                return "";
            }

            return null;
        }
    };
    public static InputFilter letterCommaSpaceFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            //含字母、逗号、空格和#以外的字符时拒绝输入
            String regEx="[^A-Za-z,， #＃]+";
            Pattern p = Pattern.compile(regEx); // 正则表达式匹配
            Matcher m = p.matcher(source.toString()); // 字符匹配

            if (m.find())
            {
                return "";
            }

            return null;
        }
    };

    public static InputFilter textCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            //删除汉字、数字及常用标点以外的字符
            String regEx="[^\\u4E00-\\u9FA50-9_ 。.,，、：:；;?？！!…“”‘’—（）《》<>(){}\\[\\]~～\\-#＃*|【】［］‹›‖¥￥\n]+";
            Pattern p = Pattern.compile(regEx); // 正则表达式匹配
            Matcher m = p.matcher(source.toString()); // 字符匹配

            if (m.find())
            {
                return m.replaceAll("");
            }

            return null;
        }
    };

    public static InputFilter asciiTextFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            //含字母、数字及常用标点以外的字符时拒绝输入
            String regEx="[^A-Za-z0-9_ 。.,，、：:；;?？！!…“”‘’—（）《》<>(){}\\[\\]~～\\-#＃*|【】［］‹›‖¥￥\n]+";
            Pattern p = Pattern.compile(regEx); // 正则表达式匹配
            Matcher m = p.matcher(source.toString()); // 字符匹配

            if (m.find())
            {
                return "";
            }

            return null;
        }
    };
}
