/*
 * Names one textbook by id and display name; both strings stay null until their setters run.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

public class TextBookInfo {

    String textBookId;
    String name;

    public String getName() {
        return name;
    }

    public String getTextBookId() {
        return textBookId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextBookId(String textBookId) {
        this.textBookId = textBookId;
    }
}
