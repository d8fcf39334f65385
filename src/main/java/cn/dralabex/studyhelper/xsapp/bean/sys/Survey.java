/*
 * Holds one survey question: its id, stem text, stem type, show way, description, and the list of
 * SurveyOption choices. Each field is null until set. No rule here links showWay or stemType to
 * how many options may be picked.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

import java.util.List;

public class Survey {
    String describe;
    String showWay;
    String stem;
    String stemType;
    String surveyID;
    /*选择项*/
    List<SurveyOption> surveyOptions;

    public String getDescribe() {
        return describe;
    }

    public String getShowWay() {
        return showWay;
    }

    public String getStem() {
        return stem;
    }

    public String getStemType() {
        return stemType;
    }

    public String getSurveyID() {
        return surveyID;
    }

    public List<SurveyOption> getSurveyOptions() {
        return surveyOptions;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setShowWay(String showWay) {
        this.showWay = showWay;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setStemType(String stemType) {
        this.stemType = stemType;
    }

    public void setSurveyID(String surveyID) {
        this.surveyID = surveyID;
    }

    public void setSurveyOptions(List<SurveyOption> surveyOptions) {
        this.surveyOptions = surveyOptions;
    }
}
