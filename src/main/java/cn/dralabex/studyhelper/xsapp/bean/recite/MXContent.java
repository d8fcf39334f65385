/*
 * Holds one test item: its ID, its order number, a title, the expected answer in two String forms,
 * and a display mode.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

public class MXContent {
    int serialNum;//：1，
    /**
     * showType is a String even though the sample shows 2, so it has to be compared as text, not
     * as an int.
     */
    String showType;//：2，
    String testAnswer;//：沧浪,
    /**
     * testAnswerGRWords is a second answer String kept beside testAnswer, and no method here
     * derives one from the other.
     */
    String testAnswerGRWords;
    String testID;//：02b536b98572c0ca7b6f45cee7eb23f2,
    String testTitle;//：1.surging wave  cold wave 腾龙下海？

    public int getSerialNum() {
        return serialNum;
    }

    public String getShowType() {
        return showType;
    }

    public String getTestAnswer() {
        return testAnswer;
    }

    public String getTestAnswerGRWords() {
        return testAnswerGRWords;
    }

    public String getTestID() {
        return testID;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTestAnswer(String testAnswer) {
        this.testAnswer = testAnswer;
    }

    public void setTestAnswerGRWords(String testAnswerGRWords) {
        this.testAnswerGRWords = testAnswerGRWords;
    }

    public void setTestID(String testID) {
        this.testID = testID;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }
}
