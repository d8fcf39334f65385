/*
 * Holds one content entry: its id, name and current read serial number, plus a single
 * LanreViaSubContent. Callers reach the sub-content's pages and labels through this subContent
 * link.
 */
package cn.dralabex.studyhelper.xsapp.bean.wkjy;

public class LanreViaContent {
    String contentID;
    String contentName;
    int curReadedSerialNum;
    /**
     * Stays null until setSubContent is called. It is stored by reference, so changes made through
     * getSubContent affect this entry.
     */
    LanreViaSubContent subContent;

    public String getContentID() {
        return contentID;
    }

    public String getContentName() {
        return contentName;
    }

    public int getCurReadedSerialNum() {
        return curReadedSerialNum;
    }

    public LanreViaSubContent getSubContent() {
        return subContent;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setCurReadedSerialNum(int curReadedSerialNum) {
        this.curReadedSerialNum = curReadedSerialNum;
    }

    public void setSubContent(LanreViaSubContent subContent) {
        this.subContent = subContent;
    }
}
