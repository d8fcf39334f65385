/*
 * Builds the display data for one answer from a TXWord: a list of single-character WordInfo
 * entries, each flagged with isBole, and the matching Polyphone list. The constructor does all the
 * work and chooses one of two layouts. If the word is exactly one char and a word group is
 * present, the group is spread out and only the chars equal to the word are flagged. Otherwise the
 * word itself is spread out and every char is flagged.
 */
package cn.dralabex.studyhelper.xsapp.bean.tzg;

import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.bean.Polyphone;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import java.util.ArrayList;
import java.util.List;

public class TzgAnswerInfo {
    List<WordInfo>word;
    List<Polyphone> pinyin;

    /**
     * The group layout needs both a one-char word and a group that is neither null nor empty,
     * since TextUtils.isEmpty checks both. Example: word "b" with group "abc" gives a:false,
     * b:true, c:false, with pinyin taken from getWordGroupPolyphones. Any repeated matching char
     * is flagged each time it occurs. The same word with an empty group takes the else branch
     * instead, giving b:true with getWordPolyphones.
     */
    public TzgAnswerInfo(TXWord txWord) {
        if(txWord.getWord().length() == 1 && !TextUtils.isEmpty(txWord.getWordGroup())){
            char[] arr = txWord.getWordGroup().toCharArray();
            List<WordInfo>mWord = new ArrayList<>();
            for (int i = 0;i<arr.length; ++i){
                WordInfo info = new WordInfo();
                String result=""+arr[i];
                info.setWord(result);
                if(result.equals(txWord.getWord())){
                    info.setBole(true);
                }else{
                    info.setBole(false);
                }
                mWord.add(info);
            }
            word = mWord;
            pinyin = txWord.getWordGroupPolyphones();
        }else{
            // Splits on UTF-16 chars, so there is one WordInfo per char of the word, all flagged
            // true. An empty word gives an empty list.
            char[] arr = txWord.getWord().toCharArray();
            List<WordInfo>mWord = new ArrayList<>();
            for (int i = 0;i<arr.length; ++i){
                WordInfo info = new WordInfo();
                String result=""+arr[i];
                info.setWord(result);
                info.setBole(true);
                mWord.add(info);
            }
            word = mWord;
            pinyin = txWord.getWordPolyphones();
        }
    }

    public List<Polyphone> getPinyin() {
        return pinyin;
    }

    public List<WordInfo> getWord() {
        return word;
    }

    public void setPinyin(List<Polyphone> pinyin) {
        this.pinyin = pinyin;
    }

    public void setWord(List<WordInfo> word) {
        this.word = word;
    }
}
