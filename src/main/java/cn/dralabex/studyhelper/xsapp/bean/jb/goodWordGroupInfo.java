/*
 * Identifies a position by paragraph number and section number; goodWordInfo uses two of these to
 * mark a start and an end.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

public class goodWordGroupInfo {

    int paragraphNum;
    int sectionNum;

    public int getParagraphNum() {
        return paragraphNum;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public void setParagraphNum(int paragraphNum) {
        this.paragraphNum = paragraphNum;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }
}
