/*
 * Records one answer word with an error count and an isChar flag, as a plain mutable bean.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

public class MXAnswerWordInfo{
    String word;
    int errCount;
    /**
     * Under JavaBeans naming, isChar() and setChar() expose this field as the property char.
     */
    boolean isChar;

    public int getErrCount() {
        return errCount;
    }

    public String getWord() {
        return word;
    }

    public boolean isChar() {
        return isChar;
    }

    public void setChar(boolean aChar) {
        isChar = aChar;
    }

    public void setErrCount(int errCount) {
        this.errCount = errCount;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
