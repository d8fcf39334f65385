/*
 * Carries just a content ID and a current read serial number, the same two names KCInfo holds;
 * nothing here copies between them.
 */
package cn.dralabex.studyhelper.xsapp.bean.zskp;

public class UpKcReadPage {
    String contentID;
    int curReadedSerialNum;

    public String getContentID() {
        return contentID;
    }

    public int getCurReadedSerialNum() {
        return curReadedSerialNum;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setCurReadedSerialNum(int curReadedSerialNum) {
        this.curReadedSerialNum = curReadedSerialNum;
    }
}
