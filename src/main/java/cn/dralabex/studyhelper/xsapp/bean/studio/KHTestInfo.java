/*
 * One test question: a serial number, answer, answer analysis, id, title and type as strings, the
 * choice list as TestChooseInfo objects, and two lists of TestXYData.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

import java.util.List;

public class KHTestInfo {
    /**
     * serialNum defaults to 0 when never set, which cannot be told apart from a real serial of 0.
     */
    int serialNum;
    /**
     * testAnswer is a single string while each TestChooseInfo also carries its own correctness
     * flag; the class does not keep the two in agreement.
     */
    String testAnswer, testAnswerAnalysis, testID, testTitle, testType;
    List<TestXYData> testAnswerXYInfo;
    /**
     * Each list getter hands back the stored list itself, so edits through it change this object;
     * each list is null until its setter runs.
     */
    List<TestChooseInfo> testChooses;
    List<TestXYData> testZDXYInfo;

    public int getSerialNum() {
        return serialNum;
    }

    public String getTestAnswer() {
        return testAnswer;
    }

    public String getTestAnswerAnalysis() {
        return testAnswerAnalysis;
    }

    public List<TestXYData> getTestAnswerXYInfo() {
        return testAnswerXYInfo;
    }

    public List<TestChooseInfo> getTestChooses() {
        return testChooses;
    }

    public String getTestID() {
        return testID;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public String getTestType() {
        return testType;
    }

    public List<TestXYData> getTestZDXYInfo() {
        return testZDXYInfo;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public void setTestAnswer(String testAnswer) {
        this.testAnswer = testAnswer;
    }

    public void setTestAnswerAnalysis(String testAnswerAnalysis) {
        this.testAnswerAnalysis = testAnswerAnalysis;
    }

    public void setTestAnswerXYInfo(List<TestXYData> testAnswerXYInfo) {
        this.testAnswerXYInfo = testAnswerXYInfo;
    }

    public void setTestChooses(List<TestChooseInfo> testChooses) {
        this.testChooses = testChooses;
    }

    public void setTestID(String testID) {
        this.testID = testID;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setTestZDXYInfo(List<TestXYData> testZDXYInfo) {
        this.testZDXYInfo = testZDXYInfo;
    }
}
