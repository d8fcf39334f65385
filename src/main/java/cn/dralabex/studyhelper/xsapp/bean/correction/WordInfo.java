/*
 * Carries one vocabulary entry as three independent strings (the word, its translation and a
 * description), each null until its setter runs.
 */
package cn.dralabex.studyhelper.xsapp.bean.correction;

/**
 * 单个词汇信息
 */
public class WordInfo {

    String word;
    String wordTranslation;
    /**
     * Not linked to wordTranslation, so either may be set without the other.
     */
    String wordDesc;

    public String getWord() {
        return word;
    }

    public String getWordDesc() {
        return wordDesc;
    }

    public String getWordTranslation() {
        return wordTranslation;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordDesc(String wordDesc) {
        this.wordDesc = wordDesc;
    }

    public void setWordTranslation(String wordTranslation) {
        this.wordTranslation = wordTranslation;
    }
}
