/*
 * One selectable choice within a Survey's option list, holding the option id and its display text,
 * both null until set.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

public class SurveyOption {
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
