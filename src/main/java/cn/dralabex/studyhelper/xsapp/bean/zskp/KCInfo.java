/*
 * Holds one content entry with counts, identifiers, a cover URL, read-progress counters, a new
 * flag and a list of KCSubContent items. Fields are package-private with unchecked getters and
 * setters; contentType is the only one with a starting value other than the Java default.
 */
package cn.dralabex.studyhelper.xsapp.bean.zskp;

import java.util.List;

public class KCInfo {
    int cardCount;//卡片总个数
    int contentCount;//内容包总个数
    String contentID;
    /**
     * Starts at 2 for every new instance, not 0, so an object whose setter is never called reports
     * 2.
     */
    int contentType=2;//2文件 3卡包

    /**
     * Both read counters are 0 until set; nothing here keeps the current one within the maximum.
     */
    int curReadedSerialNum;
    String fileId;
    String fileName;
    String frontImgUrl; //封面
    /**
     * Independent of contentType: neither setContentType nor setFile updates the other field.
     */
    boolean isFile;
    /**
     * null until set; stored by reference, and cardCount and contentCount are not derived from its
     * size.
     */
    List<KCSubContent> kcInfoItems;
    int maxReadedServialNum;
    boolean newFlag;
    String title;
    String type;

    public int getCardCount() {
        return cardCount;
    }

    public int getContentCount() {
        return contentCount;
    }

    public String getContentID() {
        return contentID;
    }

    public int getContentType() {
        return contentType;
    }

    public int getCurReadedSerialNum() {
        return curReadedSerialNum;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFrontImgUrl() {
        return frontImgUrl;
    }

    public List<KCSubContent> getKcInfoItems() {
        return kcInfoItems;
    }

    public int getMaxReadedServialNum() {
        return maxReadedServialNum;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isFile() {
        return isFile;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCurReadedSerialNum(int curReadedSerialNum) {
        this.curReadedSerialNum = curReadedSerialNum;
    }

    /**
     * Named setFile to pair with isFile() as accessors of a boolean property called file.
     */
    public void setFile(boolean file) {
        isFile = file;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFrontImgUrl(String frontImgUrl) {
        this.frontImgUrl = frontImgUrl;
    }

    public void setKcInfoItems(List<KCSubContent> kcInfoItems) {
        this.kcInfoItems = kcInfoItems;
    }

    public void setMaxReadedServialNum(int maxReadedServialNum) {
        this.maxReadedServialNum = maxReadedServialNum;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
