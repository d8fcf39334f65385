/*
 * Stores a course name, a couseno string, an introduceUrl and its md5 string as independent
 * strings with direct accessors.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

public class JbYxdgInfo {

    String coursename;
    /**
     * Held as a String, unlike the int index in JbKsxxInfo, so any text is accepted.
     */
    String couseno;
    String introduceUrl;
    String md5;

    public String getCoursename() {
        return coursename;
    }

    public String getCouseno() {
        return couseno;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public void setCouseno(String couseno) {
        this.couseno = couseno;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
