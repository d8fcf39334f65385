/*
 * Node in the DirectoryInfo tree holding a CourseInfo, a nested DirectoryInfo and a type string;
 * both references start null and the class does not link type to which one is filled.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

public class TextContentItem {
    CourseInfo course;
    DirectoryInfo directory;
    String type;

    public CourseInfo getCourse() {
        return course;
    }


    public DirectoryInfo getDirectory() {
        return directory;
    }


    public String getType() {
        return type;
    }


    public void setCourse(CourseInfo course) {
        this.course = course;
    }


    public void setDirectory(DirectoryInfo directory) {
        this.directory = directory;
    }

    public void setType(String type) {
        this.type = type;
    }
}
