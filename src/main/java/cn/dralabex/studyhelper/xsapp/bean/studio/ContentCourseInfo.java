/*
 * Mutable holder for one content entry: three strings and the ischose flag, each set and read
 * through a plain accessor with no checks, so unset strings stay null and ischose starts false.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

public class ContentCourseInfo {
    String contentName, courseContentType, courseID;
    /**
     * Read through isIschose, so bean tools see a property named ischose.
     */
    boolean ischose;

    public String getContentName() {
        return contentName;
    }

    public String getCourseContentType() {
        return courseContentType;
    }

    public String getCourseID() {
        return courseID;
    }

    public boolean isIschose() {
        return ischose;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setCourseContentType(String courseContentType) {
        this.courseContentType = courseContentType;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setIschose(boolean ischose) {
        this.ischose = ischose;
    }
}
