/*
 * Flat record of one content item: ids, title, cover image and category strings, a type kept as a
 * String, two ints w and h, and a downloaded flag. ZLContentData carries a list of these, and
 * nothing here validates or links the fields.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzl;

public class ZLContent {
    String contentID;
    String title;
    String coverImg;
    String categoryID;
    String categoryName;
    /**
     * Stored as a String here, whereas ZLContentInfo keeps its type as an int, so values moved
     * between the two need converting.
     */
    String type;
    int w;
    int h;
    /**
     * Starts false and changes only through setDownloaded; no other member reads or writes it.
     */
    boolean downloaded;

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

    public int getH() {
        return h;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getW() {
        return w;
    }

    public boolean isDownloaded() {
        return downloaded;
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

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setW(int w) {
        this.w = w;
    }
}
