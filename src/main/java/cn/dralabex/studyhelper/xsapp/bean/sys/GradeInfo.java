/*
 * Describes one grade as string fields keyed by a Long idKey, with an optional list of
 * SemesterInfo entries attached. The five-argument constructor fills the scalar fields but never
 * the list, so getSemesterInfos returns null until setSemesterInfos is called. The no-argument
 * constructor leaves every field null.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

import java.util.List;

public class GradeInfo {

    /**
     * This is a boxed Long, so it can be null, as it is after the no-argument constructor.
     */
    private Long idKey;

    String grade;
    String gradeName;
    String code;
    String stagesName;

    /**
     * Stored as the very list passed to setSemesterInfos, so later changes to that list show
     * through here.
     */
    List<SemesterInfo> semesterInfos;

    public GradeInfo(Long idKey, String grade, String gradeName, String code,
            String stagesName) {
        this.idKey = idKey;
        this.grade = grade;
        this.gradeName = gradeName;
        this.code = code;
        this.stagesName = stagesName;
    }

    public GradeInfo() {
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

    public Long getIdKey() {
        return idKey;
    }

    public List<SemesterInfo> getSemesterInfos() {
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

    public void setIdKey(Long idKey) {
        this.idKey = idKey;
    }

    public void setSemesterInfos(List<SemesterInfo> semesterInfos) {
        this.semesterInfos = semesterInfos;
    }

    public void setStagesName(String stagesName) {
        this.stagesName = stagesName;
    }

}
