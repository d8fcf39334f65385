/*
 * A named group of CourseItem entries; since each CourseItem may in turn hold a
 * CourseDirectoryInfo, the two classes together can nest into a tree of any depth.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

import java.util.List;

public class CourseDirectoryInfo {
    List<CourseItem> data;
    String directoryName;

    public List<CourseItem> getData() {
        return data;
    }


    public String getDirectoryName() {
        return directoryName;
    }


    public void setData(List<CourseItem> data) {
        this.data = data;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }
}
