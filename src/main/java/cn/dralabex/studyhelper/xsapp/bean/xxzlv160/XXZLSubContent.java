/*
 * Describes one sub-content item: its ID, type, a remote url and a localUrl, a file size and a
 * page count, each set and read without checks.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

/**
 * 学习资料子内容信息
 */
public class XXZLSubContent {
    /**
     * int, so a size above Integer.MAX_VALUE cannot be held; 0 until set.
     */
    int fileSize;
    String localUrl;
    String subContentID;
    /**
     * 0 until set; nothing here checks it against the file.
     */
    int totalPageNo;
    String type;
    String url;

    public int getFileSize() {
        return fileSize;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getSubContentID() {
        return subContentID;
    }

    public int getTotalPageNo() {
        return totalPageNo;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setSubContentID(String subContentID) {
        this.subContentID = subContentID;
    }

    public void setTotalPageNo(int totalPageNo) {
        this.totalPageNo = totalPageNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
