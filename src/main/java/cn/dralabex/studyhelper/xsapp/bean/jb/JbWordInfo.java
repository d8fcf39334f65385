/*
 * Describes one word together with three lists: WordLearnDetailInfo entries, Polyphone entries and
 * TXWordType entries. JbSzscInfo groups these objects in its wordArr list.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import cn.dralabex.studyhelper.xsapp.bean.Polyphone;
import cn.dralabex.studyhelper.xsapp.bean.studio.TXWordType;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordLearnDetailInfo;

import java.util.List;

public class JbWordInfo {

    /**
     * A plain string. Nothing here ties the lists to it or checks them for duplicates.
     */
    String word;
    List<WordLearnDetailInfo> wordLearnDetailInfos;
    /**
     * Null until its setter runs, independently of the other lists, so code that iterates it needs
     * a null check first.
     */
    List<Polyphone> wordPolyphones;
    List<TXWordType> wordTypes;

    public String getWord() {
        return word;
    }

    public List<WordLearnDetailInfo> getWordLearnDetailInfos() {
        return wordLearnDetailInfos;
    }

    public List<Polyphone> getWordPolyphones() {
        return wordPolyphones;
    }

    public List<TXWordType> getWordTypes() {
        return wordTypes;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordLearnDetailInfos(List<WordLearnDetailInfo> wordLearnDetailInfos) {
        this.wordLearnDetailInfos = wordLearnDetailInfos;
    }

    public void setWordPolyphones(List<Polyphone> wordPolyphones) {
        this.wordPolyphones = wordPolyphones;
    }

    public void setWordTypes(List<TXWordType> wordTypes) {
        this.wordTypes = wordTypes;
    }

}
