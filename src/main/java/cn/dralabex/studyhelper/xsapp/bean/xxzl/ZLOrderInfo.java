/*
 * Record of one order: the order id plus the item's category, title, content id and cover, a file
 * size and URL, a String type, two ints w and h, and a list of FullImgUrls. The setters accept any
 * value, so each String and the list stay null and each int stays 0 until set.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzl;

import java.util.List;

public class ZLOrderInfo {
    String orderID;
    String categoryID;
    String categoryName;
    String title;
    String contentID;
    String coverImg;
    int fileSize;
    String fileUrl;
    String type;
    /**
     * Both ints are declared on one line, and each has its own getter and setter.
     */
    int w,h;
    /**
     * Each FullImgUrls entry carries its own URLs, fileSize, w and h alongside the order-level
     * fileSize, w and h. Nothing in this class keeps the two sets in step.
     */
    List<FullImgUrls> urls;

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getContentID() {
        return contentID;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getH() {
        return h;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<FullImgUrls> getUrls() {
        return urls;
    }

    public int getW() {
        return w;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrls(List<FullImgUrls> urls) {
        this.urls = urls;
    }

    public void setW(int w) {
        this.w = w;
    }
}
