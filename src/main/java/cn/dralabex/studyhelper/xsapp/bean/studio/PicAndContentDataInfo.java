/*
 * Pairs a content string with a picture and a sound, each given as a URL and an MD5 string; all
 * five are plain strings stored and returned without checks, null until set.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

public class PicAndContentDataInfo {
    /**
     * MD5 values are kept only as text; no hashing happens in this class.
     */
    String content, picMD5, picUrl, soundMD5, soundUrl;

    public String getContent() {
        return content;
    }

    public String getPicMD5() {
        return picMD5;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSoundMD5() {
        return soundMD5;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicMD5(String picMD5) {
        this.picMD5 = picMD5;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSoundMD5(String soundMD5) {
        this.soundMD5 = soundMD5;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }
}
