/*
 * Couples an introduceUrl and md5 string with one JbContentInfo, which in turn holds a BSContent
 * and its LDContentSound list; the accessors only pass references.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

public class JbCdkwInfo {

    String introduceUrl;
    String md5;
    /**
     * Null until setCoursecontent runs.
     */
    JbContentInfo coursecontent;

    public JbContentInfo getCoursecontent() {
        return coursecontent;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setCoursecontent(JbContentInfo coursecontent) {
        this.coursecontent = coursecontent;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
