/*
 * Describes one semester with a nullable Long idKey and four strings. The five-argument
 * constructor fills them all at once, or the setters fill them one by one. The grade field stores
 * a grade as text, and nothing here checks it against any GradeInfo.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

public class SemesterInfo {

    private Long idKey;

    /**
     * The constructor takes idKey, semester, semesterName, grade, then the short name. Swapping
     * two of these String arguments still compiles and stores the values in the wrong fields.
     */
    String semester;
    String semesterName;
    String grade;
    String semesterShortName;

    public SemesterInfo(Long idKey, String semester, String semesterName,
            String grade, String semesterShortName) {
        this.idKey = idKey;
        this.semester = semester;
        this.semesterName = semesterName;
        this.grade = grade;
        this.semesterShortName = semesterShortName;
    }

    public SemesterInfo() {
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
