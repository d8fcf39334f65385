/*
 * Holds one pop-up notice: a type code plus title, subtitle and content text. type has only a
 * getter, while the three texts also have setters and can be overwritten after the object is
 * built.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

/**
 * A system window (pop-up notice) sent by the backend.
 */
public class SystemWindowsInfo {

    private String type;
    private String title;
    private String subTitle;
    private String content;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
