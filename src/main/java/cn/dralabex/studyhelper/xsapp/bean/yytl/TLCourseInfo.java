/*
 * Holds one course entry: a sequence value and name, the file's URI and size, a sub-content ID,
 * and the unit names it sits under.
 */
package cn.dralabex.studyhelper.xsapp.bean.yytl;

public class TLCourseInfo {
    /**
     * Kept as a String, so any ordering by it is textual: "10" sorts before "9".
     */
    String courseSequence;
    String courseSequenceName;
    /**
     * int, 0 until set.
     */
    int fileSize;
    String fileUri;
    String tlSubContentID;
    /**
     * Same field names as in TLCategoryInfo; no code here keeps the two in step.
     */
    String unitName;
    String unitTitle;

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
