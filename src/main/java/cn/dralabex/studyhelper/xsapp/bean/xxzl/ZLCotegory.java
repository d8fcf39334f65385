/*
 * Category record with an id, a name, an int contentCount, an int level and an image URL, all set
 * and read through unchecked accessors.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzl;

public class ZLCotegory {
    String categoryID;
    String categoryName;
    int contentCount;
    int level;
    /**
     * The field starts with a capital letter, and getImgUrl and setImgUrl are its only accessors.
     * The setter's parameter imgUrl differs from the field only in case, so the assignment needs
     * no this prefix.
     */
    String ImgUrl;

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getContentCount() {
        return contentCount;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
