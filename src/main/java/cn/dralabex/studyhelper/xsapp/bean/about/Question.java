/*
 * Pairs the text of one help-center question with its ID; both fields start null, and the setters
 * accept any value, including null or a repeated ID.
 */
package cn.dralabex.studyhelper.xsapp.bean.about;

/**
 * 帮助中心问题信息
 */
public class Question {

    String question;
    String questionID;

    public String getQuestion() {
        return question;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }
}
