/*
 * Pairs a word string with its Polyphone list. The constructor sets both fields, and the setters
 * may replace either later. The list is stored by reference and is not copied.
 */
package cn.dralabex.studyhelper.xsapp.bean.tzg;

import cn.dralabex.studyhelper.xsapp.bean.Polyphone;

import java.util.List;

public class TzgInfo {
    String word;
    List<Polyphone> pinyin;

    public TzgInfo(String word, List<Polyphone> pinyin) {
        this.word = word;
        this.pinyin = pinyin;
    }

    public List<Polyphone> getPinyin() {
        return pinyin;
    }

    public String getWord() {
        return word;
    }

    public void setPinyin(List<Polyphone> pinyin) {
        this.pinyin = pinyin;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
