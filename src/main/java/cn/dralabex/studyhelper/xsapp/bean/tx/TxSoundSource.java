/*
 * One audio clip: its URL, an md5 string and an accent type. The class stores all three but does
 * not check the md5 against the file.
 */
package cn.dralabex.studyhelper.xsapp.bean.tx;

public class TxSoundSource {
    String md5;
    /*“UK"、"US"*/
    String soundType;
    String soundUrl;

    public String getMd5() {
        return md5;
    }

    public String getSoundType() {
        return soundType;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }
}
