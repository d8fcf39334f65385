/*
 * Summary record of one content item: its id, name, cover, type, address name, grade and semester,
 * textbook name, first-level category id and name, and two int reading positions. Grade and
 * semester each come as a code, a full name and a short name. Every accessor just stores or
 * returns its field, so the strings stay null and both counters stay 0 until set. XXZLContentInfo
 * repeats most of these fields for the detailed view.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

public class XXZLContent {
    String contentID;
    String contentName;
    String coverImg;
    String contentType;
    String addressName;
    /**
     * Grade and semester each come as three Strings (code, name and short name) that this class
     * never cross-checks, so setting one leaves the other two unchanged.
     */
    String grade;
    String gradeName;
    String gradeShortName;
    String semester;
    String semesterName;
    String semesterShortName;
    String textbookName;
    /**
     * The first-level category is identified only by these two strings; no category object is
     * linked.
     */
    String firstCategoryID;
    String firstCategoryName;
    int curReadedSerialNum; // 当前一读至
    /**
     * Nothing here keeps this value at or above curReadedSerialNum. For example, setting cur to 7
     * leaves max at its old value, such as 3, until setMaxReadedServialNum is called.
     */
    int maxReadedServialNum; // 当前最多读至

    public String getAddressName() {
        return addressName;
    }

    public String getContentID() {
        return contentID;
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getCurReadedSerialNum() {
        return curReadedSerialNum;
    }

    public String getFirstCategoryID() {
        return firstCategoryID;
    }

    public String getFirstCategoryName() {
        return firstCategoryName;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeShortName() {
        return gradeShortName;
    }

    /**
     * The accessor names follow the field's Servial spelling, unlike getCurReadedSerialNum.
     */
    public int getMaxReadedServialNum() {
        return maxReadedServialNum;
    }

    public String getSemester() {
        return semester;
    }

    public String getSemesterName() {
        return semesterName;
    }

    public String getSemesterShortName() {
        return semesterShortName;
    }

    public String getTextbookName() {
        return textbookName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCurReadedSerialNum(int curReadedSerialNum) {
        this.curReadedSerialNum = curReadedSerialNum;
    }

    public void setFirstCategoryID(String firstCategoryID) {
        this.firstCategoryID = firstCategoryID;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeShortName(String gradeShortName) {
        this.gradeShortName = gradeShortName;
    }

    public void setMaxReadedServialNum(int maxReadedServialNum) {
        this.maxReadedServialNum = maxReadedServialNum;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public void setSemesterName(String semesterName) {
        this.semesterName = semesterName;
    }

    public void setSemesterShortName(String semesterShortName) {
        this.semesterShortName = semesterShortName;
    }

    public void setTextbookName(String textbookName) {
        this.textbookName = textbookName;
    }
}
