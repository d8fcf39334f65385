/*
 * One extra entry for a word: content text, a pronunciation string to show, a type string, and a
 * sound URL with an MD5 string kept beside it; all are plain strings, null until set.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

public class WordExtendInfo {
    String content;
    String md5;
    String pronunciationShow;
    /**
     * type is free text; any set of allowed values is not enforced by this class.
     */
    String type;
    String wordSoundUrl;

    public String getContent() {
        return content;
    }

    public String getMd5() {
        return md5;
    }

    public String getPronunciationShow() {
        return pronunciationShow;
    }

    public String getType() {
        return type;
    }

    public String getWordSoundUrl() {
        return wordSoundUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPronunciationShow(String pronunciationShow) {
        this.pronunciationShow = pronunciationShow;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWordSoundUrl(String wordSoundUrl) {
        this.wordSoundUrl = wordSoundUrl;
    }
}
