/*
 * Ties a paragraph number to its JbSectionInfo list, in which each section carries its own number
 * and a JbTimeInfo play time.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import java.util.List;

public class JbParagrapInfo {

    int paragraphNum;
    /**
     * Null until setSections runs.
     */
    List<JbSectionInfo> sections;

    public int getParagraphNum() {
        return paragraphNum;
    }

    public List<JbSectionInfo> getSections() {
        return sections;
    }

    public void setParagraphNum(int paragraphNum) {
        this.paragraphNum = paragraphNum;
    }

    public void setSections(List<JbSectionInfo> sections) {
        this.sections = sections;
    }

}
