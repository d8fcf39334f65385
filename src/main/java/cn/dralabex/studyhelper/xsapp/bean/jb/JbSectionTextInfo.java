/*
 * Holds the number and text of one section; JbParagraphTextInfo keeps a list of these under its
 * section field.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

public class JbSectionTextInfo {

    String content;
    int sectionNum;

    public String getContent() {
        return content;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }
}
