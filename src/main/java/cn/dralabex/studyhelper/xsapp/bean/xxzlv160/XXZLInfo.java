/*
 * Mutable holder for one content entry: names, type, cover image, a card count, two
 * reading-position counters and a new flag. Every field is package-private and has a plain getter
 * and setter with no checks, so any value, including null strings, is stored exactly as given.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

public class XXZLInfo {
    String addressName;
    /**
     * Stored as given; no code here derives it from any list of cards.
     */
    int cardCount;
    String contentID;
    String contentName;
    String contentType;
    String coverImg;
    /**
     * Primitive int, so it reads 0 until set, and nothing here keeps it at or below
     * maxReadedServialNum.
     */
    int curReadedSerialNum;
    /**
     * Also 0 until set; no code here updates it when curReadedSerialNum moves past it.
     */
    int maxReadedServialNum;
    boolean newFlag;//空不显示new图标 null和false 都为false
    String textbookName;

    public String getAddressName() {
        return addressName;
    }

    public int getCardCount() {
        return cardCount;
    }

    public String getContentID() {
        return contentID;
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getCurReadedSerialNum() {
        return curReadedSerialNum;
    }

    public int getMaxReadedServialNum() {
        return maxReadedServialNum;
    }

    public String getTextbookName() {
        return textbookName;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCurReadedSerialNum(int curReadedSerialNum) {
        this.curReadedSerialNum = curReadedSerialNum;
    }

    public void setMaxReadedServialNum(int maxReadedServialNum) {
        this.maxReadedServialNum = maxReadedServialNum;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public void setTextbookName(String textbookName) {
        this.textbookName = textbookName;
    }
}
