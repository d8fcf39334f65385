/*
 * Groups an introduce text and introduceUrl with an md5 string and a list of JbBjzlContcntInfo
 * items; the class only stores and returns these values.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import cn.dralabex.studyhelper.xsapp.bean.studio.JbBjzlContcntInfo;

import java.util.List;

public class JbBjzlInfo {

    String introduce;
    String introduceUrl;
    String md5;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getContents().
     */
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

    public String getMd5() {
        return md5;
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

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
