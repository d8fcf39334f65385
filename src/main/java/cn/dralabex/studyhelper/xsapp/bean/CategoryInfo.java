/*
 * Node in a category tree. Each node has an ID, a name, a type, a starting chapter number and a
 * list of child nodes of the same class, so nesting can go any depth.
 */
package cn.dralabex.studyhelper.xsapp.bean;

import java.util.List;

public class CategoryInfo {
    String categoryID;
    String categoryName;

    /**
     * 类型，0默认为百灵机，1为学伴机
     */
    int categoryType = 0;
    int startPosition; //起始章节号
    /**
     * null until setCategorys is called; the getter returns this same list, so changes to it by a
     * caller show up here.
     */
    List<CategoryInfo> categorys;

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public List<CategoryInfo> getCategorys() {
        return categorys;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setCategorys(List<CategoryInfo> categorys) {
        this.categorys = categorys;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
