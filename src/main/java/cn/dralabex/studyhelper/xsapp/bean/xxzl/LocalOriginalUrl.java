/*
 * Mutable holder for a url, a localUrl and an int fileSize. The setters store values unchecked, so
 * the strings stay null and fileSize stays 0 until set.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzl;

public class LocalOriginalUrl {
    String url;
    String localUrl;
    int fileSize;

    public int getFileSize() {
        return fileSize;
    }

    public String getLocalUrl() {
        return localUrl;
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

    public void setUrl(String url) {
        this.url = url;
    }
}
