/*
 * Holds the text and number of one section, plus a start offset, for use in the sections list of
 * JbParagraphViewInfo.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

public class JbSectionViewInfo {

    String Content;
    int sectionNumNum;
    /**
     * Defaults to 0 and accepts any int; nothing here checks it against the length of Content.
     */
    int TextStartOffset;

    public String getContent() {
        return Content;
    }

    public int getSectionNumNum() {
        return sectionNumNum;
    }

    public int getTextStartOffset() {
        return TextStartOffset;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setSectionNumNum(int sectionNumNum) {
        this.sectionNumNum = sectionNumNum;
    }

    public void setTextStartOffset(int TextStartOffset) {
        this.TextStartOffset = TextStartOffset;
    }
}
