/*
 * Detail record for one content item, holding its ids, title, cover, category, an int type, a pay
 * flag and a list of ThumbnailUri entries. The accessors only store and return values, and the
 * urls list is shared by reference rather than copied.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzl;

import java.util.List;

public class ZLContentInfo {
    String contentID;
    String title;
    String coverImg;
    int type;
    List<ThumbnailUri> urls;
    String categoryID;
    String categoryName;
    /**
     * The field carries the is prefix itself; isPay() reads it and setPay(boolean) writes it.
     */
    boolean isPay;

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

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Null until setUrls is called, so callers must check for null before iterating.
     */
    public List<ThumbnailUri> getUrls() {
        return urls;
    }

    public boolean isPay() {
        return isPay;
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

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrls(List<ThumbnailUri> urls) {
        this.urls = urls;
    }
}
