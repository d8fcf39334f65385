/*
 * Has the same paragraph shape as JbParagraphTextInfo, but its sections are JbSectionViewInfo
 * items that also carry a TextStartOffset for each section.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import java.util.List;

public class JbParagraphViewInfo
{

    String Content;
    int paragraphNum;
    String role;
    /**
     * Named sections here, unlike section in JbParagraphTextInfo; the list reference is stored and
     * returned as is.
     */
    List<JbSectionViewInfo> sections;

    public String getContent() {
        return Content;
    }

    public int getParagraphNum() {
        return paragraphNum;
    }

    public String getRole() {
        return role;
    }

    public List<JbSectionViewInfo> getSections() {
        return sections;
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

    public void setSections(List<JbSectionViewInfo> sections) {
        this.sections = sections;
    }

}
