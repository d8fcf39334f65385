/*
 * Holds one char of a word as a string, with an isBole flag that TzgAnswerInfo sets for each char
 * it builds.
 */
package cn.dralabex.studyhelper.xsapp.bean.tzg;

public class WordInfo {
    String word;
    boolean isBole;

    public String getWord() {
        return word;
    }

    public boolean isBole() {
        return isBole;
    }

    public void setBole(boolean bole) {
        isBole = bole;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
