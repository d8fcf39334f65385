package cn.dralabex.studyhelper.xsapp.util.view.recite;

/**
 * One section (sentence) of a paragraph as given: its serial number and text.
 */
public class SectionData {

    private int serialNum;
    private String content;

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
