/*
 * Holder for a url string and an int fileSize, both read and written through plain accessors
 * without validation.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzl;

public class OriginalUrl {
    String url;
    int fileSize;

    public int getFileSize() {
        return fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
