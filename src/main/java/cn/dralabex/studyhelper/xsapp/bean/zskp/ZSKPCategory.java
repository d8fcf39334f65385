/*
 * Names a category by ID and name, with a background image, a new flag and a list of ZSKPItem; a
 * ZSKPItem can hold a ZSKPCategory, so categories can nest.
 */
package cn.dralabex.studyhelper.xsapp.bean.zskp;

import java.util.List;

public class ZSKPCategory {
    String bgImg;
    String categoryID;
    String categoryName;
    /**
     * null until set; setData stores the caller's list itself.
     */
    List<ZSKPItem> data;
    /**
     * Primitive, so false until set.
     */
    boolean newFlag;

    public String getBgImg() {
        return bgImg;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<ZSKPItem> getData() {
        return data;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setData(List<ZSKPItem> data) {
        this.data = data;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }
}
