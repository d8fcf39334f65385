/*
 * Mutable record of one course: four identifying or display strings and three flags, each stored
 * and returned as is with no validation.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

public class CourseInfo {
    /**
     * courseSequence is kept as a String, so any ordering by it through String comparison puts
     * "10" before "9".
     */
    String courseID, courseName, courseSequence, courseTitle;
    /**
     * All three flags start false until a setter runs; the accessors isIschose, isHasBusiness and
     * isFreeFlag give bean properties named ischose, hasBusiness and freeFlag.
     */
    boolean ischose, hasBusiness, freeFlag;


    public String getCourseID() {
        return courseID;
    }


    public String getCourseName() {
        return courseName;
    }


    public String getCourseSequence() {
        return courseSequence;
    }


    public String getCourseTitle() {
        return courseTitle;
    }


    public boolean isFreeFlag() {
        return freeFlag;
    }


    public boolean isHasBusiness() {
        return hasBusiness;
    }


    public boolean isIschose() {
        return ischose;
    }


    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }


    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }


    public void setCourseSequence(String courseSequence) {
        this.courseSequence = courseSequence;
    }


    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }


    public void setFreeFlag(boolean freeFlag) {
        this.freeFlag = freeFlag;
    }

    public void setHasBusiness(boolean hasBusiness) {
        this.hasBusiness = hasBusiness;
    }


    public void setIschose(boolean ischose) {
        this.ischose = ischose;
    }
}
