/*
 * Holds the text, number and role of one paragraph, with its JbSectionTextInfo sections, each a
 * section number plus text.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import java.util.List;

public class JbParagraphTextInfo {

    /**
     * The whole-paragraph text is kept apart from the section texts, and nothing here checks that
     * it equals their joined content.
     */
    String Content;
    int paragraphNum;
    String role;
    List<JbSectionTextInfo> section;

    public String getContent() {
        return Content;
    }

    public int getParagraphNum() {
        return paragraphNum;
    }

    public String getRole() {
        return role;
    }

    public List<JbSectionTextInfo> getSection() {
        return section;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setParagraphNum(int paragraphNum) {
        this.paragraphNum = paragraphNum;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSection(List<JbSectionTextInfo> section) {
        this.section = section;
    }

}
