/*
 * Detailed record of one content item. It holds the same identity, grade, semester, textbook and
 * first-category strings as XXZLContent, plus a price as a String, an isPaid flag, an int
 * freePageNo, the current reading position, a list of XXZLDirectory nodes and a list of
 * XXZLSubContent entries. Unlike XXZLContent, it has no cover image and no maximum reading
 * position. Every accessor only stores or returns a field; both lists are passed in and handed out
 * by reference and stay null until their setters run.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

import java.util.List;

public class XXZLContentInfo {
    String contentID;
    String contentName;
    String contentType;
    String addressName;
    String grade;
    String gradeName;
    String gradeShortName;
    String semester;
    String semesterName;
    String semesterShortName;
    String firstCategoryID;
    String firstCategoryName;
    /**
     * Kept as text, so any arithmetic or comparison on the price requires parsing by the caller.
     */
    String price;
    String textbookName;
    /**
     * Read through isPaid() and written through setPaid(boolean). It defaults to false, so an
     * object that is never given this value reads as unpaid.
     */
    boolean isPaid;
    /**
     * Defaults to 0 when not set, and the class never compares it with curReadedSerialNum or with
     * any page count.
     */
    int freePageNo;
    int curReadedSerialNum;
    /**
     * Top-level nodes of the directory tree. Each XXZLDirectory can hold its own child list, so
     * walking the full tree means recursing into getDirectory() on each node and checking for
     * null.
     */
    List<XXZLDirectory> directory;
    List<XXZLSubContent> subContent;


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

    public int getCurReadedSerialNum() {
        return curReadedSerialNum;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * directory.
     */
    public List<XXZLDirectory> getDirectory() {
        return directory;
    }

    public String getFirstCategoryID() {
        return firstCategoryID;
    }

    public String getFirstCategoryName() {
        return firstCategoryName;
    }

    public int getFreePageNo() {
        return freePageNo;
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

    public String getPrice() {
        return price;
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

    public List<XXZLSubContent> getSubContent() {
        return subContent;
    }

    public String getTextbookName() {
        return textbookName;
    }

    public boolean isPaid() {
        return isPaid;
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

    public void setCurReadedSerialNum(int curReadedSerialNum) {
        this.curReadedSerialNum = curReadedSerialNum;
    }

    public void setDirectory(List<XXZLDirectory> directory) {
        this.directory = directory;
    }

    public void setFirstCategoryID(String firstCategoryID) {
        this.firstCategoryID = firstCategoryID;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }

    public void setFreePageNo(int freePageNo) {
        this.freePageNo = freePageNo;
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

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public void setSubContent(List<XXZLSubContent> subContent) {
        this.subContent = subContent;
    }

    public void setTextbookName(String textbookName) {
        this.textbookName = textbookName;
    }
}
