/*
 * Holds one selectable word with an int state and a flag telling whether it is the answer.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

public class MXSelectInfo {
    String word;
    int state;//选择状态
    /**
     * Under JavaBeans naming, isAnswer() and setAnswer() expose this field as the property answer.
     */
    boolean isAnswer;

    public int getState() {
        return state;
    }

    public String getWord() {
        return word;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
