/*
 * Holds only an introduceUrl and its md5 string, both null until set, with plain accessors.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

public class JbWcInfo {

    String introduceUrl;
    String md5;

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
