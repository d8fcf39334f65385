/*
 * A named and titled directory whose data list holds TextContentItem entries; because
 * TextContentItem can point back to a DirectoryInfo, these two classes nest into a tree, parallel
 * to the CourseDirectoryInfo and CourseItem pair.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

import java.util.List;

public class DirectoryInfo {
    List<TextContentItem> data;
    String directoryName, directoryTitle;

    public List<TextContentItem> getData() {
        return data;
    }

    public String getDirectoryName() {
        return directoryName;
    }


    public String getDirectoryTitle() {
        return directoryTitle;
    }


    public void setData(List<TextContentItem> data) {
        this.data = data;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public void setDirectoryTitle(String directoryTitle) {
        this.directoryTitle = directoryTitle;
    }

}
