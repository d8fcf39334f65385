/*
 * Describes one item by unit name and title, course sequence and its name, a sub-content id, and a
 * file given by URI and size; every field is stored as set with no checks.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

public class TlCourseInfo {
    String courseSequence, courseSequenceName;
    /**
     * fileSize is an int, so it holds at most 2,147,483,647; it defaults to 0 when never set, and
     * its unit is not fixed here.
     */
    int fileSize;
    String fileUri, tlSubContentID, unitName, unitTitle;

    public String getCourseSequence() {
        return courseSequence;
    }

    public String getCourseSequenceName() {
        return courseSequenceName;
    }

    public int getFileSize() {
        return fileSize;
    }


    public String getFileUri() {
        return fileUri;
    }

    public String getTlSubContentID() {
        return tlSubContentID;
    }


    public String getUnitName() {
        return unitName;
    }

    public String getUnitTitle() {
        return unitTitle;
    }


    public void setCourseSequence(String courseSequence) {
        this.courseSequence = courseSequence;
    }

    public void setCourseSequenceName(String courseSequenceName) {
        this.courseSequenceName = courseSequenceName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }


    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public void setTlSubContentID(String tlSubContentID) {
        this.tlSubContentID = tlSubContentID;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }
}
