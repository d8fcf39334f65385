/*
 * Keeps four independent strings (content text, introduce text, an introduceUrl and its md5
 * string) with plain getters and setters.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

public class JbSklInfo {

    String content;
    String introduce;
    String introduceUrl;
    /**
     * Stored as given; nothing in the class derives it from introduceUrl or compares it with
     * introduceUrl.
     */
    String md5;

    public String getContent() {
        return content;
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

    public void setContent(String content) {
        this.content = content;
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
