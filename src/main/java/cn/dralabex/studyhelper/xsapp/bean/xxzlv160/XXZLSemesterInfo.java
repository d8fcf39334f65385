/*
 * Holds one semester entry with an optional Long key, through a full constructor or a no-argument
 * one that leaves every field null.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

/**
 * 学习资料中的学期
 */
public class XXZLSemesterInfo {
    /**
     * Boxed Long, so it can be null; it is the only private field, so same-package code reaches it
     * only through getIdKey and setIdKey.
     */
    private Long idKey;
    String semester; //1 2 --- 一学期，2学期， 注意不是 上下学期
    String semesterName; //学期名称
    String grade; //年级
    String semesterShortName;

    /**
     * The four String parameters follow field order; swapping two still compiles, so callers must
     * keep semester, semesterName, grade, semesterShortName in this order.
     */
    public XXZLSemesterInfo(Long idKey, String semester, String semesterName, String grade, String semesterShortName) {
        this.idKey = idKey;
        this.semester = semester;
        this.semesterName = semesterName;
        this.grade = grade;
        this.semesterShortName = semesterShortName;
    }

    public XXZLSemesterInfo() {

    }

    public String getGrade() {
        return grade;
    }

    public Long getIdKey() {
        return idKey;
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

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIdKey(Long idKey) {
        this.idKey = idKey;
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
}
