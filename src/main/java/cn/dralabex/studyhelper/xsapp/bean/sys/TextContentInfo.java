/*
 * Holds one content entry of a textbook: its id, name and URL as three strings, each null until
 * set. Nothing here links the entry to a TextBookInfo id, so callers keep that pairing.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

public class TextContentInfo {

    String textBookContentID;
    String textBookContentName;
    String textBookContentUrl;

    public String getTextBookContentID() {
        return textBookContentID;
    }

    public String getTextBookContentName() {
        return textBookContentName;
    }

    public String getTextBookContentUrl() {
        return textBookContentUrl;
    }

    public void setTextBookContentID(String textBookContentID) {
        this.textBookContentID = textBookContentID;
    }

    public void setTextBookContentName(String textBookContentName) {
        this.textBookContentName = textBookContentName;
    }

    public void setTextBookContentUrl(String textBookContentUrl) {
        this.textBookContentUrl = textBookContentUrl;
    }
}
