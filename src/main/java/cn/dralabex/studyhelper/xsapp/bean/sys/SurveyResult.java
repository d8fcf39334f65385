/*
 * Pairs a survey id with the list of OptionSurveyResult entries answered for it. The list is
 * stored by reference as given and may hold several options or none.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

import java.util.List;

public class SurveyResult {

    String surveyID;
    List<OptionSurveyResult> optionResults;

    public List<OptionSurveyResult> getOptionResults() {
        return optionResults;
    }

    public String getSurveyID() {
        return surveyID;
    }

    public void setOptionResults(List<OptionSurveyResult> optionResults) {
        this.optionResults = optionResults;
    }

    public void setSurveyID(String surveyID) {
        this.surveyID = surveyID;
    }
}
