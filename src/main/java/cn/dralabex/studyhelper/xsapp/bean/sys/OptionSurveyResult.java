/*
 * Records one chosen option of a survey answer: its option id and its text content, both null
 * until set.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

public class OptionSurveyResult {
    String content;
    String optionSurveyID;

    public String getContent() {
        return content;
    }

    public String getOptionSurveyID() {
        return optionSurveyID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOptionSurveyID(String optionSurveyID) {
        this.optionSurveyID = optionSurveyID;
    }
}
