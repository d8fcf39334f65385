/*
 * Groups TXItem entries under one category name and title. The data list is kept as given, and
 * each TXItem can hold a category in turn, which allows nesting.
 */
package cn.dralabex.studyhelper.xsapp.bean.tx;

import java.util.List;

public class TXCategoryInfo {
    String categoryTitle;
    String categoryName;

    List<TXItem> data;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public List<TXItem> getData() {
        return data;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setData(List<TXItem> data) {
        this.data = data;
    }
}
