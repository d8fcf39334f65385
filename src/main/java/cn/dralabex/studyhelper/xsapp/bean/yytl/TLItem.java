/*
 * A node of the tree: a type string with a TLCategoryInfo that can hold more items, or a
 * TLCourseInfo; nothing here enforces that only one is set.
 */
package cn.dralabex.studyhelper.xsapp.bean.yytl;

public class TLItem {
    TLCategoryInfo category;
    TLCourseInfo courseInfo;
    String type;

    public TLCategoryInfo getCategory() {
        return category;
    }

    public TLCourseInfo getCourseInfo() {
        return courseInfo;
    }

    public String getType() {
        return type;
    }

    public void setCategory(TLCategoryInfo category) {
        this.category = category;
    }

    public void setCourseInfo(TLCourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setType(String type) {
        this.type = type;
    }


}
