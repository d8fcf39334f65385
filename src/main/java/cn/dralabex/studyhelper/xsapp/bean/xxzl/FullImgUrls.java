/*
 * Plain data holder pairing a thumbnailUrl and an originalUrl with an int fileSize and two ints w
 * and h. Each field has a getter and a setter, and none of them checks its value. ZLOrderInfo
 * keeps a list of these in its urls field.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzl;

public class FullImgUrls {
    String thumbnailUrl;
    String originalUrl;
    int fileSize;
    int w;
    int h;

    public int getFileSize() {
        return fileSize;
    }

    public int getH() {
        return h;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getW() {
        return w;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setW(int w) {
        this.w = w;
    }
}
