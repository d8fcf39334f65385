/*
 * Has the same fields as JbBjzlInfo plus a second URL and md5 pair, introduceUrl2 and md52; all
 * accessors just read or write the fields.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import cn.dralabex.studyhelper.xsapp.bean.studio.JbBjzlContcntInfo;

import java.util.List;

public class JbBjzlXhInfo {

    String introduce;
    String introduceUrl;
    /**
     * Set independently of introduceUrl. Nothing here requires both URLs to be present, so either
     * can be null.
     */
    String introduceUrl2;
    String md5;
    /**
     * Pairs by name with introduceUrl2, as md5 does with introduceUrl, but the class never
     * compares or checks either string.
     */
    String md52;
    List<JbBjzlContcntInfo> contents;

    public List<JbBjzlContcntInfo> getContents() {
        return contents;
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

    public void setContents(List<JbBjzlContcntInfo> contents) {
        this.contents = contents;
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
