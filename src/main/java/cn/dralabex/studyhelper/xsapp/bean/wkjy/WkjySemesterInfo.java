/*
 * Holds one semester as an idKey and four strings, one of which is a grade string. Nothing here
 * checks that grade against any WkjyGradeInfo that lists this semester.
 */
package cn.dralabex.studyhelper.xsapp.bean.wkjy;

public class WkjySemesterInfo {
    /**
     * A boxed Long that may be null, in the same way as WkjyGradeInfo.idKey.
     */
    private Long idKey;
    String semester;
    String semesterName;
    String grade;
    String semesterShortName;

    /**
     * Stores each argument directly, without validation. The order of the arguments is idKey,
     * semester, semesterName, grade, semesterShortName.
     */
    public WkjySemesterInfo(Long idKey,String semester, String semesterName, String grade, String semesterShortName) {
        this.idKey = idKey;
        this.semester = semester;
        this.semesterName = semesterName;
        this.grade = grade;
        this.semesterShortName = semesterShortName;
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

    /**
     * Leaves all five fields null, for callers that fill the object through setters.
     */
    public WkjySemesterInfo() {
    }
}
