package cn.dralabex.studyhelper.xsapp.util.view.recite;

/**
 * A laid-out section: its serial number and where its text starts in the displayed text.
 */
public class SectionItem {

    private int serialNum;
    private int startIndex;
    private String content;

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
