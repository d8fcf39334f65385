/*
 * Plain value holder for a grade-and-semester choice. getGradeSemesterName fills gradeName,
 * gradeShortName, grade and semester; it leaves semesterShortName and semesterFullName unset.
 */
package cn.dralabex.studyhelper.xsapp.manager.account.gradesemester;

public class GradeSemesterName {
    /**
     * With a semester, this is the grade name followed by the semester short name, for example "A"
     * and "B" give "AB".
     */
    String gradeName; // 完整的年级学期名字（没有学期是只显示年级名字）
    String grade; // 年级，可能存在为空的情况
    String semester; // 学期，可能存在为空的情况
    String gradeShortName; // 年级的简单名字（没有学期是只显示年级名字）
    String semesterShortName; // 学期的简短名字 ，这个可能不存在
    String semesterFullName; // 学期的完整名字，可能不存在

    public String getGradeName() {
        return gradeName;
    }

    public String getGrade() {
        return grade;
    }

    public String getSemester() {
        return semester;
    }

    public String getGradeShortName() {
        return gradeShortName;
    }

    public String getSemesterFullName() {
        return semesterFullName;
    }

    public String getSemesterShortName() {
        return semesterShortName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public void setGradeShortName(String gradeShortName) {
        this.gradeShortName = gradeShortName;
    }

    public void setSemesterFullName(String semesterFullName) {
        this.semesterFullName = semesterFullName;
    }

    public void setSemesterShortName(String semesterShortName) {
        this.semesterShortName = semesterShortName;
    }
}
