/*
 * Records a course name, an index, an introduceUrl with its md5 string, and a list of article
 * names; every method is a direct field read or write.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import java.util.List;

public class JbKsxxInfo {

    String coursename;
    /**
     * Defaults to 0 and accepts any int, and no bound against the size of articlenames is enforced
     * here.
     */
    int index;
    String introduceUrl;
    String md5;
    List<String> articlenames;

    public List<String> getArticlenames() {
        return articlenames;
    }

    public String getCoursename() {
        return coursename;
    }

    public int getIndex() {
        return index;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setArticlenames(List<String> articlenames) {
        this.articlenames = articlenames;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
