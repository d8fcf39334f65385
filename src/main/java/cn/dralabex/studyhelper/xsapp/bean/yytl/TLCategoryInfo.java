/*
 * Names a unit by unitName and unitTitle and holds its TLItem list; a TLItem can itself hold a
 * TLCategoryInfo, so these can nest into a tree.
 */
package cn.dralabex.studyhelper.xsapp.bean.yytl;

import java.util.List;

public class TLCategoryInfo {
    /**
     * null until set; setData stores the caller's list itself.
     */
    List<TLItem> data;
    String unitName;
    String unitTitle;

    public List<TLItem> getData() {
        return data;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUnitTitle() {
        return unitTitle;
    }

    public void setData(List<TLItem> data) {
        this.data = data;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }
}
