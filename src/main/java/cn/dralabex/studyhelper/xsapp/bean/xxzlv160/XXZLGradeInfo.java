/*
 * Grade record holding a grade code, full and short names, a separate code string, a stage name, a
 * list of XXZLSemesterInfo and a Long idKey. The six-argument constructor fills every field except
 * the semester list. The no-argument constructor leaves every field null.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

import java.util.List;

/**
 *     "stagesName": "小学",
 *       "grade": "LS2",
 *       "gradeName": "二年级",
 *       "gradeShortName": "二",
 *       "code": "0011268",
 *       "semesterInfos": [
 *
 */
public class XXZLGradeInfo {
    /**
     * The only private field and the only boxed type, so it can be null, for example after the
     * no-argument constructor. Unboxing getIdKey() into a long in that case throws a
     * NullPointerException.
     */
    private Long idKey;

    String grade;
    String gradeName;
    String gradeShortName;
    String code;
    String stagesName;
    List<XXZLSemesterInfo> semesterInfos;

    /**
     * semesterInfos is not a parameter, so after this constructor it stays null until
     * setSemesterInfos is called.
     */
    public XXZLGradeInfo(Long idKey, String grade, String gradeName,
            String gradeShortName, String code, String stagesName) {
        this.idKey = idKey;
        this.grade = grade;
        this.gradeName = gradeName;
        this.gradeShortName = gradeShortName;
        this.code = code;
        this.stagesName = stagesName;
    }

    public XXZLGradeInfo() {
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

    public List<XXZLSemesterInfo> getSemesterInfos() {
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

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getSemesterInfos.
     */
    public void setSemesterInfos(List<XXZLSemesterInfo> semesterInfos) {
        this.semesterInfos = semesterInfos;
    }

    public void setStagesName(String stagesName) {
        this.stagesName = stagesName;
    }
}
