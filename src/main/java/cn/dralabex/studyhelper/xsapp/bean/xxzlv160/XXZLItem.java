/*
 * Pairs a type string with an XXZLCategoryInfo and an XXZLInfo; nothing here ties the type value
 * to which of the two is set, and either may be null.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

public class XXZLItem {
    XXZLCategoryInfo category;
    XXZLInfo info;
    String type;

    public XXZLCategoryInfo getCategory() {
        return category;
    }

    public XXZLInfo getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }

    public void setCategory(XXZLCategoryInfo category) {
        this.category = category;
    }

    public void setInfo(XXZLInfo info) {
        this.info = info;
    }

    public void setType(String type) {
        this.type = type;
    }
}
