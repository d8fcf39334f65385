/*
 * Holds introduce text, two URL and md5 string pairs and a single BSContent. Compared with
 * JbLdInfo, it has the introduce text but no LDContentSound list.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;

public class JbDkwInfo {

    String introduce;
    String introduceUrl;
    /**
     * Optional second URL that starts null and is read only through getIntroduceUrl2().
     */
    String introduceUrl2;
    String md5;
    String md52;
    /**
     * A single BSContent rather than a list; setInfo replaces the previous reference outright.
     */
    BSContent info;

    public BSContent getInfo() {
        return info;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getIntroduceUrl2() {
        return introduceUrl2;
    }

    public String getMd5() {
        return md5;
    }

    public String getMd52() {
        return md52;
    }

    public void setInfo(BSContent info) {
        this.info = info;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setIntroduceUrl2(String introduceUrl2) {
        this.introduceUrl2 = introduceUrl2;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMd52(String md52) {
        this.md52 = md52;
    }
}
