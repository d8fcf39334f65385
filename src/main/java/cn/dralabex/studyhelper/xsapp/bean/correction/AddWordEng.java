package cn.dralabex.studyhelper.xsapp.bean.correction;

/**
 * One row of the English word form: the word, its Chinese translation, and whether the row is
 * well formed.
 */
public class AddWordEng {
    private String word;
    private String wordTranslation;
    private boolean format;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWordTranslation() {
        return wordTranslation;
    }

    public void setWordTranslation(String wordTranslation) {
        this.wordTranslation = wordTranslation;
    }

    public boolean isFormat() {
        return format;
    }

    public void setFormat(boolean format) {
        this.format = format;
    }
}
