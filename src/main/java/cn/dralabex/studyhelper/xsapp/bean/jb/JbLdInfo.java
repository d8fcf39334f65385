/*
 * Stores a BSContent, its LDContentSound list and two URL and md5 string pairs: the same content
 * pairing JbContentInfo holds, with link fields added. The fields are independent and are set one
 * by one.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.LDContentSound;

import java.util.List;

public class JbLdInfo {

    BSContent info;
    String introduceUrl;
    String introduceUrl2;
    /**
     * Shared with whoever passed it to setLdContentSoundInfos, so edits to that list are seen here
     * too.
     */
    List<LDContentSound> ldContentSoundInfos;
    String md5;
    /**
     * Matches introduceUrl2 by name only; the class never relates the two strings.
     */
    String md52;
    public BSContent getInfo() {
        return info;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getIntroduceUrl2() {
        return introduceUrl2;
    }

    public List<LDContentSound> getLdContentSoundInfos() {
        return ldContentSoundInfos;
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

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setIntroduceUrl2(String introduceUrl2) {
        this.introduceUrl2 = introduceUrl2;
    }

    public void setLdContentSoundInfos(List<LDContentSound> ldContentSoundInfos) {
        this.ldContentSoundInfos = ldContentSoundInfos;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMd52(String md52) {
        this.md52 = md52;
    }
}
