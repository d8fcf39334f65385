/*
 * One word with two audio sources, a sound URL paired with md5 and a repeat sound URL paired with
 * repeatSoundMd5; the class pairs them only by field name and computes or compares neither hash.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

public class WordRepeatContent {
    /**
     * All five strings are null until their setters run.
     */
    String md5, repeatSoundMd5, repeatSoundUrl, soundUrl, word;

    public String getMd5() {
        return md5;
    }

    public String getRepeatSoundMd5() {
        return repeatSoundMd5;
    }

    public String getRepeatSoundUrl() {
        return repeatSoundUrl;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public String getWord() {
        return word;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRepeatSoundMd5(String repeatSoundMd5) {
        this.repeatSoundMd5 = repeatSoundMd5;
    }

    public void setRepeatSoundUrl(String repeatSoundUrl) {
        this.repeatSoundUrl = repeatSoundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
