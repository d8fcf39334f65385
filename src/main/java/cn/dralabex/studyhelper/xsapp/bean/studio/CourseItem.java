/*
 * One node in a practice tree, with a ContentCourseInfo, a nested CourseDirectoryInfo and a type
 * string; the class does not tie type to which of the two references is filled, so readers must
 * null-check both.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

/**
 * 练习目录加内容、课程项
 */
public class CourseItem {
    ContentCourseInfo data;
    CourseDirectoryInfo directory;
    String type;

    public ContentCourseInfo getData() {
        return data;
    }


    public CourseDirectoryInfo getDirectory() {
        return directory;
    }

    public String getType() {
        return type;
    }

    public void setData(ContentCourseInfo data) {
        this.data = data;
    }

    public void setDirectory(CourseDirectoryInfo directory) {
        this.directory = directory;
    }

    public void setType(String type) {
        this.type = type;
    }
}
