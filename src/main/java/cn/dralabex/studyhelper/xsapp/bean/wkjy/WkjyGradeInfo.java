/*
 * Holds one grade together with its semester list and an idKey. One constructor fills every field
 * except the list, and the no-argument constructor leaves every field null.
 */
package cn.dralabex.studyhelper.xsapp.bean.wkjy;

import java.util.List;

public class WkjyGradeInfo {
    /**
     * 年级编码
     */
    String grade;
    /**
     * 年级全称名
     */
    String gradeName;
    /**
     * 年级简称名
     */
    String gradeShortName;
    /**
     * 总年级编码
     */
    String code;
    /**
     * 名称 （如初中、高中）
     */
    String stagesName;

    /**
     * Not set by either constructor, so it stays null until setSemesterInfos is called. It is
     * stored by reference.
     */
    List<WkjySemesterInfo>semesterInfos;

    /**
     * A boxed Long, so unlike a primitive id it can be null. It is null after the no-argument
     * constructor, and also after the full constructor when the caller passes null.
     */
    private Long idKey;

    /**
     * Assigns each argument as given, with no null or format checks, and leaves semesterInfos
     * null.
     */
    public WkjyGradeInfo(Long idKey,String grade, String gradeName, String gradeShortName, String code, String stagesName) {
        this.idKey = idKey;
        this.grade = grade;
        this.gradeName = gradeName;
        this.gradeShortName = gradeShortName;
        this.code = code;
        this.stagesName = stagesName;
    }

    public String getCode() {
        return code;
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

    public Long getIdKey() {
        return idKey;
    }

    public List<WkjySemesterInfo> getSemesterInfos() {
        return semesterInfos;
    }

    public String getStagesName() {
        return stagesName;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setIdKey(Long idKey) {
        this.idKey = idKey;
    }

    public void setSemesterInfos(List<WkjySemesterInfo> semesterInfos) {
        this.semesterInfos = semesterInfos;
    }

    public void setStagesName(String stagesName) {
        this.stagesName = stagesName;
    }

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public WkjyGradeInfo() {
    }
}
